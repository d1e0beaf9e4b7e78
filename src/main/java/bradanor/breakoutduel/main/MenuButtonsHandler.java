package bradanor.breakoutduel.main;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

/**
 * Binds the menu buttons once a message arrives, after layoutButtons.
 */
class MenuButtonsHandler extends Handler {

  private final Menu1 menu;

  MenuButtonsHandler(Menu1 menu) {
    this.menu = menu;
  }

  @Override
  public void handleMessage(Message msg) {

    menu.layoutButtons();

    // noAdButton is reused as scratch; it ends up holding the boutnoad button.
    menu.noAdButton = (Button) menu.findViewById(R.id.bouton_2players);
    menu.noAdButton.setOnClickListener(menu.onePlayerClick);

    menu.noAdButton = (Button) menu.findViewById(R.id.bouton_options);
    menu.noAdButton.setOnClickListener(menu.optionsClick);

    menu.noAdButton = (Button) menu.findViewById(R.id.bouton_tuto);
    menu.noAdButton.setOnClickListener(menu.coinsClick);

    menu.noAdButton = (Button) menu.findViewById(R.id.bouton_1player);
    menu.noAdButton.setOnClickListener(menu.soloClick);

    // Button ids and listeners do not match by name; keep these pairs as they are.
    menu.noAdButton = (Button) menu.findViewById(R.id.bouton_bonus);
    menu.noAdButton.setOnClickListener(menu.coins500Click);

    menu.noAdButton = (Button) menu.findViewById(R.id.boutrate);
    menu.noAdButton.setOnClickListener(menu.coins300Click);

    menu.noAdButton = (Button) menu.findViewById(R.id.boutnoad);
    menu.noAdButton.setOnClickListener(menu.twoPlayersClick);

    super.handleMessage(msg);
  }
}
