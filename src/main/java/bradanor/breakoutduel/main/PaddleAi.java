/*
 * Steers the paddle held at index 1 of the shared state's paddlesAndBricks list, one move per call
 * to updateMoveScores. Four scorers each return a {score, step} pair for one kind of target: the
 * nearest ball in balls, an incoming bonus, a kind-7 bonus to dodge, and, while cannonCounts[1] is
 * positive, the nearest Ball2 in paddlesAndBricks. A score is 1000 over the target's vertical gap
 * to paddle.y - paddle.height plus part of its horizontal offset, times a per-scorer weight, so
 * closer targets dominate. The step of the highest score, capped at difficulty times baseSpeed, is
 * added to paddle.x.
 */
package bradanor.breakoutduel.main;

public class PaddleAi {

	private GameState state;
	private int difficulty;
	private Sprite paddle;
	
	// each entry holds {score, horizontal step}
	double[][] moveScores;
	
	private int tickCount = 0;
	
	public PaddleAi(GameState state, int difficulty){
		this.state = state;
		this.difficulty = difficulty;
		// The controlled paddle is list element 1; because the reference is kept, adding to
		// paddle.x later moves that sprite in the shared state.
		paddle = (Sprite) state.paddlesAndBricks.get(1);
	}
	
	/**
	 * Aims the paddle centre at the nearest Ball2 centre with weight 1, the lowest of the four.
	 * Example: gap 100 and offset 40 give 1000 / (100 + 20) ≈ 8.33; with paddleX 200, brickX 150
	 * and maxStep 6 the step is -6.
	 */
	private double[] brickAimScores(float maxStep){
		double[] result = {0, 0};
		if(state.cannonCounts[1] > 0){
		int brick = findNearestBrick();
			if(brick != -1){
				double distance = paddle.y - paddle.height - ((Sprite)state.paddlesAndBricks.get(brick)).y;
				float brickLeft = ((Sprite)state.paddlesAndBricks.get(brick)).x;
				int brickX = (int) (((Sprite)state.paddlesAndBricks.get(brick)).width / 2 + brickLeft);
				int paddleX = (int) ((paddle.x) + (paddle.width / 2));
				// The offset is an int, so halving truncates (41 becomes 20); a zero denominator
				// yields Infinity in double arithmetic, which beats every other score.
				result[0] = (1000.0 / ( distance + Math.abs(paddleX - brickX) / 2));
				
				if(Math.abs(paddleX - brickX) > maxStep){
					if(paddleX > brickX) result[1] = -maxStep;
					else result[1] = maxStep;
				} else {
					if(paddleX > brickX) result[1] = -Math.abs(paddleX - brickX);
					else result[1] = Math.abs(paddleX - brickX);
				}
				
			}
		}
		return result;
	}
	
	/**
	 * Moves the paddle out from under an overlapping kind-7 bonus, weight 1.35, towards the side
	 * away from the bonus centre. Example: paddle.x 100, width 60, bonus x 110, width 10: ballX
	 * 115 lies left of centre 130, location is 120, step is 21, so the left edge ends one past the
	 * bonus. Without overlap the score still counts but the step stays 0, holding the paddle
	 * still.
	 */
	private double[] approachScores(float maxStep){
		double[] result = {0, 0};
		
		int ball = findThreatBall();
		if(ball != -1){
			double distance = paddle.y - paddle.height - ((Sprite)state.bonuses.get(ball)).y;
			result[0] = ((1000.0 / ( distance + Math.abs(paddle.x + paddle.width / 2 - ((Sprite)state.bonuses.get(ball)).x) / 2.0)) * 1.35);
			
			int ballX = (int) ((Sprite)state.bonuses.get(ball)).x + ((Sprite)state.bonuses.get(ball)).width / 2;
			
			if (((Sprite)state.bonuses.get(ball)).x + ((Sprite)state.bonuses.get(ball)).width >= paddle.x
			 && ((Sprite)state.bonuses.get(ball)).x <= paddle.x + paddle.width){
					if(ballX < paddle.x + paddle.width / 2){
						int location = ballX + ((Sprite)state.bonuses.get(ball)).width / 2;
						if(Math.abs(paddle.x - location) > maxStep) result[1] = maxStep;
						else result[1] = Math.abs(paddle.x - location) + 1;
					} else {
						int location = ballX - ((Sprite)state.bonuses.get(ball)).width / 2;
						if(Math.abs((paddle.x + paddle.width) - location) > maxStep) result[1] = -maxStep;
						else result[1] = -Math.abs((paddle.x + paddle.width) - location) - 1;
					}
				}
		}
		return result;
	}
	
