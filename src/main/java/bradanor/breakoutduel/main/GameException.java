package bradanor.breakoutduel.main;

/**
 * Checked exception: callers must catch it or declare it in throws.
 */
public class GameException extends Exception {
/**
 * 	 Le constructeur super();
 */
public GameException() {
    super();
    
}
/**
 * Le constructeur super(s);
 */
public GameException(String s) {
    super(s);
}
}
