/*
 * Stand-in for the ad SDK (com.heytap.msp.mobad.api): no ad network is reachable here.
 * Only the members that the project calls; see README.md.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.AdFills;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.List;

/** A loaded splash ad covers the Activity with a plain placeholder and is dismissed after 3 s. */
public class SplashAd {
    private final Activity activity;
    private final String posId;
    private final ISplashAdListener listener;

    public SplashAd(Activity activity, String posId, ISplashAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        AdFills.answer(posId, new AdFills.Answer() {
            @Override
            public void onFill(List<INativeAdvanceData> ads) {
                final View placeholder = new View(activity);
                placeholder.setBackgroundColor(0xFFFFC107);
                activity.addContentView(placeholder, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdShow();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup) placeholder.getParent()).removeView(placeholder);
                        listener.onAdDismissed();
                    }
                }, 3000);
            }

            @Override
            public void onNoFill(int code, String msg) {
                listener.onAdFailed(code, msg);
            }
        });
    }
}
