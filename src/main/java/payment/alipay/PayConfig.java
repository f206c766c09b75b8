/*
 * Parses the Alipay configuration JSON into an app id, a private key and a list of enabled
 * products, and looks products up by position. The constructor swallows every parse exception, so
 * a failure keeps whatever was set before it. For example, an item missing "name" halfway through
 * productList keeps the products added earlier and drops that item and all later ones.
 */
package payment.alipay;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayConfig {
    public static class ProductInfo{
        public String position;
        public double price;
        public String name;
        public String description;
    }
    public String appId;
    public String privateKey;
    public ArrayList<ProductInfo> products = new ArrayList<>();

    public PayConfig(String config){
        try {
            parse(config);
        } catch (Exception ignore){
        }
    }

    public final void parse(String config) throws JSONException {
        JSONObject node = new JSONObject(config);
        appId = node.getString("appId");
        privateKey = node.getString("privateKey");
        // productList is optional; without it products stays empty and every lookup returns null.
        if(node.has("productList")){
            JSONArray array = node.getJSONArray("productList");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                ProductInfo info = new ProductInfo();
                info.position = item.getString("position");
                info.name = item.getString("name");
                info.description = item.getString("description");
                info.price = item.getDouble("price");
                // A product with no "enable" flag counts as enabled. One with enable false is
                // dropped here, so findProduct never returns it.
                if(!item.has("enable") || item.getBoolean("enable")) {
                    products.add(info);
                }
            }
        }
    }

    /**
     * Linear search that returns the first match, so when positions repeat the earlier entry wins;
     * a null positionId never matches.
     */
    public ProductInfo findProduct(String positionId) {
        for (int i = 0; i < products.size(); i++) {
            ProductInfo pInfo = products.get(i);
            if (pInfo.position.equals(positionId)) {
                return pInfo;
            }
        }
        return null;
    }

}
