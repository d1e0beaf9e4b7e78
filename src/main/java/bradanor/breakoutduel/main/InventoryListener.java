/*
 * Receives the billing inventory requested by BillingReadyListener and copies each product's
 * title, description and price into five menu lists for the shop. It then reapplies what the
 * account owns. Owned no-ads sets GameConfig.paused and saves the noad preference, and owned
 * double coins sets the coin multiplier. Owned coin packs are consumed asynchronously, with each
 * result going to menu.purchaseFinished.
 */
package bradanor.breakoutduel.main;

import android.content.SharedPreferences;

import java.util.Vector;

class InventoryListener implements ItemCallback {
  final Menu1 menu;

  InventoryListener(Menu1 menu) {
    this.menu = menu;
  }

  @Override
  public void onInventoryLoaded(BillingResult bResult, ItemCatalog inventory) {
    // Any non-failure result proceeds, and entries for all five ids must then exist, since each
    // findEntry result is dereferenced directly.
    if (!bResult.isFailure()) {
      // Each Vector holds title, description, price in that order, indices 0 to 2.
      menu.baseNoAdItems = new Vector<>();
      menu.baseDoubleItems = new Vector<>();
      menu.coins1Items = new Vector<>();
      menu.coins300Items = new Vector<>();
      menu.coins500Items = new Vector<>();

      menu.baseNoAdItems.add(inventory.findEntry("noad").getTitle());
      menu.baseNoAdItems.add(inventory.findEntry("noad").getDescription());
      menu.baseNoAdItems.add(inventory.findEntry("noad").getPrice());

      menu.baseDoubleItems.add(inventory.findEntry("doublecoins").getTitle());
      menu.baseDoubleItems.add(inventory.findEntry("doublecoins").getDescription());
      menu.baseDoubleItems.add(inventory.findEntry("doublecoins").getPrice());

      menu.coins1Items.add(inventory.findEntry("coins1").getTitle());
      menu.coins1Items.add(inventory.findEntry("coins1").getDescription());
      menu.coins1Items.add(inventory.findEntry("coins1").getPrice());

      menu.coins300Items.add(inventory.findEntry("coins300").getTitle());
      menu.coins300Items.add(inventory.findEntry("coins300").getDescription());
      menu.coins300Items.add(inventory.findEntry("coins300").getPrice());

      menu.coins500Items.add(inventory.findEntry("coins500").getTitle());
      menu.coins500Items.add(inventory.findEntry("coins500").getDescription());
      menu.coins500Items.add(inventory.findEntry("coins500").getPrice());

      // GameConfig.paused is the flag the game and tutorial screens test before loading ads.
      if (inventory.hasItem("noad")) {
        GameConfig.paused = true;

        SharedPreferences.Editor editor = menu.prefs.edit();
        editor.putBoolean("noad", true);
        editor.commit();
      }

      // A coin pack still owned is consumed here; whatever follows consumption happens in
      // menu.purchaseFinished, not in this listener.
      if (inventory.hasItem("coins1")) {
        menu.billingHelper.consumeAsync(inventory
                .findItem("coins1"), menu.purchaseFinished);
      }

      // Owned double coins sets GameConfig.gravity to 2.0 and stores multiplicateurPieces as 2.
      if (inventory.hasItem("doublecoins")) {
        GameConfig.gravity = 2.0f;

        SharedPreferences.Editor editor = menu.prefs.edit();
        editor.putInt("multiplicateurPieces", 2);
        editor.commit();
      }

      if (inventory.hasItem("coins300")) {
        menu.billingHelper.consumeAsync(inventory
                .findItem("coins300"), menu.purchaseFinished);
      }

      if (inventory.hasItem("coins500")) {
        menu.billingHelper.consumeAsync(inventory
                .findItem("coins500"), menu.purchaseFinished);
      }
    }

  }
}
