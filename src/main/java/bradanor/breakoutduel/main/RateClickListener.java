package bradanor.breakoutduel.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this app's page in the store, so the player can rate it; does nothing without a store app.
 */
class RateClickListener implements View.OnClickListener {
	final Menu1 menu;

	RateClickListener(Menu1 menu) {
		this.menu = menu;
	}

	public void onClick(View v) {
		try {
			// Only a store app handles a market: URI. Without one, startActivity throws and the
			// click is dropped.
			menu.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + menu.getPackageName())));
		} catch (ActivityNotFoundException e) {
		}
	}
}
