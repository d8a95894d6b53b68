package com.dl.du.dd.zhu.trick.main.ad;

import android.app.Activity;
import android.os.Bundle;

import app.core.util.NativeAdCallback;
import app.core.util.NativeAdLoader;

/**
 * Stand-in for the ad SDK's hot-start splash screen (no ad SDK is served). It asks the ad
 * stand-in for an ad; there is none, so it closes and the screen beneath it comes back.
 */
public class AdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NativeAdLoader.load(this, 0, 0, "", new NativeAdCallback() {
            @Override
            public void onClose(String message) {
                finish();
            }
        });
    }
}
