// Stand-in for the GDT SDK's template ad view: a placeholder picture ad that shows "AD" once
// rendered.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends TextView {
    /** A picture with text, not AdPatternType.NATIVE_VIDEO. */
    private static final int PICTURE = 1;

    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public AdData getBoundData() {
        return () -> PICTURE;
    }

    /** Only video ads report to this listener, and the placeholder is a picture. */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    /** The code adds the view to its container right after render(), so the exposure follows. */
    public void render() {
        // Never calls onRenderFail, unlike the GDT SDK.
        new Handler(Looper.getMainLooper()).post(() -> {
            setText("AD");
            setGravity(Gravity.CENTER);
            setTextColor(Color.WHITE);
            setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        });
    }

    /** Nothing is held beyond the view itself. */
    public void destroy() {
    }
}
