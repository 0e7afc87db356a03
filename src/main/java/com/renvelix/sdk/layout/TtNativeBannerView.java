/*
 * Builds a full-size banner for a TTNativeAd. The ad's first image fills the RelativeLayout, a top
 * row shows the title beside an action label, and the description is pinned to the bottom. The
 * label's text and visibility depend on the ad's interaction type. For download ads, the ad gets a
 * listener that rewrites the label as progress, pause, failure, completion, idle or install states
 * are reported. The whole view is registered as the click view and the label as the creative view,
 * and clicks, creative clicks and impressions are logged with the ad title.
 */
package com.renvelix.sdk.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.renvelix.sdk.AdLogger;
import com.renvelix.sdk.ad.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class TtNativeBannerView extends RelativeLayout {
    private TextView actionButton;
    /**
     * The listener is created with the view so it can be passed to setDownloadListener. Each
     * callback checks actionButton, which setupViews assigns before the listener is registered.
     */
    private final TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (actionButton != null) {
                // A total of zero or less would divide by zero, so 0 is shown instead. Otherwise
                // long arithmetic gives a whole percent: 512 of 2048 bytes gives 512*100/2048 =
                // 25.
                if (totalBytes <= 0L) {
                    actionButton.setText("下载中 percent: 0");
                } else {
                    actionButton.setText("下载中 percent: " + currBytes * 100L / totalBytes);
                }
            }
        }
        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            if (actionButton != null) {
                actionButton.setText("重新下载");
            }
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (actionButton != null) {
                actionButton.setText("点击安装");
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            if (actionButton != null) {
                // Uses the same zero guard and percent rule as onDownloadActive.
                if (totalBytes <= 0L) {
                    actionButton.setText("下载暂停 percent: 0");
                } else {
                    actionButton.setText("下载暂停 percent: " + currBytes * 100L / totalBytes);
                }
            }
        }

        @Override
        public void onIdle() {
            if (actionButton != null) {
                actionButton.setText("开始下载");
            }
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (actionButton != null) {
                actionButton.setText("点击打开");
            }
        }
    };

    public TtNativeBannerView(Context context, TTNativeAd ad) {
        super(context);
        setupViews(context, ad);
    }

    private void setupViews(Context context, TTNativeAd ad) {
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image is requested only when the first entry exists and reports itself valid.
        // Otherwise the image view stays empty behind the text.
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                Glide.with(context).load(image.getImageUrl()).into(imageView);
            }
        }
        addView(imageView);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The row is added with no positioning rules, so in the RelativeLayout it sits at the
        // top-left, over the image.
        addView(linearLayout);

        TextView textView = new TextView(getContext());
        // With zero widths and weights of 3 and 1, the title gets three quarters of the row and
        // the action label one quarter. The title's 10dp left margin is taken out of the row
        // first.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3.0F);
        layoutParams.setMargins(DisplayUtils.dpToPx(context, 10), 0, 0, 0);
        textView.setLayoutParams(layoutParams);
        textView.setText(ad.getTitle());
        textView.setTextColor(Color.GRAY);
        linearLayout.addView(textView);

        actionButton = new TextView(context);
        actionButton.setClickable(true);
        actionButton.setBackgroundColor(Color.TRANSPARENT);
        actionButton.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams actionLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
        actionButton.setLayoutParams(actionLayoutParams);
        // Types 2, 3 and 5 show a fixed label. The download type shows the label with no text
        // until the listener reports a state. Any other type hides it, and GONE lets the title
        // take the whole row.
        switch (ad.getInteractionType()) {
            case 2:
            case 3:
                actionButton.setVisibility(VISIBLE);
                actionButton.setText("查看详情");
                break;
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                actionButton.setVisibility(VISIBLE);
                ad.setDownloadListener(downloadListener);
                break;
            case 5:
                actionButton.setVisibility(VISIBLE);
                actionButton.setText("立即拨打");
                break;
            default:
                actionButton.setVisibility(GONE);
                break;
        }
        linearLayout.addView(actionButton);

        LinearLayout descriptionContainer = new LinearLayout(context);
        descriptionContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams descriptionLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // ALIGN_PARENT_BOTTOM pins the description row to the bottom edge, drawn over the image.
        descriptionLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(descriptionContainer, descriptionLayoutParams);

        TextView descriptionTextView = new TextView(context);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        textViewParams.gravity = Gravity.BOTTOM;
        descriptionTextView.setLayoutParams(textViewParams);
        descriptionTextView.setText(ad.getDescription());
        descriptionContainer.addView(descriptionTextView);

        List<View> clickViews = new ArrayList<>();
        // The whole banner is the click view, and only the action label is the creative view.
        clickViews.add(this);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(actionButton);
        ad.registerViewForInteraction(this,
                clickViews,
                creativeViews,
                null,
                new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        // Each callback only logs the ad title and skips a null ad.
                        if (ad != null) {
                            AdLogger.logDebug("广告" + ad.getTitle() + "被点击");
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        if (ad != null) {
                            AdLogger.logDebug("广告" + ad.getTitle() + "被创意按钮被点击");
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        if (ad != null) {
                            AdLogger.logDebug("广告" + ad.getTitle() + "展示");
                        }
                    }
                });
    }
}
