/*
 * Handler that, on any message, lays out the main menu and binds seven menu buttons to click
 * listeners held by the menu. The message content is never read, so any message triggers the same
 * binding.
 */
package bradanor.breakoutduel.main;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

class MenuButtonsHandler extends Handler {

  private final Menu1 menu;

  MenuButtonsHandler(Menu1 menu) {
    this.menu = menu;
  }

  @Override
  public void handleMessage(Message msg) {

    menu.layoutButtons();

    // The button field is reused as scratch; it ends up holding the boutnoad button.
    menu.button = (Button) menu.findViewById(R.id.bouton_2players);
    menu.button.setOnClickListener(menu.twoPlayersClick);

    menu.button = (Button) menu.findViewById(R.id.bouton_options);
    menu.button.setOnClickListener(menu.optionsClick);

    menu.button = (Button) menu.findViewById(R.id.bouton_tuto);
    menu.button.setOnClickListener(menu.tutorialClick);

    menu.button = (Button) menu.findViewById(R.id.bouton_1player);
    menu.button.setOnClickListener(menu.soloClick);

    menu.button = (Button) menu.findViewById(R.id.bouton_bonus);
    menu.button.setOnClickListener(menu.shopClick);

    menu.button = (Button) menu.findViewById(R.id.boutrate);
    menu.button.setOnClickListener(menu.rateClick);

    menu.button = (Button) menu.findViewById(R.id.boutnoad);
    menu.button.setOnClickListener(menu.noAdsClick);

    // The base Handler method does nothing, so this call changes no behaviour.
    super.handleMessage(msg);
  }
}
