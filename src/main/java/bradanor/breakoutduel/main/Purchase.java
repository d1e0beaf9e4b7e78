package bradanor.breakoutduel.main;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An owned product as the store reports it in its JSON purchase data; malformed JSON throws.
 */
public class Purchase {
  String itemType;
  String json;
  String sku;
  String token;

  public Purchase(String itemType, String json) throws JSONException {
    this.itemType = itemType;
    this.json = json;

    JSONObject jo = new JSONObject(json);
    // optString gives "" for a missing key, never null, so getSku and getToken never return null.
    sku = jo.optString("productId");
    token = jo.optString("purchaseToken");
  }

  public String getSku() {
    return sku;
  }

  public String getItemType() {
    return itemType;
  }

  String getToken() {
    return token;
  }
}
