/*
 * Stand-in for the ad SDK (com.heytap.msp.mobad.api): no ad network is reachable here.
 * Only the members that the project calls; see README.md.
 */
package com.heytap.msp.mobad.api.listener;

import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.List;

public interface INativeAdvanceLoadListener {
    void onAdSuccess(List<INativeAdvanceData> list);

    void onAdFailed(int code, String msg);
}
