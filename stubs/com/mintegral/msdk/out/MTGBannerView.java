// Stand-in for the Mintegral SDK's banner view: an "AD" placeholder box that fills at once on load.
package com.mintegral.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class MTGBannerView extends TextView {
    private BannerAdListener listener;

    public MTGBannerView(Context context) {
        super(context);
        setText("AD");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFFE0602A);
        setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        setOnClickListener(v -> {
            if (listener != null) listener.onClick();
        });
    }

    // The placeholder has one fixed look: size, close button and refresh interval change nothing.
    public void init(BannerSize size, String unitId) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        // Always fills, unlike the Mintegral SDK, which can report onLoadFailed.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onLoadSuccessed();
            listener.onLogImpression();
        });
    }
}
