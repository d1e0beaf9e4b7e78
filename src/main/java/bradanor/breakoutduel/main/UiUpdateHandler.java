/*
 * Applies text updates carried in message bundles to a BreakOutView, and the integer under "num"
 * selects the case. Case 0 sets the main text's visibility and content, fills both players' texts
 * and starts the text animation. Cases 1 and 2 each update only one player's pair.
 */
package bradanor.breakoutduel.main;

import android.os.Handler;
import android.os.Message;

class UiUpdateHandler extends Handler {
    final BreakOutView view;

    UiUpdateHandler(BreakOutView view) {
		super();
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
			// the "num" entry selects which texts get updated
			if (msg.getData().getInt("num") == 0)
	
			{
				view.gameText.setVisibility(msg.getData().getInt("viz"));
				view.gameText.setText(msg.getData().getString("text"));
				// Each player's text is mirrored into the opposite player's subtext.
				view.player1Text.setText(msg.getData().getString("text2"));
				view.player2SubText.setText(msg.getData().getString("text2"));
				view.player2Text.setText(msg.getData().getString("text3"));
				view.player1SubText.setText(msg.getData().getString("text3"));
				view.animateTexts();
			}
			if (msg.getData().getInt("num") == 1)
			
			{
				view.player1Text.setText(msg.getData().getString("text"));
				view.player2SubText.setText(msg.getData().getString("text"));
			}
			if (msg.getData().getInt("num") == 2)
			{
				view.player2Text.setText(msg.getData().getString("text"));
				view.player1SubText.setText(msg.getData().getString("text"));
			}
		}
	}
