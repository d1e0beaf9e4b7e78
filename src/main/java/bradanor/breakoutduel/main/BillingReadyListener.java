/*
 * Once billing setup succeeds, asks the billing helper for details of five product ids; a failed
 * setup does nothing here.
 */
package bradanor.breakoutduel.main;

import java.util.ArrayList;
import java.util.List;

class BillingReadyListener implements SingleCallback {
  final Menu1 menu;

  BillingReadyListener(Menu1 menu) {
    this.menu = menu;
  }

  @Override
  public void onFinished(BillingResult bResult) {
    if (bResult.isSuccess()) {
      List<String> additionalSkuList = new ArrayList<String>();
      additionalSkuList.add("coins1");
      additionalSkuList.add("noad");
      additionalSkuList.add("doublecoins");
      additionalSkuList.add("coins300");
      additionalSkuList.add("coins500");

      // The helper reports the inventory to menu.itemCallback rather than to this listener.
      menu.billingHelper.queryInventoryAsync(true, additionalSkuList, menu.itemCallback);
    }
  }
}
