/*
 * Handles billing setup completion: a failure is only logged, while success starts the purchase of
 * the SKU held in menu.pendingSku.
 */
package bradanor.breakoutduel.main;

import android.util.Log;

class BillingSetupListener implements SingleCallback {
  final Menu1 menu;

  BillingSetupListener(Menu1 menu) {
    this.menu = menu;
  }

  @Override
  public void onFinished(BillingResult bResult) {
    if (!bResult.isSuccess()) {
      // Oh noes, there was a problem.
      Log.d("Communication sousous", "Problem setting up In-app Billing: " + bResult);
    } else {

      menu.purchaseItem(menu.pendingSku);
    }
  }
}
