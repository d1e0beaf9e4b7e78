/*
 * Runs a two-player brick-breaking duel on its own thread: run() repeatedly locks the surface
 * canvas, calls updateFrame a fixed number of times per second while state is 4, and draws
 * everything with drawFrame. Game coordinates grow upward from the bottom of the screen, paddle 0
 * guards the bottom and paddle 1 the top, and drawing flips y with screenHeight - y.
 * paddlesAndBricks holds the two paddles at indexes 0 and 1 followed by obstacles and bricks;
 * balls, shots, falling bonuses and short animations have their own lists, and
 * releaseWaitingBricks moves the level generator's pending bricks into play. Brick hits flow
 * through onHitTarget, which scores, drops bonuses and removes bricks, and a fully cleared stage
 * triggers resetRound. Score and status text reach the UI only as Bundle messages sent to the
 * handler, and resetGame, the state changes and the size change synchronize on the surface holder,
 * the same lock run() holds during each update and draw.
 */
package bradanor.breakoutduel.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.Vector;

/**
 * Game thread, model and view state of the game classe
 */
class GameState extends Thread {

    /**
     * Read by resetGame for the bitmap loader and the coin multiplier, so setPreferences must run
     * before the first resetGame.
     */
    SharedPreferences prefs;
    
    /**
     * Index 0 rises when a ball leaves past the top edge and index 1 when it leaves past the
     * bottom, as well as when that player's ball destroys a normal brick; updateFrame clamps the
     * winner's value to winScore when the match ends.
     */
    public int[] scores = new int[2];
    
    /** Pointeur vers la vue */
    final BreakOutView view;
    
    /** Indique si la boucle de jeu tourne */
    private volatile boolean running = false;
    
    /** Controle de la frequence d'execution */
    private final int frameDelay = 1000/GameConfig.ticksPerSecond;
    
    /** Système d'effets de sons */
    private SoundPlayer soundPlayer;
    
    /** Gestionnaire de surface */
    private SurfaceHolder surfaceHolder;
    
    /**
     * Receives every UI update as a Bundle whose "num" key picks the target: 0 for the status
     * overlay, 1 for player one's score line and 2 for player two's.
     */
    private Handler messageHandler;
    
    /** état du jeu : 1 perdu, 2 pause, 3 prêt, 4 en cours. */
    int state;
    
    /** IA de l'adversaire */
    private PaddleAi opponentAi; 
    
    /** Niveau de l'IA, -1 sans IA */
    private int aiLevel;
    
    /** Contexte de l'application */
    Context context;
    
    /** Taille des balles */
    int itemSize;
    
    /** Dimensions de l'affichage */
    int screenWidth = 1, screenHeight = 1;
    
    /** Score à atteindre */
    int winScore;
    
    /** Nombre de balles en jeu */
    int spawnCount;
    
    /** Index du prochain modèle d'apparition de balle */
    int spawnIndex = 0;
    
    /** Mode de jeu choisi */
    int levelMode;
    
    /**
     * Bonus sprites are made half this size, both for dropped bonuses and for the coins of each
     * new round.
     */
    int ballSize;
    
    /** Nombre de canons ramassés par joueur */
    public int[] cannonCounts = new int[2];
    
    /**
     * Both slots are set back to null by resetGame.
     */
    Ball2[] platforms = new Ball2[2];
    
    /** Instant d'activation et effet en cours de chaque bonus temporisé, par joueur */
    double[] freezeTimers = {0.0, 0.0};
    /**
     * Each timer holds the tick on which the matching effect began, and 0 means no effect is
     * active; the effect slot keeps the object so removeEffect can undo it when expireTimers or
     * clearTimedEffects ends it.
     */
    EnlargePowerUp[] freezeEffects = new EnlargePowerUp[2];
    double[] slowTimers = {0.0, 0.0};
    ShrinkPowerUp[] slowEffects = new ShrinkPowerUp[2];
    double[] magnetTimers = {0.0, 0.0};
    PaddleAnimator[] magnetEffects = new PaddleAnimator[2];
    double[] turretTimers = {0.0, 0.0};
    PickupDropper[] turretEffects = new PickupDropper[2];
    double[] cannonTimers = {0.0, 0.0};
    Cannon[] cannonEffects = new Cannon[2];
    
    /** Nombre de briques détruites */
    int hitCount;
    
    /** Images des briques */
    Bitmap[] brickFramesNormal;
    /**
     * Barrier bricks (kind 1), indexed by remaining lives minus one.
     */
    Bitmap[] barrierFrames;
    /**
     * Breakable bricks (kind 2), indexed the same way as the normal ones.
     */
    Bitmap[] brickFramesBreakable;
    
    /**
     * Bonus kinds 1 to 6 use index kind - 1 and coins (kind 8) use index 6.
     */
    Bitmap[] bonusFrames;
    
    /**
     * Indexes 0 and 1 are the resting images of the two paddles; a paddle whose animState is not
     * -1 is drawn with the frame at that index instead.
     */
    Bitmap[] paddleFrames;
    /**
     * Index 0 marks ball spawn points and index 1 is drawn for every non-brick obstacle past the
     * two paddles.
     */
    Bitmap[] obstacleFrames;
    
    /** Images des animations */
    Bitmap[] hitFlashFrames;
    /**
     * Index 0 is used for goals and hits credited to player one, index 2 for the other side.
     */
    Bitmap[] goalFlashFrames;
    /**
     * Index 0 draws bonus kind 7 and index 1 draws each shot.
     */
    Bitmap[] specialFrames;
    /**
     * Drawn where balls and bonuses vanish at a round change.
     */
    Bitmap[] trailFrames;
    /**
     * Indexed by ball owner: 0 and 1 for the players, 2 for a ball that no player has touched
     * (owner -1).
     */
    Bitmap[] ballFrames;
    
    /** Gestion des combos */
    Bitmap[] comboFrames;
    
    /** Raquettes, obstacles et briques */
    Vector paddlesAndBricks;
    /**
     * Bullet objects whose x and y are their centre, unlike the other sprites whose y is their top
     * edge.
     */
    Vector balls;
    /**
     * Ball3 templates giving position and starting velocity for each spawn point; spawnNextBall
     * cycles through them.
     */
    Vector spawnTemplates;
    
    int topOffset;

    /** Indique l'état du gain au palier */
    private boolean levelCleared = false;
    
    /** Compteur total d'itérations de la boucle */
    long tick;
    
    /** Animations en cours */
    Vector particles;
    
    /** Projectiles */
    Vector shots;
    
    /** Indique la vitesse de départ de la balle */
    public float ballSpeed;
    
    /** Indique la vitesse de départ de la balle */
    public float baseSpeed;
    
    /** Contient les images de fond du jeu */
    Bitmap background;
    
    /** Barres de progression */
        ProgressBar player1BarLeft, player1BarRight;
        /**
         * Each player has a bar on both sides of the screen; layoutProgressBars places them and
         * resetGame sets their maximum to winScore.
         */
        ProgressBar player2BarLeft, player2BarRight;
    
    /**
     * Falling Sprite pickups: kinds 1 to 7 are power-ups and 8 is a coin; direction 0 moves toward
     * the bottom paddle, 1 toward the top paddle, and any other value away from the middle.
     */
    Vector bonuses;
    
    /** Nombre de bonus de type 8 ramassés */
    int bonusScore;
    
    /** Gestionnaire de mode de jeu */
    LevelGenerator modeController;
    
    /**
     * Constructeur du panneau projetant les graphismes du jeu
     * @param view
     * @param surfaceHolder
     * @param context
     * @param handler
     */
    public GameState(BreakOutView view, SurfaceHolder surfaceHolder, Context context,
    		Handler handler) {
    	super();
    	
    	this.view = view;
    	
    	// Liens
    	this.surfaceHolder = surfaceHolder;
    	this.messageHandler = handler;
    	// Stored on the view too, since updateStatusMessage, sendScoreMessages and the spread
    	// shooter bonus read it through view.context.
    	view.context = context;
    	this.context = context;
    	
    	//particules
    	balls = new Vector();
    	paddlesAndBricks = new Vector();
    	spawnTemplates = new Vector();
    	bonuses = new Vector();
    	shots = new Vector();
    	particles = new Vector();
    	
        // The level generator receives this state object; resetGame and resetRound call it to
        // build each stage.
        modeController = new LevelGenerator(this);
    }

