/*
 * Click handler for the sound-effects checkbox: writes sonUp as 1 or 0 to MyPrefsFiles and mirrors
 * the value in menu.sfxEnabled.
 */
package bradanor.breakoutduel.main;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

class SoundToggleListener implements View.OnClickListener {

  private final Menu1 menu;

  SoundToggleListener(Menu1 menu) {
    this.menu = menu;
  }

  @Override
  public void onClick(View view) {

    SharedPreferences.Editor editor = menu.getSharedPreferences("MyPrefsFiles", 0).edit();

    // Is the toggle on?
    boolean on = ((CheckBox) view).isChecked();

    if (on) {
      editor.putInt("sonUp", 1);
      menu.sfxEnabled = 1;
    } else {
      editor.putInt("sonUp", 0);
      menu.sfxEnabled = 0;
    }

    // commit writes synchronously, so the setting is on disk before the click returns.
    editor.commit();

  }
}
