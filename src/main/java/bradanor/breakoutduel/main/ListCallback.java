/*
 * Callback that receives two lists in a single call.
 */
package bradanor.breakoutduel.main;

import java.util.List;

public abstract interface ListCallback {
	public abstract void onLists(List list1, List list2);
	}