    /**
     * Affiche l'etat actuel du jeu.
     * @param c
     */
    private void drawFrame(Canvas c) {
    	// Any exception while drawing ends this frame's drawing early and is not reported; run()
    	// still posts whatever reached the canvas.
    	try {
    		// Surface
    		c.save();
    		
    		c.drawBitmap(background, 0, 0, null);
        
    		Paint p = new Paint();
            
            // points d'apparition des balles
            for (int i = 0; i < spawnTemplates.size(); i++) {
            	// Spawn points store their top edge in upward game coordinates, so the canvas top
            	// is screenHeight minus y; with screenHeight 800 and y 500 the marker is drawn
            	// from canvas row 300 downward.
            	int y = (int) this.screenHeight-((Ball3) spawnTemplates.get(i)).y;
            	int x = (int) ((Ball3) spawnTemplates.get(i)).x;
            	Rect rectangle = new Rect(x, y, 
                        x + ((Ball3) spawnTemplates.get(i)).width, 
                        y + ((Ball3) spawnTemplates.get(i)).height);
            	
            	c.drawBitmap(obstacleFrames[0], null, 
                    rectangle, p);
            }
            
            // raquettes, obstacles et briques
            for (int i = 0; i < paddlesAndBricks.size(); i++) {
            	// Non-brick entries are the two paddles and fixed obstacles; their drawn position
            	// is first copied from the live position into targetX and targetY.
            	if (!(paddlesAndBricks.get(i) instanceof Ball2))
            	{
            		((Sprite) paddlesAndBricks.get(i)).targetX = (int) ((Sprite) paddlesAndBricks.get(i)).x;
            		// Les raquettes gardent leur ordonnée d'affichage
            		if (i >= 2)
            			((Sprite) paddlesAndBricks.get(i)).targetY = (int) ((Sprite) paddlesAndBricks.get(i)).y;
	            	// The rectangle uses originalWidth and originalHeight rather than width and
	            	// height, the sizes the collision tests use.
	            	int y = (int) this.screenHeight-((Sprite) paddlesAndBricks.get(i)).targetY;
	            	int x = (int) ((Sprite) paddlesAndBricks.get(i)).targetX;
	            	Rect rectangle = new Rect(x, y, 
	                        x + ((Sprite) paddlesAndBricks.get(i)).originalWidth, 
	                        y + ((Sprite) paddlesAndBricks.get(i)).originalHeight);

	            	// Each paddle has its own resting frame; animState, when not -1, selects a
	            	// shared animation frame instead.
	            	if (i == 0)
	            	{
	            		if (((Sprite) paddlesAndBricks.get(i)).animState == -1)
		            		c.drawBitmap(paddleFrames[0], null, 
		                        rectangle, null);
	            		else
		            		c.drawBitmap(paddleFrames[((Sprite) paddlesAndBricks.get(i)).animState], null, 
			                        rectangle, null);
	            	}
	            	else if (i == 1)
	            	{
	            		if (((Sprite) paddlesAndBricks.get(i)).animState == -1)
	            			c.drawBitmap(paddleFrames[1], null, 
		                        rectangle, null);
	            		else
		            		c.drawBitmap(paddleFrames[((Sprite) paddlesAndBricks.get(i)).animState], null, 
			                        rectangle, null);
	            	}
	            	else
	            		c.drawBitmap(obstacleFrames[1], null, 
		                        rectangle, null);
            	}
            	else
            	{
            		((Sprite) paddlesAndBricks.get(i)).targetX = (int) ((Sprite) paddlesAndBricks.get(i)).x;
            		((Sprite) paddlesAndBricks.get(i)).targetY = (int) ((Sprite) paddlesAndBricks.get(i)).y;
            		Ball2 brick = (Ball2) paddlesAndBricks.get(i);
	            	Rect rectangle = new Rect(brick.targetX, 
	            			(int) this.screenHeight - brick.targetY,
	            			brick.targetX + brick.originalWidth,
	                        (int) this.screenHeight - brick.targetY + brick.originalHeight);
	            	// Frame index follows remaining lives: a brick with 3 lives shows frame 2, and
	            	// lives below 1 fall back to frame 0.
	            	int frameIndex = brick.lives - 1;
	            	if (brick.lives < 1)
	            		frameIndex = 0;
	            	// Only kinds 0, 1 and 2 have images; a brick of any other kind is not drawn.
	            	if (brick.kind == 0)
	            	{
	            		Rect imageSize = new Rect(0, 0, brickFramesNormal[frameIndex].getWidth(), 
	    	        			brickFramesNormal[frameIndex].getHeight());
	            		c.drawBitmap(brickFramesNormal[frameIndex], imageSize, 
	            				rectangle, null);
	            	}
	            	else if (brick.kind == 2)
	            	{
	            		Rect imageSize = new Rect(0, 0, brickFramesBreakable[frameIndex].getWidth(), 
	    	        			brickFramesBreakable[frameIndex].getHeight());
	            		c.drawBitmap(brickFramesBreakable[frameIndex], imageSize, 
	            				rectangle, null);
	            	}
	            	else if (brick.kind == 1)
	            	{
	            		Rect imageSize = new Rect(0, 0, barrierFrames[frameIndex].getWidth(), 
	    	        			barrierFrames[frameIndex].getHeight());
	            		c.drawBitmap(barrierFrames[frameIndex], imageSize, 
	            				rectangle, null);
	            	}
            	}
            }
            
            // bonus
            for (int i = 0; i < bonuses.size(); i++) {
            	// Bonuses are drawn at their current x and y with width and height, not through
            	// targetX and targetY.
            	int y = (int) this.screenHeight-(int) ((Sprite) bonuses.get(i)).y;
            	int x = (int) ((Sprite) bonuses.get(i)).x;
            	Rect rectangle = new Rect(x, y, 
                        x + ((Sprite) bonuses.get(i)).width, 
                        y + ((Sprite) bonuses.get(i)).height);
            	// Kind 7 and coins have their own images; kinds 1 to 6 map to bonusFrames[kind -
            	// 1], so kind 3 draws bonusFrames[2].
            	if (((Sprite) bonuses.get(i)).kind == 7) 
            		c.drawBitmap(specialFrames[0], null, 
                        rectangle, null);
            	else
            	if (((Sprite) bonuses.get(i)).kind == 8) 
            		c.drawBitmap(bonusFrames[6], null, 
                        rectangle, null);
            	else
            		c.drawBitmap(bonusFrames[((Sprite) bonuses.get(i)).kind - 1], null, 
                        rectangle, null);
            }
            
            // projectiles
            for (int i = 0; i < shots.size(); i++) {
            	// Shots, like bonuses, keep their top-left corner in x and y.
            	int y = (int) this.screenHeight-(int) ((Bullet) shots.get(i)).y;
            	int x = (int) ((Bullet) shots.get(i)).x;
                Rect rectangle = new Rect(x, y, 
                        x + ((Bullet) shots.get(i)).width, 
                        y + ((Bullet) shots.get(i)).height);
                c.drawBitmap(specialFrames[1], null, 
                		rectangle, null);
            }
            
            // balles
            for (int i = 0; i < balls.size(); i++) {
            	// Balls are centred on x and y, so the rectangle starts half a size back: a ball
            	// at x 100 with width 20 covers 90 to 110.
            	int y = (int) this.screenHeight - ((int) ((Bullet) balls.get(i)).y + 
            			((Bullet) balls.get(i)).height / 2);
            	int x = (int) ((Bullet) balls.get(i)).x - ((Bullet) balls.get(i)).width / 2;
            	Rect rectangle = new Rect(x, y, 
                        x + ((Bullet) balls.get(i)).width, 
                        y + ((Bullet) balls.get(i)).height);
            	// Owner values other than -1, 0 and 1 draw nothing.
            	switch(((Bullet) balls.get(i)).owner)
            	{
            	case -1:
                	c.drawBitmap(ballFrames[2], null, 
                    		rectangle, null);
            		break;
            	case 0:
                	c.drawBitmap(ballFrames[0], null, 
                    		rectangle, null);
            		break;
            	case 1:
                	c.drawBitmap(ballFrames[1], null, 
                    		rectangle, null);
            		break;
            	}
            }
            
    		// Effets
            for (int i = 0; i < particles.size(); i++) {
            	// Each animation draws the source rectangle bounds of its sheet into a box of
            	// drawWidth by drawHeight at its start point, flipped the same way as the sprites.
            	int x = (int) ((Animation2) particles.get(i)).startX;
            	int y = (int) this.screenHeight-(int) ((Animation2) particles.get(i)).startY;
            	Rect rectangle = new Rect(x, y, 
            			((Animation2) particles.get(i)).startX + 
            			((Animation2) particles.get(i)).drawWidth, 
            			this.screenHeight-(int) ((Animation2) particles.get(i)).startY + 
            			((Animation2) particles.get(i)).drawHeight);
            	c.drawBitmap(((Animation2) particles.get(i)).sheet, ((Animation2) particles.get(i)).bounds, 
            			rectangle, null);
            }
    	}
		catch (Exception e) {
    			
    	}
    }
    
    /**
     * Applique le comportement des bonus en fonction de leur type et propriétaire.
     * @param index
     * @return
     */
    private int applyBonusHit(int index)
    {
    	// Tests the bonus against paddle 0 and then paddle 1 with the overlap rule used
    	// throughout: y is each box's top and the box extends height units downward. The first
    	// paddle touched by a handled kind collects it.
    	for (int i = 0; i < 2; i++) {
    		if ((((Sprite) bonuses.get(index)).x + ((Sprite) bonuses.get(index)).width > 
    		((Sprite) paddlesAndBricks.get(i)).x && 
    		((Sprite) bonuses.get(index)).x < 
    		((Sprite) paddlesAndBricks.get(i)).x + ((Sprite) paddlesAndBricks.get(i)).width &&
    		(((Sprite) bonuses.get(index)).y > ((Sprite) paddlesAndBricks.get(i)).y - 
    				((Sprite) paddlesAndBricks.get(i)).height &&
    		((Sprite) bonuses.get(index)).y - ((Sprite) bonuses.get(index)).height < 
    				((Sprite) paddlesAndBricks.get(i)).y)))
    		{
    			// Each handled kind removes the bonus first and returns 0, which tells updateFrame
    			// to step its index back; kinds without a case leave the bonus falling.
    			switch(((Sprite) bonuses.get(index)).kind)
    			{
    			case 1:
    				bonuses.remove(index);
					// Storing the current tick starts the countdown that expireTimers checks
					// against the effect's duration.
					freezeTimers[i] = tick;
					EnlargePowerUp sg = new EnlargePowerUp(this, i);
					sg.applyEffect();
					freezeEffects[i] = sg;
					soundPlayer.play(5, 0.2d);
    				return 0;
    			case 2:
    				bonuses.remove(index);
    				// Kind 2 is collected by one paddle but acts on the other player, so its timer
    				// and effect are stored under 1 - i.
    				slowTimers[1 - i] = tick;
					ShrinkPowerUp sg2 = new ShrinkPowerUp(this, 1 - i);
					sg2.applyEffect();
					slowEffects[1 - i] = sg2;
					soundPlayer.play(5, 0.2d);
    				return 0;
    			case 3:
    				bonuses.remove(index);
					PlatformSpawner cl = 
								new PlatformSpawner(this, i);
					// Platform and spread bonuses (kinds 3 and 6) keep no timer here, so
					// expireTimers and clearTimedEffects never end them.
					cl.applyEffect();
					soundPlayer.play(5, 0.3d);
					return 0;
    			case 4:
    				bonuses.remove(index);
    				turretTimers[i] = tick;
					PickupDropper turret = new PickupDropper(this, i, soundPlayer);
					turret.applyEffect();
					turretEffects[i] = turret;
					soundPlayer.play(5, 0.2d);
    				return 0;
    			case 5:
    				bonuses.remove(index);
        			// The running count of cannon pickups for this player is handed to the new
        			// Cannon, and the timer restarts from this tick.
        			cannonCounts[i]++;
    				cannonTimers[i] = tick;
    				Cannon cnn = new Cannon(this, i, cannonCounts[i], soundPlayer);
    				cnn.applyEffect();
    				cannonEffects[i] = cnn;
    				soundPlayer.play(5, 0.2d);
    				return 0;
    			case 6:
    				bonuses.remove(index);
					new SpreadShooter(this, i, view.context).applyEffect();
					soundPlayer.play(5, 0.2d);
    				return 0;
    			case 7:
    				bonuses.remove(index);
    				PaddleAnimator magPaddle = new PaddleAnimator(this, i);
    				magnetTimers[i] = tick;
    				magPaddle.applyEffect();
    				magnetEffects[i] = magPaddle;
    				return 0;
    			case 8:
    				// Coins only add to bonusScore and play their own sound; they start no effect.
    				bonuses.remove(index);
    				soundPlayer.play(7, 0.8d);
    				bonusScore++;
    				return 0;
    			default:
    			}
    		}
    	}
		// -1 means no paddle took the bonus this frame.
		return -1;
    }
    
    /**
     * Fait tombe un bonus à l'emplacement donnée quand une brique est détruite.
     * @param index
     * @return
     */
    private int dropBonus(int index, Bullet ball) {
    	// Decides what, if anything, a destroyed normal brick leaves at its position: first a coin
    	// roll, then a power-up roll. Returns 0 when something dropped and -1 otherwise.
    	double type = Math.random();
    	int result;
    	// Balls no player has touched yet (owner -1) never drop anything.
    	if (ball.owner == -1)
    	{
    		result = -1;
    	}
    	else
    	{
    		// Drop chance for a coin: coinDropChance times brickWidth divided by (winScore
    		// divided by scaleFactor), with a floor of 0.03, scaled by the gravity multiplier.
    		float chance = GameConfig.coinDropChance * (GameConfig.brickWidth
        			/(winScore / GameConfig.scaleFactor));
			// Example: a computed chance of 0.01 is raised to the 0.03 floor, and with gravity 2
			// the roll must be at most 0.06 to drop a coin.
			if (type <= (chance < 0.03 ? 0.03f : chance) * GameConfig.gravity)
			{
				// The drop uses the brick's position, which is why onHitTarget removes the brick
				// only after calling this method.
				Sprite sg = new Sprite((int) ((Sprite) paddlesAndBricks.get(index)).x, 
					(int) ((Sprite) paddlesAndBricks.get(index)).y, ballSize / 2, ballSize / 2);
				sg.kind = 8;
				bonuses.add(sg);
				// Setting direction to the owner sends the coin toward the paddle of the player
				// whose ball broke the brick.
				sg.direction = ball.owner;
				result = 0;
			}
			else
			{
				double roll = Math.random();
				// A second roll decides whether a power-up drops. The player who is level or
				// behind gets powerUpDropChance times itemRate; the leader's chance shrinks
				// by the lead as a fraction of winScore. Example: with winScore 20 and a 5 point
				// lead, the chance is 75 percent of the full one.
				if ((scores[ball.owner] <= scores[1 - ball.owner] && 
				(roll <= GameConfig.powerUpDropChance * GameConfig.itemRate)) || 
				(scores[1 - ball.owner] <= scores[ball.owner] && 
				(roll <= GameConfig.powerUpDropChance * (GameConfig.itemRate - 
									GameConfig.itemRate * 
									(-1.0f * (scores[1 - ball.owner] - 
									scores[ball.owner]) / winScore))) ))
				{
					// A weighted pick over the power-up kinds: the roll lies between 0 and
					// sumFactors and each branch adds the next weight to the running total. With
					// enlargeWeight 3 and shrinkWeight 2, a roll of 4.1 misses the first bound of
					// 3 but is below 5, so kind 2 drops.
					type = Math.random()*GameConfig.sumFactors;
					if ((type < 0 + GameConfig.enlargeWeight))
					{
						Sprite sg = new Sprite((int) ((Sprite) paddlesAndBricks.get(index)).x, 
						(int) ((Sprite) paddlesAndBricks.get(index)).y, ballSize / 2, ballSize / 2);
						sg.kind = 1;
						sg.direction = ball.owner;
						bonuses.add(sg);
						return 0;
					}
					else if ((type < 0 + GameConfig.enlargeWeight + 
								GameConfig.shrinkWeight))
					{
						Sprite sg = new Sprite((int) ((Sprite) paddlesAndBricks.get(index)).x, 
						(int) ((Sprite) paddlesAndBricks.get(index)).y, ballSize / 2, ballSize / 2);
						sg.kind = 2;
						bonuses.add(sg);
						sg.direction = ball.owner;
						return 0;
					}
					else if ((type < 0 + GameConfig.enlargeWeight + 
								GameConfig.shrinkWeight + 
								GameConfig.platformWeight))
					{
						Sprite sg = new Sprite((int) ((Sprite) paddlesAndBricks.get(index)).x, 
						(int) ((Sprite) paddlesAndBricks.get(index)).y, ballSize / 2, ballSize / 2);
						sg.kind = 3;
						bonuses.add(sg);
						sg.direction = ball.owner;
						return 0;
					}
					else if ((type < 0 + GameConfig.enlargeWeight + 
									GameConfig.shrinkWeight + 
									GameConfig.platformWeight + 
									GameConfig.laserWeight))
					{
						Sprite sg = new Sprite((int) ((Sprite) paddlesAndBricks.get(index)).x, 
						(int) ((Sprite) paddlesAndBricks.get(index)).y, ballSize / 2, ballSize / 2);
						sg.kind = 4;
						bonuses.add(sg);
						sg.direction = ball.owner;
						return 0;
					}
					else if ((type < 0 + GameConfig.enlargeWeight + 
										GameConfig.shrinkWeight + 
										GameConfig.platformWeight + 
										GameConfig.laserWeight +
										GameConfig.cannonWeight))
					{
						Sprite sg = new Sprite((int) ((Sprite) paddlesAndBricks.get(index)).x, 
						(int) ((Sprite) paddlesAndBricks.get(index)).y, ballSize / 2, ballSize / 2);
						sg.kind = 5;
						bonuses.add(sg);
						sg.direction = ball.owner;
						return 0;
					}
					else if ((type < 0 + GameConfig.enlargeWeight + 
										GameConfig.shrinkWeight + 
										GameConfig.platformWeight + 
										GameConfig.laserWeight + 
										GameConfig.cannonWeight + 
										GameConfig.spreadWeight))
					{
						Sprite sg = new Sprite((int) ((Sprite) paddlesAndBricks.get(index)).x, 
						(int) ((Sprite) paddlesAndBricks.get(index)).y, ballSize / 2, ballSize / 2);
						sg.kind = 6;
						bonuses.add(sg);
						sg.direction = ball.owner;
						return 0;
					}
				}
				// Reached when the power-up roll fails or, if sumFactors is larger than the six
				// weights together, when the pick lands past them.
				result = -1;
			}
    	}
    	
		return result;
    }
    
