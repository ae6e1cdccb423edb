/*
 * Stand-in for the ad SDK (com.heytap.msp.mobad.api): no ad network is reachable here.
 * Only the members that the project calls; see README.md.
 */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.AdFills;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.List;

public class NativeAdvanceAd {
    private final String posId;
    private final INativeAdvanceLoadListener listener;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        AdFills.answer(posId, new AdFills.Answer() {
            @Override
            public void onFill(List<INativeAdvanceData> ads) {
                listener.onAdSuccess(ads);
            }

            @Override
            public void onNoFill(int code, String msg) {
                listener.onAdFailed(code, msg);
            }
        });
    }
}
