/*
 * Dialog button handler for the menu whose click takes no action, leaving only the dialog's own
 * dismissal.
 */
package bradanor.breakoutduel.main;

import android.content.DialogInterface;

class NoopDialogListener implements DialogInterface.OnClickListener {
  final Menu1 menu;

  NoopDialogListener(Menu1 menu) {
    this.menu = menu;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Do nothing
  }
}