    /**
     * Teste la collision d'un projectile avec les raquettes et les briques.
     * @param shot
     * @return
     */
    private int handleShotHit(Bullet shot) {
    	// Returns -1 when the shot struck anything in paddlesAndBricks and was removed, 0 when it
    	// is still flying.
    	int result = 0;
    	// Paddles and obstacles are included, so they absorb shots without being harmed.
    	for (int j = 0; j < paddlesAndBricks.size(); j++) {
    		if (shot.x + shot.width > 
    		((Sprite) paddlesAndBricks.get(j)).x && 
    		shot.x < 
    		((Sprite) paddlesAndBricks.get(j)).x + ((Sprite) paddlesAndBricks.get(j)).width
    		&& (shot.y > ((Sprite) paddlesAndBricks.get(j)).y - 
    				((Sprite) paddlesAndBricks.get(j)).height &&
    				shot.y - shot.height < 
    				((Sprite) paddlesAndBricks.get(j)).y))
    		{
    			// Si le projectile touche une brique
				if ((paddlesAndBricks.get(j) instanceof Ball2 && 
					((Ball2) paddlesAndBricks.get(j)).kind == 0) || 
					(paddlesAndBricks.get(j) instanceof Ball2 && 
							((Ball2) paddlesAndBricks.get(j)).kind == 2))
				{
					// Only normal and breakable bricks take damage; barriers stop the shot
					// unharmed.
					onHitTarget(j, shot);
				}
				// The shot is spent on the first box it overlaps, even if that box took no damage.
				shots.remove(shot);
				return -1;
    		}
    	}
		return result;
    }
    
