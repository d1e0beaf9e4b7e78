/*
 * Builds the game's sprite sets by decoding drawable resources with subsampling and storing them
 * in arrays on the shared GameState. decodeScaled decodes in two passes: a bounds-only pass reads
 * the source size, then a real decode runs at a sample size taken from the source-to-target
 * ratios. loadBitmaps calls it for each sprite, with targets derived from screenWidth,
 * screenHeight and itemSize, plus two sizes it computes itself, ballSize and topOffset. The skin
 * switches pick which resource set each group uses. Order matters inside loadBitmaps: the paddle
 * frames must be decoded before topOffset is computed, and topOffset before the missile sprite.
 */
package bradanor.breakoutduel.main;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes every game sprite, sized from the screen dimensions, into the arrays on GameState. The
 * skin for each group comes from preferences.
 */
public class BitmapLoader {
    /**
     * Receives every array written by loadBitmaps; its context supplies the Resources, and its
     * screen and item sizes set the decode targets.
     */
    private GameState game;
    /**
     * Read three times for "imageBlocs", twice for "imageBall" and once for "imageBarres"; the
     * repeated reads see the same value unless the preferences change during the call.
     */
    SharedPreferences prefs;

    /**
     * Leaves game and prefs null; loadBitmaps dereferences both, so only an instance built with
     * the two-argument constructor can call it.
     */
    public BitmapLoader() {

    }

    public BitmapLoader(GameState game, SharedPreferences prefs) {
        this.game = game;
        this.prefs = prefs;
    }

