/* Stand-in for RevenueCat's PurchasesError (see Purchases): the purchase was not paid. */
package com.revenuecat.purchases;

/**
 * It carries no code or message, unlike RevenueCat's error.
 */
public final class PurchasesError {
}
