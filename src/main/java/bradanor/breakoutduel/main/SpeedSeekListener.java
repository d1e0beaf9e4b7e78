/*
 * Turns seek bar positions into a game speed ratio, with progress 100 as the neutral point and a
 * steeper scale above it than below; both touch callbacks do nothing.
 */
package bradanor.breakoutduel.main;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Seek bar listener for game speed. Each move saves the speed ratio to preferences and applies it
 * to GameConfig.speedRatio at once.
 */
class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final Dialog dialog;
    final LevelMapThread owner;

    SpeedSeekListener(LevelMapThread owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        SharedPreferences.Editor ed = owner.prefs.edit();
        // Above 100 each step adds 0.01, below it each step removes 0.005: 150 gives 1.5, 40 gives
        // 0.7 and 0 gives 0.5. The int cast truncates toward zero, so 99 (-0.5) also yields 1.0,
        // while 97 gives 0.99.
        if (progress >= 100) {
            progress -= 100;
        } else {
            progress = (int) (-0.5 * (100 - progress));
        }
        float ratio = 1f + (float) progress / 100f;
        ((TextView) dialog.findViewById(R.id.textseekBarVitesseJeu)).setText("X " + (int) (ratio * 100) / 100d);

        ed.putFloat("ratiovitesse", ratio);
        ed.commit();
        GameConfig.speedRatio = ratio;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
