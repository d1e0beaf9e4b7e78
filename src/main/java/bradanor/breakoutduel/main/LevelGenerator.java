/*
 * Builds the opening layout of each numbered stage and runs a mode that keeps adding small moving
 * formations over time. Given field 0, each buildXStage method writes shared GameState settings
 * (state, ballSize, topOffset, winScore, and in two stages ballSpeed). It then adds two paddle
 * Sprites and the stage's pieces to paddlesAndBricks, and adds Ball3 templates to spawnTemplates
 * with a Bullet in balls for some of them. Given any other field, all builders but buildBonusStage
 * instead replace sprites with a new Vector that holds only that stage's pieces, if any.
 * startLevel seeds sprites with three formations through spawnPattern, which asks hasPattern which
 * of nine formation numbers are absent, has buildFormation append one to sprites, and sets
 * spawnTimer from speedFactor. All positions are multiples of a cell one fifteenth of the screen
 * wide and one twenty-fifth tall, and the field-0 code reads spawnTemplates by fixed index, so it
 * expects that list to be empty when a stage is built.
 */
package bradanor.breakoutduel.main;

import java.util.Random;
import java.util.Vector;

/**
 * Holds the state of the timed-formation mode between calls. sprites is rebuilt by startLevel and
 * by every non-zero-field builder except the bonus stage, and buildFormation adds to it.
 * startLevel and spawnPattern rewrite spawnTimer and speedFactor; no method here reads spawnTimer
 * back or counts it down.
 */
