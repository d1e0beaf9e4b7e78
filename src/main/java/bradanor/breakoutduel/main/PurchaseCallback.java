/*
 * Callback told when a purchase flow ends, with its result and purchase details.
 */
package bradanor.breakoutduel.main;

public abstract interface PurchaseCallback {
  public abstract void onPurchaseFinished(BillingResult result,Purchase info);
}
