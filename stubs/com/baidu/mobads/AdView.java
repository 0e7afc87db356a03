// Stand-in for the Baidu SDK's banner view: an "AD" placeholder box that fills at once and reports ready and shown.
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import org.json.JSONObject;

public class AdView extends TextView {
    public AdView(Context context, String posId) {
        super(context);
        setText("AD");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF1E5BD8);
        setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
    }

    public static void setAppSid(Context context, String appSid) {
        a_2.a(context, appSid);
    }

    public void setListener(final AdViewListener listener) {
        setOnClickListener(v -> listener.onAdClick(new JSONObject()));
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdReady(this);
            listener.onAdShow(new JSONObject());
        });
    }
}
