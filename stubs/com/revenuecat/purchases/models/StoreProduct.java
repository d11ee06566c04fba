/* Stand-in for RevenueCat's StoreProduct (see Purchases). */
package com.revenuecat.purchases.models;

public final class StoreProduct {
    private final Price price;

    public StoreProduct(Price price) {
        this.price = price;
    }

    public Price getPrice() {
        return price;
    }
}