    /**
     * Gère le rebond des balles suivant les interactions avec les obstacles.
     * @param ball
     * @return
     */
    private int bounceBall(Bullet ball) {
    	// Looks one step ahead: each box test uses the ball's position plus its velocity, with the
    	// ball's width and height treated as half-extents around its centre. Returns 1 when
    	// anything made the ball bounce, which tells updateFrame not to move it again this frame,
    	// and 0 otherwise.
    	boolean hit = false, ret = false;
    	
    	// Teste les briques à proximité
    	for (int i = 0; i < paddlesAndBricks.size(); i++) {
    		// Teste les collisions à partir de la balle
        	if (ball.x + ball.width + ball.velocityX > 
        	((Sprite) paddlesAndBricks.get(i)).x && 
        	ball.x - ball.width + ball.velocityX < 
        	((Sprite) paddlesAndBricks.get(i)).x + ((Sprite) paddlesAndBricks.get(i)).width
        	&& (ball.y + ball.height + ball.velocityY > ((Sprite) paddlesAndBricks.get(i)).y - 
        			((Sprite) paddlesAndBricks.get(i)).height &&
        			ball.y - ball.height + ball.velocityY < 
        			((Sprite) paddlesAndBricks.get(i)).y))
        	{
        		// hitCooldown blocks a second response in the frames right after a bounce; it is
        		// set to 2 on each hit and only counts down on frames with no hit, so a ball still
        		// touching a box does not reverse again and again.
        		if (ball.hitCooldown == 0)
        		{
        			// ciblage
        			if (i < 2)
        			{
        				// Touching a paddle hands the ball to that player, so the bricks it breaks
        				// next score for them.
        				ball.owner = i;
        				// Paddle 0 sits at the bottom and paddle 1 at the top; a ball moving away
        				// from a paddle, or already beyond its middle line, passes through. The
        				// early return also skips the wall checks and the cooldown countdown for
        				// this frame.
        				if ( (i == 0 && ball.velocityY >= 0) || 
        						(i == 0 && ball.y < ((Sprite) paddlesAndBricks.get(i)).y - 
        								((Sprite) paddlesAndBricks.get(i)).height / 2) || 
        						(i == 1 && ball.velocityY <= 0) || 
        						(i == 1 && ball.y > ((Sprite) paddlesAndBricks.get(i)).y - 
        								((Sprite) paddlesAndBricks.get(i)).height / 2) )
        					return 0;
        				// Applique les règles de protection des raquettes
        				// et rebond.
        				else if (deflectFromPaddle(ball, i))
        				{
        					// A paddle that moved far enough in the last frames steered the ball
        					// in deflectFromPaddle, so the usual face tests are skipped.
        					ball.hitCooldown = 2;
        					hit = true;
    		        		break;
        				}
        			}
        	        	// From here the box is any obstacle, brick or paddle; the four corner
        	        	// cases come first and reverse both axes, moving the ball one step along
        	        	// its old velocity before turning it.
        	        	ball.hitCooldown = 2;
        	        	// Ball fully to the left of the box and above its top: a top-left corner
        	        	// hit.
        	        	if (ball.x + ball.width < 
        	        	((Sprite) paddlesAndBricks.get(i)).x && ball.y - ball.height > ((Sprite) paddlesAndBricks.get(i)).y)
        	        	{
        	        		ball.x += ball.velocityX;
        	        		ball.y += ball.velocityY;
        	        		ball.velocityX *= -1;
        	        		ball.velocityY *= -1;
        	    			onHitTarget(i, ball);
        	        		hit = true;
        	        		break;
        	        	}
        	        	else if (ball.x - 
        	        	ball.width > ((Sprite) paddlesAndBricks.get(i)).x + ((Sprite) paddlesAndBricks.get(i)).width &&
        	        			ball.y - ball.height > ((Sprite) paddlesAndBricks.get(i)).y)
        	        	{
        	        		ball.x += ball.velocityX;
        	        		ball.y += ball.velocityY;
        	        		ball.velocityX *= -1;
        	        		ball.velocityY *= -1;
        	    			onHitTarget(i, ball);
        	        		hit = true;
        	        		break;
        	        	}
        	        	else if (ball.x + ball.width < 
        	        	((Sprite) paddlesAndBricks.get(i)).x && ball.y + ball.height < ((Sprite) paddlesAndBricks.get(i)).y -
        	        			((Sprite) paddlesAndBricks.get(i)).height)
        	        	{
        	        		ball.x += ball.velocityX;
        	        		ball.y += ball.velocityY;
        	        		ball.velocityX *= -1;
        	        		ball.velocityY *= -1;
        	    			onHitTarget(i, ball);
        	        		hit = true;
        	        		break;
        	        	}
        	        	else if (ball.x - 
        	        	ball.width > ((Sprite) paddlesAndBricks.get(i)).x + ((Sprite) paddlesAndBricks.get(i)).width &&
        	        			ball.y + ball.height < ((Sprite) paddlesAndBricks.get(i)).y -
        	        			((Sprite) paddlesAndBricks.get(i)).height)
        	        	{
        	        		ball.x += ball.velocityX;
        	        		ball.y += ball.velocityY;
        	        		ball.velocityX *= -1;
        	        		ball.velocityY *= -1;
        	    			onHitTarget(i, ball);
        	        		hit = true;
        	        		break;
        	        	}
        	        	else if (ball.x + ball.width < 
        	        	((Sprite) paddlesAndBricks.get(i)).x)
        	        	{
        	        		// A side hit with vertical overlap reverses only the horizontal speed.
        	        		ball.x += ball.velocityX;
        	        		ball.y += ball.velocityY;
        	        		ball.velocityX *= -1;
        	    			onHitTarget(i, ball);
        	        		hit = true;
        	        		break;
        	        	}
        	        	else if (ball.x - 
        	        	ball.width > ((Sprite) paddlesAndBricks.get(i)).x + ((Sprite) paddlesAndBricks.get(i)).width)
        	        	{
        	        		ball.x += ball.velocityX;
        	        		ball.y += ball.velocityY;
        	        		ball.velocityX *= -1;
    		    			onHitTarget(i, ball);
        	        		hit = true;
        	        		break;
        	        	}
        	        	else if (ball.y - ball.height >= 
        	        	((Sprite) paddlesAndBricks.get(i)).y)
        	        	{
        	        		// Ball above the box top: a hit on the upper face. For paddles the
        	        		// point of contact then reshapes the speed.
        	        		ball.x += ball.velocityX;
        	        		ball.y += ball.velocityY;
    		    			ball.velocityY *= -1;
        	        		if (i <= 1)
        	        		{
        	        			// c is where the ball centre sits across the paddle, from 0 at the
        	        			// left edge to 1 at the right: a paddle at x 100 with width 200
        	        			// and a ball at x 140 gives 0.2, the left zone.
        	        			float c = (float) ((ball.x - ((Sprite) paddlesAndBricks.get(i)).x)/((Sprite) paddlesAndBricks.get(i)).width);
        	        			// Left zone: a ball moving right turns back left at a tenth of its
        	        			// horizontal speed, a ball already moving left keeps its direction
        	        			// with a tenth of its vertical speed, and a straight ball gets
        	        			// ballSpeed to the left. The acceleration after the loop then adds
        	        			// to each nonzero axis.
        	        			if (c < 0.3)
        	        			{
        	        				if (ball.velocityX > 0)
        		        				ball.velocityX *= -0.1;
        	        				else
        	        				if (ball.velocityX < 0)
        	        					ball.velocityY *= 0.1;
        	        				else
        	        				if (ball.velocityX == 0)
        	        					ball.velocityX = -ballSpeed;
        	        			}
        	        			// Middle zone: the ball keeps its direction and loses 15 percent
        	        			// of its horizontal speed when moving right, or of its vertical
        	        			// speed otherwise.
        	        			if (c >= 0.3 && c <= 0.7)
        	        			{
        	        				if (ball.velocityX > 0)
        	        					ball.velocityX *= 0.85;
        	        				else
        	        					ball.velocityY *= 0.85;
        	        			}
        	        			// The right zone mirrors the left one, sending a straight ball to
        	        			// the right at ballSpeed.
        	        			if (c > 0.7)
        	        			{
        	        				if (ball.velocityX > 0)
        	        					ball.velocityY *= 0.1;
        	        				else
        	        				if (ball.velocityX < 0)
        	        					ball.velocityX *= -0.1;
        	        				if (ball.velocityX == 0)
    	        					ball.velocityX = ballSpeed;
        	        			}
        	        		}
        	        		onHitTarget(i, ball);
    		        		hit = true;
        	        		break;
        	        	}
        	        	else if (ball.y + ball.height <= 
        	        	((Sprite) paddlesAndBricks.get(i)).y - ((Sprite) paddlesAndBricks.get(i)).height)
        	        	{
        	        		// Ball below the box bottom: a hit on the lower face, handled like the
        	        		// upper face with the same three paddle zones.
        	        		ball.x += ball.velocityX;
        	        		ball.y += ball.velocityY;
    		    			ball.velocityY *= -1;
        	        		if (i <= 1)
        	        		{
        	        			float c = (float) ((ball.x - ((Sprite) paddlesAndBricks.get(i)).x)/((Sprite) paddlesAndBricks.get(i)).width);
        	        			if (c < 0.3)
        	        			{
        	        				if (ball.velocityX > 0)
        		        				ball.velocityX *= -0.1;
        	        				else
        	        				if (ball.velocityX < 0)
        	        					ball.velocityY *= 0.1;
        	        				if (ball.velocityX == 0)
    	        					ball.velocityX = -ballSpeed;
        	        			}
        	        			if (c >= 0.3 && c <= 0.7)
        	        			{
        	        				if (ball.velocityX > 0)
        	        					ball.velocityX *= 0.85;
        	        				else
        	        					ball.velocityY *= 0.85;
        	        			}
        	        			if (c > 0.7)
        	        			{
        	        				if (ball.velocityX > 0)
        	        					ball.velocityY *= 0.1;
        	        				else
        	        				if (ball.velocityX < 0)
        	        					ball.velocityX *= -0.1;
        	        				if (ball.velocityX == 0)
    	        					ball.velocityX = ballSpeed;
        	        			}
        	        		}
        	    			onHitTarget(i, ball);
    		        		hit = true;
        	        		break;
        	        	}
        	        	else if (i >= 2)
        	        	{
        	        		// A non-paddle box that the ball already overlaps without a clear face
        	        		// is treated like a corner and both axes reverse.
        	        		ball.x += ball.velocityX;
        	        		ball.y += ball.velocityY;
    		        		ball.hitCooldown = 2;
        	        		ball.velocityX *= -1;
    		    			ball.velocityY *= -1;
        	    			onHitTarget(i, ball);
    		        		hit = true;
        	        		break;
        	        	}
            			// Only paddles reach this point: the ball is inside the paddle. In the
            			// left third it is sent left, or, if already moving left, its vertical
            			// speed is cut to 30 percent, and a straight ball gets half its vertical
            			// speed as horizontal speed.
            			if (ball.x < 
            					((Sprite) paddlesAndBricks.get(i)).x + ((Sprite) paddlesAndBricks.get(i)).width / 3)
        	        	{
            				if (ball.velocityX > 0)
            					ball.velocityX *= -1;
            				else
            				{
            					ball.velocityY *= 0.3;
            					if (ball.velocityX == 0)
            						ball.velocityX = (float) (-0.5 * ball.velocityY);
            				}
            				// Works out to ball.x = paddle x - ball.width / 2, putting the centre
            				// just past the paddle's left edge.
            				ball.x -= ball.x - 
        	        				((Sprite) paddlesAndBricks.get(i)).x + ball.width / 2;
            				ball.hitCooldown = 2;
    		        		hit = true;
        	        		break;
        	        	}
        	        	else if (ball.x > 
        	        		((Sprite) paddlesAndBricks.get(i)).x + ((Sprite) paddlesAndBricks.get(i)).width - 
        	        			((Sprite) paddlesAndBricks.get(i)).width / 3)
        	        	{
            				if (ball.velocityX < 0)
            					ball.velocityX *= -1;
            				else
            				{
            					ball.velocityY *= 0.3;
            					if (ball.velocityX == 0)
            						ball.velocityX = (float) (0.5 * ball.velocityY);
            				}
        	        		// Works out to ball.x = paddle x + paddle width + ball.width / 2, the
        	        		// mirror of the left-third push.
        	        		ball.x += (((Sprite) paddlesAndBricks.get(i)).x + 
        	        				((Sprite) paddlesAndBricks.get(i)).width - ball.x + ball.width/2);
            				ball.hitCooldown = 2;
    		        		hit = true;
        	        		break;
        	        	}
        	        	else if (i == 1 && ball.y < 
        	        	((Sprite) paddlesAndBricks.get(i)).y - ((Sprite) paddlesAndBricks.get(i)).height / 2)
    		        	{
    		        		// Middle third of the top paddle with the ball below its middle line:
    		        		// both axes reverse.
    		        		ball.velocityX *= -1;
    						ball.velocityY *= -1;
    		        		hit = true;
        	        		break;
    		        	}
        	        	else if (i == 0 && ball.y > 
        	        	((Sprite) paddlesAndBricks.get(i)).y - ((Sprite) paddlesAndBricks.get(i)).height / 2)
    		        	{
    		        		// Same for the bottom paddle when the ball is above its middle line.
    		        		ball.velocityX *= -1;
    						ball.velocityY *= -1;
    		        		hit = true;
        	        		break;
    		        	}
        	        	
        	    		// Any other paddle overlap counts as a hit without changing the velocity,
        	    		// so the ball still accelerates and the cooldown starts.
        	    		ball.hitCooldown = 2;
        	    		hit = true;
        		}
        		
            		// Runs while the hit cooldown is still active, or after the fallback hit
            		// above, and needs wallCooldown 0. A ball caught in a paddle's outer third is
            		// pushed out sideways as in the cases above and sped up, without counting as a
            		// hit.
            		if (i <= 1 && ball.wallCooldown == 0)
        			{
    	    			// Repousse la balle hors des bords de la raquette
        				if (ball.x < 
        					((Sprite) paddlesAndBricks.get(i)).x + ((Sprite) paddlesAndBricks.get(i)).width / 3)
    		        	{
    						if (ball.velocityX > 0)
    							ball.velocityX *= -1;
    	        	
    		        		ball.x -= ball.x - 
    		        				((Sprite) paddlesAndBricks.get(i)).x + ball.width / 2;
    	
    		        		accelerateBall(ball);
    		        	}
    	        	
    		        	if (ball.x > 
    		        		((Sprite) paddlesAndBricks.get(i)).x + ((Sprite) paddlesAndBricks.get(i)).width - 
    		        			((Sprite) paddlesAndBricks.get(i)).width / 3)
    		        	{
    						if (ball.velocityX < 0)
    							ball.velocityX *= -1;
    	        	
    		        		ball.x += (((Sprite) paddlesAndBricks.get(i)).x + 
    		        				((Sprite) paddlesAndBricks.get(i)).width - ball.x + ball.width/2);
    	        		
    		        		accelerateBall(ball);
    		        	}
        			}
    		}
    	}
    	
    	// Applique le rebond sur la balle rencontrant une barrière
    	if (ball.x + ball.width + ball.velocityX > 
    	screenWidth)
    	{
    		// Right wall: the horizontal speed turns if the next step would cross screenWidth; a
    		// ball already past it is also moved back by its width and given both cooldowns, so it
    		// is not caught again on the next frames.
    		ball.velocityX *= -1;
    		if (ball.x + ball.width > screenWidth)
    		{
    			ball.x -= ball.width;
    			// Pour ne pas qu'elle reste bloquée rendant invisible la balle quand elle sort du mur
    			ball.hitCooldown = 2;
    			ball.wallCooldown = 2;
        		hit = true;
    		}
    		else
    		{
	    		hit = true;
    		}
    	}
    	else if (ball.x - ball.width + ball.velocityX < 0)
    	{
    		// Left wall: the same rule at x 0, with the ball moved right by its width.
    		if (ball.x - ball.width < 0)
    		{
    			// Pour ne pas qu'elle reste bloquée rendant invisible la balle quand elle sort du mur
    			ball.hitCooldown = 2;
    			ball.wallCooldown = 2;
    			ball.x += ball.width;
    		}
    		// Applique un rebond si n'est pas sortie de l'écran
    		ball.velocityX *= -1;
    		hit = true;
    	}
    	
    	// Any bounce, from paddle, brick or wall, speeds the ball up and plays the bounce sound.
    	if (hit == true)
    	{
    		accelerateBall(ball);
    		ret = true;

			soundPlayer.play(0, 2.1);
    	}
    	else
    	{
    		// Cooldowns count down only on frames without a hit, so each needs two clear frames to
    		// reach 0.
    		if (ball.hitCooldown > 0)
    			ball.hitCooldown--;
    		if (ball.wallCooldown > 0)
    			ball.wallCooldown--;
    	}
    	
    	return (ret)?1:0;
    }
    
    /**
     * (Re)initialise le niveau.
     */
    private void resetRound()
    {
    	// Runs from updateFrame once removeBrick has flagged the stage as cleared. Bonuses are
    	// turned into animations before the round's coins are spawned, so the new coins are not
    	// cleared with the old ones.
    	convertBonusesToParticles();
    	clearTimedEffects();
    	spawnStartingCoins();
    	
    	// Selectionne le procedé de rafraichissement des palliers de jeux
    	if (modeController.started == 1)
    		modeController.started = 2;
    	// started 1 becomes 2 before the rebuild, which tells releaseWaitingBricks to spawn fresh
    	// balls once the new stage is in place; the current balls vanish here.
    	convertBallsToParticles();
    	switch(levelMode)
    	{
    	// Every builder is called with 1 here, while resetGame calls the same builder with 0;
    	// modes outside 1 to 24 build nothing.
    	case 1:
    		modeController.buildTowerStage(1);
    		break;
    	case 2:
    		modeController.buildRingStage(1);
    		break;
    	case 3:
    		modeController.buildCrossStage(1);
    		break;
    	case 4:
    		modeController.buildGridStage(1);
    		break;
    	case 5:
    		modeController.buildDiamondStage(1);
    		break;
    	case 6:
    		modeController.buildSpiralStage(1);
    		break;
    	case 7:
    		modeController.buildCastleStage(1);
    		break;
    	case 8:
    		modeController.buildFortStage(1);
    		break;
    	case 9:
    		modeController.buildZigzagStage(1);
    		break;
    	case 10:
    		modeController.buildBonusStage(1);
    		break;
    	case 11:
    		modeController.startLevel(1);
    		break;
    	case 12:
    		modeController.buildRandomStage(1);
    		break;
    	case 13:
    		modeController.buildBunkerStage(1);
    		break;
    	case 14:
    		modeController.buildPillarStage(1);
    		break;
    	case 15:
    		modeController.buildInvaderStage(1);
    		break;
    	case 16:
    		modeController.buildBossStage(1);
    		break;
    	case 17:
    		modeController.buildColumnStage(1);
    		break;
    	case 18:
    		modeController.buildArrowStage(1);
    		break;
    	case 19:
    		modeController.buildChevronStage(1);
    		break;
    	case 20:
    		modeController.buildWingStage(1);
    		break;
    	case 21:
    		modeController.buildCrescentStage(1);
    		break;
    	case 22:
    		modeController.buildCheckerStage(1);
    		break;
    	case 23:
    		modeController.buildStarStage(1);
    		break;
    	case 24:
    		modeController.buildFinalStage(1);
    		break;
    	}
    	// releaseDelay delays the release of the new stage's bricks by stageReleaseDelay frames.
    	levelCleared = false;
    	// Clearing levelCleared just above makes this reset run once per cleared stage.
    	modeController.releaseDelay = GameConfig.stageReleaseDelay;
    }
    
    /**
     * Retire les effets temporisés lors du changement de round.
     */
    private void clearTimedEffects()
    {
    	// Retire les effets dans le champ du jeu
    	for (int j = 0; j < 2; j++)
    	{
    		// Tourelle
    		if (turretEffects[j] != null)
    		{
        		// Only turret and cannon effects end at a round change; enlarge, shrink and magnet
        		// effects keep running until their own timers expire.
        		turretTimers[j] = 0;
    			turretEffects[j].removeEffect();
    			turretEffects[j] = null;
    		}
    		// Multi tirs
    		if (cannonEffects[j] != null)
    		{
        		cannonTimers[j] = 0;
        		cannonEffects[j].removeEffect();
        		cannonEffects[j] = null;
    		}
    	}
    }
    
