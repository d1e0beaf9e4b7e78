/*
 * Confirm handler for buying a shop item with coins. It clears the shop's dialogOpen flag, then
 * spends coins to unlock one item of one world if the saved balance covers the price, and
 * otherwise shows a not-enough-coins alert.
 */
package bradanor.breakoutduel.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.Vector;

class CoinUnlockListener implements DialogInterface.OnClickListener {

  final ShopThread menu;
  private final int world, item;

  CoinUnlockListener(ShopThread m, int w, int i) {
    menu = m;
    world = w;
    item = i;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {

    menu.dialogOpen = false;
    // prices is indexed from zero while world counts from one, so world 2 reads prices[1]; the
    // price entry is unboxed from Integer for the comparison.
    if (menu.prefs.getInt("Coins", 0) >= (Integer) ((Vector) menu.prices.get(world - 1)).get(item)) {
      menu.prefs.edit();

      SharedPreferences.Editor editor = menu.prefs.edit();

      editor.putInt("Coins", menu.prefs.getInt("Coins", 0) - (Integer) ((Vector) menu.prices.get(world - 1)).get(item));

      menu.selections.set(item, 0);

      menu.view.menu.soundPlayer.play(7, 1.5);
      // The key joins the zero-based world and the item index, e.g. world 2, item 3 gives
      // Unlocked-1-3.
      editor.putInt("Unlocked-" + (world - 1) + "-" + item, 0);

      editor.commit();
    } else {
      AlertDialog.Builder builder = new AlertDialog.Builder(menu.context);
      builder.setMessage(R.string.noCoins);
      builder.setNeutralButton(R.string.oui, null);
      builder.show();
    }
  }
}
