/*
 * Callback that receives a billing result together with the loaded item catalog.
 */
package bradanor.breakoutduel.main;

public abstract interface ItemCallback {
  public abstract void onInventoryLoaded(BillingResult result,ItemCatalog catalog);
}
