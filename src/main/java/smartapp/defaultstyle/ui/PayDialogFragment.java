/*
 * Full-screen purchase dialog for one reward position. When its view is created, it collects the
 * payment providers that sell a product for that position. Only when exactly one does, it fills
 * the title, message, warning and button texts and wires the pay and cancel buttons. The texts
 * come from the cached remote config entry, else from a bundled asset JSON, else from string
 * resources, each with the provider's price put in. Without a callback set before showing, the
 * dialog dismisses itself at once.
 */
package smartapp.defaultstyle.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lvapk.dogsound.R;

import payment.PayManager;
import payment.PayProvider;
import app.config.remote.RemoteConfig;
import app.assets.AssetJsonReader;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayDialogFragment extends DialogFragment {

    /**
     * This must be set before the dialog is shown, because onViewCreated dismisses the dialog when
     * it is null.
     */
    public PayDialogListener callback = null;

    /**
     * Key matched against each provider's products and against the position entries in the dialog
     * config.
     */
    public String rewardPosition = "reward_default";

    /**
     * Refilled on each onViewCreated with the providers that have a product for rewardPosition.
     */
    public final ArrayList<PayProvider> payProviders = new ArrayList<>();

    @Override
    public void onDestroyView() {
        for (PayProvider provider : payProviders) {
            Objects.requireNonNull(provider);
        }
        super.onDestroyView();
    }

    public PayDialogFragment() {
        super(R.layout.dialog_smartapp_defaultstyle_pay);
    }

    /**
     * Texts for the dialog. The warning may be null or empty, in which case the warning view is
     * left untouched.
     */
    public static class PayDialogContent {
        public String title;
        public String message;
        public String warning;
        public String cancelText;
        public String payText;
    }

    public final PayDialogContent parsePayDialog(String config, String price) {
        if (TextUtils.isEmpty(config)) {
            return null;
        }

        try {
            JSONObject js = new JSONObject(config);
            if (js.has("position_list")) {
                JSONArray ja = js.getJSONArray("position_list");
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject item = ja.getJSONObject(i);
                    String position = item.getString("position");
                    if (!position.equals(rewardPosition))
                        continue;
                    if (item.has("pay_dialog")) {
                        JSONObject payDialog = item.getJSONObject("pay_dialog");
                        PayDialogContent content = new PayDialogContent();
                        // getString throws when the title, message or either button text is
                        // missing, which ends in the catch and a null result; only the warning is
                        // optional.
                        content.title = payDialog.getString("title").replace("@price", price);
                        content.message = payDialog.getString("message").replace("@price", price);
                        content.cancelText = payDialog.getString("button_cancel").replace("@price", price);
                        content.payText = payDialog.getString("button_pay").replace("@price", price);
                        content.warning = payDialog.has("warning") ? payDialog.getString("warning") : null;
                        return content;
                    }
                    // Only the first matching entry counts: if it has no pay_dialog, the loop
                    // stops instead of looking for a later match.
                    break;
                }
            }
        } catch (Exception e) {
            Log.e("PayDialog", "parseDialogText failed", e);
        }
        return null;
    }

    @Override
    public void dismiss() {
        // Dismissal allows state loss, so it can run after the host has saved its state without
        // throwing.
        dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (callback == null) {
            dismiss();
            return;
        }

        // Clearing first keeps providers from an earlier view creation from being counted twice.
        payProviders.clear();
        for (PayProvider provider : PayManager.getInstance().createProviders()) {
            // Each provider is attached to the activity before it is asked whether it sells this
            // position's product.
            provider.attach(requireActivity());
            if (provider.hasProduct(rewardPosition)) {
                payProviders.add(provider);
            }
        }

        // With zero or several matching providers nothing below runs, so the texts keep their
        // layout values and the buttons get no listeners here.
        if (payProviders.size() == 1) {
            PayProvider provider = payProviders.get(0);
            String price = String.valueOf(provider.getPrice(rewardPosition));

            Context context = requireContext();
            String cachedValue = RemoteConfig.getCachedValue(context, "request_vip_permission_config");

            // A cache miss, a parse failure or a config without this position each gives null and
            // moves on to the next source.
            PayDialogContent content = parsePayDialog(cachedValue, price);
            if (content == null) {
                if (AssetJsonReader.exists(context, "request_vip_permission.json")) {
                    content = parsePayDialog(AssetJsonReader.read(context, "request_vip_permission.json"), price);
                }

                if (content == null) {
                    content = new PayDialogContent();
                    content.title = context.getString(R.string.smartapp_default_style_pay_title);
                    content.message = context.getString(R.string.smartapp_default_style_pay_message, price);
                    // An empty warning, like a null one, is skipped by the isEmpty check below.
                    content.warning = "";
                    content.cancelText = context.getString(android.R.string.cancel);
                    content.payText = context.getString(R.string.smartapp_default_style_pay_btn_pay, price);
                }
            }

            ((TextView) view.findViewById(R.id.title)).setText(content.title);
            ((TextView) view.findViewById(R.id.message)).setText(content.message);
            ((Button) view.findViewById(R.id.btn_yes)).setText(content.payText);
            ((Button) view.findViewById(R.id.btn_no)).setText(content.cancelText);
            // The warning view is filled and made visible only when the warning text is non-empty.
            if (!TextUtils.isEmpty(content.warning)) {
                ((TextView) view.findViewById(R.id.warning)).setText(content.warning);
                ((TextView) view.findViewById(R.id.warning)).setVisibility(View.VISIBLE);
            }

            // The pay button gets the single provider chosen above, and the cancel button gets a
            // dismiss listener.
            view.findViewById(R.id.btn_yes).setOnClickListener(new PayClickListener(this, provider));
            view.findViewById(R.id.btn_no).setOnClickListener(new DismissClickListener(this));
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // The window is resized in onStart, once the dialog exists; the transparent background
            // lets the full-screen layout draw its own backdrop.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Interface with no methods; here only whether it is non-null matters, which onViewCreated
     * checks.
     */
    public interface PayDialogListener {
    }
}
