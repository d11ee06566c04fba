/* Stand-in for RevenueCat's Offering (see Purchases). */
package com.revenuecat.purchases;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Offering {
    private final Map<String, Package> packages = new LinkedHashMap<>();

    void add(Package aPackage) {
        packages.put(aPackage.identifier, aPackage);
    }

    /**
     * An unknown identifier gives null in this stub, where RevenueCat's throws
     * NoSuchElementException.
     */
    public Package getPackage(String identifier) {
        return packages.get(identifier);
    }
}