	/**
	 * Keeps an incoming bonus's x inside the paddle minus a tenth of its width at each end, weight
	 * 1.2. Example: paddle.x 100, width 60 gives lower 106 and upper 154; bonus x 90 with maxStep
	 * 6 gives step -6, and an x between the bounds gives 0.
	 */
	private double[] ballEdgeScores(float maxStep){
		double[] result = {0, 0};
		int ball = findIncomingBall();
		if (ball != -1){
			result[0] = ((1000.0 / ( paddle.y - paddle.height - ((Sprite)state.bonuses.get(ball)).y + Math.abs(paddle.x + paddle.width / 2 - ((Sprite)state.bonuses.get(ball)).x) / 2.0)) * 1.2);
			
			int lower = (int) paddle.x + paddle.width / 10;
			int upper = (int) paddle.x + paddle.width - paddle.width / 10;
			if(((Sprite)state.bonuses.get(ball)).x < lower){
				if(Math.abs(((Sprite)state.bonuses.get(ball)).x - lower) > maxStep) result[1] = -maxStep;
				else result[1] = -Math.abs(((Sprite)state.bonuses.get(ball)).x - lower);
			} else if (((Sprite)state.bonuses.get(ball)).x > upper){
				if(Math.abs(((Sprite)state.bonuses.get(ball)).x - upper) > maxStep) result[1] = maxStep;
				else result[1] = Math.abs(((Sprite)state.bonuses.get(ball)).x - upper);
			}
			
		}
		return result;
	}
	
	/**
	 * Same scheme as ballEdgeScores but for balls, with weight 1.5 and a quarter-width margin, so
	 * the ball's x is steered into the middle half of the paddle.
	 */
	private double[] ballScores(float maxStep){
		double[] result = {0, 0};
		int ball = findNearestBall();
		if(ball != -1){
			result[0] = ((1000.0 / ( paddle.y - paddle.height - ((Bullet)state.balls.get(ball)).y + Math.abs(paddle.x + paddle.width / 2 - ((Bullet)state.balls.get(ball)).x) / 2.0)) * 1.5);
			
			int lower = (int) paddle.x + paddle.width / 4;
			int upper = (int) paddle.x + paddle.width - paddle.width / 4;
			if(((Bullet)state.balls.get(ball)).x < lower){
				if(Math.abs(((Bullet)state.balls.get(ball)).x - lower) > maxStep) result[1] = -maxStep;
				else result[1] = -Math.abs(((Bullet)state.balls.get(ball)).x - lower);
			} else if (((Bullet)state.balls.get(ball)).x > upper){
				if(Math.abs(((Bullet)state.balls.get(ball)).x - upper) > maxStep) result[1] = maxStep;
				else result[1] = Math.abs(((Bullet)state.balls.get(ball)).x - upper);
			}
			
		}
		return result;
		}
	
	private int bestActionIndex(){
		// When nothing is found, all scores are 0 and index 0 wins with step 0, so the paddle
		// stays still. Ties keep the earlier index, favouring ballScores.
		double bestScore = -99;
		int bestIndex = 0;
		for (int i = 0; i < moveScores.length; i++) {
			if (moveScores[i][0] > bestScore) {
				bestScore = moveScores[i][0];
				bestIndex = i;
			}
		}
		return bestIndex;
	}
	
	public void updateMoveScores(){
		// While magnetTimers[1] is non-zero nothing is rescored and the paddle does not move.
		if(state.magnetTimers[1] == 0){
			int[] dims = {4, 2};
			moveScores = new double[dims[0]][dims[1]];
			// A difficulty outside 1 to 3 leaves maxStep at 0, so clamped steps collapse to 0.
			float maxStep = 0;
			switch (difficulty) {
				case 1:
					maxStep = 1.0F * state.baseSpeed;
					break;
				case 2:
					maxStep = 2.0F * state.baseSpeed;
					break;
				case 3:
					maxStep = 3.0F * state.baseSpeed;
					break;
			}
			moveScores[0] = ballScores(maxStep);
			moveScores[1] = ballEdgeScores(maxStep);
			moveScores[2] = approachScores(maxStep);
			moveScores[3] = brickAimScores(maxStep);

			
			int bestIndex = bestActionIndex();

			paddle.x += (moveScores[bestIndex][1]);
		}
	}
	
