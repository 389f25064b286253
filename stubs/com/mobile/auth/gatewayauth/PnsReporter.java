// Stand-in for the number-auth SDK's PnsReporter: its log switch.
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    /**
     * The flag is ignored here, while the SDK's reporter uses it to turn its logging on or off.
     */
    public void setLoggerEnable(boolean enable) {
    }
}
