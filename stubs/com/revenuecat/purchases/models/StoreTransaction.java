/* Stand-in for RevenueCat's StoreTransaction (see Purchases). */
package com.revenuecat.purchases.models;

/**
 * It holds no order or purchase details, unlike RevenueCat's.
 */
public final class StoreTransaction {
}
