/*
 * Builds a demo screen in code, with a FrameLayout root that stacks a hidden vertical column (a
 * banner slot plus one button per ad format) under a splash container. onCreate gets the ADManager
 * singleton, calls init and then asks for a splash. The content column becomes visible only
 * through SplashListener.onNoAD. onPause, onResume, onStop and onDestroy each call super first and
 * then the matching ADManager method. A permission result for ADManager.requestCode either retries
 * the splash or is passed back to ADManager.
 */
package com.renvelix.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The SDK's demo activity: inits the SDK, shows a splash over its content, and has one button per
 * ad type. Its listeners are testActivity$1..$6; clicks are lambdas, so no anonymous class takes
 * their names.
 */
public class testActivity extends Activity {
    String tag = "testActivity";
    private LinearLayout contentView;
    private FrameLayout splashContainer;
    private ADManager adManager;

    /**
     * Static and package-visible so the nested SplashListener and tests in this package, such as
     * HouseAdTest, can reach the private column and find its buttons.
     */
    static View getContentView(testActivity activity) {
        return activity.contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        contentView = new LinearLayout(this);
        contentView.setOrientation(LinearLayout.VERTICAL);
        // The column starts GONE, so only the splash container is seen until SplashListener
        // reveals it.
        contentView.setVisibility(View.GONE);
        final FrameLayout bannerContainer = new FrameLayout(this);
        contentView.addView(bannerContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The lambdas read adManager when clicked, not when built, so they work even though
        // adManager is only assigned further down.
        addButton("showBannerAD", v -> adManager.showBannerAD(this, bannerContainer, new testActivity$3(this)));
        addButton("showInterstitialAD", v -> adManager.showInterstitialAD(this, new testActivity$4(this)));
        addButton("showInterstitialVAD", v -> adManager.showInterstitialVAD(this, new testActivity$4(this), 2000));
        addButton("showRewardVideoAD", v -> adManager.showRewardVideoAD(this, new testActivity$5(this)));
        addButton("showVideoAD", v -> adManager.showVideoAD(this, new testActivity$6(this)));
        splashContainer = new FrameLayout(this);
        root.addView(contentView);
        // The splash container is added after the content, so it sits above the content in the
        // FrameLayout's drawing order.
        root.addView(splashContainer);
        setContentView(root);

        // Must come before init and showSplash, which both use the instance.
        adManager = ADManager.getInstance(this);
        adManager.init("demo-gdt-app", "demo-tt-app", new testActivity$1(this));
        showSplash();
    }

    private void addButton(String label, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(listener);
        contentView.addView(button);
    }

    private void showSplash() {
        adManager.showSplashAD(this, splashContainer, new SplashListener(this), 3000);
    }

    /** testActivity$2, which also shows the content when the splash ends in onNoAD. */
    static class SplashListener extends testActivity$2 {
        SplashListener(testActivity activity) {
            super(activity);
        }

        @Override
        public void onNoAD() {
            super.onNoAD();
            // This runs after the inherited handling, so the demo buttons become usable when no
            // splash is available.
            getContentView(activity).setVisibility(View.VISIBLE);
        }
    }

    /** A splash held up by the permission request is shown once the user grants them. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left alone.
        if (requestCode != ADManager.requestCode) {
            return;
        }
        // If every permission was granted, the held splash is requested again; otherwise ADManager
        // handles the result itself.
        if (adManager.hasAllPermissionsGranted(grantResults)) {
            showSplash();
        } else {
            adManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        adManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adManager.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        adManager.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adManager.onDestroy();
    }
}
