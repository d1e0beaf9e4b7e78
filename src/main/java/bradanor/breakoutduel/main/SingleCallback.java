/*
 * Callback that receives only the billing result of a finished operation.
 */
package bradanor.breakoutduel.main;

public abstract interface SingleCallback {
  public abstract void onFinished(BillingResult result);
}
