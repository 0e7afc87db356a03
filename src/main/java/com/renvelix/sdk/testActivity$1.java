/*
 * Receives the SDK initialisation result for testActivity: a failure is logged as an error, and
 * success is logged and also shown as a Toast, posted through runOnUiThread so it appears on the
 * main thread whichever thread calls initSuccess.
 */
package com.renvelix.sdk;

import android.util.Log;
import android.widget.Toast;

import com.renvelix.sdk.interfaces.InitListener;

class testActivity$1 implements InitListener {
    testActivity$1(testActivity activity) {
        this.activity = activity;
    }

    public void initFail(String msg) {
        Log.e(activity.tag,"initFail:"+msg);
    }

    public void initSuccess() {
        Log.d(activity.tag,"initSuccess");
        activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                Toast.makeText(activity,"initSuccess",Toast.LENGTH_LONG).show();
            }
        });
    }

    final testActivity activity;
}
