package bradanor.breakoutduel.main;

import android.content.DialogInterface;

class MenuDismissListener implements DialogInterface.OnClickListener {

  final ShopThread menu;

  MenuDismissListener(ShopThread menu) {
    this.menu = menu;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    menu.dialogOpen = false;
  }
}