    /**
     * Détruit les bonus du jeu.
     */
    private void convertBonusesToParticles()
    {
    	// Each remaining bonus leaves a trailFrames[0] animation of its own size at its stored
    	// targetX and targetY before the list is emptied.
    	for (int i = 0; i < bonuses.size(); i++) 
    		particles.add(new Animation2(
    				((Sprite) bonuses.get(i)).targetX, 
    				((Sprite) bonuses.get(i)).targetY, 
    				((Sprite) bonuses.get(i)).width, 
    				((Sprite) bonuses.get(i)).height, 
    				trailFrames[0], this,
    				5, 100));
    	
    	bonuses.clear();
    }
    
    /**
     * Détruit les balles en jeu.
     */
    private void convertBallsToParticles()
    {
        // Balls keep their centre in x and y, so half their size is subtracted to place the
        // animation's corner.
        for (int i = 0; i < balls.size(); i++) 
        	particles.add(new Animation2(
        			(int) (((Bullet) balls.get(i)).x - ((Bullet) balls.get(i)).width / 2), 
    				(int) (((Bullet) balls.get(i)).y - ((Bullet) balls.get(i)).height / 2), 
    				((Bullet) balls.get(i)).width, 
    				((Bullet) balls.get(i)).height, 
    				trailFrames[0], this,
    				5, 100));
        // An empty list lets spawnNextBall refill it up to spawnCount when the next stage is
        // released.
        balls.clear();
    }
    
    /**
     * Fait apparaître les bonus de type 8 au centre du terrain.
     */
    private void spawnStartingCoins()
    {
        // Two coins start at the centre and go one to each player. With screenWidth 480 and
        // ballSize 40 each coin is 20 wide at x 230, centred on 240.
        Sprite sg = new Sprite(screenWidth / 2 - ballSize / 4, 
        		screenHeight / 2 + ballSize / 4, 
        		ballSize / 2, ballSize / 2);
        sg.kind = 8;
        sg.direction = 0;
        bonuses.add(sg);
        sg = new Sprite(screenWidth / 2 - ballSize / 4, 
        		screenHeight / 2 + ballSize / 4, 
        		ballSize / 2, ballSize / 2);
        sg.kind = 8;
        sg.direction = 1;
        bonuses.add(sg);
        
        // With a coin multiplier above 1, two more coins start a quarter of ballSize (half a coin)
        // lower and higher than the first pair.
        if (GameConfig.gravity > 1)
        {
            sg = new Sprite(screenWidth / 2 - ballSize / 4, 
            		screenHeight / 2, 
            		ballSize / 2, ballSize / 2);
            sg.kind = 8;
            sg.direction = 0;
            bonuses.add(sg);
            sg = new Sprite(screenWidth / 2 - ballSize / 4, 
            		screenHeight / 2 + ballSize / 2, 
            		ballSize / 2, ballSize / 2);
            sg.kind = 8;
            sg.direction = 1;
            bonuses.add(sg);
        }
        
        soundPlayer.play(8, 1.6d);
    }
    
    /**
     * Enregistre la position d'une raquette sur plusieurs intervalles de mise à jour.
     */
    private void recordPaddleHistory()
    {
    	// Each paddle's children list keeps its last four x positions for deflectFromPaddle. Once
    	// full, entries shift one place toward the end and the new x goes to index 0; before that,
    	// new values are appended.
    	if (((Sprite) paddlesAndBricks.get(0)).children.size() >= 4)
    	{
        	// Trace: appending x1 to x4 gives [x1, x2, x3, x4]; the next calls give [x5, x1, x2,
        	// x3], then [x6, x5, x1, x2] and so on, so from the eighth call on index 0 is newest
        	// and index 3 is three records old.
        	for (int i = 3; i > 0; i--)
        	{
        		((Sprite) paddlesAndBricks.get(0)).children.set(i, 
        				(Float) ((Sprite) paddlesAndBricks.get(0)).children.get(i - 1));
        		
        	}
    		((Sprite) paddlesAndBricks.get(0)).children.set(0, 
    				(float) ((Sprite) paddlesAndBricks.get(0)).x);
    	}
    	else
    	((Sprite) paddlesAndBricks.get(0)).children.add(Float.valueOf(((Sprite) paddlesAndBricks.get(0)).x));
    	
    	
    	// The same history for the top paddle.
    	if (((Sprite) paddlesAndBricks.get(1)).children.size() >= 4)
    	{
        	for (int i = 3; i > 0; i--)
        	{
        		((Sprite) paddlesAndBricks.get(1)).children.set(i, 
        				(Float) ((Sprite) paddlesAndBricks.get(1)).children.get(i - 1));
        		
        	}
    		((Sprite) paddlesAndBricks.get(1)).children.set(0, 
    				(float) ((Sprite) paddlesAndBricks.get(1)).x);
    	}
    	else
    	((Sprite) paddlesAndBricks.get(1)).children.add(Float.valueOf(((Sprite) paddlesAndBricks.get(1)).x));
    }
    
    /**
     * Applique le mode de moteur synchronisé.
     */
    private void tickModeTimer()
    {
    	// Counts spawnTimer down by one each tick while the generator's timed mode runs (started
    	// 1), and asks for spawn pattern 0 on each tick the timer is at 0 or below.
    	if (modeController.started == 1)
    	{
        	if (modeController.spawnTimer > 0)
        		modeController.spawnTimer--;
        	else
        	{
        		modeController.spawnPattern(0);
        	}
    	}
    }
    
    /**
     * Applique les brique en mouvement.
     */
    private void updateMovingSprites()
    {
        // Starts at 2 so the paddles are never moved here.
        for (int i = 2; i < paddlesAndBricks.size(); i++) {
        	// lastState is set by an exploding breakable brick to the index of the ball that set
        	// it off; the neighbour is hit with that ball a frame later, so chains of breakable
        	// bricks spread one link per frame.
        	if (((Sprite) paddlesAndBricks.get(i)).lastState != -1)
        	{
        		// The stored index must still point into balls when this runs.
        		onHitTarget(i, (Bullet) balls.get(((Sprite) paddlesAndBricks.get(i)).lastState));
        	}
        	else if ( !(((Sprite) paddlesAndBricks.get(i)).offsetX == 0 && 
        			((Sprite) paddlesAndBricks.get(i)).offsetY == 0) )
        	{
        		((Sprite) paddlesAndBricks.get(i)).x += 
        			((Sprite) paddlesAndBricks.get(i)).offsetX;
        		((Sprite) paddlesAndBricks.get(i)).targetX += 
        			((Sprite) paddlesAndBricks.get(i)).offsetX;
        		((Sprite) paddlesAndBricks.get(i)).y += 
        			((Sprite) paddlesAndBricks.get(i)).offsetY;
        		((Sprite) paddlesAndBricks.get(i)).targetY += 
        			((Sprite) paddlesAndBricks.get(i)).offsetY;
          	
            	// After moving, each linked CollisionBox may replace the brick's offsets with its
            	// own velocities when handleCollision returns true.
            	for (int j = 0; j < ((Sprite) paddlesAndBricks.get(i)).links.size(); j++) {
	        		if ((((CollisionBox) ((Sprite) paddlesAndBricks.get(i)).links.get(j)).
	        				handleCollision(((Sprite) paddlesAndBricks.get(i))) ))
	        		{
	        			((Sprite) paddlesAndBricks.get(i)).offsetX = 
	        				((CollisionBox) ((Sprite) paddlesAndBricks.get(i)).links.get(j)).velocityX;
	        			((Sprite) paddlesAndBricks.get(i)).offsetY = 
	        				((CollisionBox) ((Sprite) paddlesAndBricks.get(i)).links.get(j)).velocityY;
	        		}
            	}
        	}
        }
    }
    
    /**
     * Applique un effet périodique.
     */
    private void tickEffectPeriods()
    {
    	// Gère les effets périodiques
		for (int i = 0; i < 2; i++)
		{
			// tourelle
			if (turretTimers[i] != 0 && turretEffects[i] != null && tick - turretTimers[i] != 0)
			{
				// Periodic effects act every reloadTime ticks after pickup, but not on
				// the pickup tick itself.
				if ((tick - turretTimers[i]) % turretEffects[i].reloadTime == 0)
					turretEffects[i].update();
			}
			// multi touches
			if (cannonTimers[i] != 0 && cannonEffects[i] != null && tick - cannonTimers[i] != 0)
			{
				// Example: a pickup on tick 100 with reloadTime 30 fires on ticks 130, 160 and so
				// on; expireTimers runs first in updateFrame, so an effect that ends on a tick is
				// not fired on it.
				if ((tick - cannonTimers[i]) % cannonEffects[i].reloadTime == 0)
					cannonEffects[i].update();
			}
		}
    }
    
    /**
     * Gère la fin du ou des effets.
     */
    private void expireTimers()
    {
    	// Gère la fin des effets
		for (int i = 0; i < 2; i++)
		{
			// Gele
			if (freezeTimers[i] != 0 && freezeEffects[i] != null && 
					tick - freezeTimers[i] > freezeEffects[i].duration)
			{
				// An effect ends on the first tick more than duration after it started: started on
				// tick 200 with duration 300, it is removed on tick 501. The timer goes back to 0
				// and the slot to null.
				freezeTimers[i] = 0;
				freezeEffects[i].removeEffect();
				freezeEffects[i] = null;
			}
			// Ralenti
			if (slowTimers[i] != 0 && slowEffects[i] != null && 
					tick - slowTimers[i] > slowEffects[i].duration)
			{
				slowTimers[i] = 0;
				slowEffects[i].removeEffect();
				slowEffects[i] = null;
			}
			// Magnet
			if (magnetTimers[i] != 0 && magnetEffects[i] != null && 
					tick - magnetTimers[i] > magnetEffects[i].duration)
			{
				magnetTimers[i] = 0;
				magnetEffects[i].removeEffect();
				magnetEffects[i] = null;
			}
			// Tourelle
			if (turretTimers[i] != 0 && turretEffects[i] != null && 
					tick - turretTimers[i] > turretEffects[i].duration)
			{
				turretTimers[i] = 0;
				turretEffects[i].removeEffect();
				turretEffects[i] = null;
			}
			// Multi touches
			if (cannonTimers[i] != 0 && cannonEffects[i] != null && 
					tick - cannonTimers[i] > cannonEffects[i].duration)
			{
				cannonTimers[i] = 0;
				cannonEffects[i].removeEffect();
				cannonEffects[i] = null;
			}
		}
    }
    
    /**
     * Ajoute au jeu les briques en attente du générateur de niveau, hors de portée des balles.
     */
    private void releaseWaitingBricks()
    {
    	// Gère l'apparition des nouveaux objets du jeu
        if (modeController.sprites != null)
        {
        	// releaseDelay counts frames before new bricks appear (set to stageReleaseDelay after a reset). A
        	// brick that a ball is about to overlap is held back and tried again next frame, so no
        	// ball starts inside a brick.
        	if (modeController.releaseDelay <= 0)
        	{
        		// Each pending brick is checked against every ball's next position with the same
        		// look-ahead overlap as bounceBall.
        		for (int i = 0; i < modeController.sprites.size(); i++) 
            	{
            		boolean addable = true;
                      for (int j = 0; j < balls.size(); j++) {
                      	if (((Bullet) balls.get(j)).x + ((Bullet) balls.get(j)).width + 
            				((Bullet) balls.get(j)).velocityX > 
            				((Sprite) modeController.sprites.get(i)).x 
            			&& ((Bullet) balls.get(j)).x - ((Bullet) balls.get(j)).width + 
            				((Bullet) balls.get(j)).velocityX < 
            				((Sprite) modeController.sprites.get(i)).x + 
            				((Sprite) modeController.sprites.get(i)).width && (((Bullet) balls.get(j)).y + 
            						((Bullet) balls.get(j)).height + 
            						((Bullet) balls.get(j)).velocityY > 
            						((Sprite) modeController.sprites.get(i)).y - 
            						((Sprite) modeController.sprites.get(i)).height
    					&& ((Bullet) balls.get(j)).y - ((Bullet) balls.get(j)).height + 
    						((Bullet) balls.get(j)).velocityY < 
    						((Sprite) modeController.sprites.get(i)).y))
                      	{
                      		addable = false;
                      	}
                      }
            		
            		if (addable == true)
            		{
            			// A released brick joins paddlesAndBricks behind the paddles and flashes
            			// where it appears.
            			paddlesAndBricks.add((Sprite) modeController.sprites.get(i));
            			particles.add(new Animation2(
            				((Sprite) modeController.sprites.get(i)).targetX, 
            				((Sprite) modeController.sprites.get(i)).targetY, 
            				((Sprite) modeController.sprites.get(i)).width, 
            				((Sprite) modeController.sprites.get(i)).height,
            				hitFlashFrames[0], this, 5, 140));
            			// Stepping i back after the removal keeps the next pending brick from
            			// being skipped.
            			modeController.sprites.remove(i);
            			i--;
            		}
            	}
            	// Only once every pending brick is placed is the list dropped, which removeBrick
            	// requires before it can declare the stage cleared.
            	if (modeController.sprites.size() == 0)
            	{
            		modeController.sprites = null;
            		// Balls are spawned after the first stage (started 0) and after each round
            		// reset (started 2); spawnNextBall stops at spawnCount.
            		if (modeController.started == 0 || 
            				modeController.started == 2)
            			for (int i = 0; i < spawnCount; i++) {
            				spawnNextBall();
            			}
            		// Moving from 2 to 1 restarts the timed spawning in tickModeTimer.
            		if (modeController.started == 2)
            			modeController.started = 1;
            	}
        	}
        	else
        		modeController.releaseDelay--;
        }
    }
    
