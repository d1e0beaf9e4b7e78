package bradanor.breakoutduel.main;

import android.view.View;

class CreditClickListener implements View.OnClickListener {
	final Menu1  menu;
	
	CreditClickListener(Menu1 menu){
		this.menu=menu;
	}
	public void onClick(View v) {
		menu.quitDialog.setTitle(R.string.credit);
		menu.quitDialog.setIcon(android.R.drawable.btn_star);
		menu.quitDialog.setMessage(R.string.boiteCredit);
		menu.quitDialog.setPositiveButton(menu.getString(R.string.oui), null);
		menu.quitDialog.show();

	}

}
