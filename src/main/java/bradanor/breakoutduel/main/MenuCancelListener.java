package bradanor.breakoutduel.main;

import android.content.DialogInterface;

/**
 * Dialog button that reopens the shop to input.
 */
class MenuCancelListener implements DialogInterface.OnClickListener {
  final ShopThread menu;

  MenuCancelListener(ShopThread menu) {
    this.menu = menu;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    menu.dialogOpen = false;
  }
}
