/* Stand-in for RevenueCat's Offerings (see Purchases). */
package com.revenuecat.purchases;

import java.util.Map;

public final class Offerings {
    private final Map<String, Offering> all;

    Offerings(Map<String, Offering> all) {
        this.all = all;
    }

    public Offering getOffering(String identifier) {
        return all.get(identifier);
    }
}
