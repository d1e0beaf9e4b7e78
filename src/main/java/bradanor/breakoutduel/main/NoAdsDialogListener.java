/*
 * Positive-button handler for the dialog confirming the no-ads purchase; its click takes no action
 * besides closing the dialog.
 */
package bradanor.breakoutduel.main;

import android.content.DialogInterface;

class NoAdsDialogListener implements DialogInterface.OnClickListener {
  final PurchaseListener owner;

  NoAdsDialogListener(PurchaseListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Do nothing
  }
}
