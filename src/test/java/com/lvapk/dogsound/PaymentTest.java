/*
 * Tests payments through the Alipay provider and the unlock dialogs built on it. The stubbed
 * PayTask takes its outcome from PayTask.resultStatus and exposes the last order string in
 * lastOrderInfo, which alipayPaysSignedOrder parses and verifies with the key from the fetched
 * config. The dialog tests share one HomeActivity host, inject by reflection an ActionPayCallback
 * that counts runs in ran together with the reward position, and check which clicks run the action
 * and close the dialog.
 */
package com.lvapk.dogsound;

import static org.junit.Assert.*;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alipay.sdk.app.PayTask;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URLDecoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Random;
import java.util.TreeMap;

import app.ads.ttad.TTAdProvider;
import payment.PayManager;
import payment.alipay.AlipayProvider;
import payment.alipay.codec.Base64;
import smartapp.defaultstyle.ui.ActionPayCallback;
import smartapp.defaultstyle.ui.PayDialogFragment;
import smartapp.defaultstyle.ui.PayOrRewardDialog;
import smartapp.defaultstyle.ui.UnlockDialog;

public class PaymentTest extends AppTestBase {
    /**
     * One-element arrays let the lambdas change them; paid stays null until a pay callback runs.
     */
    private final int[] ran = {0};
    private final Boolean[] paid = {null};
    private HomeActivity host;

    private <T extends DialogFragment> T show(T dialog, String position) throws Exception {
        if (host == null) host = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // getField finds only public fields, so every dialog passed in must expose callback and
        // rewardPosition publicly or the test fails here.
        dialog.getClass().getField("callback").set(dialog, new ActionPayCallback(() -> ran[0]++));
        dialog.getClass().getField("rewardPosition").set(dialog, position);
        dialog.show(host.getSupportFragmentManager(), "tag");
        idle();
        return dialog;
    }

    private static String text(DialogFragment d, int id) {
        return ((TextView) d.getDialog().findViewById(id)).getText().toString();
    }

    private static void click(DialogFragment d, int id) {
        d.getDialog().findViewById(id).performClick();
        idle();
    }

    private AlipayProvider provider() {
        AlipayProvider p = new AlipayProvider();
        // attach gives the provider a set-up HomeActivity to start the payment from.
        p.attach(Robolectric.buildActivity(HomeActivity.class).setup().get());
        return p;
    }

    private boolean payRemoveAds(AlipayProvider p) {
        return p.pay("remove_ads", ok -> {
            // Checked inside the callback: results must be delivered on the main thread.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            paid[0] = ok;
        });
    }

    @Test
    public void payManagerFindsSeller() throws Exception {
        fetchConfig();
        java.util.List<?> list = PayManager.getInstance().createProviders();
        // With the fetched config exactly one provider is created, the Alipay one.
        assertEquals(1, list.size());
        assertTrue(list.get(0) instanceof AlipayProvider);
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(PayManager.getInstance().pay(a, "remove_ads"));
        // pay returns true for a product the config sells and false for vip_retired, which it does
        // not.
        assertFalse(PayManager.getInstance().pay(a, "vip_retired"));
    }

