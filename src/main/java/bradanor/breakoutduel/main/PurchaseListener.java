/*
 * Handles the outcome of a purchase flow. The no-ads and double-coins products are permanent: each
 * applies its effect to GameConfig, saves it in preferences and shows a success dialog through
 * menu.purchaseDialog. Coin packs and the test product id are consumed instead, with the consume
 * result handed to menu.purchaseFinished.
 */
package bradanor.breakoutduel.main;

import android.content.SharedPreferences;

class PurchaseListener implements PurchaseCallback {
  final Menu1 menu;

  PurchaseListener(Menu1 menu) {
    this.menu = menu;
  }

  @Override
  public void onPurchaseFinished(BillingResult result, Purchase purchase) {
    // A failure result changes nothing, and a successful result for an id matching no branch is
    // ignored too.
    if (!result.isFailure()) {

      // Setting GameConfig.paused stops ads from loading on screens that test it, and the noad
      // preference records the purchase.
      if (purchase.getSku().equals("noad")) {
        GameConfig.paused = true;

        SharedPreferences.Editor editor = menu.prefs.edit();
        editor.putBoolean("noad", true);
        editor.commit();

        menu.purchaseDialog.setTitle(R.string.ResultAchatOk);
        menu.purchaseDialog.setIcon(android.R.drawable.btn_star);
        menu.purchaseDialog.setMessage(R.string.ResultAchatnoad);
        menu.purchaseDialog.setPositiveButton(R.string.oui,
                new NoAdsDialogListener(this));
        menu.purchaseDialog.show();
      } else {
        if (purchase.getSku().equals("coins1")) {
          menu.billingHelper.consumeAsync(purchase, menu.purchaseFinished);
        } else {
          // android.test.purchased is Google Play's static test product id; consuming it lets the
          // test purchase be repeated.
          if (purchase.getSku().equals("android.test.purchased")) {
            menu.billingHelper.consumeAsync(purchase, menu.purchaseFinished);
          } else {
            // Same effect as an owned item in InventoryListener: gravity 2.0 and
            // multiplicateurPieces 2.
            if (purchase.getSku().equals("doublecoins")) {
              GameConfig.gravity = 2.0f;

              SharedPreferences.Editor editor = menu.prefs.edit();
              editor.putInt("multiplicateurPieces", 2);
              editor.commit();

              menu.purchaseDialog.setTitle(R.string.ResultAchatOk);
              menu.purchaseDialog.setIcon(android.R.drawable.btn_star);
              menu.purchaseDialog.setMessage(R.string.ResultAchatdoublecoins);
              menu.purchaseDialog.setPositiveButton(R.string.oui,
                      new DoubleCoinsDialogListener(this));
              menu.purchaseDialog.show();
            } else {
              if (purchase.getSku().equals("coins300")) {
                menu.billingHelper.consumeAsync(purchase, menu.purchaseFinished);
              } else {
                if (purchase.getSku().equals("coins500")) {
                  menu.billingHelper.consumeAsync(purchase, menu.purchaseFinished);
                }
              }
            }
          }
        }
      }
    }
  }
}
