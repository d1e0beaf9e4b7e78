/*
 * Handles a click on the easy choice in a level dialog: it checks the easy radio button and clears
 * the normal and hard ones by hand, commits 1 under "lvlIA", sets the live game difficulty to 1
 * and asks the owning LevelMapThread to refresh the level stats for index + 1.
 */
package bradanor.breakoutduel.main;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;

class EasyLevelClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final LevelMapThread owner;
    private final int index;

    EasyLevelClickListener(LevelMapThread owner, Dialog dialog, int index) {
        this.owner = owner;
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        ((RadioButton) dialog.findViewById(R.id.radiofacile)).setChecked(true);
        ((RadioButton) dialog.findViewById(R.id.radionormal)).setChecked(false);
        ((RadioButton) dialog.findViewById(R.id.radiodifficile)).setChecked(false);
        SharedPreferences.Editor ed = owner.prefs.edit();
        ed.putInt("lvlIA", 1);
        ed.commit();
        owner.levelView.game.difficulty = 1;
        owner.showLevelStats(dialog, index + 1);
    }
}
