/*
 * Click handler for the music checkbox: saves musicUp as 1 or 0 in MyPrefsFiles, sets
 * menu.musicEnabled to match and adjusts the player volume.
 */
package bradanor.breakoutduel.main;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

class MusicToggleListener implements View.OnClickListener {

  private final Menu1 menu;

  MusicToggleListener(Menu1 menu) {
    this.menu = menu;
  }

  @Override
  public void onClick(View view) {
    SharedPreferences.Editor editor = menu.getSharedPreferences("MyPrefsFiles", 0).edit();

    // Is the toggle on?
    boolean on = ((CheckBox) view).isChecked();

    if (on) {
      editor.putInt("musicUp", 1);
      menu.musicEnabled = 1;
      // On means volume 0.4 on both channels; off mutes to 0 without stopping the player, so
      // playback keeps advancing.
      menu.myMediaPlayer.setVolume(0.4f, 0.4f);
    } else {
      editor.putInt("musicUp", 0);
      menu.myMediaPlayer.setVolume(0.0f, 0.0f);
      menu.musicEnabled = 0;
    }

    editor.commit();
  }
}