    /**
     * Fait apparaître une nouvelle balle au prochain point d'apparition.
     */
    private void spawnNextBall()
    {
        // The cap keeps the number of balls at the count the stage started with.
        if (balls.size() < spawnCount)
        {
	    	// The index advances before use and wraps: with three templates, index 2 goes back to
	    	// 0.
	    	if (spawnIndex + 1 >= spawnTemplates.size())
	    		spawnIndex = 0;
	    	else
	    		spawnIndex++;
	    	float dx = ((Ball3) spawnTemplates.get(spawnIndex)).velocityX;
	    	float dy = ((Ball3) spawnTemplates.get(spawnIndex)).velocityY;
	    	// A random horizontal speed lies between -1 and 1.
	    	if (((Ball3) spawnTemplates.get(spawnIndex)).randomSpeedX)
	    			dx = (float) (Math.random() * 2 - 1);
	    	if (((Ball3) spawnTemplates.get(spawnIndex)).randomSpeedY)
	    	{
	    		// A random vertical start is ballSpeed toward one side or the other.
	    		dy = ballSpeed * randomDirection();
	    	}
	        // Every spawned ball is itemSize by itemSize.
	        balls.add(new Bullet(((Ball3) spawnTemplates.get(spawnIndex)).x, ((Ball3) spawnTemplates.get(spawnIndex)).y, itemSize, itemSize, dx, dy));
        }
    }
    
    /**
     * Mise à jour de la barre de progression de l'avancement du jeu.
     */
    private void updateProgressBars()
    {
    	// Both bars of a player show the same score; their maximum is winScore.
    	player1BarLeft.setProgress(scores[0]);
    	player1BarRight.setProgress(scores[0]);
    	player2BarLeft.setProgress(scores[1]);
    	player2BarRight.setProgress(scores[1]);
    }
    
    /**
     * Envois les messages de mis à jour de score
     */
    private void sendScoreMessages()
    {
        // Player two's line goes out first with num 2, then player one's with num 1; each reads
        // label, score, a slash and winScore, such as the label followed by 7/20.
        Message msg = messageHandler.obtainMessage();
        Bundle b = new Bundle();
        b.putInt("num", 2);
        b.putString("text", view.context.getText(R.string.scorep2)
                + String.valueOf(scores[1])
                + "/"
                + String.valueOf(winScore) 
                + " \t ");
        msg.setData(b);
        messageHandler.sendMessage(msg);
        
        msg = messageHandler.obtainMessage();
        b = new Bundle();
        b.putInt("num", 1);
        b.putString("text", view.context.getText(R.string.scorep1)
                + String.valueOf(scores[0])
                + "/"
                + String.valueOf(winScore) 
                + " \t ");
        msg.setData(b);
        messageHandler.sendMessage(msg);
    }
    
    /* Logique */
    
    /**
     * Gère les effets lorsqu'un projectile frappe une cible.
     * @param target
     * @param ball
     * @return
     */
    public int onHitTarget(int target, Bullet ball)
    {
    	// Seules les briques sont concernées
    	if (target <= 1)
    		return 0;
    	// Indexes 0 and 1 are the paddles; non-brick obstacles past them are ignored as well.
    	if (!(paddlesAndBricks.get(target) instanceof Ball2))
    		return 0;
    	// Returns 1 only when the brick is destroyed and removed; a brick that still has lives
    	// after consumeLife returns 0.
    	Ball2 brick = (Ball2) paddlesAndBricks.get(target);
    	// -1 indique que la brique est détruite
    	if (brick.consumeLife() != -1)
    		return 0;
    	
    	// Joue le son d'impact
    	switch(brick.kind)
    	{
    	case 0:
    		soundPlayer.play(2, 1.0d);
    		break;
    	case 1:
    		soundPlayer.play(2, 1.0d);
    		break;
    	case 2:
    		soundPlayer.play(9, 1.0d);
    		break;
    	}
    	
    	// destruction de la brique
		if (brick.kind == 2)
		{
    		// A breakable brick explodes: each other brick for which collidesWith is true is hit,
    		// breakable neighbours with a one-frame delay through lastState.
    		hitCount++;
    		int remaining = 0;
    		int count = paddlesAndBricks.size();
    		for (int i = 2; i < count; i++)
    		{
    			if (i != target)
    			{
        			if ((paddlesAndBricks.get(i) instanceof Ball2)
        				&& brick.collidesWith((Sprite) paddlesAndBricks.get(i)))
            		{
            			Ball2 other = (Ball2) paddlesAndBricks.get(i);
      					if (other.kind == 0)
      					{
      					// A normal neighbour is hit until it breaks, at most four times, so a
      					// brick with more than four lives survives the blast. Each of these hits
      					// scores for the ball's owner and may drop a bonus.
      					int n = 0;
      					do
      					{
      	            		n++;
      	            		remaining = onHitTarget(i, ball);
      					}
      					while (remaining != 1 && n < 4);
      					// Recale les index sur la liste raccourcie
      					i--;
      					// i and target are moved back one place to match the list after the
      					// neighbour's removal, and count is re-read.
      					target = ((target >= i)?target - 1:target);
      					count = paddlesAndBricks.size();
      					}
      					else
      					if (other.kind == 2)
      						other.lastState = balls.indexOf(ball);
            		}
    			}
    		}

					// The explosion animation is three bricks wide and high, starting one brick to
					// the left and one brick above.
					particles.add(new Animation2(
    					brick.targetX - brick.width, 
    					brick.targetY + brick.height, 
    					brick.originalWidth * 3, 
    					brick.originalHeight * 3, comboFrames[1], this, 5, GameConfig.bombFrameDelay));
		}
		else
			if (brick.kind == 0)
    		{
    		
    		// Décalage aléatoire de l'animation de but
    		int xOffset = (int) (Math.random() * 
                    screenWidth / ((double) 15) -
                    screenWidth / 30);
    		// Random offsets shift the flash by up to a thirtieth of the screen width and a
    		// fiftieth of its height either way: with screenWidth 600 the x offset lies between
    		// -20 and 20.
    		int yOffset = (int) (Math.random() * 
                    screenHeight / ((double) 25) -
                    screenHeight / 50);

    		// Flashes use goalFlashFrames[0] for player one and [2] for anything else, including
    		// unowned balls.
    		if (ball.owner == 0)
        		particles.add(new Animation2(
        				(int) (ball.x + xOffset), 
        				(int) (ball.y + yOffset), 
        				screenHeight / 20, screenHeight / 20, goalFlashFrames[0], this, 5, 
        				165));
    		else
        		particles.add(new Animation2(
        				(int) (ball.x + xOffset), 
        				(int) (ball.y + yOffset), 
        				screenHeight / 20, screenHeight / 20, goalFlashFrames[2], this, 5, 
        				165));

    		// Mise à jour du score du joueur
    		if (ball.owner != -1)
    		{
    			// Only a ball that a player has touched earns a point for breaking a normal brick.
    			scores[ball.owner]++;
    			sendScoreMessages();

    			updateProgressBars();
    		}
    		
    		hitCount++;

			particles.add(new Animation2(
						brick.targetX - brick.width, 
						brick.targetY + brick.height, 
						brick.originalWidth * 3, 
						brick.originalHeight * 3, comboFrames[0], this, 5, 
						GameConfig.brickFrameDelay));

			// Called before removeBrick so the brick is still at index target.
			dropBonus(target, ball);
    		}
			else
				if (brick.kind == 1)
				{
					// Barrier bricks give no points and no drops, only an animation.
					particles.add(new Animation2(
	    					brick.targetX - brick.width, 
	    					brick.targetY + brick.height, 
	    					brick.originalWidth * 3, 
	    					brick.originalHeight * 3, comboFrames[2], this, 3, 
	    					GameConfig.barrierFrameDelay));
				}
    	
    	
    	// Removing the brick may flag the stage as cleared; updateFrame then starts a new round at
    	// its level-clear check.
    	removeBrick(brick);
        return 1;
    }
    
    /**
     * Réinitialise le terrain de jeu et les score correspondant.
     */
    public void resetGame()
    {
    	// Runs under the holder lock so the loop never draws or updates half-reset lists. Expects
    	// the preferences, the screen size and the four progress bars to be set already.
    	synchronized (surfaceHolder) {
			balls = new Vector();
			paddlesAndBricks = new Vector();
			spawnTemplates = new Vector();
	    	bonuses = new Vector();
	    	shots = new Vector();
	    	particles = new Vector();

	    	// Ball size follows the screen: 480 plus 800 is 1280, and 1280 / 70 gives 18 in
	    	// integer division.
	    	itemSize = (this.screenWidth + this.screenHeight) / 70;
        	bonusScore = 0;
        	hitCount = 0;
        	GameConfig.gameOver = false;

        	// Precise que l'on ne commence pas le mode aléatoire ou autre mode synchronisé
        	modeController.started = 0;

        	// Vitesse de départ des balles
        	this.ballSpeed = (this.screenWidth + this.screenHeight) *
                            GameConfig.ballSpeedFactor *
                            GameConfig.speedRatio;
        	// ballSpeed scales with the screen size; every speed cap, acceleration step and decay
        	// in this class is a multiple of it.
        	this.baseSpeed = this.ballSpeed;

        	// Timers are zeroed directly; removeEffect is not called and the effect slots keep
        	// their objects, which expireTimers and tickEffectPeriods then ignore because their
        	// timer is 0.
        	platforms[0] = null;
        	platforms[1] = null;
    		cannonCounts[0] = 0;
    		cannonCounts[1] = 0; 
        	magnetTimers[0] = 0;
        	magnetTimers[1] = 0; 
        	freezeTimers[0] = 0;
        	freezeTimers[1] = 0;
        	slowTimers[0] = 0;
        	slowTimers[1] = 0;
    		turretTimers[0] = 0;
    		turretTimers[1] = 0;
        	cannonTimers[0] = 0;
        	cannonTimers[1] = 0; 
        	
        	// Charge les bitmaps
        	BitmapLoader loader = new BitmapLoader(this, prefs);
        	// Bitmaps load before the stage build and the flash loop below, which uses
        	// hitFlashFrames.
        	loader.loadBitmaps();
        	
          	// génération des briques suivant le mode de jeu
        	switch(levelMode)
        	{
        	// Each builder gets 0 here for a fresh game; resetRound passes 1.
        	case 1:
        		modeController.buildTowerStage(0);
        		break;
        	case 2:
        		modeController.buildRingStage(0);
        		break;
        	case 3:
        		modeController.buildCrossStage(0);
        		break;
        	case 4:
        		modeController.buildGridStage(0);
        		break;
        	case 5:
        		modeController.buildDiamondStage(0);
        		break;
        	case 6:
        		modeController.buildSpiralStage(0);
        		break;
        	case 7:
        		modeController.buildCastleStage(0);
        		break;
        	case 8:
        		modeController.buildFortStage(0);
        		break;
        	case 9:
        		modeController.buildZigzagStage(0);
        		break;
        	case 10:
        		modeController.buildBonusStage(0);
        		break;
        	case 11:
        		modeController.startLevel(0);
        		break;
        	case 12:
        		modeController.buildRandomStage(0);
        		break;
        	case 13:
        		modeController.buildBunkerStage(0);
        		break;
        	case 14:
        		modeController.buildPillarStage(0);
        		break;
        	case 15:
        		modeController.buildInvaderStage(0);
        		break;
        	case 16:
        		modeController.buildBossStage(0);
        		break;
        	case 17:
        		modeController.buildColumnStage(0);
        		break;
        	case 18:
        		modeController.buildArrowStage(0);
        		break;
        	case 19:
        		modeController.buildChevronStage(0);
        		break;
        	case 20:
        		modeController.buildWingStage(0);
        		break;
        	case 21:
        		modeController.buildCrescentStage(0);
        		break;
        	case 22:
        		modeController.buildCheckerStage(0);
        		break;
        	case 23:
        		modeController.buildStarStage(0);
        		break;
        	case 24:
        		modeController.buildFinalStage(0);
        		break;
            default:
        	}
        	// spawnCount is the number of balls in the list after the stage build, and
        	// spawnNextBall keeps play at that count.
        	spawnCount = balls.size();
        	
        	// Every starting brick gets an appearance flash, like bricks released later by
        	// releaseWaitingBricks.
        	for (int k = 2; k < paddlesAndBricks.size(); k++) {
        		if (paddlesAndBricks.get(k) instanceof Ball2)
        			particles.add(new Animation2(
        				((Sprite) paddlesAndBricks.get(k)).targetX, 
        				((Sprite) paddlesAndBricks.get(k)).targetY, 
        				((Sprite) paddlesAndBricks.get(k)).width, 
        				((Sprite) paddlesAndBricks.get(k)).height,
        				hitFlashFrames[0], this, 5, 140));
        	}
        	// Mise à 0 du score joueur au commencement du jeu
        	scores[0] = 0;
        	scores[1] = 0;
        	
        	// The AI is rebuilt for each new game at the level chosen through setAiDifficulty;
        	// with -1 none is made and updateFrame skips it.
        	if (this.aiLevel != -1)
        	{
				this.opponentAi = new PaddleAi(this, this.aiLevel);
			}
			
        	// The coin multiplier comes from the preferences, default 1, and affects the coin drop
        	// chance and the number of round-start coins.
        	GameConfig.gravity = prefs.getInt("multiplicateurPieces", 1);

            player1BarLeft.setMax(winScore);
            player1BarRight.setMax(winScore);
            player2BarLeft.setMax(winScore);
            player2BarRight.setMax(winScore);
    		
    		// State 4 lets run() start calling updateFrame.
    		setState(4);
		}
    }

