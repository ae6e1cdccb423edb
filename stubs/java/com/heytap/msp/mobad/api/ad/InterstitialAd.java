/*
 * Stand-in for the ad SDK (com.heytap.msp.mobad.api): no ad network is reachable here.
 * Only the members that the project calls; see README.md.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.heytap.msp.mobad.api.AdFills;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.List;

/** A ready interstitial shows as a Dialog holding a plain placeholder. */
public class InterstitialAd {
    private final Activity activity;
    private final String posId;
    private final IInterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Activity activity, String posId, IInterstitialAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        AdFills.answer(posId, new AdFills.Answer() {
            @Override
            public void onFill(List<INativeAdvanceData> ads) {
                ready = true;
                listener.onAdReady();
            }

            @Override
            public void onNoFill(int code, String msg) {
                listener.onAdFailed(code, msg);
            }
        });
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        View placeholder = new View(activity);
        placeholder.setBackgroundColor(0xFF7B1FA2);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(placeholder);
        dialog.show();
    }
}
