package bradanor.breakoutduel.main;

import android.content.Intent;

class DelayedMenuLauncher extends Thread {
	  final BreakoutDuel duel;

		DelayedMenuLauncher(BreakoutDuel duel) {
			super();
			this.duel = duel;
		}

		@Override
		public void run() {
			int milliseconds = 0;
			try {
				// wait while the touch stays pending, for at most one and a half seconds
				while (duel.touchPending == true && milliseconds < 1500) {
					this.sleep(100);
					if (duel.touchPending) {
						milliseconds += 100;
					}
				}
			} catch (InterruptedException e) {
				// The finally block still runs after this return, so the menu opens even when
				// interrupted.
				return;
			} finally {
				// display the menu by starting it and finishing the game
				 Intent i = new Intent(duel, Menu1.class);
				 duel.startActivityForResult(i, 2);
					duel.finish();
			}
		}
	}
