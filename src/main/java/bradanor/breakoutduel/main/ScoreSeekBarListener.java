/*
 * Converts the score-target seek bar position into a multiplier on every change. It shows the
 * multiplier, saves it under ratioscoreTowin and copies it into GameConfig.scaleFactor.
 */
package bradanor.breakoutduel.main;

import android.content.SharedPreferences;
import android.widget.SeekBar;

class ScoreSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final OptionsMenuClickListener options;
	
	ScoreSeekBarListener(OptionsMenuClickListener options){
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
		// Above 100 the slope is full, so 150 gives 1.5; below 100 it is halved and truncated, so
		// 0 gives 0.5, 50 gives 0.75 and 99 gives 1.0.
		if (progress >= 100) {
			ratio1 = progress - 100;
		} else {
			ratio1 = (int) ((100 - progress) * (-0.5));
		}
		float ratio = (float) (1.0 + (float) ((float) ratio1 / 100.0));
		options.menu.scoreTargetView
				.setText(options.menu.getString(R.string.seekBarScoreAtteindre)
						+ ": X " + ((int) (ratio * 100)) / 100.0);
		editor.putFloat("ratioscoreTowin", ratio);
		editor.commit();
		GameConfig.scaleFactor = ratio;
	}

}
