/*
 * Runnable that stores a callback and two lists and, when run, passes both lists to the callback,
 * so the call can be handed to whatever executes it.
 */
package bradanor.breakoutduel.main;

import java.util.List;

class ListCallbackTask implements Runnable {
    final BillingHelper owner;
    private final ListCallback callback;
    private final List firstList;
    private final List secondList;
    
    ListCallbackTask(BillingHelper service, ListCallback listCallback, List list1, List list2) {
      owner = service;
      callback = listCallback;
      firstList = list1;
      secondList = list2;
    }
    
    public void run() {
      callback.onLists(firstList, secondList);
    }
  }
