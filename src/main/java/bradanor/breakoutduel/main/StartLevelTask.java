/*
 * Posted by the go button, it starts the game on the one-based level number, then dismisses the
 * loading dialog shown before.
 */
package bradanor.breakoutduel.main;

class StartLevelTask implements Runnable {

	final GoLevelListener owner;
	
	private final int levelIndex;
	
	StartLevelTask(GoLevelListener owner, int levelIndex) {
		this.owner = owner;
		this.levelIndex = levelIndex;
	}
	
	@Override
	public void run() {
		owner.owner.levelView.game.startGame(levelIndex);
		owner.owner.levelView.game.loadingDialog.dismiss();
	}

}