    @Test
    public void alipayPaysSignedOrder() throws Exception {
        fetchConfig();
        AlipayProvider p = provider();
        // Prices come from the fetched pay config; an unsold product is not listed and costs 0.
        assertEquals(6.0, p.getPrice("remove_ads"), 0);
        assertFalse(p.hasProduct("vip_retired"));
        assertEquals(0, p.getPrice("vip_retired"), 0);
        PayTask.resultStatus = "9000";
        assertTrue(payRemoveAds(p));
        // pay returns true at once but the result comes later, so paid is still null until the
        // looper runs.
        assertNull(paid[0]);
        idleUntil(() -> paid[0] != null);
        assertTrue(paid[0]);
        // A success is stored under the product id in pay_manager_pref.
        assertTrue(context().getSharedPreferences("pay_manager_pref", 0).getBoolean("remove_ads", false));

        TreeMap<String, String> params = new TreeMap<>();
        // The order string is split on & and = and each value URL-decoded; the TreeMap keeps keys
        // sorted so the content rebuilt below comes out in key order.
        for (String pair : PayTask.lastOrderInfo.split("&")) {
            params.put(pair.split("=")[0], URLDecoder.decode(pair.split("=")[1], "UTF-8"));
        }
        assertEquals("2021000000000001", params.get("app_id"));
        assertEquals("alipay.trade.app.pay", params.get("method"));
        assertEquals("RSA2", params.get("sign_type"));
        for (String key : new String[]{"charset", "timestamp", "version"}) assertNotNull(params.get(key));
        JSONObject biz = new JSONObject(params.get("biz_content"));
        assertEquals("6.0", biz.getString("total_amount"));
        assertEquals("Remove ads", biz.getString("subject"));
        assertEquals("Remove all ads for good", biz.getString("body"));
        assertFalse(biz.getString("out_trade_no").isEmpty());

        java.util.Base64.Decoder base64 = java.util.Base64.getDecoder();
        // sign is removed first so the remaining pairs, joined with & in key order and not
        // URL-encoded, form the content that was signed.
        byte[] sign = base64.decode(params.remove("sign"));
        StringBuilder content = new StringBuilder();
        for (String key : params.keySet()) content.append(content.length() > 0 ? "&" : "").append(key).append('=').append(params.get(key));
        KeyFactory rsa = KeyFactory.getInstance("RSA");
        // Only the private key is configured, so the public key is rebuilt from its modulus and
        // public exponent to verify the SHA256withRSA signature.
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) rsa.generatePrivate(new PKCS8EncodedKeySpec(base64.decode(p.config.privateKey)));
        Signature rsa2 = Signature.getInstance("SHA256withRSA");
        rsa2.initVerify(rsa.generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())));
        rsa2.update(content.toString().getBytes("UTF-8"));
        assertTrue(rsa2.verify(sign));
    }

    @Test
    public void alipayFails() throws Exception {
        // Before fetchConfig there is no pay config, so pay refuses at once and still reports
        // false to the callback.
        assertFalse(payRemoveAds(provider()));
        assertFalse(paid[0]);
        fetchConfig();
        AlipayProvider p = provider();
        paid[0] = null;
        // A product that is not sold fails the same way, synchronously.
        assertFalse(p.pay("vip_retired", ok -> paid[0] = ok));
        assertFalse(paid[0]);
        paid[0] = null;
        // With the status left as AppTestBase set it, pay starts but reports false, and nothing is
        // stored.
        assertTrue(payRemoveAds(p));
        idleUntil(() -> paid[0] != null);
        assertFalse(paid[0]);
        assertFalse(context().getSharedPreferences("pay_manager_pref", 0).contains("remove_ads"));
    }

    @Test
    public void base64RoundTrips() {
        Random random = new Random(1);
        // Lengths 0 to 39 cover every padding case, the fixed seed keeps the bytes repeatable, and
        // the output must match java.util.Base64 exactly.
        for (int n = 0; n < 40; n++) {
            byte[] raw = new byte[n];
            random.nextBytes(raw);
            String encoded = Base64.encode(raw);
            assertEquals(java.util.Base64.getEncoder().encodeToString(raw), encoded);
            assertArrayEquals(raw, Base64.decode(encoded));
        }
        // Each malformed input decodes to null rather than throwing: wrong length, misplaced or
        // extra padding, leftover bits, and characters outside the alphabet.
        for (String bad : new String[]{"QUJ", "QQ=A", "=QUJ", "QR==", "QUK=", "QU!D", "QQ\u00e9=", "Q===", "QUJD===="}) {
            assertNull(bad, Base64.decode(bad));
        }
    }

    @Test
    public void payDialogPays() throws Exception {
        fetchConfig();
        PayDialogFragment dialog = show(new PayDialogFragment(), "reward_default");
        // Title and button texts come from the cached config entry for reward_default, whose price
        // is 3.0.
        assertEquals("Unlock for 3.0 yuan", text(dialog, R.id.title));
        assertEquals("Pay 3.0", text(dialog, R.id.btn_yes));
        assertEquals("Payment is bound to this device", text(dialog, R.id.warning));
        assertEquals(View.VISIBLE, dialog.getDialog().findViewById(R.id.warning).getVisibility());
        PayTask.resultStatus = "9000";
        click(dialog, R.id.btn_yes);
        idleUntil(() -> ran[0] == 1);
        // A successful payment runs the action once and closes the dialog.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void payDialogCancels() throws Exception {
        fetchConfig();
        PayDialogFragment dialog = show(new PayDialogFragment(), "reward_default");
        click(dialog, R.id.btn_no);
        assertFalse(dialog.isAdded());
        // A dialog shown without a callback or position closes itself at once, and the counter
        // stays at 0.
        PayDialogFragment bare = new PayDialogFragment();
        bare.show(host.getSupportFragmentManager(), "bare");
        idle();
        assertFalse(bare.isAdded());
        assertEquals(0, ran[0]);
    }

    @Test
    public void dialogTextFallsBack() throws Exception {
        fetchConfig();
        String full = "{'title':'X','message':'X','button_cancel':'X','button_pay':'X','button_reward':'X'}";
        // Two entries share reward_default: the first has only a pay_or_reward title, the second
        // full texts; the messages below show only the first entry is used, with missing fields
        // falling back to built-in texts and the warning hidden.
        context().getSharedPreferences("remote_config", 0).edit().putString("request_vip_permission_config", "{'position_list':[{'position':'reward_default','pay_or_reward_dialog':{'title':'X'}},{'position':"
                + "'reward_default','pay_dialog':" + full + ",'reward_dialog':" + full + ",'pay_or_reward_dialog':" + full + "}]}").commit();
        PayDialogFragment pay = show(new PayDialogFragment(), "reward_default");
        assertEquals("Unlock this feature for 3.0 yuan.", text(pay, R.id.message));
        assertEquals(View.GONE, pay.getDialog().findViewById(R.id.warning).getVisibility());
        PayOrRewardDialog payOrReward = show(new PayOrRewardDialog(), "reward_default");
        assertEquals("Pay 3.0 yuan, or watch an ad to unlock this feature.", text(payOrReward, R.id.message));
        UnlockDialog unlock = show(new UnlockDialog(), "reward_default");
        assertEquals("Watch an ad to unlock this feature.", text(unlock, R.id.message));
    }

    @Test
    public void payOrRewardDialogWorks() throws Exception {
        fetchConfig();
        PayOrRewardDialog dialog = show(new PayOrRewardDialog(), "reward_default");
        assertEquals("Pay 3.0 yuan or watch an ad.", text(dialog, R.id.message));
        // The reward click runs the action within click's single idle, with no wait needed.
        click(dialog, R.id.btn_reward);
        assertEquals(1, ran[0]);
        assertFalse(dialog.isAdded());
        PayTask.resultStatus = "9000";
        PayOrRewardDialog second = show(new PayOrRewardDialog(), "reward_default");
        // Paying completes asynchronously, hence idleUntil.
        click(second, R.id.btn_pay);
        idleUntil(() -> ran[0] == 2);
        assertFalse(second.isAdded());
    }

    @Test
    public void payOrRewardDialogPreloads() throws Exception {
        fetchConfig();
        // With position remove_ads the reward click shows nothing: the dialog stays open, the
        // action does not run, and reward_default ends up loaded.
        PayOrRewardDialog dialog = show(new PayOrRewardDialog(), "remove_ads");
        TTAdProvider ads = (TTAdProvider) dialog.adProvider;
        assertFalse(ads.isAdAvailable("reward_default"));
        click(dialog, R.id.btn_reward);
        assertTrue(dialog.isAdded());
        assertTrue(ads.isAdAvailable("reward_default"));
        assertEquals(0, ran[0]);
    }

    @Test
    public void unlockDialogWorks() throws Exception {
        fetchConfig();
        UnlockDialog dialog = show(new UnlockDialog(), "reward_default");
        assertEquals("Free unlock", text(dialog, R.id.title));
        // The reward button runs the action and closes the dialog; the cancel button below only
        // closes it.
        click(dialog, R.id.btn_yes);
        assertEquals(1, ran[0]);
        assertFalse(dialog.isAdded());
        UnlockDialog second = show(new UnlockDialog(), "reward_default");
        click(second, R.id.btn_no);
        assertFalse(second.isAdded());
        assertEquals(1, ran[0]);
    }
}
