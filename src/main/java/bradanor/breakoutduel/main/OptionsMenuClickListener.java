/*
 * Switches the menu to the options screen. It stops the menu's game thread, animates the old
 * layout, sets menuState to 1 and loads the menuoption layout, with an ad unless the game is
 * paused. It then wires the checkboxes and buttons to the menu's shared listeners and sets both
 * seek bars from GameConfig. Each bar gets a listener, built with this object so it can reach the
 * menu, only when its unlock preference is true.
 */
package bradanor.breakoutduel.main;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

class OptionsMenuClickListener implements View.OnClickListener {
	final Menu1 menu;

	OptionsMenuClickListener(Menu1 menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {		
		// The thread is reached through menuView, so it is stopped before releaseMenuView runs.
		menu.menuView.gameThread.setRunning(false);
		menu.menuView.gameThread.interrupt();
		FrameLayout frame ;
		// The animation runs on the current layout, looked up before setContentView replaces it.
		frame = (FrameLayout) menu.findViewById(R.id.layout_main);
		frame.startAnimation(menu.pageAnimation);	
		menu.menuState = 1;
		menu.releaseMenuView();
		// Every findViewById below searches this new layout, so this call must come first.
		menu.setContentView(R.layout.menuoption);
		if (!GameConfig.paused) {
			AdView adView = (AdView) menu.findViewById(R.id.ad1);
			adView.loadAd(new AdRequest());
		}
		CheckBox checkBox;
		checkBox = (CheckBox) menu.findViewById(R.id.checkBoxSon);
		checkBox.setOnClickListener(menu.soundClick);

		// Only the value 1 counts as enabled; any other value leaves the box unchecked.
		if (menu.sfxEnabled == 1) {
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
		}
		checkBox = (CheckBox) menu.findViewById(R.id.checkBoxMusic);
		checkBox.setOnClickListener(menu.musicClick);
		if (menu.musicEnabled == 1) {
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
		}
		menu.button = (Button) menu.findViewById(R.id.bouton_credit);
		menu.button.setOnClickListener(menu.creditClick);
		menu.button = (Button) menu.findViewById(R.id.back06);
		menu.button.setOnClickListener(menu.backClick);

		SeekBar skbar = (SeekBar) menu
				.findViewById(R.id.seekBarScoreAtteindre);
		menu.scoreTargetView = (TextView) menu
				.findViewById(R.id.TextseekBarScoreAtteindre);
		// Progress 100 is the neutral point for multiplier 1, and the range runs 0 to 200.
		skbar.setMax(200);
		float ratioScoreTOwin = GameConfig.scaleFactor;
		menu.scoreTargetView.setText(menu
				.getString(R.string.seekBarScoreAtteindre)
				+ ": X "
				+ ((int) (ratioScoreTOwin * 100)) / 100.0);
		// Inverse of ScoreSeekBarListener: above 1 each 0.01 is one step, so 1.5 gives 150; below
		// 1 each 0.01 is two steps, so 0.75 gives 50.
		if (ratioScoreTOwin >= 1) {
			skbar.setProgress((int) ((ratioScoreTOwin - 1f) * 100f + 100f));
		} else {
			skbar.setProgress((int) (100f - ((1f - ratioScoreTOwin) * 2f) * 100f));
		}
		
		// setProgress ran before any listener is attached, so setting the initial position saves
		// nothing; a locked bar is disabled and only shows the value.
		if(!menu.prefs.getBoolean("UnlockScoreAtteindre", false)){
			skbar.setEnabled(false);
		}else{		
			skbar.setEnabled(true);
			skbar.setOnSeekBarChangeListener(new ScoreSeekBarListener(this));
		}

		
		skbar = (SeekBar) menu.findViewById(R.id.seekBarTauxObjet);
		menu.itemRateView = (TextView) menu.findViewById(R.id.TextseekBarTauxObjet);
		skbar.setMax(200);
		float multiplicateurObjet = GameConfig.itemRate;
		menu.itemRateView.setText(menu.getString(R.string.seekBarTauxObjet)
				+ ": X "
				+ ((int) (multiplicateurObjet * 100)) / 100.0);
		// The item mapping has the same slope on both sides: 0.5 gives 50 and 1.5 gives 150.
		if (multiplicateurObjet >= 1) {
			skbar.setProgress((int) ((multiplicateurObjet - 1f) * 100f + 100f));
		} else {
			skbar.setProgress((int) (100f - ((1f - multiplicateurObjet)) * 100f));
		}
		if(!menu.prefs.getBoolean("UnlockMultipliObjet", false)){
			skbar.setEnabled(false);
		}else{		
			skbar.setEnabled(true);
			skbar.setOnSeekBarChangeListener(new ObjectRateSeekBarListener(this));
		}

	}	
 
}
