/*
 * Callback that receives a finished purchase together with its billing result.
 */
package bradanor.breakoutduel.main;

public abstract interface PairCallback {
  public abstract void onPurchase(Purchase purchase, BillingResult result);
}
