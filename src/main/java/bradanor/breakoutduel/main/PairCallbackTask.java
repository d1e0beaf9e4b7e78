/*
 * Runnable that stores a callback with a purchase list and a result list and, when run, passes
 * only the first element of each. Both lists therefore need at least one entry, or get(0) throws.
 */
package bradanor.breakoutduel.main;

import java.util.List;

class PairCallbackTask implements Runnable {
    final BillingHelper owner;
    private final PairCallback callback;
    private final List purchases;
    private final List results;
    
    PairCallbackTask(BillingHelper service, PairCallback pairCallback, List purchaseList, List resultList) {
      owner = service;
      callback = pairCallback;
      purchases = purchaseList;
      results = resultList;
    }
    
    public void run() {
      callback.onPurchase((Purchase) purchases.get(0) , (BillingResult) results.get(0));
    }
  }
