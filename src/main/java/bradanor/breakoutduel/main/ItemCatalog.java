/*
 * Holds two lookups keyed by product id: owned purchases in itemMap, filled by register, and
 * product details in skuMap, filled by registerEntry. The find and has methods read them, and
 * registering a second entry with the same id replaces the first. namesByType scans the purchases
 * and returns the skus whose item type equals the argument, or an empty list when none match.
 */
package bradanor.breakoutduel.main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ItemCatalog {

	
	Map itemMap= new HashMap();

	Map skuMap= new HashMap();
	
	



	ItemCatalog() {}

	public SkuInfo findEntry(String productId) {
	return ((SkuInfo) this.skuMap.get(productId));
	}

	void register(Purchase purchase) {
	this.itemMap.put(purchase.getSku(), purchase);
	}

	void registerEntry(SkuInfo skuDetails) {
	this.skuMap.put(skuDetails.getProductId(), skuDetails);
	}
	public Purchase findItem(String sku){
		return ((Purchase) this.itemMap.get(sku));
	}
	public boolean hasItem(String sku){
		return (itemMap.containsKey(sku));
	}

	List namesByType(String itemType) {
	ArrayList list = new ArrayList();
	for (Iterator iterator = this.itemMap.values().iterator(); iterator.hasNext();) {
	Purchase purchase = (Purchase) iterator.next();
	if (!purchase.getItemType().equals(itemType)) {
	continue;
	}
	list.add(purchase.getSku());
	}
	return list;
	}
}
