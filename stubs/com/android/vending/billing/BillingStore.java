package com.android.vending.billing;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the store's in-app billing service (Google Play's IInAppBillingService) that the
 * app's BillingHelper talks to. It knows the five products the app sells and their details, owns
 * nothing, and answers every purchase unpaid. Only a test's own call to setPaid makes a product
 * paid: it is then bought and owned until it is consumed. Nothing is fetched and no key is used.
 */
public final class BillingStore {
  public static final int RESULT_OK = 0;
  public static final int RESULT_USER_CANCELED = 1;
  public static final int RESULT_ITEM_NOT_OWNED = 8;
  /** Extras of the purchase screen's answer. */
  public static final String RESPONSE_CODE = "RESPONSE_CODE";
  public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";

  /** productId, price, title, description of each product the app sells. */
  private static final String[][] PRODUCTS = {
      {"noad", "0,99 €", "No ads", "Removes the ads"},
      {"doublecoins", "1,49 €", "Double coins", "Doubles the coins you win"},
      {"coins1", "0,79 €", "100 coins", "100 coins"},
      {"coins300", "1,99 €", "300 coins", "300 coins"},
      {"coins500", "2,99 €", "500 coins", "500 coins"}};

  private static final Set<String> paid = new HashSet<String>();

  private BillingStore() {
  }

  /** In-app billing is always supported here. */
  public static int isBillingSupported() {
    return RESULT_OK;
  }

  /** The JSON details of each asked product the store sells; others are left out. */
  public static List<String> getSkuDetails(List<String> skus) {
    List<String> details = new ArrayList<String>();
    for (String[] p : PRODUCTS) {
      if (skus.contains(p[0])) {
        details.add("{\"productId\":\"" + p[0] + "\",\"type\":\"inapp\",\"price\":\"" + p[1]
            + "\",\"title\":\"" + p[2] + "\",\"description\":\"" + p[3] + "\"}");
      }
    }
    return details;
  }

  /** The JSON purchase data of every owned product: none, unless a test marked one paid. */
  public static List<String> getPurchases() {
    List<String> purchases = new ArrayList<String>();
    for (String sku : paid) {
      // The developer payload is always empty here, even for a product bought with one; the real
      // service returns the payload given at purchase.
      purchases.add(purchaseData(sku, ""));
    }
    return purchases;
  }

  /**
   * The purchase screen's answer: unpaid (RESULT_USER_CANCELED), unless a test marked the product
   * paid, then RESULT_OK with its purchase data.
   */
  public static Intent buy(String sku, String payload) {
    Intent answer = new Intent();
    if (paid.contains(sku)) {
      answer.putExtra(RESPONSE_CODE, RESULT_OK);
      answer.putExtra(INAPP_PURCHASE_DATA, purchaseData(sku, payload));
    } else {
      answer.putExtra(RESPONSE_CODE, RESULT_USER_CANCELED);
    }
    return answer;
  }

  /** Uses up an owned product, so it is no longer owned. */
  public static int consumePurchase(String token) {
    return paid.remove(token.substring("token-".length())) ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
  }

  /** For tests only: marks a product paid (owned) or not. */
  public static void setPaid(String sku, boolean isPaid) {
    if (isPaid) {
      paid.add(sku);
    } else {
      paid.remove(sku);
    }
  }

  private static String purchaseData(String sku, String payload) {
    return "{\"orderId\":\"order-" + sku + "\",\"productId\":\"" + sku
        + "\",\"purchaseState\":0,\"developerPayload\":\"" + payload
        + "\",\"purchaseToken\":\"token-" + sku + "\"}";
  }
}
