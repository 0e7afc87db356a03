/*
 * Runs testActivity once under Robolectric with the gateway started, printing the log to the
 * console. After the first idle, a permission request the activity made, if any, is granted and
 * answered; after a longer idle, each Button directly in the content view is clicked with an idle
 * after it, and the activity is then paused, stopped and destroyed.
 */
package com.renvelix.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.renvelix.gateway.GatewayStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs testActivity in Robolectric, the host, against the gateway stand-in, and prints
 * the SDK's and the activity's log. Out of the default test run: mvn test -Dtest=StartDemo
 */
@RunWith(RobolectricTestRunner.class)
public class StartDemo {

    @Test
    public void run() {
        // Robolectric's ShadowLog writes android.util.Log calls to this stream, so the run's log
        // appears on the console.
        ShadowLog.stream = System.out;
        GatewayStub.start();
        ADManager.Log();
        ActivityController<testActivity> controller = Robolectric.buildActivity(testActivity.class).setup();
        testActivity activity = controller.get();
        SdkTestBase.idle(2000);
        // the user grants what the splash asked for
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            // A new int array is all zeros, which equals PERMISSION_GRANTED, so every requested
            // permission is reported granted.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        }
        SdkTestBase.idle(8000);
        ViewGroup content = (ViewGroup) testActivity.getContentView(activity);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof android.widget.Button) {
                System.out.println("---- tap " + ((android.widget.Button) child).getText());
                child.performClick();
                SdkTestBase.idle(8000);
            }
        }
        controller.pause().stop().destroy();
        SdkTestBase.idle(1000);
    }
}
