/*
 * Parses one product entry from a JSON string into productId, type, price, title and description,
 * and keeps the raw text for toString. Invalid JSON makes the constructor throw JSONException.
 */
package bradanor.breakoutduel.main;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuInfo {
  String sku;
  String json;
  String productId;
  String type;
  String price;
  String title;
  String description;

  public SkuInfo(String sku, String json) throws JSONException {
    this.sku = sku;
    this.json = json;

    JSONObject jo = new JSONObject(json);
    // optString yields an empty string for a missing key, so absent fields never become null.
    productId = jo.optString("productId");
    type = jo.optString("type");
    price = jo.optString("price");
    title = jo.optString("title");
    description = jo.optString("description");
  }

  public String getProductId() {
    return productId;
  }

  public String getPrice() {
    return price;
  }

  public String getTitle() {
    return title;
  }

  public String getDescription() {
    return description;
  }

  @Override
  public String toString() {
    return "SkuDetails:" + json;
  }
}