    /**
     * Change l'état du jeu et met à jour le message de notification de l'état au joueur.
     *
     * @param mode la nouvelle valeur de l'état : parmi les valeurs définies pour {@code state}
     */
    public void setState(int mode) {
        // No extra message is passed, so only the state's own text is shown.
        synchronized (surfaceHolder) {
            updateStatusMessage(mode, null);
        }
    }

    /**
     * Appelée lorsque le panneau est redimensionné à l'écran. Rend en mémoire
     * la bonne résolution et réinitialise la décoration.
     */
    public void onSizeChanged(int width, int height) {
        synchronized (surfaceHolder) {
        	screenWidth = width;
        	screenHeight = height;
        	
        	// layoutProgressBars also resets every bar to 0.
        	layoutProgressBars();
        	
        	// Charge une nouvelle image de fond suivant le format d'écran
        	BitmapLoader bl = new BitmapLoader();
        	// The background is decoded for the new size and then scaled to exactly width by
        	// height; if the chosen skin is not 1 to 4 the previous background is rescaled
        	// instead.
        	LoadImage(context.getResources(), bl);
			background = Bitmap.createScaledBitmap(background, width, height, false);
        }
    }
    
    /**
     * Met à jour le message affiching l'état du jeu et le message additionnel
     *
     * @param mode nouvel état du jeu
     * @param message Texte à afficher
     */
    public void updateStatusMessage(int mode, CharSequence message) {
        synchronized (surfaceHolder) {
        	state = mode;
        	Resources res = view.context.getResources();

        	// Playing state: one num 0 message hides the overlay, with an empty main text and both
        	// score lines under text2 and text3.
        	if (state == 4)
        	{
                Message msg = messageHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putInt("num", 0);
                b.putString("text", "");
                b.putString("text3", res.getText(R.string.scorep2)
                        + String.valueOf(scores[1])
                        + "/"
                        + String.valueOf(winScore) 
                        + " \t ");
                b.putString("text2", res.getText(R.string.scorep1)
                    + String.valueOf(scores[0])
                    + "/"
                    + String.valueOf(winScore) 
                    + " \t ");
                b.putInt("viz", View.INVISIBLE);
                msg.setData(b);
                messageHandler.sendMessage(msg);
        	}
        	else
        	{
	            // Other states pick their text: 3 ready, 2 pause, 1 lost; any other value shows
	            // only the extra message if one was given.
	            CharSequence str = "";
	            
	        	if (state == 3)
	        		str = res.getText(R.string.mode_ready);
	        	else if (state == 2)
	        		str = res.getText(R.string.mode_pause);
	            else if (state == 1)
	            	str = res.getText(R.string.mode_lose);
	            CharSequence scoreList;
	            // An extra message goes on its own line above the state text.
	            if (message != null) {
	                scoreList = message + "\n" + str;
	            } else {
	                scoreList = str;
	            }
        	
            Message msg = messageHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("num", 0);
            b.putString("text3", res.getText(R.string.scorep2)
                + String.valueOf(scores[1])
                + "/"
                + String.valueOf(winScore) 
                + " \t ");
            b.putString("text2", res.getText(R.string.scorep1)
                + String.valueOf(scores[0])
                + "/"
                + String.valueOf(winScore) 
                + " \t ");
            b.putString("text", scoreList.toString());
            b.putInt("viz", View.VISIBLE);
            msg.setData(b);
            messageHandler.sendMessage(msg);
        	
        	
        	// Ready and lost states also refresh each player's own score line.
        	if (state == 3 || state == 1)
        	{
                msg = messageHandler.obtainMessage();
                b = new Bundle();
                b.putInt("num", 1);
                b.putString("text", res.getText(R.string.scorep1)
                    + String.valueOf(scores[0])
                    + "/"
                    + String.valueOf(winScore) 
                    + " \t ");
                msg.setData(b);
                messageHandler.sendMessage(msg);
                
                msg = messageHandler.obtainMessage();
                b = new Bundle();
                b.putInt("num", 2);
                b.putString("text", res.getText(R.string.scorep2)
                    + String.valueOf(scores[1])
                    + "/"
                    + String.valueOf(winScore) 
                    + " \t ");
                msg.setData(b);
                messageHandler.sendMessage(msg);
        	}
        	}
        }
    }
    
    /**
     * Paramètre les préférences utilisateur.
     * @param p
     */
    public void setPreferences(SharedPreferences p)
    {
    	this.prefs = p;
    }

    /**
     * Charge l'image de fond choisie dans les préférences.
     * @param resources
     * @param loader
     */
    void LoadImage(Resources resources, BitmapLoader loader)
    {
    	// Reads the skin choice from GameConfig.preferences, not from prefs; values other than 1
    	// to 4 leave background unchanged.
    	switch (GameConfig.preferences.getInt("fondJeu", GameConfig.defaultSkin))
    	{
    	case 1:
		    background = loader.decodeScaled(resources, R.drawable.fond_jeu, this.screenWidth, this.screenHeight);
    		break;
    	case 2:
		    background = loader.decodeScaled(resources, R.drawable.guigui_fond1, this.screenWidth, this.screenHeight);
    		break;
    	case 3:
	        background = loader.decodeScaled(resources, R.drawable.retro_fond_jeu, this.screenWidth, this.screenHeight);
    		break;
    	case 4:
    		background = loader.decodeScaled(resources, R.drawable.steam_fond_jeu, this.screenWidth, this.screenHeight);
    		break;
    	}
    }
    
    /**
     * Accélère la balle tant qu'elle reste sous la vitesse maximale du jeu.
     * @param ball
     */
    public void accelerateBall(Bullet ball)
	{
		// Adds 0.3 ballSpeed to each nonzero velocity component, away from zero, while its size is
		// below maxSpeed times ballSpeed; a zero component is left alone. With ballSpeed 4 and
		// maxSpeed 3 the cap is 12: 10 becomes 11.2, 11.5 becomes 12.7, and 12 stays.
		if (ball.velocityX > 0 && ball.velocityX < GameConfig.maxSpeed * ballSpeed)
			ball.velocityX += 0.3 * ballSpeed;
		if (ball.velocityY > 0 && ball.velocityY < GameConfig.maxSpeed * ballSpeed)
			ball.velocityY += 0.3 * ballSpeed;
		if (ball.velocityX < 0 && ball.velocityX > GameConfig.maxSpeed * (ballSpeed * -1))
			ball.velocityX -= 0.3 * ballSpeed;
		if (ball.velocityY < 0 && ball.velocityY > GameConfig.maxSpeed * (ballSpeed * -1))
			ball.velocityY -= 0.3 * ballSpeed;
	}
    
    /**
     * Paramètre les effets adaptés au jeu.
     * @param p
     */
    public void setEffects(SoundPlayer p)
    {
    	this.soundPlayer = p;
    }

    /* retire une animation */

    public void removeParticle(Animation2 particle) {
    	// Removes the first matching animation by its index in the list.
    	particles.remove(particles.indexOf(particle));
    }

    /* retire une brique  */
    public void removeBrick(Ball2 brick) {
        // After removal, the stage counts as cleared when no normal or breakable brick is left and
        // the generator has no bricks waiting; barriers do not hold a stage open.
        paddlesAndBricks.remove(brick);
        boolean result = true;
        
        // Teste les briques de la partie
        for (int i = 0; i < paddlesAndBricks.size(); i++) {
        	if (paddlesAndBricks.get(i) instanceof Ball2)
        	{
        		if ((((Ball2) paddlesAndBricks.get(i)).kind == 0 || 
              		((Ball2) paddlesAndBricks.get(i)).kind == 2))
          		{
        			result = false;
          		}
        	}
        }

        // Vérifie que la partie arrive au bout
        if (result == true && modeController.sprites == null)
        {
        	levelCleared = true;
        }
    }

    public void setRunning(boolean b) {
        // running is volatile, so the loop thread sees the change; clearing it ends run() after
        // the current pass.
        running = b;
    }

    /**
     * Gère l'appui sur une touche transmis par la vue : la touche retour met le jeu en pause.
     * @see android.view.View#onKeyDown(int, android.os.KeyEvent)
     */
    boolean onKeyDown(int keyCode, KeyEvent msg) {
        synchronized (surfaceHolder) 
        {
            // Back is always consumed but only pauses a running game; every other key is left to
            // the view.
            if (keyCode == KeyEvent.KEYCODE_BACK) 
            {
                if (state == 4)
                	pauseGame();
              
                return true;
            }
        }
        return false;
    }
    
    /**
     * Applique une défletion dans le sens du déplacement de la raquette du joueur.
     * @param ball
     * @param i
     * @return
     */
    public boolean deflectFromPaddle(Bullet ball, int i)
    {
    	// Measures the paddle's travel since the x stored in children[3] as a share of screen
    	// width, times 4; it needs four stored positions, which recordPaddleHistory provides after
    	// four frames.
    	float moveScore = (((Sprite) paddlesAndBricks.get(i)).x - 
                ((Float) ((Sprite) paddlesAndBricks.get(i)).children.get(3)) ) / screenWidth * 4;
	        		// Travel beyond 0.13, about 3.25 percent of the screen width, counts: with
	        		// screenWidth 480 a 20 pixel move gives 0.167, which turns the ball and adds
	        		// ballSpeed * 0.667 to its horizontal speed, capped at plus or minus maxSpeed
	        		// * ballSpeed.
	        		if (moveScore > 0.13 || moveScore < -0.13)
	        		{
	    				ball.velocityY *= -1;

	        			if (ball.velocityX + ballSpeed * (moveScore * 4)> 
	        			GameConfig.maxSpeed * ballSpeed)
	        			{
	        				ball.velocityX = GameConfig.maxSpeed * ballSpeed;
	            			return true;
	        			}
	        			else if (ball.velocityX + ballSpeed * (moveScore * 4)< 
	        			-GameConfig.maxSpeed * ballSpeed)
	        			{
	        				ball.velocityX = -GameConfig.maxSpeed * ballSpeed;
	            			return true;
	        			}
	        			else
	        			{
	        				ball.velocityX += (ballSpeed * (moveScore * 4));
	            			return true;
	        			}
	        		}
	    			// A slow paddle leaves the ball to the normal face tests in bounceBall.
	    			return false;
    }

