/*
 * Stand-in for the ad SDK (com.heytap.msp.mobad.api): no ad network is reachable here.
 * Only the members that the project calls; see README.md.
 */
package com.heytap.msp.mobad.api.listener;

public interface ISplashAdListener {
    void onAdShow();

    void onAdDismissed();

    void onAdFailed(int code, String msg);
}
