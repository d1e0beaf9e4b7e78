/*
 * Holds the game's global settings as static fields that other classes read and write: power-up
 * weights and drop chances, tick-based durations, per-level scores, layout sizes, animation frame
 * delays, and flags for pause, sound and game over. The static initializer creates the ad listener
 * once, when the class loads.
 */
package bradanor.breakoutduel.main;

import android.content.SharedPreferences;

import com.google.ads.AdListener;

/**
 * Global tuning values. Derived values are computed once at class load from ticksPerSecond, so changing
 * ticksPerSecond later does not update them.
 */
public class GameConfig {
  public static SharedPreferences preferences;
  static AdListener adListener;
  static com.google.ads.InterstitialAd ads;
  static boolean paused = false;
  /**
   * Tick rate that every duration below multiplies; at 40, one second of game time is 40 ticks.
   */
  static int ticksPerSecond = 40;

  static float enlargeWeight = 0.8f;
  static float shrinkWeight = 0.8f;
  static float platformWeight = 1.0f;
  static float laserWeight = 1.0f;
  static float cannonWeight = 1.0f;
  static float spreadWeight = 0.45f;
  /**
   * Sum of the six weights, 5.05 with these values. It is fixed at class load, so changing a
   * weight at run time leaves it unchanged.
   */
  static float sumFactors = enlargeWeight + shrinkWeight + platformWeight + laserWeight
      + cannonWeight + spreadWeight;
  static float coinDropChance = 0.05f;

  /**
   * Cast to int after scaling: 40 times 1.5 gives 60 ticks.
   */
  public static int stageReleaseDelay = (int) (ticksPerSecond * 1.5);
  public static float maxSpeed = 2;
  public static float speedRatio = 1;
  static float invertSensor = 1;
  static float ballSpeedFactor = 0.003f;

  private static float enlargeSeconds = 12;
  /**
   * Durations, in ticks, are ticksPerSecond times their length in seconds. For
   * example, cannonDuration is 360, cannonReloadTime is 60, magnetDuration is 80, laserDuration
   * is 520 and laserReloadTime is 160.
   */
  static float enlargeDuration = ticksPerSecond * enlargeSeconds;

  private static float shrinkSeconds = 12;
  /**
   * Enlarge and shrink both come to 40 times 12, so 480 ticks.
   */
  static float shrinkDuration = ticksPerSecond * shrinkSeconds;

  private static float cannonSeconds = 9;
  static float cannonDuration = ticksPerSecond * cannonSeconds;

  private static float cannonReloadSeconds = 1.5f;
  /**
   * Stored as a float here; Cannon copies it into its double reloadTime field.
   */
  static float cannonReloadTime = ticksPerSecond * cannonReloadSeconds;

  private static float magnetSeconds = 2;
  static float magnetDuration = ticksPerSecond * magnetSeconds;

  private static float laserSeconds = 13;
  static float laserDuration = ticksPerSecond * laserSeconds;

  private static float laserReloadSeconds = 4;
  static float laserReloadTime = ticksPerSecond * laserReloadSeconds;

  public static int brickWidth = 40;
  public static int diamondScore = 35;

  static float powerUpDropChance = 0.35f;
  /**
   * Coin multiplier from the "multiplicateurPieces" preference; the double-coins purchase sets it to 2.
   */
  static float gravity = 1;
  public static boolean muted = false;
  public static float scaleFactor = 1.0f;
  public static int maxLives = 50;
  public static int spiralScore = 10;
  public static int castleScore = 35;
  public static int padHeight = 35;
  public static int fortScore = 35;
  public static int zigzagScore = 35;
  public static float bossSpeedFactor = 3;
  /**
   * gameOver and paused start false and are plain static flags that other classes can set.
   */
  public static boolean gameOver = false;
  static float itemRate = 1.0f;
  public static int defenseScore = 40;
  public static float spawnInterval = 3;
  public static float spawnDelay = 10;

  public static int bunkerScore = 30;
  public static int minGap = 40;
  public static int rowGap = 20;
  public static float dropChance = 0.30f;

  public static int pillarScore = 40;
  public static int invaderScore = 45;
  public static int spawnBase = 285;
  public static int bossScore = 50;
  public static int pauseDuration = 50;
  public static int columnScore = 50;
  public static int arrowScore = 35;
  public static int chevronScore = 25;

  public static int wingScore = 40;
  public static int menuWidth = 70;
  public static int crescentScore = 30;
  public static int checkerScore = 25;
  public static int starScore = 25;
  public static int finalScore = 75;

  /**
   * Mode identifiers with the values 1, 2 and 3.
   */
  public static int modeSingle = 1;
  public static int modeDouble = 2;
  public static int modeTriple = 3;

  public static int comboLimit = 20;
  public static int maxCombo = 3;

  public static int bombFrameDelay = 100;
  public static int brickFrameDelay = 50;
  public static int barrierFrameDelay = 75;

  public static boolean soundEnabled = true;
  public static int levelCount = 24;
  public static int pageCount = 4;
  public static int rows = 4;

  // Ads
  public static String adUnitBanner = "YOUR_BANNER_AD_UNIT_ID";
  public static String adUnitInterstitial = "YOUR_INTERSTITIAL_AD_UNIT_ID";
  public static int defaultSkin = 1;

  static {
    // Runs once at class load, after the static fields above are initialised, so adListener is set
    // before any outside code can read it.
    adListener = new AdListenerAdapter2();
  }

}
