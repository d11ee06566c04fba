/*
 * Stand-in for RevenueCat's Purchases SDK (a billing service, not rebuilt here). It answers unpaid:
 * no entitlement is active and a purchase fails, until a test's own grantEntitlement call. Like the
 * real SDK it delivers each answer later, on the main thread.
 */
package com.revenuecat.purchases;

import android.os.Handler;
import android.os.Looper;

import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.models.StoreTransaction;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class Purchases {
    private static final Set<String> granted = new CopyOnWriteArraySet<>();
    private static Purchases sharedInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The configuration is ignored here, unlike RevenueCat, which sets up billing with the API key
     * it carries.
     */
    public static Purchases configure(PurchasesConfiguration configuration) {
        sharedInstance = new Purchases();
        return sharedInstance;
    }

    public static Purchases getSharedInstance() {
        if (sharedInstance == null) {
            throw new IllegalStateException("Purchases.configure has not been called");
        }
        return sharedInstance;
    }

    /** For tests only: makes the entitlement active, as a completed purchase would. */
    public static void grantEntitlement(String identifier) {
        granted.add(identifier);
    }

    /** For tests only: back to unpaid. */
    public static void revokeEntitlements() {
        granted.clear();
    }

    public void getCustomerInfo(ReceiveCustomerInfoCallback callback) {
        CustomerInfo info = customerInfo();
        mainHandler.post(() -> callback.onReceived(info));
    }

    /**
     * This stub always answers one "default" offering with three fixed prices and never calls
     * onError; RevenueCat returns the offerings set up for the app.
     */
    public void getOfferings(ReceiveOfferingsCallback callback) {
        Offering offering = new Offering();
        offering.add(new Package("$rc_weekly", "$2.99"));
        offering.add(new Package("$rc_monthly", "$7.99"));
        offering.add(new Package("$rc_annual", "$49.99"));
        Map<String, Offering> all = new LinkedHashMap<>();
        all.put("default", offering);
        mainHandler.post(() -> callback.onReceived(new Offerings(all)));
    }

    /**
     * No store screen opens and params are ignored: any granted identifier makes every package
     * succeed, else onError comes with userCancelled false.
     */
    public void purchase(PurchaseParams params, PurchaseCallback callback) {
        CustomerInfo info = customerInfo();
        if (!granted.isEmpty()) {
            StoreTransaction transaction = new StoreTransaction();
            mainHandler.post(() -> callback.onCompleted(transaction, info));
        } else {
            PurchasesError error = new PurchasesError();
            mainHandler.post(() -> callback.onError(error, false));
        }
    }

    private CustomerInfo customerInfo() {
        Map<String, EntitlementInfo> entitlements = new LinkedHashMap<>();
        for (String identifier : granted) {
            entitlements.put(identifier, new EntitlementInfo(true));
        }
        return new CustomerInfo(new EntitlementInfos(entitlements));
    }
}
