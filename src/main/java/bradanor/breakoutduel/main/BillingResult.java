package bradanor.breakoutduel.main;

/**
 * Outcome of a billing call: the store's response code, where 0 is success, and a message.
 */
public class BillingResult {
	int response;
	String message;

	public BillingResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	/**
	 * Only 0 is success. Any other code, negative ones included, is a failure.
	 */
	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return "BillingResult: " + message + " (response " + response + ")";
	}
}
