/*
 * Shows the credits dialog on click by filling the menu's shared infoDialog with title, star icon,
 * message and a positive button that has no listener.
 */
package bradanor.breakoutduel.main;

import android.view.View;

class CreditClickListener implements View.OnClickListener {
	final Menu1  menu;
	
	CreditClickListener(Menu1 menu){
		this.menu=menu;
	}
	public void onClick(View v) {
		menu.infoDialog.setTitle(R.string.credit);
		menu.infoDialog.setIcon(android.R.drawable.btn_star);
		menu.infoDialog.setMessage(R.string.boiteCredit);
		menu.infoDialog.setPositiveButton(menu.getString(R.string.oui), null);
		menu.infoDialog.show();

	}

}
