/* Stand-in for RevenueCat's EntitlementInfos (see Purchases). */
package com.revenuecat.purchases;

import java.util.Map;

public final class EntitlementInfos {
    private final Map<String, EntitlementInfo> all;

    EntitlementInfos(Map<String, EntitlementInfo> all) {
        this.all = all;
    }

    /** The entitlement with that identifier, or null when the customer never had it. */
    public EntitlementInfo get(String identifier) {
        return all.get(identifier);
    }
}
