/*
 * Shows the splash ad and then opens MainActivity. The dismiss and failure callbacks both lead to
 * next, so the user reaches the main screen whether or not an ad was shown.
 */
package demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;

/**
 * Shows the splash ad for FirstActivity.SPLASH, then opens MainActivity: once the ad is dismissed,
 * or at once when none comes.
 */
public class SplashActivity extends Activity {

    private static final String TAG = "SplashActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No field keeps the ad object, so only the listener's callbacks move the flow on.
        new SplashAd(this, FirstActivity.SPLASH, new ISplashAdListener() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "ISplashAdListener onAdShow");
            }

            @Override
            public void onAdDismissed() {
                next();
            }

            @Override
            public void onAdFailed(int code, String msg) {
                Log.d(TAG, "ISplashAdListener onAdFailed " + code + msg);
                // Without this call a failed load would leave the user on an empty splash screen.
                next();
            }
        }).loadAd();
    }

    private void next() {
        // finish takes the splash off the back stack, so Back from MainActivity does not return to
        // it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
