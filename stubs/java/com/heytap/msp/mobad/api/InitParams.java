/*
 * Stand-in for the ad SDK (com.heytap.msp.mobad.api): no ad network is reachable here.
 * Only the members that the project calls; see README.md.
 */
package com.heytap.msp.mobad.api;

public class InitParams {
    final boolean debug;

    private InitParams(boolean debug) {
        this.debug = debug;
    }

    public static class Builder {
        private boolean debug;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public InitParams build() {
            return new InitParams(debug);
        }
    }
}
