/*
 * Posted after a level button tap, it opens that level's buy or details dialog using the one-based
 * level number.
 */
package bradanor.breakoutduel.main;

class LevelOpenTask implements Runnable {

	final LevelMapThread owner;
	
	private final int levelIndex;
	
	LevelOpenTask(LevelMapThread owner, int levelIndex) {
		this.owner = owner;
		this.levelIndex = levelIndex;
	}
	
	@Override
	public void run() {
		owner.showLevelInfo(levelIndex);
	}

}
