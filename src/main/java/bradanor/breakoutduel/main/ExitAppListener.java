/*
 * Dialog button handler that exits the app: it interrupts the menu's game thread when a menu view
 * exists, then ends the process.
 */
package bradanor.breakoutduel.main;

import android.content.DialogInterface;

class ExitAppListener implements DialogInterface.OnClickListener {
  final Menu1 menu;

  ExitAppListener(Menu1 menu) {
    this.menu = menu;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (menu.menuView != null) {
      menu.menuView.gameThread.interrupt();
    }
    System.exit(0);
  }
}
