/*
 * Wraps a BillingResult in a checked exception whose message is taken from that result; every
 * constructor funnels into the two-argument form, which stores it.
 */
package bradanor.breakoutduel.main;

public class GameException2 extends Exception {
	BillingResult error;

	public GameException2(int response, String message) {
		this(new BillingResult(response, message));
	}

	public GameException2(int response, String message, Exception e) {
		this(new BillingResult(response, message), e);
	}

	public GameException2(BillingResult result) {
		this(result, (Exception) null);
	}

	public GameException2(BillingResult result, Exception e) {
		super(result.getMessage(), e);
		this.error = result;
	}

	public BillingResult getError() {
		return this.error;
	}
}
