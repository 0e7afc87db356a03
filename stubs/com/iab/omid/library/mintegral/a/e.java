// Stand-in for OMID's device-volume observer factory (decompiler name a.e).
package com.iab.omid.library.mintegral.a;

import android.content.Context;
import android.os.Handler;

public class e {
    public d a(Handler handler, Context context, a settings, c listener) {
        return new d(handler, context, listener);
    }
}
