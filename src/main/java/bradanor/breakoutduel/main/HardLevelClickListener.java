/*
 * Handles a click on the hard choice in a level dialog by checking only the hard radio button,
 * committing 3 under "lvlIA", setting the live game difficulty to 3 and refreshing the owner's
 * level stats for index + 1; the easy and normal handlers take the same steps with 1 and 2.
 */
package bradanor.breakoutduel.main;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;

class HardLevelClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final LevelMapThread owner;
    private final int index;

    HardLevelClickListener(LevelMapThread owner, Dialog dialog, int index) {
        this.owner = owner;
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        ((RadioButton) dialog.findViewById(R.id.radiofacile)).setChecked(false);
        ((RadioButton) dialog.findViewById(R.id.radionormal)).setChecked(false);
        ((RadioButton) dialog.findViewById(R.id.radiodifficile)).setChecked(true);
        SharedPreferences.Editor ed = owner.prefs.edit();
        // The stored value and difficulty below must stay equal, since both encode the same
        // difficulty.
        ed.putInt("lvlIA", 3);
        // commit writes synchronously, so the value is stored before the difficulty changes and
        // the stats refresh.
        ed.commit();
        owner.levelView.game.difficulty = 3;
        owner.showLevelStats(dialog, index + 1);
    }
}
