/*
 * Converts the item-rate seek bar position into a multiplier on every progress change, whether or
 * not the user moved it. It shows the multiplier, saves it under multiplicateurObjets and copies
 * it into GameConfig.itemRate.
 */
package bradanor.breakoutduel.main;

import android.content.SharedPreferences;
import android.widget.SeekBar;

class ObjectRateSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final OptionsMenuClickListener options;
	
	ObjectRateSeekBarListener(OptionsMenuClickListener options){
		this.options=options;
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		SharedPreferences.Editor editor = options.menu.prefs.edit();
		int ratio1;
		// Both branches give ratio1 = progress - 100, so the multiplier is progress/100: 50 gives
		// 0.5 and 150 gives 1.5, over 0 to 2 with the bar's max of 200.
		if (progress >= 100) {
			ratio1 = progress - 100;
		} else {
			ratio1 = (100 - progress) * (-1);
		}
		float ratio = (float) (1.0 + (float) ((float) ratio1 / 100.0));
		options.menu.itemRateView.setText(options.menu
				.getString(R.string.seekBarTauxObjet)
				+ ": X " + ((int) (ratio * 100)) / 100.0);
		editor.putFloat("multiplicateurObjets", ratio);
		editor.commit();
		GameConfig.itemRate = ratio;
	}

}
