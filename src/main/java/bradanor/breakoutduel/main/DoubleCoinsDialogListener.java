/*
 * Positive-button handler for the dialog shown after a double-coins purchase; its click takes no
 * action beyond the dialog's own dismissal.
 */
package bradanor.breakoutduel.main;

import android.content.DialogInterface;

class DoubleCoinsDialogListener implements DialogInterface.OnClickListener {
  final PurchaseListener owner;

  DoubleCoinsDialogListener(PurchaseListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Do nothing
  }
}
