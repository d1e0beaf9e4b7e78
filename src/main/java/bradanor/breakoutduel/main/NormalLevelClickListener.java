/*
 * Handles a click on the normal choice in a level dialog: it leaves only the normal radio button
 * checked, commits 2 under "lvlIA", sets the live game difficulty to 2 and refreshes the owner's
 * level stats for index + 1, matching the easy and hard handlers.
 */
package bradanor.breakoutduel.main;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;

class NormalLevelClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final LevelMapThread owner;
    private final int index;

    NormalLevelClickListener(LevelMapThread owner, Dialog dialog, int index) {
        this.owner = owner;
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        ((RadioButton) dialog.findViewById(R.id.radiofacile)).setChecked(false);
        ((RadioButton) dialog.findViewById(R.id.radionormal)).setChecked(true);
        ((RadioButton) dialog.findViewById(R.id.radiodifficile)).setChecked(false);
        SharedPreferences.Editor ed = owner.prefs.edit();
        // The stored value and difficulty below must stay equal, since both encode the same
        // difficulty.
        ed.putInt("lvlIA", 2);
        // commit returns only after the write, so the stored choice is in place before the game
        // and the stats are updated.
        ed.commit();
        owner.levelView.game.difficulty = 2;
        owner.showLevelStats(dialog, index + 1);
    }
}
