/*
 * Confirm handler for buying an unlock in the shop. It clears dialogOpen, and if the saved coin
 * balance reaches the item's price it deducts the price, updates the selection, plays a sound and
 * sets an unlock flag. Otherwise it shows a not-enough-coins alert.
 */
package bradanor.breakoutduel.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.Vector;

class UnlockPurchaseListener implements DialogInterface.OnClickListener {

  final ShopThread menu;
  private final int world, item;

  UnlockPurchaseListener(ShopThread m, int w, int i) {
    menu = m;
    world = w;
    item = i;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    menu.dialogOpen = false;

    // The price lookup uses world - 1 because worlds count from one; e.g. world 1, item 2 reads
    // prices[0][2], unboxed for the comparison.
    if (menu.prefs.getInt("Coins", 0) >= (Integer) ((Vector) menu.prices.get(world - 1)).get(item)) {
      menu.prefs.edit();
      SharedPreferences.Editor editor = menu.prefs.edit();

      editor.putInt("Coins", menu.prefs.getInt("Coins", 0) - (Integer) ((Vector) menu.prices.get(world - 1)).get(item));

      menu.selections.set(item, 0);

      menu.view.menu.soundPlayer.play(7, 1.5);
      // Items 0 to 2 each map to a fixed unlock flag; any other index still spends coins but
      // stores no flag.
      switch (item) {
        case 0:
          editor.putBoolean("UnlockLvlHard", true);
          break;
        case 1:
          editor.putBoolean("UnlockScoreAtteindre", true);
          break;
        case 2:
          editor.putBoolean("UnlockMultipliObjet", true);
          break;
      }

      // The coin deduction and the flag are saved in the same commit.
      editor.commit();
    } else {
      AlertDialog.Builder builder = new AlertDialog.Builder(menu.context);
      builder.setMessage(R.string.noCoins);
      builder.setNeutralButton(R.string.oui, null);
      builder.show();
    }
  }
}
