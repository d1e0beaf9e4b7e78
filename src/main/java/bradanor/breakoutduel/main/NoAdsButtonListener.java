/*
 * Menu button handler that starts the in-app purchase of the noad product through the menu.
 */
package bradanor.breakoutduel.main;

import android.view.View;

class NoAdsButtonListener implements View.OnClickListener {
  final Menu1 menu;

  NoAdsButtonListener(Menu1 menu) {
    this.menu = menu;
  }

  @Override
  public void onClick(View v) {

    menu.purchaseItem("noad");
  }
}
