/* Stand-in for RevenueCat's PurchaseParams (see Purchases). */
package com.revenuecat.purchases;

import android.app.Activity;

public final class PurchaseParams {

    public static final class Builder {

        /**
         * Both arguments are ignored, unlike RevenueCat, which keeps them for the purchase.
         */
        public Builder(Activity activity, Package aPackage) {
        }

        public PurchaseParams build() {
            return new PurchaseParams();
        }
    }
}
