/*
 * Dialog button handler for the shop that only clears dialogOpen, marking the shop's dialog as
 * closed.
 */
package bradanor.breakoutduel.main;

import android.content.DialogInterface;

class MenuCancelListener implements DialogInterface.OnClickListener {
  final ShopThread shop;

  MenuCancelListener(ShopThread shop) {
    this.shop = shop;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    shop.dialogOpen = false;
  }
}
