/*
 * Builds a square ad view from a TTNativeAd, sized to nine tenths of the screen's shorter edge. An
 * ImageView fills the square, and a LinearLayout overlay of the same size holds a small round ×
 * close button. The image view is registered with the ad as both the click view and the creative
 * view, and the ad's first image is loaded into it with Glide. The close button does nothing until
 * bindDismissOnClose is given a PopupWindow to dismiss.
 */
package com.renvelix.sdk.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.renvelix.sdk.AdLogger;
import com.renvelix.sdk.ad.DisplayUtils;
import com.renvelix.sdk.ad.DrawableFactory;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class TTNativeInterstitialView extends FrameLayout {
    private TextView closeButton;

    public TTNativeInterstitialView(@NonNull Activity context, TTNativeAd ad) {
        super(context);
        setupViews(context, ad);
    }

    /**
     * Reads the full display size: getRealSize from API 17, reflection on getRawWidth and
     * getRawHeight for API 14 to 16, and DisplayMetrics below that. If a step throws, the error is
     * logged and w and h keep whatever values they hold, starting at 480 each, which gives 432.
     * The shorter side is scaled by 9/10 with integer division, so 1080x1920 gives 1080*9/10 =
     * 972, and so does 1920x1080.
     */
    private int getDialogSize(Activity context) {
        int dialogSize = 0;
        //获取窗口高宽
        int h = 480, w = 480;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Display d = context.getWindowManager().getDefaultDisplay();
        try {
            // For JellyBean 4.2(API 17) and onward
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point realSize = new Point();
                d.getRealSize(realSize);
                w = realSize.x;
                h = realSize.y;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                Method getRawHeight = Display.class.getMethod("getRawHeight");
                Method getRawWidth = Display.class.getMethod("getRawWidth");
                w = (Integer) getRawWidth.invoke(d);
                h = (Integer) getRawHeight.invoke(d);
            } else {
                // Below API 14(Ice Cream Sandwich)
                w = dm.widthPixels;
                h = dm.heightPixels;
            }
        } catch (Exception e) {
            AdLogger.logError("loadTTRewardAd Exception = " + e.toString());
        }
        if (w > h) {
            dialogSize = h * 9 / 10;
        } else {
            dialogSize = w * 9 / 10;
        }
        return dialogSize;
    }

    private void setupViews(Activity context, TTNativeAd ad) {
        int dialogSize = getDialogSize(context);
        // This view and the image view get the same square size, so the image covers the whole
        // frame.
        setLayoutParams(new FrameLayout.LayoutParams(dialogSize, dialogSize));

        LayoutParams layoutParams = new LayoutParams(dialogSize, dialogSize);
        layoutParams.gravity = Gravity.CENTER;
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(layoutParams);

        int screenWidth;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // With no DisplayMetrics, screenWidth stays 0, so the maximum width and both minimum sizes
        // below become 0.
        if (null == dm) {
            screenWidth = 0;
        } else {
            screenWidth = dm.widthPixels;
        }
        // One third of the screen width is used as the minimum width and height. FIT_XY stretches
        // the image to the view's bounds without keeping its aspect ratio.
        int adWidth = (screenWidth / 3);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setMaxWidth(screenWidth);
        imageView.setMinimumWidth(adWidth);
        imageView.setMinimumHeight(adWidth);
        addView(imageView);

        LinearLayout layout = new LinearLayout(context);

        layout.setFocusable(false);
        // The overlay reuses the image's square params, so its children are drawn over the image.
        addView(layout, layoutParams);

        closeButton = new TextView(context);
        closeButton.setClickable(true);
        Drawable drawable = DrawableFactory.createRoundedBackground(
                Color.WHITE,
                Color.WHITE,
                0,
                DisplayUtils.dpToPx(context, 20)
        );
        closeButton.setBackground(drawable);
        LinearLayout.LayoutParams closeButtonLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 20), DisplayUtils.dpToPx(context, 20));
        closeButtonLayoutParams.gravity = Gravity.END | Gravity.TOP;
        closeButton.setText("×");
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setTextColor(Color.GRAY);
        closeButton.setTextSize(DisplayUtils.pxToSp(context, 5.0F));
        layout.addView(closeButton, closeButtonLayoutParams);

        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(imageView);
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(imageView);
        // The interaction callbacks below are left empty, so clicks and impressions cause no local
        // action in this view.
        ad.registerViewForInteraction(this,
                clickViewList,
                creativeViewList,
                null,
                new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {

                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {

                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {

                    }
                });
        // The image is loaded only when the list's first entry exists and reports itself valid.
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                Glide.with(context).load(image.getImageUrl()).into(imageView);
            }
        }

        // Like the load above, this needs a non-empty image list with a non-null first entry.
        if (ad.getImageList() == null || ad.getImageList().isEmpty() || ad.getImageList().get(0) == null) {
            return;
        }
        // This second request loads the same URL into a SimpleTarget and sets the drawable once it
        // is ready. It does not make the isValid check used above.
        TTImage image = ad.getImageList().get(0);
        Glide.with(context)
                .load(image.getImageUrl())
                .into(new SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                    @Override
                    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> transition) {
                        if (imageView != null) {
                            imageView.setImageDrawable(resource);
                        }
                    }
                });
    }

    /**
     * If the button was never created, nothing happens. Calling this again replaces the earlier
     * listener, so only the latest PopupWindow is dismissed.
     */
    public void bindDismissOnClose(final PopupWindow popupWindow) {
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
    }
}