public class LevelGenerator {
	/**
	 * Stays null until startLevel, a non-zero-field builder or buildFormation assigns it.
	 * hasPattern with a non-zero field walks it without a null check, so one of those must run
	 * first.
	 */
	Vector sprites; // bricks prepared for the next spawn
	/**
	 * Always set to speedFactor times GameConfig.spawnBase and truncated by the int cast; a factor
	 * of 1.25 with a base of 200 gives 250.
	 */
	int spawnTimer; // time to wait between spawns
	int releaseDelay = 0;
	int started = 0; // set to 1 when the first field of startLevel is built
	/**
	 * spawnPattern adds 0.25 on every call, whether or not it built a formation, and uses the old
	 * value for spawnTimer first. startLevel puts the factor back to 1.0 after each of its own
	 * three seeding calls.
	 */
	double speedFactor = 1.0; // scales the spawn timer, grows with every spawned formation
	/**
	 * The GameState that every method reads screen size, ballSpeed and itemSize from, and whose
	 * lists and settings the builders change. It is set once by the constructor and never
	 * replaced.
	 */
	GameState game;
	/**
	 * Only stores the game reference, so sprites, spawnTimer and started keep their defaults until
	 * a builder or startLevel runs.
	 */
	LevelGenerator(GameState game) {
		this.game = game; // get the game object
	}
//formations spawned one at a time by spawnPattern, selected by number 1-9
	private void buildFormation(int shape) {
		//initialize variables
		float speed = game.ballSpeed/6;
		// If a sixth of ballSpeed comes out as zero, 0.1 is used instead, so the vertical speed
		// handed to each formation piece is never zero.
		if(speed==0) {speed = (float)0.1;}
		// One cell is a fifteenth of the screen width by a twenty-fifth of its height, using
		// integer division: a 1080 by 1920 screen gives 72 by 76 pixels. Every position in the
		// switch below is a multiple of these two values.
		int width = game.screenWidth/15;
		int height= game.screenHeight/25;
		// Created here when still null, so a formation can be built before any stage builder has
		// made the list. Formations always go into sprites and never into game.paddlesAndBricks,
		// whatever field spawnPattern was given.
		if(sprites==null) {sprites = new Vector();}
		// Each case appends four Ball2 objects. Each has its own one-box path placed the same
		// number of rows from its start, so the four keep their relative layout while they travel.
		// A shape outside 1 to 9 matches no case and adds nothing. The last constructor argument
		// repeats the shape number that spawnPattern asked hasPattern about.
		switch(shape) {
		// Shape 1 is a two-by-two block in columns 0 and 1, rows 6 and 7, given positive vertical
		// speed. Each target box lies 7.5 rows past its start; with a cell height of 76, row 7 at
		// y 532 heads for a box at y 1102.
		case 1:
			Vector path1 = new Vector();
			// (int)(height*14.5) truncates the half row toward zero. With an odd cell height such
			// as 75 the box lands at 1087 rather than 1087.5. Both speed arguments of the box are
			// zero, unlike the edge boxes in the ring stage.
			path1.add(new CollisionBox(width*0, (int)(height*14.5), width, height, (float)0, (float)0));
			// Each piece gets zero horizontal speed, the formation speed vertically and its
			// private path. The fifth argument, 1 here, differs from formation to formation (1 to
			// 4).
			sprites.add(new Ball2(width*0, height*7, width, height,1,game,0,speed,path1,1));
			Vector path2 = new Vector();
			path2.add(new CollisionBox(width*1, (int)(height*14.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*1, height*7, width, height,1,game,0,speed,path2,1));
			Vector path3 = new Vector();
			path3.add(new CollisionBox(width*0, (int)(height*13.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*0, height*6, width, height,1,game,0,speed,path3,1));
			Vector path4 = new Vector();
			path4.add(new CollisionBox(width*1, (int)(height*13.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*1,height*6, width, height,1,game,0,speed,path4,1));
			break;
		// Shape 2 uses columns 2 to 4: one piece on row 8 in column 2 and a row of three on row 7.
		// All four move forward 6.5 rows to their boxes.
		case 2:
			Vector path5 = new Vector();
			path5.add(new CollisionBox(width*2, (int)(height*14.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*2, height*8, width, height,2,game,0,speed,path5,2));
			Vector path6 = new Vector();
			path6.add(new CollisionBox(width*2, (int)(height*13.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*2, height*7, width, height,2,game,0,speed,path6,2));
			Vector path7 = new Vector();
			path7.add(new CollisionBox(width*3, (int)(height*13.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*3, height*7, width, height,2,game,0,speed,path7,2));
			Vector path8 = new Vector();
			path8.add(new CollisionBox(width*4, (int)(height*13.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*4, height*7, width, height,2,game,0,speed,path8,2));
			break;
		// Shape 3 starts near the bottom on rows 18 and 19 in columns 3 to 5. It gets negated
		// speed, so each box lies 6.5 rows before its start, toward row 12.5.
		case 3:
			Vector path9 = new Vector();
			path9.add(new CollisionBox(width*3, (int)(height*12.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*3, height*19, width, height,2,game,0,-speed,path9,3));
			Vector path10 = new Vector();
			path10.add(new CollisionBox(width*4, (int)(height*12.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*4, height*19, width, height,2,game,0,-speed,path10,3));
			Vector path11 = new Vector();
			path11.add(new CollisionBox(width*5, (int)(height*12.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*5, height*19, width, height,2,game,0,-speed,path11,3));
			Vector path12 = new Vector();
			path12.add(new CollisionBox(width*5, (int)(height*11.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*5, height*18, width, height,2,game,0,-speed,path12,3));
			break;
		// Shape 4 is a T in columns 6 to 8: three pieces on row 8 and one on row 9 under the
		// middle one. Each travels 5.5 rows with positive speed.
		case 4:
			Vector path13 = new Vector();
			path13.add(new CollisionBox(width*6, (int)(height*13.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*6, height*8, width, height,3,game,0,speed,path13,4));
			Vector path14 = new Vector();
			path14.add(new CollisionBox(width*7, (int)(height*13.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*7, height*8, width, height,3,game,0,speed,path14,4));
			Vector path15 = new Vector();
			path15.add(new CollisionBox(width*8, (int)(height*13.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*8, height*8, width, height,3,game,0,speed,path15,4));
			Vector path16 = new Vector();
			path16.add(new CollisionBox(width*7, (int)(height*14.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*7, height*9, width, height,3,game,0,speed,path16,4));
			break;
		// Shape 5 is a diagonal step in columns 6 and 7 from row 15 to row 17. It moves with
		// negated speed and travels only 2.5 rows, the shortest distance of the nine formations.
		case 5:
			Vector path17 = new Vector();
			path17.add(new CollisionBox(width*6, (int)(height*12.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*6, height*15, width, height,4,game,0,-speed,path17,5));
			Vector path18 = new Vector();
			path18.add(new CollisionBox(width*6, (int)(height*13.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*6, height*16, width, height,4,game,0,-speed,path18,5));
			Vector path19 = new Vector();
			path19.add(new CollisionBox(width*7, (int)(height*13.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*7, height*16, width, height,4,game,0,-speed,path19,5));
			Vector path20 = new Vector();
			path20.add(new CollisionBox(width*7, (int)(height*14.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*7, height*17, width, height,4,game,0,-speed,path20,5));
			break;
		// Shape 6 is three pieces on row 18 in columns 8 to 10 with one on row 17 above the
		// middle. It moves 5.5 rows with negated speed.
		case 6:
			Vector path21 = new Vector();
			path21.add(new CollisionBox(width*8, (int)(height*12.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*8, height*18, width, height,3,game,0,-speed,path21,6));
			Vector path22 = new Vector();
			path22.add(new CollisionBox(width*9, (int)(height*12.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*9, height*18, width, height,3,game,0,-speed,path22,6));
			Vector path23 = new Vector();
			path23.add(new CollisionBox(width*10, (int)(height*12.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*10, height*18, width, height,3,game,0,-speed,path23,6));
			Vector path24 = new Vector();
			path24.add(new CollisionBox(width*9, (int)(height*11.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*9, height*17, width, height,3,game,0,-speed,path24,6));
			break;
		// Shape 7 is a hook in columns 10 and 11 spanning rows 7 to 9. It moves 6.5 rows with
		// positive speed.
		case 7:
			Vector path25 = new Vector();
			path25.add(new CollisionBox(width*11, (int)(height*15.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*11, height*9, width, height,2,game,0,speed,path25,7));
			Vector path26 = new Vector();
			path26.add(new CollisionBox(width*11, (int)(height*14.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*11, height*8, width, height,2,game,0,speed,path26,7));
			Vector path27 = new Vector();
			path27.add(new CollisionBox(width*11, (int)(height*13.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*11, height*7, width, height,2,game,0,speed,path27,7));
			Vector path28 = new Vector();
			path28.add(new CollisionBox(width*10, (int)(height*13.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*10, height*7, width, height,2,game,0,speed,path28,7));
			break;
		// Shape 8 is a vertical bar of four in column 12 between rows 15.5 and 18.5, moving five
		// rows with negated speed. Its start positions are truncated half rows too, so start and
		// box round the same way.
		case 8:
			Vector path29 = new Vector();
			path29.add(new CollisionBox(width*12, (int)(height*10.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*12, (int)(height*15.5), width, height,3,game,0,-speed,path29,8));
			Vector path30 = new Vector();
			path30.add(new CollisionBox(width*12, (int)(height*11.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*12, (int)(height*16.5), width, height,3,game,0,-speed,path30,8));
			Vector path31 = new Vector();
			path31.add(new CollisionBox(width*12, (int)(height*12.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*12, (int)(height*17.5), width, height,3,game,0,-speed,path31,8));
			Vector path32 = new Vector();
			path32.add(new CollisionBox(width*12, (int)(height*13.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*12, (int)(height*18.5), width, height,3,game,0,-speed,path32,8));
			break;
		// Shape 9 repeats shape 1's two-by-two block in columns 13 and 14 at the right edge, with
		// the same rows and the same 7.5-row travel.
		case 9:
			Vector path33 = new Vector();
			path33.add(new CollisionBox(width*13, (int)(height*14.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*13, height*7, width, height,1,game,0,speed,path33,9));
			Vector path34 = new Vector();
			path34.add(new CollisionBox(width*14, (int)(height*14.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*14, height*7, width, height,1,game,0,speed,path34,9));
			Vector path35 = new Vector();
			path35.add(new CollisionBox(width*13, (int)(height*13.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*13, height*6, width, height,1,game,0,speed,path35,9));
			Vector path36 = new Vector();
			path36.add(new CollisionBox(width*14, (int)(height*13.5), width, height, (float)0, (float)0));
			sprites.add(new Ball2(width*14,height*6, width, height,1,game,0,speed,path36,9));
			break;
		}	
	}
//stage builders: field 0 sets up paddles, balls and bricks on the playing field, any other value only fills sprites with the bricks
	public void buildTowerStage(int field) {
		// Like most builders, this sets state to 2 and recomputes ballSize and topOffset from the
		// screen width for every field, including non-zero ones. With a width of 1080 these become
		// 216 and 36.
		game.state = 2;
		game.ballSize = game.screenWidth/5; 
		game.topOffset = game.ballSize/6;		
		int width = game.screenWidth/15; //initialize width and height
		int height= game.screenHeight/25;
		if(field==0) {
			// winScore is a GameConfig constant times scaleFactor, truncated by the int cast. Each
			// stage reads a different constant and sets winScore only on the field-0 branch.
			game.winScore = (int) (GameConfig.maxLives*GameConfig.scaleFactor);
			// Both paddle Sprites are ballSize wide, topOffset tall and centred at screenWidth/2 -
			// ballSize/2, which is 432 for a 1080 width. The top one sits at topOffset*7 and the
			// bottom one topOffset*6 from the bottom edge: 252 and 1704 on a 1920-high screen.
			// hasPattern skips the first two entries of paddlesAndBricks because these Sprites are
			// expected there.
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.topOffset*7, game.ballSize, game.topOffset)); //place the paddles and set up the balls
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.screenHeight- game.topOffset*6, game.ballSize, game.topOffset));
			// The horizontal speed comes from Math.random()*2-1 and lies in [-1, 1); a draw of
			// 0.25 gives -0.5. The get(0) and get(1) reads that follow assume spawnTemplates was
			// empty before this call, otherwise they would pick up older templates.
			game.spawnTemplates.add(new Ball3(game.screenWidth/2-width/2, height*7-1, width, height, (float)(Math.random()*2-1), -game.ballSpeed, game.itemSize));
			// The Bullet is built from the template's x, y and two velocities but is itemSize
			// square, not cell-sized. randomSpeedX is set on the template only after the Bullet
			// exists.
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(0)).x, ((Ball3) game.spawnTemplates.get(0)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(0)).velocityX, ((Ball3) game.spawnTemplates.get(0)).velocityY)); //matching Bullet at the ball's position and velocity
			((Ball3) game.spawnTemplates.get(0)).randomSpeedX = true;
			// height*19+9 adds a fixed nine pixels that does not scale with screen height; for
			// height 76 the start is y 1453.
			game.spawnTemplates.add(new Ball3(game.screenWidth/2-width/2, height*19+9, width, height, (float)(Math.random()*2-1), game.ballSpeed, game.itemSize)); //second ball, lower on the field
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(1)).x, ((Ball3) game.spawnTemplates.get(1)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(1)).velocityX, ((Ball3) game.spawnTemplates.get(1)).velocityY));
			((Ball3) game.spawnTemplates.get(1)).randomSpeedX = true;
			// The grid is nine columns, 3 to 11, by three rows in each half: rows 9 to 11 at the
			// top and 15 to 17 at the bottom. Each row gets j extra pixels, and the bottom half
			// six more. For height 76, j=2 gives y 838 on top and 1300 below.
			for(int i=0; i<9; i++) {//place all the bricks for the top and bottom of the field
				for(int j=0; j<3; j++) {
					// Only the centre cell of each half, column 7 on row 10 or row 16, uses the
					// constructor with the extra argument 2 and kind 1. The other 52 of the 54
					// pieces are kind 2.
					if(i==4 && j==1) {
						game.paddlesAndBricks.add(new Ball2((i+3)*width, (j+9)*height+j, width, height,1,game, 2));
						game.paddlesAndBricks.add(new Ball2((i+3)*width, (j+15)*height+j+6, width, height,1,game, 2));
					}else {
						game.paddlesAndBricks.add(new Ball2((i+3)*width, (j+9)*height+j, width, height,2,game));
						game.paddlesAndBricks.add(new Ball2((i+3)*width, (j+15)*height+j+6, width, height,2,game));
					}
				}
			}	
		}else {
			// A fresh Vector replaces whatever sprites held, including formations added by
			// buildFormation. It receives the same 54 Ball2 objects in the same order as the
			// field-0 branch.
			sprites = new Vector();
			for(int i=0; i<9; i++) {
				for(int j=0; j<3; j++) {
					if(i==4 && j==1) {
						sprites.add(new Ball2((i+3)*width, (j+9)*height+j, width, height,1,game, 2));
						sprites.add(new Ball2((i+3)*width, (j+15)*height+j+6, width, height,1,game,2));
					}else {
						sprites.add(new Ball2((i+3)*width, (j+9)*height+j, width, height,2,game));
						sprites.add(new Ball2((i+3)*width, (j+15)*height+j+6, width, height,2,game));
					}
				}
			}
		}		
	}
//returns true if no brick of the specified kind is on the field (field 0) or in sprites (any other field)
	public boolean hasPattern(int kind, int field) {
		// Returns true when no Ball2 with patternKind equal to kind exists. spawnPattern reads true as
		// "this formation may be built". An empty list also returns true.
		boolean absent = false;
		// Field 0 searches game.paddlesAndBricks and every other field searches sprites. The two
		// loops differ only in the list and the start index.
		if(field==0) {
			for(int i=2; i<game.paddlesAndBricks.size(); i++) { //skip the two paddles and check all the bricks
				// Only Ball2 entries carry patternKind, so anything else in the list is passed
				// over without a cast.
				if(game.paddlesAndBricks.get(i) instanceof Ball2) { //first make sure a particular object is a brick
					if(((Ball2) game.paddlesAndBricks.get(i)).patternKind == kind) { //cast and check the kind
						return absent;//we found one of that kind
					}
				}
			}
			absent = true;//we didn't find it so we can go ahead and spawn it
		}else {
			// Starts at index 0 because sprites holds no paddles. sprites must already exist here;
			// startLevel and the non-zero-field builders create it.
			for(int i=0; i<sprites.size(); i++) {
				if(sprites.get(i) instanceof Ball2) {
					if(((Ball2) sprites.get(i)).patternKind == kind) {
						return absent;
					}
				}
			}
			absent = true;
		}
		// Both branches set absent to true before reaching this return, so it only ever returns
		// true; a found match leaves the method earlier with false.
		return absent;
	}
	/**
	 * Builds nine rows of three Ball2 objects, kinds 1 to 3, that travel sideways between two
	 * boxes at the screen edges. Rows 10, 12, 14 and 16 start at the left moving right; the odd
	 * rows 9 to 17 start at the right moving left.
	 */
	public void buildRingStage(int field) {
		game.state = 2;
		game.ballSize = game.screenWidth/5; 
		game.topOffset = game.ballSize/6;		
		int width = game.screenWidth/15;
		int height= game.screenHeight/25;
		if(field==0) {
			game.winScore = (int) (GameConfig.padHeight*GameConfig.scaleFactor);
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.topOffset*7, game.ballSize, game.topOffset));
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.screenHeight- game.topOffset*6, game.ballSize, game.topOffset));
			game.spawnTemplates.add(new Ball3(game.screenWidth/2-width/2, height*8, width, height, (float)(Math.random()*2-1), -game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(0)).x, ((Ball3) game.spawnTemplates.get(0)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(0)).velocityX, ((Ball3) game.spawnTemplates.get(0)).velocityY));
			((Ball3) game.spawnTemplates.get(0)).randomSpeedX = true;
			// (int)(height*18.25) truncates the quarter row; for height 76 the second template
			// starts at y 1387.
			game.spawnTemplates.add(new Ball3(game.screenWidth/2-width/2, (int)(height*18.25), width, height, (float)(Math.random()*2-1), game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(1)).x, ((Ball3) game.spawnTemplates.get(1)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(1)).velocityX, ((Ball3) game.spawnTemplates.get(1)).velocityY));
			((Ball3) game.spawnTemplates.get(1)).randomSpeedX = true;
			// Rows move at a third of ballSpeed, and 0.1 replaces a zero result as in
			// buildFormation. The value is computed once and reused for every row and box.
			float speed = game.ballSpeed/3;
			if(speed==0) {speed = (float)0.1;}
			// i runs 10, 12, 14, 16 in this loop and 9, 11, 13, 15, 17 in the next, so nine rows
			// hold 27 pieces in all.
			for(int i=10; i<18; i+=2) { //rows moving right, every second row
				//spawn all types on each row
				Vector path1 = new Vector(); //each moving row gets a list of collision boxes
				// The left box at column 0 carries +speed and the right box at column 14 carries
				// -speed. For a 1080 width they sit at x 0 and 1008.
				path1.add(new CollisionBox(0, height*i, width, height, speed, (float)0)); //boxes at both ends of the row with the speed to continue with
				path1.add(new CollisionBox(width*14, height*i, width, height, -1*speed, (float)0));
				// Kinds 1, 2 and 3 sit in adjacent columns 1 to 3 and all start with +speed, so
				// the three move as a group.
				game.paddlesAndBricks.add(new Ball2(width, height*i, width, height,1,game,speed,0,path1));
				game.paddlesAndBricks.add(new Ball2(width*2, height*i, width, height,2,game,speed,0,path1));
				game.paddlesAndBricks.add(new Ball2(width*3, height*i, width, height,3,game,speed,0,path1));
			}
			for(int i=9; i<=17; i+=2) { //the rows in between move left
				Vector path1 = new Vector();
				path1.add(new CollisionBox(0, height*i, width, height, speed, (float)0));
				path1.add(new CollisionBox(width*14, height*i, width, height, -1*speed, (float)0));
				// These are the mirror of the right-moving rows: kinds 1 to 3 at columns 13, 12
				// and 11 with -speed, using the same two edge boxes.
				game.paddlesAndBricks.add(new Ball2(width*13, height*i, width, height,1,game,-1*speed,0,path1));
				game.paddlesAndBricks.add(new Ball2(width*12, height*i, width, height,2,game,-1*speed,0,path1));
				game.paddlesAndBricks.add(new Ball2(width*11, height*i, width, height,3,game,-1*speed,0,path1));
			}
		}else {
			// This branch touches no paddles, templates or winScore, but state, ballSize and
			// topOffset were already overwritten above.
			sprites = new Vector();
			float speed = game.ballSpeed/3;
			if(speed==0) {speed = (float)0.1;}
			for(int i=10; i<18; i+=2) {
				Vector path1 = new Vector();
				path1.add(new CollisionBox(0, height*i, width, height, speed, (float)0));
				path1.add(new CollisionBox(width*14, height*i, width, height, -1*speed, (float)0));
				sprites.add(new Ball2(width, height*i, width, height,1,game,speed,0,path1));
				sprites.add(new Ball2(width*2, height*i, width, height,2,game,speed,0,path1));
				sprites.add(new Ball2(width*3, height*i, width, height,3,game,speed,0,path1));
			}
			for(int i=9; i<=17; i+=2) {
				Vector path1 = new Vector();
				path1.add(new CollisionBox(0, height*i, width, height, speed, (float)0));
				path1.add(new CollisionBox(width*14, height*i, width, height, -1*speed, (float)0));
				sprites.add(new Ball2(width*13, height*i, width, height,1,game,-1*speed,0,path1));
				sprites.add(new Ball2(width*12, height*i, width, height,2,game,-1*speed,0,path1));
				sprites.add(new Ball2(width*11, height*i, width, height,3,game,-1*speed,0,path1));
			}
		}
	}
	/**
	 * Places six three-by-three squares, in column groups starting at 1, 6 and 11 and in row
	 * groups centred on 15.5 and 10.5. Each square is eight kind-2 Ball2 objects around a centre
	 * built with the extra argument 2 and kind 1.
	 */
	public void buildCrossStage(int field) {
		game.state = 2;
		game.ballSize = game.screenWidth/5; 
		game.topOffset = game.ballSize/6;		
		int width = game.screenWidth/15;
		int height= game.screenHeight/25;
		if(field==0) {
			game.winScore = (int) (GameConfig.pauseDuration*GameConfig.scaleFactor);
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.topOffset*7, game.ballSize, game.topOffset));
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.screenHeight- game.topOffset*6, game.ballSize, game.topOffset));
			game.spawnTemplates.add(new Ball3(game.screenWidth/2-width/2, height*7, width, height, (float)(Math.random()*2-1), -game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(0)).x, ((Ball3) game.spawnTemplates.get(0)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(0)).velocityX, ((Ball3) game.spawnTemplates.get(0)).velocityY));
			((Ball3) game.spawnTemplates.get(0)).randomSpeedX = true;
			game.spawnTemplates.add(new Ball3(game.screenWidth/2-width/2, height*19, width, height, (float)(Math.random()*2-1), game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(1)).x, ((Ball3) game.spawnTemplates.get(1)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(1)).velocityX, ((Ball3) game.spawnTemplates.get(1)).velocityY));
			((Ball3) game.spawnTemplates.get(1)).randomSpeedX = true;
			// i steps 0, 5, 10 and j steps 0, 5, so the body runs six times. Subtracting j from
			// the row lifts the second pass five rows. For height 76, (int)(76*15.5) is 1178 and
			// (int)(76*10.5) is 798.
			for(int i=0; i<11; i+=5) {
				for(int j= 0; j<6; j+=5) {
					// The centre comes first, then the three cells of row 16.5-j, the three of row
					// 14.5-j, and last the two side cells of the middle row.
					game.paddlesAndBricks.add(new Ball2((i+2)*width, (int)(height*(15.5-j)), width, height,1,game, 2));
					game.paddlesAndBricks.add(new Ball2((i+1)*width, (int)(height*(16.5-j)), width, height,2,game));
					game.paddlesAndBricks.add(new Ball2((i+2)*width, (int)(height*(16.5-j)), width, height,2,game));
					game.paddlesAndBricks.add(new Ball2((i+3)*width, (int)(height*(16.5-j)), width, height,2,game));
					game.paddlesAndBricks.add(new Ball2((i+1)*width, (int)(height*(14.5-j)), width, height,2,game));
					game.paddlesAndBricks.add(new Ball2((i+2)*width, (int)(height*(14.5-j)), width, height,2,game));
					game.paddlesAndBricks.add(new Ball2((i+3)*width, (int)(height*(14.5-j)), width, height,2,game));
					game.paddlesAndBricks.add(new Ball2((i+1)*width, (int)(height*(15.5-j)), width, height,2,game));
					game.paddlesAndBricks.add(new Ball2((i+3)*width, (int)(height*(15.5-j)), width, height,2,game));
				}
			}
		}else {
			// Adds the same 54 objects in the same order, without paddles or templates.
			sprites = new Vector();
			for(int i=0; i<11; i+=5) {
				for(int j= 0; j<6; j+=5) {
					sprites.add(new Ball2((i+2)*width, (int)(height*(15.5-j)), width, height,1,game, 2));
					sprites.add(new Ball2((i+1)*width, (int)(height*(16.5-j)), width, height,2,game));
					sprites.add(new Ball2((i+2)*width, (int)(height*(16.5-j)), width, height,2,game));
					sprites.add(new Ball2((i+3)*width, (int)(height*(16.5-j)), width, height,2,game));
					sprites.add(new Ball2((i+1)*width, (int)(height*(14.5-j)), width, height,2,game));
					sprites.add(new Ball2((i+2)*width, (int)(height*(14.5-j)), width, height,2,game));
					sprites.add(new Ball2((i+3)*width, (int)(height*(14.5-j)), width, height,2,game));
					sprites.add(new Ball2((i+1)*width, (int)(height*(15.5-j)), width, height,2,game));
					sprites.add(new Ball2((i+3)*width, (int)(height*(15.5-j)), width, height,2,game));
				}
			}
			
			
		}		
	}
	/**
	 * Fills a grid of 8 columns by 5 rows with identical kind-1 Ball2 objects. Each is one and a
	 * half cells wide and tall, and they touch with no gaps.
	 */
	public void buildGridStage(int field) {
		game.state = 2;
		game.ballSize = game.screenWidth/5; 
		game.topOffset = game.ballSize/6;		
		int width = game.screenWidth/15;
		int height= game.screenHeight/25;
		if(field==0) {
			game.winScore = (int) (GameConfig.menuWidth*GameConfig.scaleFactor);
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.topOffset*7, game.ballSize, game.topOffset));
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.screenHeight- game.topOffset*6, game.ballSize, game.topOffset));
			game.spawnTemplates.add(new Ball3(game.screenWidth/2-width/2, height*7, width, height, (float)(Math.random()*2-1), -game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(0)).x, ((Ball3) game.spawnTemplates.get(0)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(0)).velocityX, ((Ball3) game.spawnTemplates.get(0)).velocityY));
			((Ball3) game.spawnTemplates.get(0)).randomSpeedX = true;
			game.spawnTemplates.add(new Ball3(game.screenWidth/2-width/2, height*19, width, height, (float)(Math.random()*2-1), game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(1)).x, ((Ball3) game.spawnTemplates.get(1)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(1)).velocityX, ((Ball3) game.spawnTemplates.get(1)).velocityY));
			((Ball3) game.spawnTemplates.get(1)).randomSpeedX = true;
			// x = width*1.5*(i+1), so the grid starts 1.5 cells in and steps 1.5 cells: for width
			// 72 the blocks start at 108 to 864, each 108 wide, ending at 972. y = height*(16 -
			// 1.5j) steps from row 16 down to row 10.
			for(int i=0; i<8; i++) {
				for(int j= 0; j<5; j++) {
					game.paddlesAndBricks.add(new Ball2((int)(width*1.5 * (i+1)),  (int)(height*(16 - j* 1.5)), (int)(width*1.5), (int)(height*1.5),1,game));
				}
			}
		}else{
			// The non-zero branch fills sprites with the same 40 blocks in the same order.
			sprites = new Vector();
			
			for(int i=0; i<8; i++) {
				for(int j= 0; j<5; j++) {
					sprites.add(new Ball2((int)(width*1.5 * (i+1)),  (int)(height*(16 - j* 1.5)), (int)(width*1.5), (int)(height*1.5),1,game));
				}
			}
		}		
	}
	/**
	 * Surrounds a fixed centre Ball2 at column 7 row 13 with five concentric rings of four moving
	 * Ball2 objects. Each ring loops around four corner boxes, and the outer ring is the fastest.
	 */
	public void buildDiamondStage(int field) {
		game.state = 2;
		game.ballSize = game.screenWidth/5; 
		game.topOffset = game.ballSize/6;		
		int width = game.screenWidth/15;
		int height= game.screenHeight/25;
		if(field==0) {
			game.winScore = (int) (GameConfig.diamondScore*GameConfig.scaleFactor);
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.topOffset*7, game.ballSize, game.topOffset));
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.screenHeight- game.topOffset*6, game.ballSize, game.topOffset));
			// These balls have no randomSpeedX flag and zero horizontal speed, so they start moving
			// straight up or down. Other stages draw theirs at random with randomSpeedX.
			game.spawnTemplates.add(new Ball3(width*2, height*16, width, height, (float)0, game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(0)).x, ((Ball3) game.spawnTemplates.get(0)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(0)).velocityX, ((Ball3) game.spawnTemplates.get(0)).velocityY));
			game.spawnTemplates.add(new Ball3(width*13, height*10, width, height, (float)0, -game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(1)).x, ((Ball3) game.spawnTemplates.get(1)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(1)).velocityX, ((Ball3) game.spawnTemplates.get(1)).velocityY));
			// The centre piece is the only one in this stage without a path, and it uses the
			// extra-argument form with 2.
			game.paddlesAndBricks.add(new Ball2(width*7, height*13, width, height, 1, game, 2));
			// j runs 0 to 4, and the ring speed is the plain number 5-j, from 5 down to 1, not
			// derived from ballSpeed. The outer ring (j=0) therefore moves five times as fast as
			// the innermost (j=4), whatever ballSpeed is.
			for(int j = 0; j < 5; j++) {
				// One path per ring holds its four corner boxes and is shared by all four pieces
				// of that ring.
				Vector path1 = new Vector();
				// The corner boxes keep the speed magnitude 5-j and change direction: the one at
				// column j+2, row 19-j turns pieces right; column 13-j, row 18-j turns them up;
				// column 12-j, row j+7 turns them left; column j+1, row j+8 turns them down. For
				// j=0 these are cells (2,19), (13,18), (12,7) and (1,8).
				path1.add(new CollisionBox((j + 2) * width, (19 - j) * height, width, height, 5-j, 0));				
				path1.add(new CollisionBox((13 -j) * width, (18 - j) * height, width, height, 0, -(5-j)));
				path1.add(new CollisionBox((12 - j) * width, (j + 7) * height, width, height, -(5-j), 0));
				path1.add(new CollisionBox((j + 1) * width, (j + 8) * height, width, height, 0, 5-j));
				// The four pieces start at the middle of each side of the ring. The left one moves
				// down, the bottom one right, the right one up and the top one left, each heading
				// for the corner that turns it onto the next side.
				game.paddlesAndBricks.add(new Ball2((j + 2) * width, height*13, width, height, 2, game, 0, 5-j, path1));
				game.paddlesAndBricks.add(new Ball2(width*7, (18 - j) * height, width, height, 2, game, 5-j, 0, path1));
				game.paddlesAndBricks.add(new Ball2((12 - j) * width, height*13, width, height, 2, game, 0, -(5-j), path1));
				game.paddlesAndBricks.add(new Ball2(width*7, (j + 8) * height, width, height, 2, game, -(5-j), 0, path1));
			}
		}else {
			// Same centre piece and rings in the same order; the per-ring paths are rebuilt here
			// because the field-0 ones belong to that branch.
			sprites = new Vector();
			sprites.add(new Ball2(width*7, height*13, width, height, 1, game, 2));
			for(int j = 0; j < 5; j++) {
				Vector path1 = new Vector();
				path1.add(new CollisionBox((j + 2) * width, (19 - j) * height, width, height, 5-j, 0));				
				path1.add(new CollisionBox((13 -j) * width, (18 - j) * height, width, height, 0, -(5-j)));
				path1.add(new CollisionBox((12 - j) * width, (j + 7) * height, width, height, -(5-j), 0));
				path1.add(new CollisionBox((j + 1) * width, (j + 8) * height, width, height, 0, 5-j));
				sprites.add(new Ball2((j + 2) * width, height*13, width, height, 2, game, 0, 5-j, path1));
				sprites.add(new Ball2(width*7, (18 - j) * height, width, height, 2, game, 5-j, 0, path1));
				sprites.add(new Ball2((12 - j) * width, height*13, width, height, 2, game, 0, -(5-j), path1));
				sprites.add(new Ball2(width*7, (j + 8) * height, width, height, 2, game, -(5-j), 0, path1));
			}
		}		
	}
	/**
	 * Lays a chain of 27 Ball2 objects along one shared path of eleven boxes, plus two fixed Ball2
	 * pieces built with the extra argument 2.
	 */
	public void buildSpiralStage(int field) {
		game.state = 2;
		game.ballSize = game.screenWidth/5; 
		game.topOffset = game.ballSize/6;		
		int width = game.screenWidth/15;
		int height= game.screenHeight/25;
		if(field==0) {
			game.winScore = (int) (GameConfig.spiralScore*GameConfig.scaleFactor);
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.topOffset*7, game.ballSize, game.topOffset));
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.screenHeight- game.topOffset*6, game.ballSize, game.topOffset));
			game.spawnTemplates.add(new Ball3(game.screenWidth/2-width/2, height*7-1, width, height, (float)(Math.random()*2-1), -game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(0)).x, ((Ball3) game.spawnTemplates.get(0)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(0)).velocityX, ((Ball3) game.spawnTemplates.get(0)).velocityY));
			((Ball3) game.spawnTemplates.get(0)).randomSpeedX = true;
			game.spawnTemplates.add(new Ball3(game.screenWidth/2-width/2, height*19+9, width, height, (float)(Math.random()*2-1), game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(1)).x, ((Ball3) game.spawnTemplates.get(1)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(1)).velocityX, ((Ball3) game.spawnTemplates.get(1)).velocityY));
			((Ball3) game.spawnTemplates.get(1)).randomSpeedX = true;
			// The two fixed pieces sit at column 2 row 16 and column 12 row 10, away from the
			// moving chain.
			game.paddlesAndBricks.add(new Ball2(width*2, height*16, width, height, 1, game, 2));
			game.paddlesAndBricks.add(new Ball2(width*12, height*10, width, height, 1, game, 2));
			Vector path1 = new Vector();
			// The chain moves at half of ballSpeed, and 0.1 is used when that is zero.
			float speed = game.ballSpeed/2;
			if(speed==0) {speed = (float)0.1;}
			// All eleven boxes are shared by every chain piece. Some are narrowed to width/2 or
			// cut to height/4 or height/2 instead of a full cell.
			path1.add(new CollisionBox(width*0, height*9, width, height, (float)0, speed));				
			path1.add(new CollisionBox(width*1, height*18, width, height, speed, (float)0));
			path1.add(new CollisionBox(width*3, height*8, width, height, -speed, (float)0));
			// (int)(width*2.5) puts this half-width box in the right half of column 2; for width
			// 72 it starts at x 180 and is 36 wide.
			path1.add(new CollisionBox((int)(width*2.5), height*15, width/2, height, (float)0, -speed));
			path1.add(new CollisionBox(width*5, height*11, width, height, (float)0, speed));
			path1.add(new CollisionBox(width*6, (int)(height*15.25), width, height/4, -speed, (float)0));
			path1.add(new CollisionBox(width*7, height*8, width, height, speed, (float)0));
			path1.add(new CollisionBox(width*9, height*10, width, height/2, -speed, (float)0));
			path1.add(new CollisionBox(width*8, height*17, width, height, (float)0, -speed));
			path1.add(new CollisionBox(width*14, height*9, width, height, (float)0, speed));
			path1.add(new CollisionBox(width*13, height*18, width, height, -speed, (float)0));
			// First segment: eleven pieces in column 1, rows 6 to 16, moving down.
			for(int j = 6; j < 17; j++) {
				game.paddlesAndBricks.add(new Ball2(width*1, j*height, width, height, 2, game, 0, speed, path1));
			}
			// Second segment: six pieces on row 17, columns 1 to 6, moving right.
			for(int j = 1; j < 7; j++) {
				game.paddlesAndBricks.add(new Ball2(width*j, height*17, width, height, 2, game, speed, 0, path1));
			}
			// Third segment: eight pieces in column 7, rows 17 to 10, moving up; the loop counts
			// down, so they are added starting from row 17.
			for(int j = 17; j > 9; j--) {
				game.paddlesAndBricks.add(new Ball2(width*7, j*height, width, height, 2, game, 0, -speed, path1));
			}
			// The chain ends with two pieces on row 9, columns 7 and 8, moving right. The last one
			// is kind 4 while the rest of the chain is kind 2.
			game.paddlesAndBricks.add(new Ball2(width*7, height*9, width, height, 2, game, speed, 0, path1));
			game.paddlesAndBricks.add(new Ball2(width*8, height*9, width, height, 4, game, speed, 0, path1));
		}else {
			// Builds the same two fixed pieces and 27-piece chain in the same order, with its own
			// speed and path.
			sprites = new Vector();
			sprites.add(new Ball2(width*2, height*16, width, height, 1, game, 2));
			sprites.add(new Ball2(width*12, height*10, width, height, 1, game, 2));
			Vector path1 = new Vector();
			float speed = game.ballSpeed/2;
			if(speed==0) {speed = (float)0.1;}
			path1.add(new CollisionBox(width*0, height*9, width, height, (float)0, speed));				
			path1.add(new CollisionBox(width*1, height*18, width, height, speed, (float)0));
			path1.add(new CollisionBox(width*3, height*8, width, height, -speed, (float)0));
			path1.add(new CollisionBox((int)(width*2.5), height*15, width/2, height, (float)0, -speed));
			path1.add(new CollisionBox(width*5, height*11, width, height, (float)0, speed));
			path1.add(new CollisionBox(width*6, (int)(height*15.25), width, height/4, -speed, (float)0));
			path1.add(new CollisionBox(width*7, height*8, width, height, speed, (float)0));
			path1.add(new CollisionBox(width*9, height*10, width, height/2, -speed, (float)0));
			path1.add(new CollisionBox(width*8, height*17, width, height, (float)0, -speed));
			path1.add(new CollisionBox(width*14, height*9, width, height, (float)0, speed));
			path1.add(new CollisionBox(width*13, height*18, width, height, -speed, (float)0));
			for(int j = 6; j < 17; j++) {
				sprites.add(new Ball2(width*1, j*height, width, height, 2, game, 0, speed, path1));
			}
			for(int j = 1; j < 7; j++) {
				sprites.add(new Ball2(width*j, height*17, width, height, 2, game, speed, 0, path1));
			}
			for(int j = 17; j > 9; j--) {
				sprites.add(new Ball2(width*7, j*height, width, height, 2, game, 0, -speed, path1));
			}
			sprites.add(new Ball2(width*7, height*9, width, height, 2, game, speed, 0, path1));
			sprites.add(new Ball2(width*8, height*9, width, height, 4, game, speed, 0, path1));
		}		
	}
	/**
	 * Builds a square wall of sixteen kind-2 Ball2 objects around a large kind-4 piece three cells
	 * square. Eight kind-4 pieces circle outside in pairs along one four-box path.
	 */
	public void buildCastleStage(int field) {
		game.state = 2;
		game.ballSize = game.screenWidth/5; 
		game.topOffset = game.ballSize/6;		
		int width = game.screenWidth/15;
		int height= game.screenHeight/25;
		if(field==0) {
			game.winScore = (int) (GameConfig.castleScore*GameConfig.scaleFactor);
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.topOffset*7, game.ballSize, game.topOffset));
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.screenHeight- game.topOffset*6, game.ballSize, game.topOffset));
			// Both templates start with no horizontal speed and no randomSpeedX. One is in column
			// 1, four rows past mid-screen, moving with +ballSpeed; the other is in column 13,
			// three rows before mid-screen, with -ballSpeed.
			game.spawnTemplates.add(new Ball3(width, game.screenHeight/2 + height*4, width, height, (float)0, game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(0)).x, ((Ball3) game.spawnTemplates.get(0)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(0)).velocityX, ((Ball3) game.spawnTemplates.get(0)).velocityY));
			game.spawnTemplates.add(new Ball3(width*13, game.screenHeight/2 - height*3, width, height, (float)0, -game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(1)).x, ((Ball3) game.spawnTemplates.get(1)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(1)).velocityX, ((Ball3) game.spawnTemplates.get(1)).velocityY));
			// The speed is computed before the wall, but only the circling pieces use it.
			float speed = game.ballSpeed/3;
			if(speed==0) {speed = (float)0.1;}
			// The core starts at column 6 row 14 and is width*3 by height*3, so it spans columns 6
			// to 8 and rows 14 to 16.
			game.paddlesAndBricks.add(new Ball2(width*6, height*14, width*3, height*3, 4, game));
			// The wall lists rows 15 and 11 for columns 6 to 8, then columns 5 and 9 for rows 12
			// to 14, then the four corners at columns 5 and 9 on rows 11 and 15.
			game.paddlesAndBricks.add(new Ball2(width*6, height*15, width, height, 2, game));
			game.paddlesAndBricks.add(new Ball2(width*7, height*15, width, height, 2, game));
			game.paddlesAndBricks.add(new Ball2(width*8, height*15, width, height, 2, game));
			game.paddlesAndBricks.add(new Ball2(width*6, height*11, width, height, 2, game));
			game.paddlesAndBricks.add(new Ball2(width*7, height*11, width, height, 2, game));
			game.paddlesAndBricks.add(new Ball2(width*8, height*11, width, height, 2, game));
			game.paddlesAndBricks.add(new Ball2(width*5, height*14, width, height, 2, game));
			game.paddlesAndBricks.add(new Ball2(width*5, height*13, width, height, 2, game));
			game.paddlesAndBricks.add(new Ball2(width*5, height*12, width, height, 2, game));
			game.paddlesAndBricks.add(new Ball2(width*9, height*14, width, height, 2, game));
			game.paddlesAndBricks.add(new Ball2(width*9, height*13, width, height, 2, game));
			game.paddlesAndBricks.add(new Ball2(width*9, height*12, width, height, 2, game));
			game.paddlesAndBricks.add(new Ball2(width*5, height*15, width, height, 2, game));
			game.paddlesAndBricks.add(new Ball2(width*9, height*15, width, height, 2, game));
			game.paddlesAndBricks.add(new Ball2(width*5, height*11, width, height, 2, game));
			game.paddlesAndBricks.add(new Ball2(width*9, height*11, width, height, 2, game));
			// The four boxes form a loop around the castle: (3,18) turns pieces right, (12,17) up,
			// (11,8) left and (2,9) down, all at the same speed.
			Vector path1 = new Vector();
			path1.add(new CollisionBox(width*3, height*18, width, height, speed, (float)0));				
			path1.add(new CollisionBox(width*12, height*17, width, height, (float)0, -1*speed));
			path1.add(new CollisionBox(width*11, height*8, width, height, -1*speed, (float)0));
			path1.add(new CollisionBox(width*2, height*9, width, height, (float)0, speed));
			// Pieces start in pairs one cell apart on half-cell offsets: two on row 17 moving
			// right, two in column 11 moving up, two on row 9 moving left and two in column 3
			// moving down. Each pair heads for the box that turns it onto the next side.
			game.paddlesAndBricks.add(new Ball2((int)(width*3.5), height*17, width, height, 4, game, speed, 0, path1));
			game.paddlesAndBricks.add(new Ball2((int)(width*2.5), height*17, width, height, 4, game, speed, 0, path1));
			game.paddlesAndBricks.add(new Ball2(width*11, (int)(height*16.5), width, height, 4, game, 0, -speed, path1));
			game.paddlesAndBricks.add(new Ball2(width*11, (int)(height*17.5), width, height, 4, game, 0, -speed, path1));
			game.paddlesAndBricks.add(new Ball2((int)(width*10.5), height*9, width, height, 4, game, -1*speed, 0, path1));
			game.paddlesAndBricks.add(new Ball2((int)(width*11.5), height*9, width, height, 4, game, -1*speed, 0, path1));
			game.paddlesAndBricks.add(new Ball2(width*3, (int)(height*9.5), width, height, 4, game, 0, speed, path1));
			game.paddlesAndBricks.add(new Ball2(width*3, (int)(height*8.5), width, height, 4, game, 0, speed, path1));
		}else {
			// Same 25 pieces and shared path in the same order, with speed recomputed for this
			// branch.
			sprites = new Vector();
			float speed = game.ballSpeed/3;
			if(speed==0) {speed = (float)0.1;}
			sprites.add(new Ball2(width*6, height*14, width*3, height*3, 4, game));
			sprites.add(new Ball2(width*6, height*15, width, height, 2, game));
			sprites.add(new Ball2(width*7, height*15, width, height, 2, game));
			sprites.add(new Ball2(width*8, height*15, width, height, 2, game));
			sprites.add(new Ball2(width*6, height*11, width, height, 2, game));
			sprites.add(new Ball2(width*7, height*11, width, height, 2, game));
			sprites.add(new Ball2(width*8, height*11, width, height, 2, game));
			sprites.add(new Ball2(width*5, height*14, width, height, 2, game));
			sprites.add(new Ball2(width*5, height*13, width, height, 2, game));
			sprites.add(new Ball2(width*5, height*12, width, height, 2, game));
			sprites.add(new Ball2(width*9, height*14, width, height, 2, game));
			sprites.add(new Ball2(width*9, height*13, width, height, 2, game));
			sprites.add(new Ball2(width*9, height*12, width, height, 2, game));
			sprites.add(new Ball2(width*5, height*15, width, height, 2, game));
			sprites.add(new Ball2(width*9, height*15, width, height, 2, game));
			sprites.add(new Ball2(width*5, height*11, width, height, 2, game));
			sprites.add(new Ball2(width*9, height*11, width, height, 2, game));
			Vector path1 = new Vector();
			path1.add(new CollisionBox(width*3, height*18, width, height, speed, (float)0));				
			path1.add(new CollisionBox(width*12, height*17, width, height, (float)0, -1*speed));
			path1.add(new CollisionBox(width*11, height*8, width, height, -1*speed, (float)0));
			path1.add(new CollisionBox(width*2, height*9, width, height, (float)0, speed));
			sprites.add(new Ball2((int)(width*3.5), height*17, width, height, 4, game, speed, 0, path1));
			sprites.add(new Ball2((int)(width*2.5), height*17, width, height, 4, game, speed, 0, path1));
			sprites.add(new Ball2(width*11, (int)(height*16.5), width, height, 4, game, 0, -speed, path1));
			sprites.add(new Ball2(width*11, (int)(height*17.5), width, height, 4, game, 0, -speed, path1));
			sprites.add(new Ball2((int)(width*10.5), height*9, width, height, 4, game, -1*speed, 0, path1));
			sprites.add(new Ball2((int)(width*11.5), height*9, width, height, 4, game, -1*speed, 0, path1));
			sprites.add(new Ball2(width*3, (int)(height*9.5), width, height, 4, game, 0, speed, path1));
			sprites.add(new Ball2(width*3, (int)(height*8.5), width, height, 4, game, 0, speed, path1));
		}		
	}
	/**
	 * Builds sixteen kind-3 Ball2 objects, each following its own path of eight boxes. Eight work
	 * upward from row 11.5 and eight work downward from row 14.5.
	 */
	public void buildFortStage(int field) {
		game.state = 2;
		game.ballSize = game.screenWidth/5; 
		game.topOffset = game.ballSize/6;		
		int width = game.screenWidth/15;
		int height= game.screenHeight/25;
		if(field==0) {
			game.winScore = (int) (GameConfig.fortScore*GameConfig.scaleFactor);
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.topOffset*7, game.ballSize, game.topOffset));
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.screenHeight- game.topOffset*6, game.ballSize, game.topOffset));
			game.spawnTemplates.add(new Ball3(width, game.screenHeight/2 + height*4, width, height, (float)0, game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(0)).x, ((Ball3) game.spawnTemplates.get(0)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(0)).velocityX, ((Ball3) game.spawnTemplates.get(0)).velocityY));
			game.spawnTemplates.add(new Ball3(width*13, game.screenHeight/2 - height*3, width, height, (float)0, -game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(1)).x, ((Ball3) game.spawnTemplates.get(1)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(1)).velocityX, ((Ball3) game.spawnTemplates.get(1)).velocityY));
			// Dividing ballSpeed by 35 makes these pieces far slower than the halves and thirds
			// used in other stages; zero is again replaced by 0.1.
			float speed = game.ballSpeed/35;
			if(speed==0) {speed = (float)0.1;}
			// i picks one of four start columns two cells apart (4, 6, 8, 10) and j one of two row
			// offsets two rows apart. That gives eight iterations with two pieces each.
			for(int i=0; i<4; i++) {
				for(int j= 0; j<2; j++) {
					// A new path is built for each piece because every box position depends on i
					// and j. For i=1, j=0 the upper piece starts at column 6, row 11.5, moving
					// right, and its first box is at column 8 on the same row, turning it upward.
					Vector path1 = new Vector();
					path1.add(new CollisionBox(width*(i*2+6), (int)(height*(11.5-j*2)), width, height, (float)0, -1*speed));
					path1.add(new CollisionBox(width*(i*2+5), (int)(height*(9.5-j*2)), width, height/3, -1*speed, (float)0));
					path1.add(new CollisionBox(width*(i*2+3), (int)(height*(10.5-j*2)), width, height, (float)0, -1*speed));
					path1.add(new CollisionBox(width*(i*2+4), height*(8-j*2), width, height/2, speed, (float)0));
					path1.add(new CollisionBox(width*(i*2+6), height*(9-j*2), width, height, (float)0, -1*speed));
					path1.add(new CollisionBox(width*(i*2+5), height*(6-j*2), width, height/2, -1*speed, (float)0));
					path1.add(new CollisionBox(width*(i*2+3), height*(7-j*2), width, height, speed, (float)0));
					path1.add(new CollisionBox(width*(i*2+6), height*(7-j*2), width, height, -1*speed, (float)0));
					game.paddlesAndBricks.add(new Ball2(width*(i*2+4), (int)(height*(11.5-j*2)), width, height,3,game,speed,0,path1));
							
					// The lower path mirrors the idea past mid-screen: the piece starts on row
					// 14.5+2j moving right, and the first box two columns on turns it downward.
					// Several boxes are only height/2 tall.
					Vector path2 = new Vector();
					path2.add(new CollisionBox(width*(i*2+6), (int)(height*(14.5+j*2)), width, height, (float)0, speed));
					path2.add(new CollisionBox(width*(i*2+5), height*(16+j*2), width, height/2, -1*speed, (float)0));
					path2.add(new CollisionBox(width*(i*2+3), (int)(height*(16.5+j*2)), width, height, (float)0, speed));
					path2.add(new CollisionBox(width*(i*2+4), (int)(height*(17.5+j*2)), width, height/2, speed, (float)0));
					path2.add(new CollisionBox(width*(i*2+6), height*(17+j*2), width, height, (float)0, speed));
					path2.add(new CollisionBox(width*(i*2+5), (int)(height*(19.5+j*2)), width, height/2, -1*speed, (float)0));
					path2.add(new CollisionBox(width*(i*2+3), height*(19+j*2), width, height, speed, (float)0));
					path2.add(new CollisionBox(width*(i*2+6), height*(19+j*2), width, height, -1*speed, (float)0));
					game.paddlesAndBricks.add(new Ball2(width*(i*2+4), (int)(height*(14.5+j*2)), width, height,3,game,speed,0,path2));
				}
			}
		}else {
			// Same sixteen pieces with the same private paths, built with this branch's own speed.
			sprites = new Vector();
			float speed = game.ballSpeed/35;
			if(speed==0) {speed = (float)0.1;}
			for(int i=0; i<4; i++) {
				for(int j= 0; j<2; j++) {
					Vector path1 = new Vector();
					path1.add(new CollisionBox(width*(i*2+6), (int)(height*(11.5-j*2)), width, height, (float)0, -1*speed));
					path1.add(new CollisionBox(width*(i*2+5), (int)(height*(9.5-j*2)), width, height/3, -1*speed, (float)0));
					path1.add(new CollisionBox(width*(i*2+3), (int)(height*(10.5-j*2)), width, height, (float)0, -1*speed));
					path1.add(new CollisionBox(width*(i*2+4), height*(8-j*2), width, height/2, speed, (float)0));
					path1.add(new CollisionBox(width*(i*2+6), height*(9-j*2), width, height, (float)0, -1*speed));
					path1.add(new CollisionBox(width*(i*2+5), height*(6-j*2), width, height/2, -1*speed, (float)0));
					path1.add(new CollisionBox(width*(i*2+3), height*(7-j*2), width, height, speed, (float)0));
					path1.add(new CollisionBox(width*(i*2+6), height*(7-j*2), width, height, -1*speed, (float)0));
					sprites.add(new Ball2(width*(i*2+4), (int)(height*(11.5-j*2)), width, height,3,game,speed,0,path1));
					
					Vector path2 = new Vector();
					path2.add(new CollisionBox(width*(i*2+6), (int)(height*(14.5+j*2)), width, height, (float)0, speed));
					path2.add(new CollisionBox(width*(i*2+5), height*(16+j*2), width, height/2, -1*speed, (float)0));
					path2.add(new CollisionBox(width*(i*2+3), (int)(height*(16.5+j*2)), width, height, (float)0, speed));
					path2.add(new CollisionBox(width*(i*2+4), (int)(height*(17.5+j*2)), width, height/2, speed, (float)0));
					path2.add(new CollisionBox(width*(i*2+6), height*(17+j*2), width, height, (float)0, speed));
					path2.add(new CollisionBox(width*(i*2+5), (int)(height*(19.5+j*2)), width, height/2, -1*speed, (float)0));
					path2.add(new CollisionBox(width*(i*2+3), height*(19+j*2), width, height, speed, (float)0));
					path2.add(new CollisionBox(width*(i*2+6), height*(19+j*2), width, height, -1*speed, (float)0));
					sprites.add(new Ball2(width*(i*2+4), (int)(height*(14.5+j*2)), width, height,3,game,speed,0,path2));
				}
			}
		}		
	}
	/**
	 * Lays three rows of ten large Ball2 objects across the full width, one and a half cells
	 * square, at rows 9.25, 13.25 and 17.25. A few cells per row use the extra argument 2 with
	 * kind 1, and the rest are kind 2.
	 */
	public void buildZigzagStage(int field) {
		game.state = 2;
		game.ballSize = game.screenWidth/5; 
		game.topOffset = game.ballSize/6;		
		int width = game.screenWidth/15;
		int height= game.screenHeight/25;
		if(field==0) {
			game.winScore = (int) (GameConfig.zigzagScore*GameConfig.scaleFactor);
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.topOffset*7, game.ballSize, game.topOffset));
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.screenHeight- game.topOffset*6, game.ballSize, game.topOffset));
			game.spawnTemplates.add(new Ball3(game.screenWidth/2-width/2, height*7, width, height, (float)(Math.random()*2-1), -game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(0)).x, ((Ball3) game.spawnTemplates.get(0)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(0)).velocityX, ((Ball3) game.spawnTemplates.get(0)).velocityY));
			((Ball3) game.spawnTemplates.get(0)).randomSpeedX = true;
			game.spawnTemplates.add(new Ball3(game.screenWidth/2-width/2, (int)(height*19.25), width, height, (float)(Math.random()*2-1), game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(1)).x, ((Ball3) game.spawnTemplates.get(1)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(1)).velocityX, ((Ball3) game.spawnTemplates.get(1)).velocityY));
			((Ball3) game.spawnTemplates.get(1)).randomSpeedX = true;
			// x = width*i*1.5 starts at 0, and the tenth block ends at 15 cells, the full width
			// when screenWidth is a multiple of 15. For width 72, i=9 gives x 972 and a right edge
			// at 1080.
			for(int i=0; i<10; i++) {
				// The special cells are column 1 on the first row, columns 4 and 5 on the second
				// and column 8 on the third, so they step across as the rows go down.
				if(i == 1) {
			game.paddlesAndBricks.add(new Ball2((int)(width*i * 1.5),  (int)(height*9.25), (int)(width*1.5), (int)(height*1.5),1,game, 2));
				}else {
			game.paddlesAndBricks.add(new Ball2((int)(width*i * 1.5),  (int)(height*9.25), (int)(width*1.5), (int)(height*1.5),2,game));
				}
				if(i == 4 || i == 5) {
			game.paddlesAndBricks.add(new Ball2((int)(width*i * 1.5),  (int)(height*13.25), (int)(width*1.5), (int)(height*1.5),1,game, 2));
				}else {
			game.paddlesAndBricks.add(new Ball2((int)(width*i * 1.5),  (int)(height*13.25), (int)(width*1.5), (int)(height*1.5),2,game));
				}
				if(i == 8) {
			game.paddlesAndBricks.add(new Ball2((int)(width*i * 1.5),  (int)(height*17.25), (int)(width*1.5), (int)(height*1.5),1,game, 2));
				}else {
			game.paddlesAndBricks.add(new Ball2((int)(width*i * 1.5),  (int)(height*17.25), (int)(width*1.5), (int)(height*1.5),2,game));
				}
			}
		}else {
			// Same 30 blocks in the same order, without paddles or templates.
			sprites = new Vector();
			for(int i=0; i<10; i++) {
				if(i == 1) {
			sprites.add(new Ball2((int)(width*i * 1.5),  (int)(height*9.25), (int)(width*1.5), (int)(height*1.5),1,game, 2));
				}else {
			sprites.add(new Ball2((int)(width*i * 1.5),  (int)(height*9.25), (int)(width*1.5), (int)(height*1.5),2,game));
				}
				if(i == 4 || i == 5) {
			sprites.add(new Ball2((int)(width*i * 1.5),  (int)(height*13.25), (int)(width*1.5), (int)(height*1.5),1,game, 2));
				}else {
			sprites.add(new Ball2((int)(width*i * 1.5),  (int)(height*13.25), (int)(width*1.5), (int)(height*1.5),2,game));
				}
				if(i == 8) {
			sprites.add(new Ball2((int)(width*i * 1.5),  (int)(height*17.25), (int)(width*1.5), (int)(height*1.5),1,game, 2));
				}else {
			sprites.add(new Ball2((int)(width*i * 1.5),  (int)(height*17.25), (int)(width*1.5), (int)(height*1.5),2,game));
				}
			}
		}		
	}
	/**
	 * Sets the shared GameConfig.gameOver flag and state 1 instead of 2. For field 0 it scales
	 * ballSpeed and places two templates, only one with a Bullet, and no Ball2 objects. A non-zero
	 * field does nothing beyond the settings at the top and leaves sprites as it was.
	 */
	public void buildBonusStage(int field) {
		GameConfig.gameOver = true;
		game.state = 1;
		game.ballSize = game.screenWidth/5; 
		game.topOffset = game.ballSize/6;		
		int width = game.screenWidth/15;
		int height= game.screenHeight/25;
		if(field==0) {
			// ballSpeed is multiplied in place, so each field-0 call compounds the change, and the
			// templates below read the scaled value.
			game.ballSpeed *= GameConfig.spawnInterval;
			game.winScore = (int) (GameConfig.spawnDelay*GameConfig.scaleFactor);
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.topOffset*7, game.ballSize, game.topOffset));
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.screenHeight- game.topOffset*6, game.ballSize, game.topOffset));
			// Template 0 starts seven rows past mid-screen with velocityX ballSpeed/2 instead of a
			// random draw, and vertical speed -ballSpeed. A ballSpeed of 8 gives velocity (4, -8).
			game.spawnTemplates.add(new Ball3(game.screenWidth/2 - width/2, game.screenHeight/2 + height*7,width, height, game.ballSpeed/2, -game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(0)).x, ((Ball3) game.spawnTemplates.get(0)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(0)).velocityX, ((Ball3) game.spawnTemplates.get(0)).velocityY));
			((Ball3) game.spawnTemplates.get(0)).randomSpeedX = true;
			// Template 1 starts six rows before mid-screen with the same horizontal speed and
			// +ballSpeed vertically.
			game.spawnTemplates.add(new Ball3(game.screenWidth/2 - width/2, game.screenHeight/2 - height*6,width, height, game.ballSpeed/2, game.ballSpeed, game.itemSize)); // second ball, without a Bullet
			((Ball3) game.spawnTemplates.get(1)).randomSpeedX = true;
		}
	}
	/**
	 * Starts the timed-formation mode. It empties sprites, and for field 0 also places paddles and
	 * two templates with Bullets and marks started. Either way it seeds three formations into
	 * sprites and sets spawnTimer to one base interval.
	 */
	public void startLevel(int field) {
		game.state = 2;
		game.ballSize = game.screenWidth/5; 
		game.topOffset = game.ballSize/6;		
		// sprites is replaced for both fields, so formations from an earlier round are dropped
		// before the seeds are drawn.
		sprites = new Vector();
		int width = game.screenWidth/15;
		int height= game.screenHeight/25;
		if(field==0) {
			// started is set only here and only for field 0; the non-zero branch leaves it
			// unchanged.
			started = 1;
			speedFactor =1.0;
			game.winScore = (int) (GameConfig.defenseScore*GameConfig.scaleFactor);
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.topOffset*7, game.ballSize, game.topOffset));
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.screenHeight- game.topOffset*6, game.ballSize, game.topOffset));
			// The templates are placed as in buildTowerStage: centred, one pixel before row 7 and
			// nine pixels past row 19, with random horizontal speed.
			game.spawnTemplates.add(new Ball3(game.screenWidth/2-width/2, height*7-1, width/1 ,height/1, (float)(Math.random()*2-1) , -game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(0)).x, ((Ball3) game.spawnTemplates.get(0)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(0)).velocityX, ((Ball3) game.spawnTemplates.get(0)).velocityY)); //matching Bullet for the first ball
			((Ball3) game.spawnTemplates.get(0)).randomSpeedX = true;
			game.spawnTemplates.add(new Ball3(game.screenWidth/2-width/2, height*19+9, width/1, height/1, (float)(Math.random()*2-1), game.ballSpeed , game.itemSize)); // second ball, lower on the field
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(1)).x, ((Ball3) game.spawnTemplates.get(1)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(1)).velocityX, ((Ball3) game.spawnTemplates.get(1)).velocityY)); // same deal for the second ball
			((Ball3) game.spawnTemplates.get(1)).randomSpeedX = true;
			// Each spawnPattern(1) call searches sprites, so every seed is checked against the
			// formations already added. Resetting speedFactor after each call undoes the 0.25 the
			// call adds.
			for(int i=0;i<3;i++) {
				spawnPattern(1);
				speedFactor = 1.0;
			}
			// speedFactor is 1.0 here, so spawnTimer equals GameConfig.spawnBase truncated to int,
			// the same number the last spawnPattern call set.
			spawnTimer = (int) (speedFactor*GameConfig.spawnBase);
		}else {
			// This branch skips paddles, templates, winScore and started, but resets the factor
			// and seeds sprites the same way.
			speedFactor =1.0;
			for(int i=0;i<3;i++) {
				spawnPattern(1);
				speedFactor = 1.0;
			}
			spawnTimer = (int) (speedFactor*GameConfig.spawnBase);
		}		
	}
	/**
	 * Picks one of the nine formations at random among those hasPattern reports as absent and
	 * builds it into sprites. Then it sets spawnTimer from the current speedFactor and raises the
	 * factor by 0.25, even when every formation was already present and nothing was built.
	 */
	public void spawnPattern(int field) {
		boolean built =  false;
		// A new Random is created on each call instead of being kept in a field.
		Random r = new Random();
		// patterns[k] marks formation k+1 as found present. Exactly i entries are marked at any
		// time, because each failed test marks a number that was still untried.
		boolean patterns[] =  new boolean[9];
		int i = 0;
		int spawn;
		while(i < 9 && !built) { //while we haven't found a valid pattern and have not tested all patterns
			spawn = r.nextInt(9) + 1; //get a random pattern
			// Redraws until an untried number comes up. The outer test i < 9 means at least one of
			// the nine is still unmarked, so a draw can succeed.
			while(patterns[spawn-1]) { //check if we tried this one already
				spawn = r.nextInt(9) + 1; // if we did, then find a different one
			}
			// The field is passed through to hasPattern, but buildFormation adds to sprites
			// whichever field was given.
			if(hasPattern(spawn, field)) { //no brick of that formation is there yet
				buildFormation(spawn); //so spawn it
				built = true;
			}else {
				patterns[spawn-1] = true; //mark that pattern as tried
				i++; //that formation is already there, keep looking
			}
		}
		// The timer uses the factor before the increase. With a spawnBase of 200, calls after
		// startLevel give 200, 250, 300 and so on until startLevel resets the factor.
		spawnTimer =  (int) (speedFactor *GameConfig.spawnBase);
		speedFactor = speedFactor + 0.25;
	}
	/**
	 * Produces a random layout. For field 0: a random winScore, two, four or six templates, and a
	 * random band of square Ball2 blocks. For other fields: only the blocks, in a fresh sprites.
	 */
	public void buildRandomStage(int field) {
		// One Random serves every draw in this call, while the template horizontal speeds come
		// from Math.random separately.
		Random r =  new Random();
		game.ballSize = game.screenWidth/5; 
		game.topOffset = game.ballSize/6;		
		int width = game.screenWidth/15;
		int height= game.screenHeight/25;
		int bulletCount = 0;
		int ballCount = 0;
		// Unlike the other builders, state is set only on this branch; a non-zero field leaves
		// state as it was.
		if(field==0) {
			game.state = 2;
			// r.nextInt(rowGap) returns 0 to rowGap-1 and needs rowGap above zero. The sum with
			// minGap is scaled and truncated.
			game.winScore = (int) ((GameConfig.minGap + r.nextInt(GameConfig.rowGap)) * GameConfig.scaleFactor);
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.topOffset*7, game.ballSize, game.topOffset)); // place paddles and balls
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.screenHeight- game.topOffset*6, game.ballSize, game.topOffset));
			ballCount = (r.nextInt(3) + 1) * 2; // 2, 4 or 6 balls
			// Taken from state, which was just set to 2, so exactly the first two templates
			// receive Bullets whatever ballCount is.
			bulletCount = game.state; // number of balls that get a Bullet
			// Templates are read back with get(i), which matches the loop index only if
			// spawnTemplates was empty on entry.
			for(int i=0; i<ballCount; i++) {
				if(i % 2 == 0) { // alternate the balls between the two sides of the field
					// Even indices start on row 7 with -ballSpeed and odd ones on row 19 with
					// +ballSpeed. x is a random column 0 to 9 plus three pixels: column 4 with
					// width 72 gives 291.
					game.spawnTemplates.add(new Ball3(r.nextInt(10)*width + 3, height*7, width, height, (float)(Math.random()*2-1), -game.ballSpeed, game.itemSize));
					((Ball3) game.spawnTemplates.get(i)).randomSpeedX = true;
				}else {
					game.spawnTemplates.add(new Ball3(r.nextInt(10)*width + 3, height*19, width, height, (float)(Math.random()*2-1), game.ballSpeed, game.itemSize));
					((Ball3) game.spawnTemplates.get(i)).randomSpeedX = true;
				}
				// bulletCount runs 2, 1, 0, -1 and so on across iterations, so only indices 0 and
				// 1 pass this test.
				if(bulletCount > 0) { // only the first balls get a Bullet
					game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(i)).x, ((Ball3) game.spawnTemplates.get(i)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(i)).velocityX, ((Ball3) game.spawnTemplates.get(i)).velocityY));
				}
				bulletCount--;
			}
			double wVal = 0.8 + r.nextDouble()*1.35; // block size scale between 0.8 and 2.15
			int blockW = (int)(width * wVal);
			// blockH is based on width too, so blocks are square whatever the screen's aspect
			// ratio.
			int blockH = (int)(wVal *width); // same for the height
			// Counts whole blocks per row: for width 72 and wVal 1.0 this is 1080/72 = 15.
			int blocksX = game.screenWidth / blockW; //get the # of bricks that fit in a row
			// The band from row 8 to row 17 is nine cells tall. With height 76 and a 72-pixel
			// block, ceil(684/72) = ceil(9.5) gives 10.
			int blocksY =  (int)Math.ceil((double)(height *17 - height*8)/blockH); // same for the rows between the paddles
			boolean spawned = false; //check if any were spawned
			// The grid is retried only when a pass placed nothing, so no cell is filled twice. The
			// loop ends only if there is at least one candidate cell (blocksX of 3 or more and
			// blocksY of 2 or more) and dropChance is above zero.
			while(!spawned) {
				// Column 0, the last whole column and row index 0 are skipped, so blocks start one
				// block past row 8. In the 72-pixel example, columns 1 to 13 and rows 1 to 9 give
				// 117 candidates, with y from 680 to 1256.
				for(int i=1; i<blocksX - 1; i++) { //test all blocks after the first and before the last
					for(int j=1; j<blocksY; j++) {
						if(r.nextDouble() < GameConfig.dropChance) {
							if(r.nextDouble() > 0.1) { //90% chance of a normal brick
								// r.nextInt(3)+1 gives kind 1, 2 or 3 with equal chance.
								game.paddlesAndBricks.add(new Ball2(i*blockW, height*8 + j*blockH, blockW, blockH, r.nextInt(3)+1, game)); //random kind from 1 to 3
							}else {
								// The remaining tenth of placed blocks use the extra-argument form
								// with 2 and kind 1.
								game.paddlesAndBricks.add(new Ball2(i*blockW, height*8 + j*blockH, blockW, blockH, 1, game, 2));
							}
						spawned = true; //at least one block was placed
						}
					}
				}
			}
		}else {
			// The block size, counts and retry loop are redrawn here, so this layout is
			// independent of any field-0 call.
			sprites = new Vector(); //same pattern without paddles and balls
			double wVal = 0.8 + r.nextDouble()*1.35; 
			int blockW = (int)(width * wVal); 
			int blockH = (int)(wVal *width); 
			int blocksX = game.screenWidth / blockW; 
			int blocksY =  (int)Math.ceil((double)(height *17 - height*8)/blockH); 
			boolean spawned = false; 
			while(!spawned) {
				for(int i=1; i<blocksX - 1; i++) {  
					for(int j=1; j<blocksY; j++) { 
						if(r.nextDouble() < GameConfig.dropChance) { 
							if(r.nextDouble() > 0.1) { 
								sprites.add(new Ball2(i*blockW, height*8 + j*blockH, blockW, blockH, r.nextInt(3)+1, game)); 
							}else {
								sprites.add(new Ball2(i*blockW, height*8 + j*blockH, blockW, blockH, 1, game, 2)); 
							}
						spawned = true;
						}
					}
				}
			}
			
			
		}	
	}
	/**
	 * Builds two ten-cell walls of kind-2 Ball2 objects in columns 3 and 11, joined by seven
	 * kind-3 pieces on row 13. Four pieces built with the extra argument 2 move along a shared
	 * twelve-box path.
	 */
	public void buildBunkerStage(int field) {
		game.state = 2;
		game.ballSize = game.screenWidth/5; 
		game.topOffset = game.ballSize/6;		
		int width = game.screenWidth/15;
		int height= game.screenHeight/25;
		if(field==0) {
			game.winScore = (int) (GameConfig.bunkerScore*GameConfig.scaleFactor);
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.topOffset*7, game.ballSize, game.topOffset));
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.screenHeight- game.topOffset*6, game.ballSize, game.topOffset));
			// Templates start in the centre column on rows 9 and 17 with random horizontal speed.
			game.spawnTemplates.add(new Ball3(game.screenWidth/2 - width/2, height*9, width, height, (float)(Math.random() * 2 - 1), -game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(0)).x, ((Ball3) game.spawnTemplates.get(0)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(0)).velocityX, ((Ball3) game.spawnTemplates.get(0)).velocityY));
			((Ball3) game.spawnTemplates.get(0)).randomSpeedX = true;
			game.spawnTemplates.add(new Ball3(game.screenWidth/2 - width/2, height*17, width, height, (float)(Math.random() * 2 - 1), game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(1)).x, ((Ball3) game.spawnTemplates.get(1)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(1)).velocityX, ((Ball3) game.spawnTemplates.get(1)).velocityY));
			((Ball3) game.spawnTemplates.get(1)).randomSpeedX = true;
			float speed = game.ballSpeed/2;
			if(speed==0) {speed = (float)0.1;}
			Vector path1 = new Vector();
			// The twelve boxes are shared by the four moving pieces. Two are half a cell tall and
			// two half a cell wide; the rest are full cells on half-row offsets.
			path1.add(new CollisionBox(width*2, (int)(height*19.5), width, height, speed, (float)0));				
			path1.add(new CollisionBox(width*5, (int)(height*18.5), width, height, (float)0, -1*speed));
			path1.add(new CollisionBox(width*4, height*13, width, height/2, speed, (float)0));
			path1.add(new CollisionBox(width*11, height*14, width/2, height, (float)0, speed));
			path1.add(new CollisionBox(width*10, (int)(height*19.5), width, height, speed, (float)0));
			path1.add(new CollisionBox(width*13, (int)(height*18.5), width, height, (float)0, -1*speed));
			path1.add(new CollisionBox(width*12, (int)(height*6.5), width, height, -1*speed, (float)0));
			path1.add(new CollisionBox(width*9, (int)(height*7.5), width, height, (float)0, speed));
			path1.add(new CollisionBox(width*10, (int)(height*12.5), width, height/2, -1*speed, (float)0));
			path1.add(new CollisionBox((int)(width*3.5), height*12, width/2, height, (float)0, -1*speed));
			path1.add(new CollisionBox(width*4, (int)(height*6.5), width, height, -1*speed, (float)0));
			path1.add(new CollisionBox(width*1, (int)(height*7.5), width, height, (float)0, speed));
			// This constructor form puts the extra argument 2 before the speeds and path. The two
			// pieces on row 18.5 start with +speed and the two on row 7.5 with -speed.
			game.paddlesAndBricks.add(new Ball2(width*3, (int)(height*18.5), width, height,1,game, 2, speed, 0, path1));
			game.paddlesAndBricks.add(new Ball2(width*11, (int)(height*18.5), width, height,1,game, 2, speed, 0, path1));
			game.paddlesAndBricks.add(new Ball2(width*3, (int)(height*7.5), width, height,1,game, 2, -1*speed, 0, path1));
			game.paddlesAndBricks.add(new Ball2(width*11, (int)(height*7.5), width, height,1,game, 2, -1*speed, 0, path1));
			// Ten rows per wall, from row 17.5 back to row 8.5, truncated to whole pixels.
			for(int i=0; i<10; i++) {
				game.paddlesAndBricks.add(new Ball2(width*3, (int)(height*(17.5 -i)), width, height,2,game));
				game.paddlesAndBricks.add(new Ball2(width*11, (int)(height*(17.5 -i)), width, height,2,game));
			}
			// Seven kind-3 pieces fill columns 4 to 10 between the walls.
			for(int i=0; i<7; i++) {
				game.paddlesAndBricks.add(new Ball2(width*(4+i), height * 13, width, height,3,game));
			}
		}else {
			// Same path and pieces in the same order, with speed recomputed for this branch.
			sprites = new Vector();
			float speed = game.ballSpeed/2;
			if(speed==0) {speed = (float)0.1;}
			Vector path1 = new Vector();
			path1.add(new CollisionBox(width*2, (int)(height*19.5), width, height, speed, (float)0));				
			path1.add(new CollisionBox(width*5, (int)(height*18.5), width, height, (float)0, -1*speed));
			path1.add(new CollisionBox(width*4, height*13, width, height/2, speed, (float)0));
			path1.add(new CollisionBox(width*11, height*14, width/2, height, (float)0, speed));
			path1.add(new CollisionBox(width*10, (int)(height*19.5), width, height, speed, (float)0));
			path1.add(new CollisionBox(width*13, (int)(height*18.5), width, height, (float)0, -1*speed));
			path1.add(new CollisionBox(width*12, (int)(height*6.5), width, height, -1*speed, (float)0));
			path1.add(new CollisionBox(width*9, (int)(height*7.5), width, height, (float)0, speed));
			path1.add(new CollisionBox(width*10, (int)(height*12.5), width, height/2, -1*speed, (float)0));
			path1.add(new CollisionBox((int)(width*3.5), height*12, width/2, height, (float)0, -1*speed));
			path1.add(new CollisionBox(width*4, (int)(height*6.5), width, height, -1*speed, (float)0));
			path1.add(new CollisionBox(width*1, (int)(height*7.5), width, height, (float)0, speed));
			sprites.add(new Ball2(width*3, (int)(height*18.5), width, height,1,game, 2, speed, 0, path1));
			sprites.add(new Ball2(width*11, (int)(height*18.5), width, height,1,game, 2, speed, 0, path1));
			sprites.add(new Ball2(width*3, (int)(height*7.5), width, height,1,game, 2, -1*speed, 0, path1));
			sprites.add(new Ball2(width*11, (int)(height*7.5), width, height,1,game, 2, -1*speed, 0, path1));
			for(int i=0; i<10; i++) {
				sprites.add(new Ball2(width*3, (int)(height*(17.5 -i)), width, height,2,game));
				sprites.add(new Ball2(width*11, (int)(height*(17.5 -i)), width, height,2,game));
			}
			for(int i=0; i<7; i++) {
				sprites.add(new Ball2(width*(4+i), height * 13, width, height,3,game));
			}
		}		
	}
	/**
	 * Places sixteen kind-4 Ball2 objects, each two cells square, in four blocks of four. The
	 * blocks start at columns 2 and 9, and cover rows 10 to 13 and 16 to 19.
	 */
	public void buildPillarStage(int field) {
		game.state = 2;
		game.ballSize = game.screenWidth/5; 
		game.topOffset = game.ballSize/6;		
		int width = game.screenWidth/15;
		int height= game.screenHeight/25;
		if(field==0) {
			game.winScore = (int) (GameConfig.pillarScore*GameConfig.scaleFactor);
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.topOffset*7, game.ballSize, game.topOffset));
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.screenHeight- game.topOffset*6, game.ballSize, game.topOffset));
			// height*9-3 and height*18+9 shift the templates by fixed pixel counts that do not
			// scale with the screen.
			game.spawnTemplates.add(new Ball3(game.screenWidth/2-width/2, height*9-3, width, height, (float)(Math.random()*2-1), -game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(0)).x, ((Ball3) game.spawnTemplates.get(0)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(0)).velocityX, ((Ball3) game.spawnTemplates.get(0)).velocityY));
			((Ball3) game.spawnTemplates.get(0)).randomSpeedX = true;
			game.spawnTemplates.add(new Ball3(game.screenWidth/2-width/2, height*18+9, width, height, (float)(Math.random()*2-1), game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(1)).x, ((Ball3) game.spawnTemplates.get(1)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(1)).velocityX, ((Ball3) game.spawnTemplates.get(1)).velocityY));
			((Ball3) game.spawnTemplates.get(1)).randomSpeedX = true;
			// i takes 10 and 12, and the next loop 16 and 18. The two-row step equals the piece
			// height, so the pieces touch vertically.
			for(int i=10; i<=12; i+=2) {
				game.paddlesAndBricks.add(new Ball2(width*2, height*i, width*2, height*2, 4, game));
				game.paddlesAndBricks.add(new Ball2(width*4, height*i, width*2, height*2, 4, game));
				game.paddlesAndBricks.add(new Ball2(width*9, height*i, width*2, height*2, 4, game));
				game.paddlesAndBricks.add(new Ball2(width*11, height*i, width*2, height*2, 4, game));
			}
			for(int i=16; i<=18; i+=2) {
				game.paddlesAndBricks.add(new Ball2(width*2, height*i, width*2, height*2, 4, game));
				game.paddlesAndBricks.add(new Ball2(width*4, height*i, width*2, height*2, 4, game));
				game.paddlesAndBricks.add(new Ball2(width*9, height*i, width*2, height*2, 4, game));
				game.paddlesAndBricks.add(new Ball2(width*11, height*i, width*2, height*2, 4, game));
			}
		}else {
			// Same sixteen pieces in the same order.
			sprites = new Vector();
			for(int i=10; i<=12; i+=2) {
				sprites.add(new Ball2(width*2, height*i, width*2, height*2, 4, game));
				sprites.add(new Ball2(width*4, height*i, width*2, height*2, 4, game));
				sprites.add(new Ball2(width*9, height*i, width*2, height*2, 4, game));
				sprites.add(new Ball2(width*11, height*i, width*2, height*2, 4, game));
			}
			for(int i=16; i<=18; i+=2) {
				sprites.add(new Ball2(width*2, height*i, width*2, height*2, 4, game));
				sprites.add(new Ball2(width*4, height*i, width*2, height*2, 4, game));
				sprites.add(new Ball2(width*9, height*i, width*2, height*2, 4, game));
				sprites.add(new Ball2(width*11, height*i, width*2, height*2, 4, game));
			}
		}		
	}
	/**
	 * Builds matching shapes on each side of row 13 from kind-1 Ball2 objects. In the field-0
	 * layout only, plain Sprites also line rows 8 and 18 at both sides.
	 */
	public void buildInvaderStage(int field) {
		game.state = 2;
		game.ballSize = game.screenWidth/5; 
		game.topOffset = game.ballSize/6;		
		int width = game.screenWidth/15;
		int height= game.screenHeight/25;
		if(field==0) {
			game.winScore = (int) (GameConfig.invaderScore*GameConfig.scaleFactor);
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.topOffset*7, game.ballSize, game.topOffset));
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.screenHeight- game.topOffset*6, game.ballSize, game.topOffset));
			game.spawnTemplates.add(new Ball3(game.screenWidth/2-width/2, height*10, width, height, (float)(Math.random()*2-1), -game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(0)).x, ((Ball3) game.spawnTemplates.get(0)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(0)).velocityX, ((Ball3) game.spawnTemplates.get(0)).velocityY));
			((Ball3) game.spawnTemplates.get(0)).randomSpeedX = true;
			game.spawnTemplates.add(new Ball3(game.screenWidth/2-width/2, height*16, width, height, (float)(Math.random()*2-1), game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(1)).x, ((Ball3) game.spawnTemplates.get(1)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(1)).velocityX, ((Ball3) game.spawnTemplates.get(1)).velocityY));
			((Ball3) game.spawnTemplates.get(1)).randomSpeedX = true;
			// Twenty Sprites at columns 0 to 4 and 10 to 14 on rows 8 and 18. The non-zero branch
			// leaves them out.
			for(int i=0; i<5; i++) {
				game.paddlesAndBricks.add(new Sprite(width*i, height*18, width, height));
				game.paddlesAndBricks.add(new Sprite(width*i, height*8, width, height));
				game.paddlesAndBricks.add(new Sprite((i+10)*width, height*18, width, height));
				game.paddlesAndBricks.add(new Sprite((i+10)*width, height*8, width, height));
			}
			// Eight pieces at columns 1 to 2 and 12 to 13 on rows 10 and 16 use the extra-argument
			// form.
			for(int i=0; i<2; i++) {
				game.paddlesAndBricks.add(new Ball2((i+1)*width, height*16, width, height, 1, game, 2));
				game.paddlesAndBricks.add(new Ball2((i+1)*width, height*10, width, height, 1, game, 2));
				game.paddlesAndBricks.add(new Ball2((i+12)*width, height*16, width, height, 1, game, 2));
				game.paddlesAndBricks.add(new Ball2((i+12)*width, height*10, width, height, 1, game, 2));
			}
			// Thirty-two plain kind-1 pieces on rows 9, 11, 15 and 17, in columns 0 to 3 and 11 to
			// 14.
			for(int i=0; i<4; i++) {
				game.paddlesAndBricks.add(new Ball2((i+0)*width, height*17, width, height, 1, game));
				game.paddlesAndBricks.add(new Ball2((i+0)*width, height*15, width, height, 1, game));
				game.paddlesAndBricks.add(new Ball2((i+0)*width, height*11, width, height, 1, game));
				game.paddlesAndBricks.add(new Ball2((i+0)*width, height*9, width, height, 1, game));
				game.paddlesAndBricks.add(new Ball2((i+11)*width, height*17, width, height, 1, game));
				game.paddlesAndBricks.add(new Ball2((i+11)*width, height*15, width, height, 1, game));
				game.paddlesAndBricks.add(new Ball2((i+11)*width, height*11, width, height, 1, game));
				game.paddlesAndBricks.add(new Ball2((i+11)*width, height*9, width, height, 1, game));
			}
			// Columns 4 and 10 get bars of three: rows 15 to 17 and rows 9 to 11.
			for(int i=0; i<3; i++) {
				game.paddlesAndBricks.add(new Ball2(width*4, (17-i)*height, width, height, 1, game));
				game.paddlesAndBricks.add(new Ball2(width*10, (17-i)*height, width, height, 1, game));
				game.paddlesAndBricks.add(new Ball2(width*4, (11-i)*height, width, height, 1, game));
				game.paddlesAndBricks.add(new Ball2(width*10, (11-i)*height, width, height, 1, game));
			}
			// Closing pieces on rows 10 and 16: plain at the edges, columns 0 and 14, and the
			// extra-argument form at columns 3 and 11.
			game.paddlesAndBricks.add(new Ball2(width*0, height*16, width, height, 1, game));
			game.paddlesAndBricks.add(new Ball2(width*3, height*16, width, height, 1, game, 2));
			game.paddlesAndBricks.add(new Ball2(width*11, height*16, width, height, 1, game, 2));
			game.paddlesAndBricks.add(new Ball2(width*14, height*16, width, height, 1, game));
			game.paddlesAndBricks.add(new Ball2(width*0, height*10, width, height, 1, game));
			game.paddlesAndBricks.add(new Ball2(width*3, height*10, width, height, 1, game, 2));
			game.paddlesAndBricks.add(new Ball2(width*11, height*10, width, height, 1, game, 2));
			game.paddlesAndBricks.add(new Ball2(width*14, height*10, width, height, 1, game));
		}else {
			// Same Ball2 objects in the same order, without the twenty Sprites.
			sprites = new Vector();
			for(int i=0; i<2; i++) {
				sprites.add(new Ball2((i+1)*width, height*16, width, height, 1, game, 2));
				sprites.add(new Ball2((i+1)*width, height*10, width, height, 1, game, 2));
				sprites.add(new Ball2((i+12)*width, height*16, width, height, 1, game, 2));
				sprites.add(new Ball2((i+12)*width, height*10, width, height, 1, game, 2));
			}
			for(int i=0; i<4; i++) {
				sprites.add(new Ball2((i+0)*width, height*17, width, height, 1, game));
				sprites.add(new Ball2((i+0)*width, height*15, width, height, 1, game));
				sprites.add(new Ball2((i+0)*width, height*11, width, height, 1, game));
				sprites.add(new Ball2((i+0)*width, height*9, width, height, 1, game));
				sprites.add(new Ball2((i+11)*width, height*17, width, height, 1, game));
				sprites.add(new Ball2((i+11)*width, height*15, width, height, 1, game));
				sprites.add(new Ball2((i+11)*width, height*11, width, height, 1, game));
				sprites.add(new Ball2((i+11)*width, height*9, width, height, 1, game));
			}
			for(int i=0; i<3; i++) {
				sprites.add(new Ball2(width*4, (17-i)*height, width, height, 1, game));
				sprites.add(new Ball2(width*10, (17-i)*height, width, height, 1, game));
				sprites.add(new Ball2(width*4, (11-i)*height, width, height, 1, game));
				sprites.add(new Ball2(width*10, (11-i)*height, width, height, 1, game));
			}
			sprites.add(new Ball2(width*0, height*16, width, height, 1, game));
			sprites.add(new Ball2(width*3, height*16, width, height, 1, game, 2));
			sprites.add(new Ball2(width*11, height*16, width, height, 1, game, 2));
			sprites.add(new Ball2(width*14, height*16, width, height, 1, game));
			sprites.add(new Ball2(width*0, height*10, width, height, 1, game));
			sprites.add(new Ball2(width*3, height*10, width, height, 1, game, 2));
			sprites.add(new Ball2(width*11, height*10, width, height, 1, game, 2));
			sprites.add(new Ball2(width*14, height*10, width, height, 1, game));
		}		
	}
	/**
	 * Sets gameOver and state 1 like buildBonusStage and multiplies ballSpeed by a GameConfig
	 * factor. It places five moving Sprites, not Ball2 objects, on row 13.25. A non-zero field
	 * only empties sprites.
	 */
	public void buildBossStage(int field) {
		GameConfig.gameOver = true;
		game.state = 1;
		game.ballSize = game.screenWidth/5; 
		game.topOffset = game.ballSize/6;		
		int width = game.screenWidth/15;
		int height= game.screenHeight/25;
		if(field==0) {
			// As in the bonus stage, each field-0 call multiplies ballSpeed again before the
			// templates read it.
			game.ballSpeed *= GameConfig.bossSpeedFactor;
			game.winScore = (int) (GameConfig.bossScore*GameConfig.scaleFactor);
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.topOffset*7, game.ballSize, game.topOffset));
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.screenHeight- game.topOffset*6, game.ballSize, game.topOffset));
			// Template 0 gets randomSpeedX but no Bullet; only template 1 is copied into balls.
			game.spawnTemplates.add(new Ball3(width*2, game.screenHeight/2 + height*3, width, height, game.ballSpeed/4, -game.ballSpeed, game.itemSize));
			((Ball3) game.spawnTemplates.get(0)).randomSpeedX = true;
			game.spawnTemplates.add(new Ball3(width*12, game.screenHeight/2 - height*2, width, height, game.ballSpeed/4, game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(1)).x, ((Ball3) game.spawnTemplates.get(1)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(1)).velocityX, ((Ball3) game.spawnTemplates.get(1)).velocityY));
			((Ball3) game.spawnTemplates.get(1)).randomSpeedX = true;
			// The moving Sprites use a fifteenth of the already scaled ballSpeed.
			float speed = game.ballSpeed/15;
			if(speed==0) {speed = (float)0.1;}
			// Sprite i starts at column i+5 with -speed and has its own path with boxes four
			// columns to either side. For i=0 it starts at column 5 with boxes at columns 1 and 9,
			// all on the same truncated row.
			for(int i=0; i<5; i++) {
				Vector path1 = new Vector();
				path1.add(new CollisionBox((i+1)*width, (int)(height*13.25), width, height, speed, (float)0));
				path1.add(new CollisionBox(width*(i+9), (int)(height*13.25), width, height, -speed, (float)0));
				game.paddlesAndBricks.add(new Sprite(width*(i+5), (int)(height*13.25), width, height, -speed, (float)0, path1));
			}
		}else {
			// Any prepared pieces are dropped and nothing replaces them.
			sprites = new Vector();
		}		
	}
	/**
	 * Builds three columns of nine Ball2 objects at columns 3, 7 and 11, and four templates spread
	 * across the width that move only vertically.
	 */
	public void buildColumnStage(int field) {
		game.state = 2;
		game.ballSize = game.screenWidth/5; 
		game.topOffset = game.ballSize/6;		
		game.topOffset = game.ballSize/6;		
		int width = game.screenWidth/15;
		int height= game.screenHeight/25;
		if(field==0) {
			game.winScore = (int) (GameConfig.columnScore*GameConfig.scaleFactor);
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.topOffset*7, game.ballSize, game.topOffset));
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.screenHeight- game.topOffset*6, game.ballSize, game.topOffset));
			// Four templates at columns 1, 5, 9 and 13. They start three rows past, one row past,
			// one row before and three rows before mid-screen, alternating +ballSpeed and
			// -ballSpeed. None gets randomSpeedX.
			game.spawnTemplates.add(new Ball3(width * 1, game.screenHeight/2 + height*3, width, height, 0, game.ballSpeed, game.itemSize));
			// Only templates 0 and 3 get Bullets, so balls gains two entries for four templates.
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(0)).x, ((Ball3) game.spawnTemplates.get(0)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(0)).velocityX, ((Ball3) game.spawnTemplates.get(0)).velocityY));
			game.spawnTemplates.add(new Ball3(width * 5, game.screenHeight/2 + height, width, height, 0, -game.ballSpeed, game.itemSize));
			game.spawnTemplates.add(new Ball3(width * 9, game.screenHeight/2 - height, width, height, 0, game.ballSpeed, game.itemSize));
			game.spawnTemplates.add(new Ball3(width * 13, game.screenHeight/2 - height*3, width, height, 0, -game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(3)).x, ((Ball3) game.spawnTemplates.get(3)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(3)).velocityX, ((Ball3) game.spawnTemplates.get(3)).velocityY));
			// i steps 3, 7, 11. j adds j rows and j pixels, so pieces in a column sit one pixel
			// apart. For height 76, j=4 gives y 4*76+4+684 = 992.
			for(int i=3; i<=11; i+=4) {
				for(int j=0; j<9; j++) {
					// The middle column is kind 3 except its centre, j=4 at row 13, which uses the
					// extra-argument form with kind 1. The outer columns are all kind 2.
					if(i==7) {
						if(j == 4) {
						game.paddlesAndBricks.add(new Ball2(width*i,j*height + j + height*9, width, height, 1, game, 2));
						}else {
						game.paddlesAndBricks.add(new Ball2(width*i,j*height + j + height*9, width, height, 3, game));
						}
					}else {
					game.paddlesAndBricks.add(new Ball2(width*i,j*height + j + height*9, width, height, 2, game));
					}
				}
			}
		}else {
			sprites = new Vector();
			for(int i=3; i<=11; i+=4) {
				for(int j=0; j<9; j++) {
					if(i==7) {
						if(j == 4) {
						sprites.add(new Ball2(width*i,j*height + j + height*9, width, height, 1, game, 2));
						}else {
						sprites.add(new Ball2(width*i,j*height + j + height*9, width, height, 3, game));
						}
					}else {
					sprites.add(new Ball2(width*i,j*height + j + height*9, width, height, 2, game));
					}
				}
			}
		}		
	}
	/**
	 * Sends five rows of three Ball2 objects in from off-screen on the left. Every row's path has
	 * a box past the right edge and one past the left, each built with a trailing false.
	 */
	public void buildArrowStage(int field) {
		game.state = 2;
		game.ballSize = game.screenWidth/5; 
		game.topOffset = game.ballSize/6;		
		int width = game.screenWidth/15;
		int height= game.screenHeight/25;
		if(field==0) {
			game.winScore = (int) (GameConfig.arrowScore*GameConfig.scaleFactor);
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.topOffset*7, game.ballSize, game.topOffset));
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.screenHeight- game.topOffset*6, game.ballSize, game.topOffset));
			// Templates sit in column 7 on rows 18 and 8, moving straight along y with no
			// randomSpeedX.
			game.spawnTemplates.add(new Ball3(width * 7, height * 18, width, height, 0, game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(0)).x, ((Ball3) game.spawnTemplates.get(0)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(0)).velocityX, ((Ball3) game.spawnTemplates.get(0)).velocityY));
			game.spawnTemplates.add(new Ball3(width * 7, height * 8, width, height, 0, -game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(1)).x, ((Ball3) game.spawnTemplates.get(1)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(1)).velocityX, ((Ball3) game.spawnTemplates.get(1)).velocityY));
			float speed = game.ballSpeed/2;
			if(speed==0) {speed = (float)0.1;}
			Vector path1 = new Vector(); //rows of bricks that start off screen on the left and move across
			// Boxes at column 20 and column -5 lie outside the fifteen-column screen. The right
			// one carries -speed and the left one +speed; for width 72 they are at x 1440 and
			// -360.
			path1.add(new CollisionBox(width * 20, height * 13, width, height, -1 * speed, (float)0, false));
			path1.add(new CollisionBox(width * -5, height * 13, width, height, speed, (float)0, false));
			// Pieces in a row are four columns apart, and each later row starts further left, so
			// the rows enter in turn: row 13 from column -5, row 15 from -15, row 11 from -25, and
			// rows 17 and 9 together from -35.
			game.paddlesAndBricks.add(new Ball2(width * -5, height * 13, width, height, 2, game, speed, (float)0, path1));
			game.paddlesAndBricks.add(new Ball2(width * -9, height * 13, width, height, 2, game, speed, (float)0, path1));
			game.paddlesAndBricks.add(new Ball2(width * -13, height * 13, width, height, 2, game, speed, (float)0, path1));
			Vector path2 = new Vector(); 
			path2.add(new CollisionBox(width * 20, height * 15, width, height, -2 * speed, (float)0, false));
			path2.add(new CollisionBox(width * -5, height * 15, width, height, 2 * speed, (float)0, false));
			// Rows 15 and 11 use kind 1 and twice the speed, and their edge boxes also carry
			// 2*speed.
			game.paddlesAndBricks.add(new Ball2(width * -15, height * 15, width, height, 1, game, 2 * speed, (float)0, path2));
			game.paddlesAndBricks.add(new Ball2(width * -19, height * 15, width, height, 1, game, 2 * speed, (float)0, path2));
			game.paddlesAndBricks.add(new Ball2(width * -23, height * 15, width, height, 1, game, 2 * speed, (float)0, path2));
			Vector path3 = new Vector(); 
			path3.add(new CollisionBox(width * 20, height * 11, width, height, -2 * speed, (float)0, false));
			path3.add(new CollisionBox(width * -5, height * 11, width, height, 2 * speed, (float)0, false));
			game.paddlesAndBricks.add(new Ball2(width * -25, height * 11, width, height, 1, game, 2 * speed, (float)0, path3));
			game.paddlesAndBricks.add(new Ball2(width * -29, height * 11, width, height, 1, game, 2 * speed, (float)0, path3));
			game.paddlesAndBricks.add(new Ball2(width * -33, height * 11, width, height, 1, game, 2 * speed, (float)0, path3));
			Vector path4 = new Vector(); 
			path4.add(new CollisionBox(width * 20, height * 17, width, height, -1 * speed, (float)0, false));
			path4.add(new CollisionBox(width * -5, height * 17, width, height, speed, (float)0, false));
			// Rows 17 and 9 share offsets and speed, so they travel side by side. For width 72 the
			// furthest piece starts at x -3096.
			game.paddlesAndBricks.add(new Ball2(width * -35, height * 17, width, height, 2, game, speed, (float)0, path4));
			game.paddlesAndBricks.add(new Ball2(width * -39, height * 17, width, height, 2, game, speed, (float)0, path4));
			game.paddlesAndBricks.add(new Ball2(width * -43, height * 17, width, height, 2, game, speed, (float)0, path4));	
			Vector path5 = new Vector(); 
			path5.add(new CollisionBox(width * 20, height * 9, width, height, -1 * speed, (float)0, false));
			path5.add(new CollisionBox(width * -5, height * 9, width, height, speed, (float)0, false));
			game.paddlesAndBricks.add(new Ball2(width * -35, height * 9, width, height, 2, game, speed, (float)0, path5));
			game.paddlesAndBricks.add(new Ball2(width * -39, height * 9, width, height, 2, game, speed, (float)0, path5));
			game.paddlesAndBricks.add(new Ball2(width * -43, height * 9, width, height, 2, game, speed, (float)0, path5));
		}else {
			// Same five rows and edge boxes in the same order, with speed recomputed here.
			sprites = new Vector();
			float speed = game.ballSpeed/2;
			if(speed==0) {speed = (float)0.1;}
			Vector path1 = new Vector(); 
			path1.add(new CollisionBox(width * 20, height * 13, width, height, -1 * speed, (float)0, false));
			path1.add(new CollisionBox(width * -5, height * 13, width, height, speed, (float)0, false));
			sprites.add(new Ball2(width * -5, height * 13, width, height, 2, game, speed, (float)0, path1));
			sprites.add(new Ball2(width * -9, height * 13, width, height, 2, game, speed, (float)0, path1));
			sprites.add(new Ball2(width * -13, height * 13, width, height, 2, game, speed, (float)0, path1));
			Vector path2 = new Vector(); 
			path2.add(new CollisionBox(width * 20, height * 15, width, height, -2 * speed, (float)0, false));
			path2.add(new CollisionBox(width * -5, height * 15, width, height, 2 * speed, (float)0, false));
			sprites.add(new Ball2(width * -15, height * 15, width, height, 1, game, 2 * speed, (float)0, path2));
			sprites.add(new Ball2(width * -19, height * 15, width, height, 1, game, 2 * speed, (float)0, path2));
			sprites.add(new Ball2(width * -23, height * 15, width, height, 1, game, 2 * speed, (float)0, path2));
			Vector path3 = new Vector(); 
			path3.add(new CollisionBox(width * 20, height * 11, width, height, -2 * speed, (float)0, false));
			path3.add(new CollisionBox(width * -5, height * 11, width, height, 2 * speed, (float)0, false));
			sprites.add(new Ball2(width * -25, height * 11, width, height, 1, game, 2 * speed, (float)0, path3));
			sprites.add(new Ball2(width * -29, height * 11, width, height, 1, game, 2 * speed, (float)0, path3));
			sprites.add(new Ball2(width * -33, height * 11, width, height, 1, game, 2 * speed, (float)0, path3));
			Vector path4 = new Vector(); 
			path4.add(new CollisionBox(width * 20, height * 17, width, height, -1 * speed, (float)0, false));
			path4.add(new CollisionBox(width * -5, height * 17, width, height, speed, (float)0, false));
			sprites.add(new Ball2(width * -35, height * 17, width, height, 2, game, speed, (float)0, path4));
			sprites.add(new Ball2(width * -39, height * 17, width, height, 2, game, speed, (float)0, path4));
			sprites.add(new Ball2(width * -43, height * 17, width, height, 2, game, speed, (float)0, path4));	
			Vector path5 = new Vector(); 
			path5.add(new CollisionBox(width * 20, height * 9, width, height, -1 * speed, (float)0, false));
			path5.add(new CollisionBox(width * -5, height * 9, width, height, speed, (float)0, false));
			sprites.add(new Ball2(width * -35, height * 9, width, height, 2, game, speed, (float)0, path5));
			sprites.add(new Ball2(width * -39, height * 9, width, height, 2, game, speed, (float)0, path5));
			sprites.add(new Ball2(width * -43, height * 9, width, height, 2, game, speed, (float)0, path5));
		}		
	}
	/**
	 * Builds a cluster of 42 kind-3 Ball2 objects around one three-cell-square piece at column 6
	 * row 14 that uses the extra argument 2 and kind 1.
	 */
	public void buildChevronStage(int field) {
		game.state = 2;
		game.ballSize = game.screenWidth/5; 
		game.topOffset = game.ballSize/6;		
		int width = game.screenWidth/15;
		int height= game.screenHeight/25;
		if(field==0) {
			game.winScore = (int) (GameConfig.chevronScore*GameConfig.scaleFactor);
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.topOffset*7, game.ballSize, game.topOffset));
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.screenHeight- game.topOffset*6, game.ballSize, game.topOffset));
			// Templates at column 1, four rows past mid-screen with +ballSpeed, and column 13,
			// three rows before it with -ballSpeed. Neither gets randomSpeedX.
			game.spawnTemplates.add(new Ball3(width, game.screenHeight/2 + height*4, width, height, 0, game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(0)).x, ((Ball3) game.spawnTemplates.get(0)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(0)).velocityX, ((Ball3) game.spawnTemplates.get(0)).velocityY));
			
			game.spawnTemplates.add(new Ball3(width * 13, game.screenHeight/2 - height*3, width, height, 0, -game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(1)).x, ((Ball3) game.spawnTemplates.get(1)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(1)).velocityX, ((Ball3) game.spawnTemplates.get(1)).velocityY));
			// Rows 11 and 15 across columns 6 to 8.
			for(int i=0; i<3; i++) {
				game.paddlesAndBricks.add(new Ball2(width * (i+6), height * 11, width, height, 3, game));
				game.paddlesAndBricks.add(new Ball2(width * (i+6), height * 15, width, height, 3, game));
			}
			// The big piece spans columns 6 to 8 and rows 14 to 16. Here it is added after the
			// first six pieces, but the non-zero branch adds it last, so the list order differs
			// between the two.
			game.paddlesAndBricks.add(new Ball2(width * 6, height * 14, width * 3, height * 3, 1, game, 2));
			
			// Six iterations add four pieces each: rows 16 to 17 and 9 to 10 across columns 6 to
			// 8, and columns 3 to 4 and 10 to 11 across rows 12 to 14.
			for(int i=0; i<3; i++) {
				for(int j=0; j<2; j++) {
					game.paddlesAndBricks.add(new Ball2(width * (i+6), height * (17-j), width, height, 3, game));
					game.paddlesAndBricks.add(new Ball2(width * (i+6), height * (10-j), width, height, 3, game));
					game.paddlesAndBricks.add(new Ball2(width * (j+3), height * (14-i), width, height, 3, game));
					game.paddlesAndBricks.add(new Ball2(width * (j+10), height * (14-i), width, height, 3, game));
				}
			}
			// Columns 4 to 5 and 9 to 10 on rows 11 and 15 extend those rows outward.
			for(int i=0; i<2; i++) {
				game.paddlesAndBricks.add(new Ball2(width * (i + 4), height * 15, width, height, 3, game));
				game.paddlesAndBricks.add(new Ball2(width * (i+9), height * 15, width, height, 3, game));
				game.paddlesAndBricks.add(new Ball2(width * (i + 4), height * 11, width, height, 3, game));
				game.paddlesAndBricks.add(new Ball2(width * (i+9), height * 11, width, height, 3, game));
			}
			// Four single pieces at columns 5 and 9 on rows 10 and 16 fill the corners.
			game.paddlesAndBricks.add(new Ball2(width * 5, height * 16, width, height, 3, game));
			game.paddlesAndBricks.add(new Ball2(width * 9, height * 16, width, height, 3, game));
			game.paddlesAndBricks.add(new Ball2(width * 5, height * 10, width, height, 3, game));
			game.paddlesAndBricks.add(new Ball2(width * 9, height * 10, width, height, 3, game));
			
		}else {
			// Same 43 pieces, with the big piece appended at the end.
			sprites = new Vector();
			for(int i=0; i<3; i++) {
				sprites.add(new Ball2(width * (i+6), height * 11, width, height, 3, game));
				sprites.add(new Ball2(width * (i+6), height * 15, width, height, 3, game));
			}
			for(int i=0; i<3; i++) {
				for(int j=0; j<2; j++) {
					sprites.add(new Ball2(width * (i+6), height * (17-j), width, height, 3, game));
					sprites.add(new Ball2(width * (i+6), height * (10-j), width, height, 3, game));
					sprites.add(new Ball2(width * (j+3), height * (14-i), width, height, 3, game));
					sprites.add(new Ball2(width * (j+10), height * (14-i), width, height, 3, game));
				}
			}
			for(int i=0; i<2; i++) {
				sprites.add(new Ball2(width * (i + 4), height * 15, width, height, 3, game));
				sprites.add(new Ball2(width * (i + 9), height * 15, width, height, 3, game));
				sprites.add(new Ball2(width * (i + 4), height * 11, width, height, 3, game));
				sprites.add(new Ball2(width * (i + 9), height * 11, width, height, 3, game));
			}
			sprites.add(new Ball2(width * 5, height * 16, width, height, 3, game));
			sprites.add(new Ball2(width * 9, height * 16, width, height, 3, game));
			sprites.add(new Ball2(width * 5, height * 10, width, height, 3, game));
			sprites.add(new Ball2(width * 9, height * 10, width, height, 3, game));
			sprites.add(new Ball2(width * 6, height * 14, width * 3, height * 3, 1, game, 2));
			
		}		
	}
	/**
	 * Builds three rings of four kind-3 Ball2 objects around column 7 row 12.5. Each ring has its
	 * own four-box path and a speed that grows with its distance from the centre.
	 */
	public void buildWingStage(int field) {
		game.state = 2;
		game.ballSize = game.screenWidth/5; 
		game.topOffset = game.ballSize/6;		
		int width = game.screenWidth/15;
		int height= game.screenHeight/25;
		if(field==0) {
			game.winScore = (int) (GameConfig.wingScore*GameConfig.scaleFactor);
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.topOffset*7, game.ballSize, game.topOffset));
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.screenHeight- game.topOffset*6, game.ballSize, game.topOffset));
			// Template 0 moves left and down at half speed; template 1 mirrors it. Neither draws
			// its horizontal speed at random.
			game.spawnTemplates.add(new Ball3(width * 1, height * 17, width, height, (float)-game.ballSpeed, game.ballSpeed/2, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(0)).x, ((Ball3) game.spawnTemplates.get(0)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(0)).velocityX, ((Ball3) game.spawnTemplates.get(0)).velocityY));
			game.spawnTemplates.add(new Ball3(width * 13, height * 7, width, height, (float)game.ballSpeed, -game.ballSpeed/2, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(1)).x, ((Ball3) game.spawnTemplates.get(1)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(1)).velocityX, ((Ball3) game.spawnTemplates.get(1)).velocityY));
			// The base speed is half of ballSpeed, or 0.1 when that is zero.
			float speed = game.ballSpeed/2;
			if(speed==0) {speed = (float)0.1;}
			// i takes 0, 2 and 4, and the ring speed is speed*(1 + i/2), i.e. 1, 2 and 3 times the
			// base. A base of 5 gives 5, 10 and 15 from the inner ring outward.
			for(int i=0; i<5; i+=2) {
				Vector path1 = new Vector();
				// Each box turns pieces onto the next side: the left piece moves up to a box that
				// turns it right, the top one right to a box that turns it down, the right one
				// down to a box that turns it left, and the bottom one left to a box that turns it
				// up. Two of the boxes are two cells wide.
				path1.add(new CollisionBox(width * (5-i), height * (i+14), width, height, 0, (float)(-1 * (speed + speed*(i*0.5))), false));
				path1.add(new CollisionBox(width * (i+8), (int)(height * (14.5+i)), width * 2, height, (float)(-1 * (speed + speed*(i*0.5))), 0, false));
				path1.add(new CollisionBox((int)(width * (5.5-i)), (int)(height * (10.5-i)), width * 2, height, (float)(speed + speed*(i*0.5)), 0, false));
				path1.add(new CollisionBox(width * (i+9), (int)(height * (11.5-i)), width, height, 0, (float)(speed + speed*(i*0.5)), false));
				// The four pieces start beside the centre at distance i: left and right of it on
				// row 12.5, and past and before it in column 7.
				game.paddlesAndBricks.add(new Ball2(width * (6-i), (int)(height * 12.5), width, height, 3, game, 0, (float)(-1 * (speed + i*0.5*speed)), path1));
				game.paddlesAndBricks.add(new Ball2(width * (i+8), (int)(height * 12.5), width, height, 3, game, 0, (float)(speed + i*0.5*speed), path1));
				game.paddlesAndBricks.add(new Ball2(width * 7, (int)(height * (13.5+i)), width, height, 3, game, (float)(-1 * (speed + i*0.5*speed)), 0, path1));
				game.paddlesAndBricks.add(new Ball2(width * 7, (int)(height * (11.5-i)), width, height, 3, game, (float)(speed + i*0.5*speed), 0, path1));		
			}
		}else {
			// Same rings in the same order, with speed recomputed for this branch.
			sprites = new Vector();
			float speed = game.ballSpeed/2;
			if(speed==0) {speed = (float)0.1;}
			for(int i=0; i<5; i+=2) {
				Vector path1 = new Vector();
				path1.add(new CollisionBox(width * (5-i), height * (i+14), width, height, 0, (float)(-1 * (speed + speed*(i*0.5))), false));
				path1.add(new CollisionBox(width * (i+8), (int)(height * (14.5+i)), width * 2, height, (float)(-1 * (speed + speed*(i*0.5))), 0, false));
				path1.add(new CollisionBox((int)(width * (5.5-i)), (int)(height * (10.5-i)), width * 2, height, (float)(speed + speed*(i*0.5)), 0, false));
				path1.add(new CollisionBox(width * (i+9), (int)(height * (11.5-i)), width, height, 0, (float)(speed + speed*(i*0.5)), false));
				sprites.add(new Ball2(width * (6-i), (int)(height * 12.5), width, height, 3, game, 0, (float)(-1 * (speed + i*0.5*speed)), path1));
				sprites.add(new Ball2(width * (i+8), (int)(height * 12.5), width, height, 3, game, 0, (float)(speed + i*0.5*speed), path1));
				sprites.add(new Ball2(width * 7, (int)(height * (13.5+i)), width, height, 3, game, (float)(-1 * (speed + i*0.5*speed)), 0, path1));
				sprites.add(new Ball2(width * 7, (int)(height * (11.5-i)), width, height, 3, game, (float)(speed + i*0.5*speed), 0, path1));		
			}
		}		
	}
	/**
	 * Builds a band of kind-1 Ball2 objects from row 11.33 to row 15.33. In the field-0 layout
	 * only, plain Sprites also fill rows 11.33 and 15.33 in columns 3 to 11.
	 */
	public void buildCrescentStage(int field) {
		game.state = 2;
		game.ballSize = game.screenWidth/5; 
		game.topOffset = game.ballSize/6;		
		int width = game.screenWidth/15;
		int height= game.screenHeight/25;
		if(field==0) {
			game.winScore = (int) (GameConfig.crescentScore*GameConfig.scaleFactor);
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.topOffset*7, game.ballSize, game.topOffset));
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.screenHeight- game.topOffset*6, game.ballSize, game.topOffset));
			game.spawnTemplates.add(new Ball3(game.screenWidth/2-width/2, height*9-1, width, height, (float)(Math.random()*2-1), -game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(0)).x, ((Ball3) game.spawnTemplates.get(0)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(0)).velocityX, ((Ball3) game.spawnTemplates.get(0)).velocityY));
			((Ball3) game.spawnTemplates.get(0)).randomSpeedX = true;
			game.spawnTemplates.add(new Ball3(game.screenWidth/2-width/2, height*17+9, width, height, (float)(Math.random()*2-1), game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(1)).x, ((Ball3) game.spawnTemplates.get(1)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(1)).velocityX, ((Ball3) game.spawnTemplates.get(1)).velocityY));
			((Ball3) game.spawnTemplates.get(1)).randomSpeedX = true;
			if(game.ballSpeed/2==0) {}
			// (int)(height*11.33) truncates; for height 76 it gives 861, and 15.33 gives 1165.
			for(int i=0; i<9; i++) {
				game.paddlesAndBricks.add(new Sprite((i+3)*width, (int)(height*11.33), width, height));
				game.paddlesAndBricks.add(new Sprite((i+3)*width, (int)(height*15.33), width, height));
			}
			// Rows 12.33 and 14.33 across columns 3 to 11 all use the extra-argument form.
			for(int i=0; i<9; i++) {
				game.paddlesAndBricks.add(new Ball2((i+3)*width, (int)(height*14.33), width, height, 1, game, 2));
				game.paddlesAndBricks.add(new Ball2((i+3)*width, (int)(height*12.33), width, height, 1, game, 2));
			}
			// Row 13.33 uses the extra-argument form only at its ends, columns 3 and 11, with
			// seven plain pieces between them in columns 4 to 10.
			game.paddlesAndBricks.add(new Ball2(width*3, (int)(height*13.33), width, height, 1, game, 2));
			game.paddlesAndBricks.add(new Ball2(width*11, (int)(height*13.33), width, height, 1, game, 2));
			for(int i=0; i<7; i++) {
				game.paddlesAndBricks.add(new Ball2((i+4)*width, (int)(height*13.33), width, height, 1, game));
			}
			// Columns 0 to 2 and 12 to 14 on rows 11.33 and 15.33 carry the Sprite rows out to the
			// screen edges with plain Ball2 objects.
			for(int i=0; i<3; i++) {
				game.paddlesAndBricks.add(new Ball2(width*i, (int)(height*11.33), width, height, 1, game));
				game.paddlesAndBricks.add(new Ball2((14-i)*width, (int)(height*11.33), width, height, 1, game));
				game.paddlesAndBricks.add(new Ball2((14-i)*width, (int)(height*15.33), width, height, 1, game));
				game.paddlesAndBricks.add(new Ball2(width*i, (int)(height*15.33), width, height, 1, game));
			}
		}else {
			// This branch has the 39 Ball2 objects but not the 18 Sprites.
			sprites = new Vector();
			if(game.ballSpeed/2==0) {}
			for(int i=0; i<9; i++) {
				sprites.add(new Ball2((i+3)*width, (int)(height*14.33), width, height, 1, game, 2));
				sprites.add(new Ball2((i+3)*width, (int)(height*12.33), width, height, 1, game, 2));
			}
			sprites.add(new Ball2(width*3, (int)(height*13.33), width, height, 1, game, 2));
			sprites.add(new Ball2(width*11, (int)(height*13.33), width, height, 1, game, 2));
			for(int i=0; i<7; i++) {
				sprites.add(new Ball2((i+4)*width, (int)(height*13.33), width, height, 1, game));
			}
			for(int i=0; i<3; i++) {
				sprites.add(new Ball2(width*i, (int)(height*11.33), width, height, 1, game));
				sprites.add(new Ball2((14-i)*width, (int)(height*11.33), width, height, 1, game));
				sprites.add(new Ball2((14-i)*width, (int)(height*15.33), width, height, 1, game));
				sprites.add(new Ball2(width*i, (int)(height*15.33), width, height, 1, game));
			}
		}		
	}
	/**
	 * Same 8 by 5 grid of one-and-a-half-cell kind-1 blocks as buildGridStage, except four blocks
	 * use the extra-argument form with 2.
	 */
	public void buildCheckerStage(int field) {
		game.state = 2;
		game.ballSize = game.screenWidth/5; 
		game.topOffset = game.ballSize/6;		
		int width = game.screenWidth/15;
		int height= game.screenHeight/25;
		if(field==0) {
			game.winScore = (int) (GameConfig.checkerScore*GameConfig.scaleFactor);
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.topOffset*7, game.ballSize, game.topOffset));
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.screenHeight- game.topOffset*6, game.ballSize, game.topOffset));
			game.spawnTemplates.add(new Ball3(game.screenWidth/2-width/2, height*7, width, height, (float)(Math.random()*2-1), -game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(0)).x, ((Ball3) game.spawnTemplates.get(0)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(0)).velocityX, ((Ball3) game.spawnTemplates.get(0)).velocityY));
			((Ball3) game.spawnTemplates.get(0)).randomSpeedX = true;
			game.spawnTemplates.add(new Ball3(game.screenWidth/2-width/2, height*19, width, height, (float)(Math.random()*2-1), game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(1)).x, ((Ball3) game.spawnTemplates.get(1)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(1)).velocityX, ((Ball3) game.spawnTemplates.get(1)).velocityY));
			((Ball3) game.spawnTemplates.get(1)).randomSpeedX = true;
			for(int i=0; i<8; i++) {
				for(int j= 0; j<5; j++) {
					// Those four are grid columns 1 and 6 on grid rows 1 and 3. For i=1, j=1 the
					// block sits at x 3 cells and y 14.5 rows.
					if((i == 1 || i == 6)  && (j%2 == 1)) {
						game.paddlesAndBricks.add(new Ball2((int)(width*1.5 * (i+1)),  (int)(height*(16 - j* 1.5)), (int)(width*1.5), (int)(height*1.5),1,game, 2));
					}else {
						game.paddlesAndBricks.add(new Ball2((int)(width*1.5 * (i+1)),  (int)(height*(16 - j* 1.5)), (int)(width*1.5), (int)(height*1.5),1,game));
					}
				}
			}
		}else {
			// Same grid and special cells in the same order.
			sprites = new Vector();
			for(int i=0; i<8; i++) {
				for(int j= 0; j<5; j++) {
					if((i == 1 || i == 6)  && (j%2 == 1)) {
						sprites.add(new Ball2((int)(width*1.5 * (i+1)),  (int)(height*(16 - j* 1.5)), (int)(width*1.5), (int)(height*1.5),1,game, 2));
					}else {
						sprites.add(new Ball2((int)(width*1.5 * (i+1)),  (int)(height*(16 - j* 1.5)), (int)(width*1.5), (int)(height*1.5),1,game));
					}
				}
			}
		}		
	}
	/**
	 * Builds a star outline of kind-1 Ball2 objects around a small kind-2 core near rows 11 to 15.
	 */
	public void buildStarStage(int field) {
		game.state = 2;
		game.ballSize = game.screenWidth/5; 
		game.topOffset = game.ballSize/6;		
		int width = game.screenWidth/15;
		int height= game.screenHeight/25;
		if(field==0) {
			game.winScore = (int) (GameConfig.starScore*GameConfig.scaleFactor);
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.topOffset*7, game.ballSize, game.topOffset));
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.screenHeight- game.topOffset*6, game.ballSize, game.topOffset));
			// Templates at column 1 row 16 with +ballSpeed and at column 13 row 10 with
			// -ballSpeed, with zero horizontal speed and no randomSpeedX.
			game.spawnTemplates.add(new Ball3(width * 1, height * 16, width, height, 0, game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(0)).x, ((Ball3) game.spawnTemplates.get(0)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(0)).velocityX, ((Ball3) game.spawnTemplates.get(0)).velocityY));
			
			game.spawnTemplates.add(new Ball3(width * 13, height * 10, width, height, 0, -game.ballSpeed, game.itemSize));
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(1)).x, ((Ball3) game.spawnTemplates.get(1)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(1)).velocityX, ((Ball3) game.spawnTemplates.get(1)).velocityY));
			// Each of three iterations adds nine pieces: top and bottom edges on rows 8 and 18,
			// side edges in columns 2 and 12, four diagonals joining them, and one core piece on
			// row 11.
			for(int i=0; i<3; i++) {
				game.paddlesAndBricks.add(new Ball2(width * (i + 6), height * 8, width * 1, height * 1, 1, game));
				game.paddlesAndBricks.add(new Ball2(width * (i + 6), height * 18, width * 1, height * 1, 1, game));
				game.paddlesAndBricks.add(new Ball2(width * 2, height * (14-i), width * 1, height * 1, 1, game));
				game.paddlesAndBricks.add(new Ball2(width * 12, height * (14-i), width * 1, height * 1, 1, game));
				// The diagonals run from (3,11) to (5,9), from (3,15) to (5,17), from (9,17) to
				// (11,15), and from (9,9) to (11,11), in cells.
				game.paddlesAndBricks.add(new Ball2(width * (i + 3), height * (11-i), width * 1, height * 1, 1, game));
				game.paddlesAndBricks.add(new Ball2(width * (i + 3), height * (i + 15), width * 1, height * 1, 1, game));
				game.paddlesAndBricks.add(new Ball2(width * (i + 9), height * (17 - i), width * 1, height * 1, 1, game));
				game.paddlesAndBricks.add(new Ball2(width * (i + 9), height * (i + 9), width * 1, height * 1, 1, game));
				game.paddlesAndBricks.add(new Ball2(width * (i + 6), height * 11, width * 1, height * 1, 2, game));
			}
			// Four more kind-2 core pieces at columns 5 and 9 on row 12 and columns 6 and 8 on row
			// 15.
			game.paddlesAndBricks.add(new Ball2(width * 5, height * 12, width * 1, height * 1, 2, game));
			game.paddlesAndBricks.add(new Ball2(width * 9, height * 12, width * 1, height * 1, 2, game));
			game.paddlesAndBricks.add(new Ball2(width * 6, height * 15, width * 1, height * 1, 2, game));
			game.paddlesAndBricks.add(new Ball2(width * 8, height * 15, width * 1, height * 1, 2, game));
		}else {
			// Same 31 pieces in the same order.
			sprites = new Vector();
			for(int i=0; i<3; i++) {
				sprites.add(new Ball2(width * (i + 6), height * 8, width * 1, height * 1, 1, game));
				sprites.add(new Ball2(width * (i + 6), height * 18, width * 1, height * 1, 1, game));
				sprites.add(new Ball2(width * 2, height * (14-i), width * 1, height * 1, 1, game));
				sprites.add(new Ball2(width * 12, height * (14-i), width * 1, height * 1, 1, game));
				sprites.add(new Ball2(width * (i + 3), height * (11-i), width * 1, height * 1, 1, game));
				sprites.add(new Ball2(width * (i + 3), height * (i + 15), width * 1, height * 1, 1, game));
				sprites.add(new Ball2(width * (i + 9), height * (17 - i), width * 1, height * 1, 1, game));
				sprites.add(new Ball2(width * (i + 9), height * (i + 9), width * 1, height * 1, 1, game));
				sprites.add(new Ball2(width * (i + 6), height * 11, width * 1, height * 1, 2, game));
			}
			sprites.add(new Ball2(width * 5, height * 12, width * 1, height * 1, 2, game));
			sprites.add(new Ball2(width * 9, height * 12, width * 1, height * 1, 2, game));
			sprites.add(new Ball2(width * 6, height * 15, width * 1, height * 1, 2, game));
			sprites.add(new Ball2(width * 8, height * 15, width * 1, height * 1, 2, game));
		}		
	}
	/**
	 * Builds twenty kind-2 Ball2 objects that share one path of eight boxes, all built with a
	 * trailing false. There are pieces down both sides, along rows 10.5 and 15.5, and six in the
	 * middle moving diagonally.
	 */
	public void buildFinalStage(int field) {
		game.state = 2;
		game.ballSize = game.screenWidth/5; 
		game.topOffset = game.ballSize/6;		
		int width = game.screenWidth/15;
		int height= game.screenHeight/25;
		if(field==0) {
			game.winScore = (int) (GameConfig.finalScore*GameConfig.scaleFactor);
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.topOffset*7, game.ballSize, game.topOffset));
			game.paddlesAndBricks.add(new Sprite(game.screenWidth/2 - game.ballSize/2, game.screenHeight- game.topOffset*6, game.ballSize, game.topOffset));
			// randomSpeedX is set on each template before its Bullet is built, whereas most stages
			// set it after.
			game.spawnTemplates.add(new Ball3(width * 7, height * 17, width, height, 0, game.ballSpeed, game.itemSize));
			((Ball3) game.spawnTemplates.get(0)).randomSpeedX =true;
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(0)).x, ((Ball3) game.spawnTemplates.get(0)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(0)).velocityX, ((Ball3) game.spawnTemplates.get(0)).velocityY));
			game.spawnTemplates.add(new Ball3(width * 7, height * 8, width, height, 0, -game.ballSpeed, game.itemSize));
			((Ball3) game.spawnTemplates.get(1)).randomSpeedX =true;
			game.balls.add(new Bullet(((Ball3) game.spawnTemplates.get(1)).x, ((Ball3) game.spawnTemplates.get(1)).y, game.itemSize, game.itemSize, ((Ball3) game.spawnTemplates.get(1)).velocityX, ((Ball3) game.spawnTemplates.get(1)).velocityY));
			Vector path1 = new Vector();
			float speed = game.ballSpeed/2;
			if(speed==0) {speed = (float)0.1;}
			// The first two boxes, on row 9.5 at columns 5 to 6 and column 8, turn pieces left and
			// right. The two in columns 0 and 14 on row 10.5 turn them down, and the two on row
			// 16.5 turn them back inward.
			path1.add(new CollisionBox(width * 5,(int) (height * 9.5), width * 2, height, -1 * speed, 0 , false));
			path1.add(new CollisionBox(width * 8,(int) (height * 9.5), width, height, speed, 0 , false));
			path1.add(new CollisionBox(width * 0,(int) (height * 10.5), width, height, 0, speed , false));
			path1.add(new CollisionBox(width * 14,(int) (height * 10.5), width, height, 0, speed , false));
			path1.add(new CollisionBox(width * 1,(int) (height * 16.5), width * 2, height, speed, 0 , false));
			path1.add(new CollisionBox(width * 13,(int) (height * 16.5), width * 2, height, -1 * speed, 0 , false));
			// The last two boxes are half a cell wide, side by side at column 7 on row 15.5, each
			// shifted one pixel left. They send pieces sideways at a quarter of speed and
			// vertically at minus three quarters: speed 4 gives (1, -3) and (-1, -3).
			path1.add(new CollisionBox( width * 7 - 1, (int) (height * 15.5), (int) (width * 0.5), height,(1 * speed) / 4, (-speed * 3) / 4, false));
			path1.add(new CollisionBox( (int)(width * 7.5) - 1, (int) (height * 15.5), (int) (width * 0.5), height, (-speed * 1) / 4, (-speed * 3) / 4, false));

			// Three pieces down each side, in columns 1 and 13 at rows 10.5, 12.5 and 14.5, all
			// with +speed vertically.
			for(int i = 0; i< 6; i+=2) {
				game.paddlesAndBricks.add(new Ball2(width * 1, (int) (height * (10.5 + i)), width, height, 2, game, 0, speed, path1));
				game.paddlesAndBricks.add(new Ball2(width * 13, (int) (height * (10.5 + i)), width, height, 2, game, 0, speed, path1));
			}
			// On row 10.5, columns 3 and 5 move left and 9 and 11 right. On row 15.5, columns 10
			// and 12 move left and 2 and 4 right.
			for(int i = 0; i< 4; i+=2) {
				game.paddlesAndBricks.add(new Ball2(width * (3 + i), (int) (height * 10.5), width, height, 2, game, -speed, 0, path1));
				game.paddlesAndBricks.add(new Ball2(width * (9 + i), (int) (height * 10.5), width, height, 2, game, speed, 0, path1));
				game.paddlesAndBricks.add(new Ball2(width * (10 + i), (int) (height * 15.5), width, height, 2, game, -speed, 0, path1));
				game.paddlesAndBricks.add(new Ball2(width * (2 + i), (int) (height * 15.5), width, height, 2, game, speed, 0, path1));
			}
			// Six middle pieces form two slanting lines of three, one drifting right and one left,
			// both with vertical speed of minus three quarters of speed.
			game.paddlesAndBricks.add(new Ball2(width * 6, (int) (height * 15.5), width, height, 2, game,( 1 * speed) / 4, (-speed * 3) / 4, path1));
			game.paddlesAndBricks.add(new Ball2((int)(width * 6.5), (int) (height * 13.5), width, height, 2, game,( 1 * speed) / 4, (-speed * 3) / 4, path1));
			game.paddlesAndBricks.add(new Ball2(width * 7, (int) (height * 11.5), width, height, 2, game,( 1 * speed) / 4, (-speed * 3) / 4, path1));
			game.paddlesAndBricks.add(new Ball2(width * 8, (int) (height * 15.5), width, height, 2, game,(-speed * 1) / 4, (-speed * 3) / 4, path1));
			game.paddlesAndBricks.add(new Ball2( (int)(width * 7.5), (int) (height * 13.5), width, height, 2, game,(-speed * 1) / 4, (-speed * 3) / 4, path1));
			game.paddlesAndBricks.add(new Ball2(width * 7, (int) (height * 11.5), width, height, 2, game,(-speed * 1) / 4, (-speed * 3) / 4, path1));
			
		}else {
			// Same path and twenty pieces in the same order, with speed recomputed here.
			sprites = new Vector();
			Vector path1 = new Vector();
			float speed = game.ballSpeed/2;
			if(speed==0) {speed = (float)0.1;}
			path1.add(new CollisionBox(width * 5,(int) (height * 9.5), width * 2, height, -1 * speed, 0 , false));
			path1.add(new CollisionBox(width * 8,(int) (height * 9.5), width, height, speed, 0 , false));
			path1.add(new CollisionBox(width * 0,(int) (height * 10.5), width, height, 0, speed , false));
			path1.add(new CollisionBox(width * 14,(int) (height * 10.5), width, height, 0, speed , false));
			path1.add(new CollisionBox(width * 1,(int) (height * 16.5), width * 2, height, speed, 0 , false));
			path1.add(new CollisionBox(width * 13,(int) (height * 16.5), width * 2, height, -1 * speed, 0 , false));
			path1.add(new CollisionBox( width * 7 - 1, (int) (height * 15.5), (int) (width * 0.5), height, (1 * speed) / 4, (-speed * 3) / 4, false));
			path1.add(new CollisionBox( (int)(width * 7.5) - 1, (int) (height * 15.5), (int) (width * 0.5), height, (-speed * 1) / 4, (-speed * 3) / 4, false));
			
			for(int i = 0; i< 6; i+=2) {
				sprites.add(new Ball2(width * 1, (int) (height * (10.5 + i)), width, height, 2, game, 0, speed, path1));
				sprites.add(new Ball2(width * 13, (int) (height * (10.5 + i)), width, height, 2, game, 0, speed, path1));
			}
			for(int i = 0; i< 4; i+=2) {
				sprites.add(new Ball2(width * (3 + i), (int) (height * 10.5), width, height, 2, game, -speed, 0, path1));
				sprites.add(new Ball2(width * (9 + i), (int) (height * 10.5), width, height, 2, game, speed, 0, path1));
				sprites.add(new Ball2(width * (10 + i), (int) (height * 15.5), width, height, 2, game, -speed, 0, path1));
				sprites.add(new Ball2(width * (2 + i), (int) (height * 15.5), width, height, 2, game, speed, 0, path1));
			}
			sprites.add(new Ball2(width * 6, (int) (height * 15.5), width, height, 2, game,( 1 * speed) / 4, (-speed * 3) / 4, path1));
			sprites.add(new Ball2((int)(width * 6.5), (int) (height * 13.5), width, height, 2, game,( 1 * speed) / 4, (-speed * 3) / 4, path1));
			sprites.add(new Ball2(width * 7, (int) (height * 11.5), width, height, 2, game,( 1 * speed) / 4, (-speed * 3) / 4, path1));
			sprites.add(new Ball2(width * 8, (int) (height * 15.5), width, height, 2, game,(-speed * 1) / 4, (-speed * 3) / 4, path1));
			sprites.add(new Ball2( (int)(width * 7.5), (int) (height * 13.5), width, height, 2, game,(-speed * 1) / 4, (-speed * 3) / 4, path1));
			sprites.add(new Ball2(width * 7, (int) (height * 11.5), width, height, 2, game,(-speed * 1) / 4, (-speed * 3) / 4, path1));
		}		
	}
}