	/**
	 * Picks the Ball2 whose centre is horizontally closest to the paddle centre; since the test is
	 * <=, a tie goes to the later index, and -1 means none exists.
	 */
	int findNearestBrick(){
		int bestIndex = -1;
		double bestFitness = 999999;
		for (int index = 0; index < state.paddlesAndBricks.size(); index++) {
			if (state.paddlesAndBricks.get(index) instanceof Ball2) {
				if (Math.abs((paddle.x + paddle.width / 2) - (((Sprite)state.paddlesAndBricks.get(index)).x + ((Sprite) state.paddlesAndBricks.get(index)).width / 2)) <= bestFitness) {
					bestFitness = Math.abs((paddle.x + paddle.width / 2) - (((Sprite)state.paddlesAndBricks.get(index)).x + ((Sprite) state.paddlesAndBricks.get(index)).width / 2));
					bestIndex = index;
				}
			}
		}
		return bestIndex;
	}
	
	/**
	 * Qualifies only kind-7 bonuses with direction 1, y above 0.7 × screenHeight and y - height
	 * less than paddle.y. Unlike the other finders, the full horizontal offset is added to the
	 * gap, not half of it.
	 */
	int findThreatBall(){
		int bestIndex = -1;
		double bestFitness = 999999;
		for (int index = 0; index < state.bonuses.size(); index++) {
			if (((Sprite)state.bonuses.get(index)).kind == 7 && ((Sprite)state.bonuses.get(index)).direction == 1 && ((Sprite)state.bonuses.get(index)).y > state.screenHeight * 0.7 && ((Sprite)state.bonuses.get(index)).y - ((Sprite)state.bonuses.get(index)).height < paddle.y) {
				if (paddle.y - paddle.height - ((Sprite)state.bonuses.get(index)).y + Math.abs((paddle.x + paddle.width / 2) - ((Sprite)state.bonuses.get(index)).x) <= bestFitness) {
					bestFitness = paddle.y - paddle.height - ((Sprite)state.bonuses.get(index)).y + Math.abs((paddle.x + paddle.width / 2) - ((Sprite)state.bonuses.get(index)).x);
					bestIndex = index;
				}
			}
		}
		return bestIndex;
	}
	
	/**
	 * The lower bound on y is (0.8 - 0.1 × difficulty) × screenHeight, so difficulty 1 watches
	 * from 70% of the height and difficulty 3 from 50%. The fitness test sits in the same
	 * condition, so ties go to the later index.
	 */
	int findIncomingBall() {
		int bestIndex = -1;
		double bestFitness = 999999;
		for (int index = 0; index < state.bonuses.size(); index++) {
			if (((Sprite)state.bonuses.get(index)).y > state.screenHeight * 0.8 - difficulty * (state.screenHeight * 0.1) && ((Sprite)state.bonuses.get(index)).y - ((Sprite)state.bonuses.get(index)).height / 2 < paddle.y - paddle.height && paddle.y - paddle.height - ((Sprite)state.bonuses.get(index)).y + Math.abs((paddle.x + paddle.width / 2) - ((Sprite)state.bonuses.get(index)).x) / 2 <= bestFitness && ((Sprite)state.bonuses.get(index)).direction == 1) {
				bestFitness = paddle.y - paddle.height - ((Sprite)state.bonuses.get(index)).y + Math.abs((paddle.x + paddle.width / 2) - ((Sprite)state.bonuses.get(index)).x) / 2;
				bestIndex = index;
			}
		}
		return bestIndex;
	}

	/**
	 * Uses the same band as findIncomingBall, accepting only balls with positive velocityY whose y
	 * plus half width is less than paddle.y - paddle.height.
	 */
	int findNearestBall() {
		int bestIndex = -1;
		double bestFitness = 999999;
		for (int index = 0; index < state.balls.size(); index++) {
			if (((Bullet)state.balls.get(index)).y > state.screenHeight * 0.8 - difficulty * (state.screenHeight * 0.1) && ((Bullet)state.balls.get(index)).y + (((Bullet)state.balls.get(index)).width / 2) < paddle.y - paddle.height && paddle.y - paddle.height - ((Bullet)state.balls.get(index)).y + Math.abs((paddle.x + paddle.width / 2) - ((Bullet)state.balls.get(index)).x) / 2.0 <= bestFitness && ((Bullet)state.balls.get(index)).velocityY > 0) {
				bestFitness = paddle.y - paddle.height - ((Bullet)state.balls.get(index)).y + Math.abs((paddle.x + paddle.width / 2) - ((Bullet)state.balls.get(index)).x) / 2.0;
				bestIndex = index;
			}
		}
		return bestIndex;
	}
	
}
