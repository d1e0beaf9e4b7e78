package bradanor.breakoutduel.main;

import android.content.SharedPreferences;

import com.google.ads.AdListener;

/**
 * Global tuning values. Derived sizes are computed once at class load from baseSize, so changing
 * baseSize later does not update them.
 */
public class GameConfig {
  public static SharedPreferences preferences;
  static AdListener adListener;
  static com.google.ads.InterstitialAd ads;
  static boolean paused = false;
  static int baseSize = 40;

  static float ballSpeed = 0.8f;
  static float paddleSpeed = 0.8f;
  static float brickScale = 1.0f;
  static float powerScale = 1.0f;
  static float scoreScale = 1.0f;
  static float friction = 0.45f;
  /**
   * This is the sum of the six factors as they stand at load time, which is 4.3.
   */
  static float sumFactors = ballSpeed + paddleSpeed + brickScale + powerScale + scoreScale
      + friction;
  static float drag = 0.05f;

  /**
   * 40 times 1.5 truncates to 60.
   */
  public static int ballRadius = (int) (baseSize * 1.5);
  public static float maxSpeed = 2;
  public static float minSpeed = 1;
  static float invertSensor = 1;
  static float tiltFactor = 0.003f;

  private static float smallRatio = 12;
  /**
   * Sizes are baseSize times their ratio. For example, thin is 360, bounce is 60, line is 80, big
   * is 520 and tiny is 160.
   */
  static float smallSize = baseSize * smallRatio;

  private static float mediumRatio = 12;
  static float mediumSize = baseSize * mediumRatio;

  private static float thinRatio = 9;
  static float thinSize = baseSize * thinRatio;

  private static float bounceRatio = 1.5f;
  static float bounceSize = baseSize * bounceRatio;

  private static float lineRatio = 2;
  static float lineSize = baseSize * lineRatio;

  private static float bigRatio = 13;
  static float bigSize = baseSize * bigRatio;

  private static float tinyRatio = 4;
  static float tinySize = baseSize * tinyRatio;

  public static int brickWidth = 40;
  public static int diamondScore = 35;

  static float volume = 0.35f;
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
  public static boolean gameOver = false;
  static float speedScale = 1.0f;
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

  public static int modeSingle = 1;
  public static int modeDouble = 2;
  public static int modeTriple = 3;

  public static int comboLimit = 20;
  public static int maxCombo = 3;

  public static int bonusScore = 100;
  public static int scoreStep = 50;
  public static int bigBonus = 75;

  public static boolean soundEnabled = true;
  public static int fontSize = 24;
  public static int columns = 4;
  public static int rows = 4;

  // Ads
  public static String adUnitBanner = "YOUR_BANNER_AD_UNIT_ID";
  public static String adUnitInterstitial = "YOUR_INTERSTITIAL_AD_UNIT_ID";
  public static int startLevel = 1;

  static {
    // The static initializer runs once, the first time the class is used.
    adListener = new AdListenerAdapter2();
  }

}
