/*
 * Handles the buy button of the locked-level dialog: it re-enables taps on the level map, then
 * asks the map to spend price coins unlocking the zero-based levelIndex.
 */
package bradanor.breakoutduel.main;

import android.content.DialogInterface;

class BuyLevelListener implements DialogInterface.OnClickListener {

	final LevelMapThread owner;
	
	private final int price;
	
	private final int levelIndex;
	
	BuyLevelListener(LevelMapThread owner, int price, int levelIndex) {
		this.owner = owner;
		this.price = price;
		this.levelIndex = levelIndex;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Taps are re-enabled whether or not the player has enough coins for the purchase.
		owner.canClick = true;
		owner.purchaseLevel(price, levelIndex);
	}

}
