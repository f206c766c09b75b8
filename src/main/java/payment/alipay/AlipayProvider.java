/*
 * Builds and signs an Alipay app-payment order string for a configured product and passes it to a
 * background task. attach loads the product and key configuration from cached remote config, so it
 * must run before pay, hasProduct or getPrice. pay assembles the request parameters and joins them
 * URL-encoded, in map order, as the order string. It then signs a second, key-sorted and unencoded
 * string with SHA256WithRSA, appends the URL-encoded signature, and starts AlipayQueryTask on a
 * new thread, which reports later through the callback.
 */
package payment.alipay;

import android.os.Build;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.config.remote.RemoteConfig;
import payment.PayCallback;
import payment.PayProvider;
import payment.alipay.codec.Base64;
import smartapp.defaultstyle.ui.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayProvider extends PayProvider {
    public PayConfig config;
    @Override
    public void attach(FragmentActivity act) {
        super.attach(act);
        // PayConfig swallows any parse error, so a missing or malformed value still yields a
        // config object, but with an empty product list and possibly null appId and privateKey.
        String payConfig = RemoteConfig.getCachedField(activity.getApplicationContext(), "pay_config", "alipay_config");
        config = new PayConfig(payConfig);
    }


    @Override
    public boolean pay(String position,PayCallback callback){
        // Both early failures call the callback with false on the caller's thread and also return
        // false.
        if(config == null){
            callback.onResult(false);
            Log.e("alipay", "call pay before PayInfo inited, position: " + position);
            return false;
        }

        PayConfig.ProductInfo info = config.findProduct(position);
        if(info == null) {
            callback.onResult(false);
            Log.e("alipay", "ProductInfo is empty, position: " + position);
            return false;
        }

        String appId = config.appId;
        String privateKey = config.privateKey;
        // 生成订单信息
        final Map<String, String> params = new HashMap<>();
        params.put("app_id", appId);

        JSONObject bizContent=new JSONObject();
        try {
            bizContent.put("timeout_express","30m");
            bizContent.put("product_code", "QUICK_MSECURITY_PAY");
            // The price is sent as Java's double text, e.g. 9.9 becomes "9.9" and 10 becomes
            // "10.0".
            bizContent.put("total_amount", String.valueOf(info.price));
            bizContent.put("subject",info.name);
            bizContent.put("body",info.description);
            bizContent.put("out_trade_no",CommonUtils.generateOrderId());
        }catch (JSONException ignore){
        }
        params.put("biz_content",bizContent.toString());
        params.put("charset","utf-8");
        params.put("method","alipay.trade.app.pay");
        params.put("sign_type","RSA2");
        params.put("timestamp","2016-07-29 16:55:53");
        params.put("version","1.0");

        StringBuilder orderBuilder = new StringBuilder();
        // The order string follows HashMap iteration order, with each value encoded because the
        // third argument is true. The loop stops one key short so the last pair gets no trailing
        // '&'. params always holds seven entries, so keys is never empty here.
        List<String> keys = new ArrayList<String>(params.keySet());
        for (int i = 0; i < keys.size() - 1; i++) {
            String key = keys.get(i);
            String value = params.get(key);
            orderBuilder.append(CommonUtils.buildPair(key, value, true));
            orderBuilder.append("&");
        }

        String tailKey = keys.get(keys.size() - 1);
        String tailValue = params.get(tailKey);
        orderBuilder.append(CommonUtils.buildPair(tailKey, tailValue, true));

        String orderInfo = orderBuilder.toString();

        // sign
        List<String> sortedKeys = new ArrayList<String>(params.keySet());
        // Sorting gives the fixed order app_id, biz_content, charset, method, sign_type,
        // timestamp, version. These values are not encoded (false), so the signed text differs
        // from the order string both in order and in encoding.
        Collections.sort(sortedKeys);
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < sortedKeys.size() - 1; i++) {
            String key = sortedKeys.get(i);
            String value = params.get(key);
            content.append(CommonUtils.buildPair(key, value, false));
            content.append("&");
        }

        String tailKey2 = sortedKeys.get(sortedKeys.size() - 1);
        String tailValue2 = params.get(tailKey2);
        content.append(CommonUtils.buildPair(tailKey2, tailValue2, false));

        String signSource = content.toString();

        // sign
        String sign;
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
            // On Android P and later the default RSA provider is used; older versions name the BC
            // provider explicitly.
            PrivateKey rsaKey = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? KeyFactory.getInstance("RSA")
                    : KeyFactory.getInstance("RSA", "BC")).generatePrivate(keySpec);
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initSign(rsaKey);
            signature.update(signSource.getBytes("UTF-8"));
            // The signature covers the UTF-8 bytes of signSource and is Base64-encoded with the
            // local codec.
            sign = Base64.encode(signature.sign());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure here, such as a key that Base64.decode rejects, leaves sign null.
            sign = null;
        }

        String encodedSign = "";
        try {
            // URL-encoding is needed because Base64 output can contain '+', '/' and '='.
            encodedSign = URLEncoder.encode(sign, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        orderInfo = orderInfo + "&sign=" + encodedSign;
        // 启动对话框
        Runnable payRunnable = new AlipayQueryTask(this, orderInfo, position, callback);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
        return true;
    }

    @Override
    public double getPrice(String position) {
        // Returns 0 for unknown positions and for disabled products, since PayConfig never stores
        // disabled ones.
        PayConfig.ProductInfo info = config.findProduct(position);
        if(info == null) {
            return 0;
        } else {
            return info.price;
        }
    }

    @Override
    public boolean hasProduct(String position) {
        // The null check covers calls made before attach.
        return config != null && config.findProduct(position) != null;
    }
}
