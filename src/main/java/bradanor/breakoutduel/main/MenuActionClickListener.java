/*
 * Forwards any click on its view to the menu's handleBack method and ignores which view was
 * clicked.
 */
package bradanor.breakoutduel.main;

import android.view.View;

class MenuActionClickListener implements View.OnClickListener {
	final Menu1 menu;

	MenuActionClickListener(Menu1 menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View view) {
		menu.handleBack();
	}

}