    /**
     * Returns the resource decoded at a whole-number subsample of its full size, not resized to
     * the target, so the result can stay larger than width_tgt by height_tgt. Any exception in
     * either pass is caught and yields null, which callers store into their arrays as is.
     */
    Bitmap decodeScaled(Resources res, int id, int width_tgt, int height_tgt) {

        Bitmap b = null;
        try {
            // Stays 1 when the source already fits inside the target in both dimensions, so small
            // images decode at full size.
            int sampleSize = 1;
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // Bounds-only pass: the decoder allocates no pixels and only fills outWidth and
            // outHeight, so the source size is known before any bitmap memory is spent.
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, id, opt);
            int height_orig = opt.outHeight;
            int width_orig = opt.outWidth;

            // use the smaller of the two ratios as sample size
            if (height_orig > height_tgt || width_orig > width_tgt) {
                // Example: a 400 by 200 source with a 100 by 100 target gives a height ratio of 2
                // and a width ratio of 4; the smaller, 2, is kept and the decode comes out 200 by
                // 100, still twice the target width. A ratio that rounds to 0 acts like 1, and
                // values that are not powers of two are rounded down by the decoder, so 3 acts as
                // 2.
                sampleSize = Math.round(height_orig / (float)height_tgt);
                int widthRatio = Math.round(width_orig / (float)width_tgt);
                if (sampleSize >= widthRatio) {
                    // On a tie both ratios are equal, so taking the width ratio changes nothing.
                    sampleSize = widthRatio;
                }
            }
            // The same Options object is reused for the second pass, so inJustDecodeBounds must be
            // switched back off or the call would again return no bitmap.
            opt.inSampleSize = sampleSize;
            opt.inJustDecodeBounds = false;
            // Requests full colour with alpha, four bytes per pixel, whatever format the resource
            // would otherwise decode to.
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

            b = BitmapFactory.decodeResource(res,id,opt);
        } catch (Exception e)  {
        }
        return b;
    }

    /**
     * Fills every sprite array on the game. screenWidth, screenHeight and itemSize must already be
     * set. The "imageBlocs", "imageBarres" and "imageBall" skin preferences fall back to
     * GameConfig.defaultSkin.
     */
    public void loadBitmaps(){
        // Read once and reused as the fallback for all six preference lookups below.
        int defaultSkin = GameConfig.defaultSkin;

        // Square targets of screenHeight/20; on a 1920-pixel-high screen that is 96 by 96,
        // whatever the screen width.
        game.goalFlashFrames = new Bitmap[4];
        game.goalFlashFrames[0] = decodeScaled(game.context.getResources(), R.drawable.p1rouge, game.screenHeight/20, game.screenHeight/20);
        game.goalFlashFrames[1] = decodeScaled(game.context.getResources(), R.drawable.m1rouge, game.screenHeight/20, game.screenHeight /20);
        game.goalFlashFrames[2] = decodeScaled(game.context.getResources(), R.drawable.p1vert, game.screenHeight/20, game.screenHeight /20);
        game.goalFlashFrames[3] = decodeScaled(game.context.getResources(), R.drawable.m1vert, game.screenHeight/20, game.screenHeight /20);
        game.hitFlashFrames = new Bitmap[1];
        // The brick-cell target used by many groups: screenWidth/15 by screenHeight/25, e.g. 72 by
        // 76 on a 1080 by 1920 screen. Integer division drops the remainder, so a 1000-wide screen
        // gives 66, not 66.7.
        game.hitFlashFrames[0] = decodeScaled(game.context.getResources(), R.drawable.repopbloc,game.screenWidth / 15, game.screenHeight / 25);
        game.trailFrames = new Bitmap[1];
        game.trailFrames[0] = decodeScaled(game.context.getResources(), R.drawable.repopballe, game.screenWidth / 15, game.screenHeight / 25);

        game.brickFramesNormal = new Bitmap[4];
        game.obstacleFrames = new Bitmap[2];
        // There is no default branch: a stored value outside 1 to 4 leaves brickFramesNormal and
        // obstacleFrames[1] null.
        switch (prefs.getInt("imageBlocs", defaultSkin)) {
            case 1:
                game.brickFramesNormal[3] = decodeScaled(game.context.getResources(), R.drawable.bloc4pv, game.screenWidth / 15, game.screenHeight / 25);
                game.brickFramesNormal[2] = decodeScaled(game.context.getResources(), R.drawable.bloc3pv, game.screenWidth / 15, game.screenHeight / 25);
                game.brickFramesNormal[1] = decodeScaled(game.context.getResources(), R.drawable.bloc2pv, game.screenWidth / 15, game.screenHeight / 25);
                game.brickFramesNormal[0] = decodeScaled(game.context.getResources(), R.drawable.bloc1pv2, game.screenWidth / 15, game.screenHeight / 25);
                // obstacleFrames[1] is filled in the brick-skin switch, while obstacleFrames[0] is
                // filled later in the ball-skin switch. The array is allocated before both.
                game.obstacleFrames[1] = decodeScaled(game.context.getResources(), R.drawable.blocinf, game.screenWidth / 15, game.screenHeight / 25);
                break;
            case 2:
                game.brickFramesNormal[3] = decodeScaled(game.context.getResources(), R.drawable.guigui_bloc4pv, game.screenWidth / 15, game.screenHeight / 25);
                game.brickFramesNormal[2] = decodeScaled(game.context.getResources(), R.drawable.guigui_bloc3pv, game.screenWidth / 15, game.screenHeight / 25);
                game.brickFramesNormal[1] = decodeScaled(game.context.getResources(), R.drawable.guigui_bloc2pv, game.screenWidth / 15, game.screenHeight / 25);
                game.brickFramesNormal[0] = decodeScaled(game.context.getResources(), R.drawable.guigui_bloc1pv2, game.screenWidth / 15, game.screenHeight / 25);;
                game.obstacleFrames[1] = decodeScaled(game.context.getResources(), R.drawable.guigui_blocinf, game.screenWidth / 15, game.screenHeight / 25);
                break;
            case 3:
                game.brickFramesNormal[3] = decodeScaled(game.context.getResources(), R.drawable.retro_bloc4pv, game.screenWidth / 15, game.screenHeight / 25);
                game.brickFramesNormal[2] = decodeScaled(game.context.getResources(), R.drawable.retro_bloc3pv, game.screenWidth / 15, game.screenHeight / 25);
                game.brickFramesNormal[1] = decodeScaled(game.context.getResources(), R.drawable.retro_bloc2pv, game.screenWidth / 15, game.screenHeight / 25);
                game.brickFramesNormal[0] = decodeScaled(game.context.getResources(), R.drawable.retro_bloc1pv2, game.screenWidth / 15, game.screenHeight / 25);;
                game.obstacleFrames[1] = decodeScaled(game.context.getResources(), R.drawable.retro_blocinf, game.screenWidth / 15, game.screenHeight / 25);
                break;
            case 4:
                game.brickFramesNormal[3] = decodeScaled(game.context.getResources(), R.drawable.steam_bloc4pv, game.screenWidth / 15, game.screenHeight / 25);
                game.brickFramesNormal[2] = decodeScaled(game.context.getResources(), R.drawable.steam_bloc3pv, game.screenWidth / 15, game.screenHeight / 25);
                game.brickFramesNormal[1] = decodeScaled(game.context.getResources(), R.drawable.steam_bloc2pv, game.screenWidth / 15, game.screenHeight / 25);
                game.brickFramesNormal[0] = decodeScaled(game.context.getResources(), R.drawable.steam_bloc1pv2, game.screenWidth / 15, game.screenHeight / 25);;
                game.obstacleFrames[1] = decodeScaled(game.context.getResources(), R.drawable.steam_blocinf, game.screenWidth / 15, game.screenHeight / 25);
                break;
        }

        // Full screen width by screenHeight/50, e.g. 1080 by 38 on a 1080 by 1920 screen; these
        // three frames do not depend on any skin.
        game.barrierFrames = new Bitmap[4];
        // Index 3 of barrierFrames is never filled here.
        game.barrierFrames[2] = decodeScaled(game.context.getResources(), R.drawable.barreprotection3,game.screenWidth, game.screenHeight / 50);
        game.barrierFrames[1] = decodeScaled(game.context.getResources(), R.drawable.barreprotection2,game.screenWidth, game.screenHeight / 50);
        game.barrierFrames[0] = decodeScaled(game.context.getResources(), R.drawable.barreprotection1,game.screenWidth, game.screenHeight / 50);

        // load animation sheets
        game.comboFrames = new Bitmap[3];
        // Reads "imageBlocs" again, so comboFrames[0] follows the same skin as the normal brick
        // frames.
        switch (prefs.getInt("imageBlocs", defaultSkin)) {
            case 1:
                // Target is a three-by-three block of brick cells: 1080/15*3 = 216 by 1920/25*3 =
                // 228. The division runs before the multiply, so the remainder is lost before
                // scaling.
                game.comboFrames[0] = decodeScaled(game.context.getResources(), R.drawable.bloc1pv, game.screenWidth / 15 * 3, game.screenHeight / 25 * 3);
                break;
            case 2:
                game.comboFrames[0] = decodeScaled(game.context.getResources(), R.drawable.guigui_bloc1pv, game.screenWidth / 15 * 3, game.screenHeight / 25 * 3);
                break;
            case 3:
                game.comboFrames[0] = decodeScaled(game.context.getResources(), R.drawable.retro_bloc1pv, game.screenWidth / 15 * 3, game.screenHeight / 25 * 3);
                break;
            case 4:
                game.comboFrames[0] = decodeScaled(game.context.getResources(), R.drawable.steam_bloc1pv, game.screenWidth / 15 * 3, game.screenHeight / 25 * 3);
                break;
        }
        // Slots 1 and 2 sit outside the switch and are loaded for every preference value.
        game.comboFrames[1] = decodeScaled(game.context.getResources(), R.drawable.blocbombe, game.screenWidth / 15 * 3, game.screenHeight / 25 * 3);
        // Width target is three screen widths, 3240 on a 1080-wide screen, against three brick
        // cells of height; since the smaller ratio wins, a source narrower than 3240 pixels
        // decodes at full resolution.
        game.comboFrames[2] = decodeScaled(game.context.getResources(), R.drawable.animprotec, game.screenWidth * 3, game.screenHeight / 25 * 3);

        game.brickFramesBreakable = new Bitmap[1];
        switch (prefs.getInt("imageBlocs", defaultSkin)) {
            case 1:
                // Skins 1 and 2 load the same blocbombe2 resource; only skins 3 and 4 have their
                // own file.
                game.brickFramesBreakable[0] = decodeScaled(game.context.getResources(), R.drawable.blocbombe2, game.screenWidth / 15, game.screenHeight / 25);
                break;
            case 2:
                game.brickFramesBreakable[0] = decodeScaled(game.context.getResources(), R.drawable.blocbombe2, game.screenWidth / 15, game.screenHeight / 25);
                break;
            case 3:
                game.brickFramesBreakable[0] = decodeScaled(game.context.getResources(), R.drawable.retro_blocbombe2, game.screenWidth / 15, game.screenHeight / 25);
                break;
            case 4:
                game.brickFramesBreakable[0] = decodeScaled(game.context.getResources(), R.drawable.steam_blocbombe2, game.screenWidth / 15, game.screenHeight / 25);
                break;
        }
        // Eight slots in the same order for every handled skin. The height target is the paddle
        // width divided by 4.6: 1080/5 = 216, 216/4.6 ≈ 46.96, cast down to 46.
        game.paddleFrames = new Bitmap[8];
        switch (prefs.getInt("imageBarres", defaultSkin)) {
            case 1:
                game.paddleFrames[0] = decodeScaled(game.context.getResources(), R.drawable.barrerouge, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                game.paddleFrames[1] = decodeScaled(game.context.getResources(), R.drawable.barreverte, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                game.paddleFrames[2] = decodeScaled(game.context.getResources(), R.drawable.barrepiegerouge, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                game.paddleFrames[3] = decodeScaled(game.context.getResources(), R.drawable.barrerougecanon, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                game.paddleFrames[4] = decodeScaled(game.context.getResources(), R.drawable.barrevertcanon, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                game.paddleFrames[5] = decodeScaled(game.context.getResources(), R.drawable.barrepiegeverte, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                game.paddleFrames[6] = decodeScaled(game.context.getResources(), R.drawable.barrepiegecanonrouge, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                game.paddleFrames[7] = decodeScaled(game.context.getResources(), R.drawable.barrepiegecanonverte, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                break;
            case 2:
                game.paddleFrames[0] = decodeScaled(game.context.getResources(), R.drawable.guigui_barrerouge, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                game.paddleFrames[1] = decodeScaled(game.context.getResources(), R.drawable.guigui_barrevert, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                game.paddleFrames[2] = decodeScaled(game.context.getResources(), R.drawable.guigui_barrepiegerouge, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                game.paddleFrames[3] = decodeScaled(game.context.getResources(), R.drawable.guigui_barrerougecanon, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                game.paddleFrames[4] = decodeScaled(game.context.getResources(), R.drawable.guigui_barrevertcanon, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                game.paddleFrames[5] = decodeScaled(game.context.getResources(), R.drawable.guigui_barrepiegeverte, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                game.paddleFrames[6] = decodeScaled(game.context.getResources(), R.drawable.guigui_barrepiegecanonrouge, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                game.paddleFrames[7] = decodeScaled(game.context.getResources(), R.drawable.guigui_barrepiegecanonverte, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                break;
            case 3:
                game.paddleFrames[0] = decodeScaled(game.context.getResources(), R.drawable.retro_barrerouge, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                game.paddleFrames[1] = decodeScaled(game.context.getResources(), R.drawable.retro_barrevert, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                game.paddleFrames[2] = decodeScaled(game.context.getResources(), R.drawable.retro_barrerougepiege, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                game.paddleFrames[3] = decodeScaled(game.context.getResources(), R.drawable.retro_barrerougecanon, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                game.paddleFrames[4] = decodeScaled(game.context.getResources(), R.drawable.retro_barrevertcanon, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                game.paddleFrames[5] = decodeScaled(game.context.getResources(), R.drawable.retro_barrevertpiege, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                game.paddleFrames[6] = decodeScaled(game.context.getResources(), R.drawable.retro_barrerougecanonpiege, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                game.paddleFrames[7] = decodeScaled(game.context.getResources(), R.drawable.retro_barrevertcanonpiege, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                break;
            case 4:
                game.paddleFrames[0] = decodeScaled(game.context.getResources(), R.drawable.steam_barrerouge, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                game.paddleFrames[1] = decodeScaled(game.context.getResources(), R.drawable.steam_barrevert, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                game.paddleFrames[2] = decodeScaled(game.context.getResources(), R.drawable.steam_barrerougepiege, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                game.paddleFrames[3] = decodeScaled(game.context.getResources(), R.drawable.steam_barrerougecanon, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                game.paddleFrames[4] = decodeScaled(game.context.getResources(), R.drawable.steam_barrevertcanon, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                game.paddleFrames[5] = decodeScaled(game.context.getResources(), R.drawable.steam_barrevertpiege, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                game.paddleFrames[6] = decodeScaled(game.context.getResources(), R.drawable.steam_barrerougecanonpiege, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                game.paddleFrames[7] = decodeScaled(game.context.getResources(), R.drawable.steam_barrevertcanonpiege, game.screenWidth / 5, (int) (game.screenWidth / 5 / 4.6));
                break;
        }

        // Equals the paddle width target, screenWidth/5, and later drives the bonus and special
        // sprite targets.
        game.ballSize = game.screenWidth/5;
        // Divides by the decoded paddle's width-to-height ratio in whole numbers, so it depends on
        // the bitmap actually returned, not on the targets: a 432 by 94 paddle gives 432/94 = 4
        // and topOffset 216/4 = 54. It needs paddleFrames[0] non-null and at least as wide as
        // tall, or this line throws.
        game.topOffset = game.ballSize/(game.paddleFrames[0].getWidth() /game.paddleFrames[0].getHeight());

        // When "imageBall" is outside 1 to 4, obstacleFrames[0] stays null even if the brick skin
        // filled slot 1.
        switch(prefs.getInt("imageBall", defaultSkin)){
            case 1:
                game.obstacleFrames[0] = decodeScaled(game.context.getResources(), R.drawable.zone_repop, game.screenWidth / 15,game.screenHeight / 25);
                break;
            case 2:
                game.obstacleFrames[0] = decodeScaled(game.context.getResources(), R.drawable.guigui_zone_repop, game.screenWidth / 15,game.screenHeight / 25);
                break;
            case 3:
                game.obstacleFrames[0] = decodeScaled(game.context.getResources(), R.drawable.retro_zone_repop, game.screenWidth / 15,game.screenHeight / 25);
                break;
            case 4:
                game.obstacleFrames[0] = decodeScaled(game.context.getResources(), R.drawable.steam_zone_repop, game.screenWidth / 15,game.screenHeight / 25);
                break;
        }

        game.ballFrames = new Bitmap[3];
        // Both "imageBall" reads share one fallback, so obstacleFrames[0] and ballFrames follow
        // the same skin.
        switch (prefs.getInt("imageBall", defaultSkin)) {
            case 1:
                // ballFrames is the only group sized from itemSize rather than from the screen
                // dimensions.
                game.ballFrames[0] = decodeScaled(game.context.getResources(), R.drawable.balle3, game.itemSize,game.itemSize);
                game.ballFrames[1] = decodeScaled(game.context.getResources(), R.drawable.balle2, game.itemSize,game.itemSize);
                game.ballFrames[2] = decodeScaled(game.context.getResources(), R.drawable.balle, game.itemSize,game.itemSize);
                break;
            case 2:
                game.ballFrames[0] = decodeScaled(game.context.getResources(), R.drawable.guigui_balle_rouge, game.itemSize,game.itemSize);
                game.ballFrames[1] = decodeScaled(game.context.getResources(), R.drawable.guigui_balle_verte, game.itemSize,game.itemSize);
                game.ballFrames[2] = decodeScaled(game.context.getResources(), R.drawable.guigui_balle_jaune, game.itemSize,game.itemSize);
                break;
            case 3:
                game.ballFrames[0] = decodeScaled(game.context.getResources(), R.drawable.retro_balle3, game.itemSize,game.itemSize);
                game.ballFrames[1] = decodeScaled(game.context.getResources(), R.drawable.retro_balle2, game.itemSize,game.itemSize);
                game.ballFrames[2] = decodeScaled(game.context.getResources(), R.drawable.retro_balle, game.itemSize,game.itemSize);
                break;
            case 4:
                game.ballFrames[0] = decodeScaled(game.context.getResources(), R.drawable.steam_balle3, game.itemSize,game.itemSize);
                game.ballFrames[1] = decodeScaled(game.context.getResources(), R.drawable.steam_balle2, game.itemSize,game.itemSize);
                game.ballFrames[2] = decodeScaled(game.context.getResources(), R.drawable.steam_balle, game.itemSize,game.itemSize);
                break;
        }

        // Seven pickups at half the ball size, e.g. 108 by 108 when screenWidth is 1080; none
        // depends on a skin.
        game.bonusFrames = new Bitmap[7];

        game.bonusFrames[0] = decodeScaled(game.context.getResources(), R.drawable.objetaugmentebarre, game.ballSize/2,game.ballSize/2);
        game.bonusFrames[1] = decodeScaled(game.context.getResources(), R.drawable.objetdiminuebarre, game.ballSize/2,game.ballSize/2);
        game.bonusFrames[2] = decodeScaled(game.context.getResources(), R.drawable.objetprotection, game.ballSize/2,game.ballSize/2);
        game.bonusFrames[3] = decodeScaled(game.context.getResources(), R.drawable.objetrayonparalisant, game.ballSize/2,game.ballSize/2);
        game.bonusFrames[4] = decodeScaled(game.context.getResources(), R.drawable.objetmissiles, game.ballSize/2,game.ballSize/2);
        game.bonusFrames[5] = decodeScaled(game.context.getResources(), R.drawable.objetpopballe, game.ballSize/2,game.ballSize/2);
        game.bonusFrames[6] = decodeScaled(game.context.getResources(), R.drawable.piece, game.ballSize/2,game.ballSize / 2);

        game.specialFrames = new Bitmap[2];
        // Tall, narrow target of ballSize/6 by ballSize, e.g. 36 by 216 on a 1080-wide screen.
        game.specialFrames[0] = decodeScaled(game.context.getResources(), R.drawable.rayonparalysant, game.ballSize/6, game.ballSize);
        // Must follow the topOffset line: with topOffset 54 the target is 54*2/3 = 36 by 108, the
        // multiplication before the division keeping the fraction.
        game.specialFrames[1] = decodeScaled(game.context.getResources(), R.drawable.missile, game.topOffset*2/3,game.topOffset*2);
    }
}