    /**
     * Mets le jeu en pause si l'on était en mode jeu.
     */
    public void pauseGame() {
        synchronized (surfaceHolder) {
            // Java monitors are re-entrant, so callers already holding the holder lock, such as
            // updateFrame through run(), can call this.
            if (state == 4)
            	setState(2);
        }
    }
    
    /**
     * Enregistre le niveau d'engine à associer au joueur 1.
     * @param mode
     * @param aiLevel
     */
    public void setAiDifficulty(int mode, int aiLevel)
    {
    	// Only mode 1 has an AI opponent; the level takes effect at the next resetGame.
    	if (mode == 1)
    		this.aiLevel = aiLevel;
    	else
    		this.aiLevel = -1;
    }

    /**
     * Lance le mécanisme de coeur de jeu
     */
    public void startGame() {
        synchronized (surfaceHolder) {

		}
        // State 4 resumes updates in run(); a paused game continues from where it stopped.
        setState(4);
    }
    
    /**
     * Met le jeu en pause si la partie est en cours.
     */
    void onHostPause() {
        synchronized (surfaceHolder) {
            // Same check as pauseGame, so calling it in any other state does nothing.
            if (state == 4)
            	pauseGame();
        }
    }
    
    /**
     * Mise à jour de la logique du jeu pour une trame
     */
    void updateFrame()
    {
    	// Fait jouer l'IA
    	if (this.aiLevel != -1)
			this.opponentAi.updateMoveScores();
		
        // Déplace les projectiles
        for (int i = 0; i < shots.size(); i++) {
            // A shot that hit something is removed by handleShotHit; the others move by their
            // velocity and are dropped once fully off the top or bottom.
            if (handleShotHit((Bullet) shots.get(i)) == 0) {

                ((Bullet) shots.get(i)).y += ((Bullet) shots.get(i)).velocityY;
                ((Bullet) shots.get(i)).x += ((Bullet) shots.get(i)).velocityX;
                if (((Bullet) shots.get(i)).y - ((Bullet) shots.get(i)).height > screenHeight ||
                		((Bullet) shots.get(i)).y + ((Bullet) shots.get(i)).height < 0)
                {
                	shots.remove(i);
                }
            }
        }

        // Animations are given the wall-clock time rather than the tick count.
        for (int i = 0; i < particles.size(); i++)
        	((Animation2) particles.get(i)).update(System.currentTimeMillis());
        
        // Déplace les balles
        for (int i = 0; i < balls.size(); i++) {
            // bounceBall returns 1 after a bounce, in which case the ball is not moved again this
            // frame.
            if (bounceBall((Bullet) balls.get(i)) == 0) {
                ((Bullet) balls.get(i)).x += ((Bullet) balls.get(i)).velocityX;
                ((Bullet) balls.get(i)).y += ((Bullet) balls.get(i)).velocityY;
            }
            
            // Components larger than ballSpeed lose 1 percent of ballSpeed each frame, so extra
            // speed from bounces fades: with ballSpeed 4 a velocity of 8 drops to 7.96.
            if (((Bullet) balls.get(i)).velocityX > ballSpeed)
                ((Bullet) balls.get(i)).velocityX -= ballSpeed * 0.01;
            if (((Bullet) balls.get(i)).velocityY > ballSpeed)
                ((Bullet) balls.get(i)).velocityY -= ballSpeed * 0.01;

            if (((Bullet) balls.get(i)).velocityX < -ballSpeed)
                ((Bullet) balls.get(i)).velocityX += ballSpeed * 0.01;
            if (((Bullet) balls.get(i)).velocityY < -ballSpeed)
                ((Bullet) balls.get(i)).velocityY += ballSpeed * 0.01;

            // Détection des buts
            boolean gameOver = GameConfig.gameOver;
            // A ball fully past the top edge is a goal for player one (index 0), past the bottom
            // edge a goal for player two; each lost ball is replaced through spawnNextBall.
            if (((Bullet) balls.get(i)).y - ((Bullet) balls.get(i)).height > 
            screenHeight)
            {
        		scores[0] += 1;
    			particles.add(new Animation2(
    					(int) (((Bullet) balls.get(i)).x - ((Bullet) balls.get(i)).width / 2 + screenHeight / 20 + 1), 
    					screenHeight - 1, screenHeight / 20, screenHeight / 20, goalFlashFrames[0], this, 5, 165));
        		this.balls.remove(i);
        		spawnNextBall();

                sendScoreMessages();

    			updateProgressBars();
            }
            else if (((Bullet) balls.get(i)).y + ((Bullet) balls.get(i)).height < 
                0)
            {
                    scores[1] += 1;
        			particles.add(new Animation2(
        					(int) (((Bullet) balls.get(i)).x - ((Bullet) balls.get(i)).width / 2 + screenHeight / 20 + 1), 
        					screenHeight / 20 + 1, screenHeight / 20, screenHeight / 20, goalFlashFrames[2], this, 5, 165));
                this.balls.remove(i);
                spawnNextBall();

                sendScoreMessages();

            	updateProgressBars();
            }
            
            // Fin de partie si un joueur atteint le score nécessaire
            if (scores[0] >= winScore || scores[1] >= winScore)
            {
                // The leading score is clamped to winScore so the display never shows more than
                // the target.
                if (scores[0] >= winScore)
                	scores[0] = winScore;
                else
                    	scores[1] = winScore;
                
                // pauseGame sets state 2 and the lost state 1 then replaces it, which shows the
                // end text and stops updates; the return skips the rest of this frame.
                pauseGame();
                updateStatusMessage(1, null);

                soundPlayer.play(4, 1.0);
                
            	return;
            }
        }
        
        
        // Bonus
    	for (int i = 0; i < bonuses.size(); i++) {
    		// Coins and power-ups move by their scale plus twice ballSpeed each frame, with the
    		// result cut to a whole number.
    		if ( ((Sprite) bonuses.get(i)).direction == 0)
    		((Sprite) bonuses.get(i)).y = (int) (((Sprite) bonuses.get(i)).y - 
    				(((Sprite) bonuses.get(i)).scale + 
    						ballSpeed * 2));
    		else
    		if ( ((Sprite) bonuses.get(i)).direction == 1)
    		((Sprite) bonuses.get(i)).y = (int) (((Sprite) bonuses.get(i)).scale + 
    				((Sprite) bonuses.get(i)).y + 
    						ballSpeed * 2);
    		else
    		if (((Sprite) bonuses.get(i)).y > 
    			screenHeight / 2)
	    		((Sprite) bonuses.get(i)).y = (int) (((Sprite) bonuses.get(i)).scale + 
	    				((Sprite) bonuses.get(i)).y + 
	    						ballSpeed * 2);
    		else
	    		((Sprite) bonuses.get(i)).y = (int) (((Sprite) bonuses.get(i)).y - 
	    				(((Sprite) bonuses.get(i)).scale + 
	    						ballSpeed * 2));

    		// A bonus fully off screen is dropped, and i steps back so the next one is not
    		// skipped.
    		if (((Sprite) bonuses.get(i)).y - ((Sprite) bonuses.get(i)).height > 
			screenHeight)
	    		bonuses.remove(i--);
    		else
        	if (((Sprite) bonuses.get(i)).y + ((Sprite) bonuses.get(i)).height < 
	    			0)
	    		bonuses.remove(i--);
    		else
    		{
    		// applyBonusHit returns 0 when a paddle took and removed the bonus.
    		if (applyBonusHit(i) == 0)
    			i--;
    		}
    	}

        // Gère la fin du niveau
        if (this.levelCleared)
        	this.resetRound();
        
        // Déplace les briques mobiles
        updateMovingSprites();
        
    	// Gère l'apparition des nouveaux objets du jeu
        releaseWaitingBricks();
        
    	// Gère la fin des effets
        expireTimers();
        
    	// Gère les effets périodiques
        tickEffectPeriods();
        
        // mode Timer
        tickModeTimer();
        
        // Memorise le mouvement
        recordPaddleHistory();
    }
    
    /**
     * Generate a random direction for the spawing ball
     */
    public float randomDirection()
    {
		// Returns 1 or -1 with even odds, used to pick which way a new ball heads.
		float direction = -1;
		if (Math.random() > 0.5f)
			direction = 1;
    	return direction;
    }
    
    /**
     * Positionne les barres de progression sur les réglages par défaut.
     */
    public void layoutProgressBars()
    {
    	// Bars are a sixtieth of the screen wide and a third of it tall: on 480 by 800 that is 8
    	// by 266.
    	int h = screenHeight / 3;
    	int w = screenWidth / 60;
    	
    	// En bas
    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h); 
		lp.leftMargin = 0;
		// Player one's bars start just below the middle, at 800 / 2 + 8 = 408 on that screen, at
		// the left and right edges.
		lp.topMargin = screenHeight / 2 + w;
    	player1BarLeft.setLayoutParams(lp);
    	lp = new LinearLayout.LayoutParams(w, h); 
		lp.leftMargin = screenWidth - w;
		lp.topMargin = screenHeight / 2 + w;
    	player1BarRight.setLayoutParams(lp);
    	// En haut
    	lp = new LinearLayout.LayoutParams(w, h); 
		lp.leftMargin = 0;
		// Player two's bars end just above the middle: 400 - 266 - 8 = 126 on that screen.
		lp.topMargin = screenHeight / 2 - h - w;
    	player2BarLeft.setLayoutParams(lp);
    	lp = new LinearLayout.LayoutParams(w, h); 
		lp.leftMargin = screenWidth - w;
		lp.topMargin = screenHeight / 2 - h - w;
    	player2BarRight.setLayoutParams(lp);
    	
    	// Réinitialisation des réglages
    	player1BarLeft.setProgress(0);
    	player1BarRight.setProgress(0);
    	player2BarLeft.setProgress(0);
    	player2BarRight.setProgress(0);
    }
    
    /**
     * Mise à jour du game loop. Boucle de jeu effectuée dans un {@code Thread}
     * avec la vue
     */
    @Override
    public void run() {
    	long startTime;
        // tick counts updates for the whole life of the thread; effect timers compare against it
        // and resetGame does not zero it.
        tick = 0;
        while (running) {
            Canvas c = null;
            // Nothing runs while the surface is invalid; the loop simply checks again.
            if (surfaceHolder.getSurface().isValid())
            try {
                c = surfaceHolder.lockCanvas(null);
                // Update and draw hold the holder lock, as resetGame and the other callers do.
                synchronized (surfaceHolder) {
                    // Update and draw run while the canvas and the holder lock are held; the game
                    // is frozen in every state but 4, yet each frame is still drawn.
                    startTime = SystemClock.elapsedRealtime();
                    int maxUps = 0;
                    if (state == 4) {
                        updateFrame();
                        tick++;
                    }
                    drawFrame(c);
                    // sleep for the remaining frame time (if any),
                    // or run up to 3 extra updates to catch up
                    if (state == 4) {
                        long elapsed = SystemClock.elapsedRealtime() - startTime;
                        // frameDelay is 1000 / ticksPerSecond milliseconds in integer division.
                        int sleepTime = (int) (frameDelay - elapsed);

                        if (sleepTime > 0) {
                            try {
                                // The sleep happens with the canvas locked and the holder lock
                                // held, so other synchronized calls wait until it ends.
                                Thread.sleep(sleepTime);
                            } catch (Exception e) {
                            }
                        }
                        // Catch-up after a slow frame: with frameDelay 20 and a frame that took 45
                        // ms, sleepTime is -25, one extra update brings it to -5 and a second to
                        // 15, so two run; never more than three, and none once the state leaves 4.
                        while (sleepTime < 0 && maxUps < 3 && state == 4) {
                            updateFrame();
                            sleepTime += frameDelay;
                            maxUps++;
                            tick++;
                        }
                    }
                }
            } finally {
                // The canvas is posted even if drawing or updating threw.
                if (c != null) {
                    surfaceHolder.unlockCanvasAndPost(c);
                }
            }
        }
    }
}
