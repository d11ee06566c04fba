/* Stand-in for RevenueCat's Package (see Purchases). */
package com.revenuecat.purchases;

import com.revenuecat.purchases.models.Price;
import com.revenuecat.purchases.models.StoreProduct;

public final class Package {
    final String identifier;
    private final StoreProduct product;

    Package(String identifier, String formattedPrice) {
        this.identifier = identifier;
        this.product = new StoreProduct(new Price(formattedPrice));
    }

    public StoreProduct getProduct() {
        return product;
    }
}
