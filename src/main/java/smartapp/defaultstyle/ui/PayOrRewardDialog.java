/*
 * Full-screen dialog that offers to unlock a reward position either by paying or by watching a
 * rewarded ad. callback and rewardPosition must be set before the view is created: with no
 * callback the dialog dismisses itself, and rewardPosition selects both the product and the texts.
 * onViewCreated collects the pay providers that sell that position. Only when exactly one does, it
 * fills the texts from the cached remote config, then the bundled asset JSON, then string
 * resources, and wires both buttons to listeners that hold this dialog. onDestroyView detaches the
 * ad provider attached in onViewCreated.
 */
package smartapp.defaultstyle.ui;

import android.annotation.SuppressLint;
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

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lvapk.dogsound.R;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ads.AdManager;
import app.ads.AdProvider;
import app.assets.AssetJsonReader;
import app.config.remote.RemoteConfig;
import payment.PayManager;
import payment.PayProvider;

@SuppressLint("NonConstantResourceId")
public class PayOrRewardDialog extends DialogFragment {
    @Nullable
    public PayOrRewardCallback callback = null;
    /**
     * Names the entry looked up in the config's position_list and the product checked on each pay
     * provider. The click listeners read it again at click time.
     */
    public String rewardPosition = "reward_default";
    public final AdProvider adProvider = AdManager.createProvider();
    /**
     * Refilled on each onViewCreated; it keeps only the providers that report a product for
     * rewardPosition.
     */
    public final ArrayList<PayProvider> payProviders = new ArrayList<>();

    public PayOrRewardDialog() {
        super(R.layout.dialog_smartapp_defaultstyle_pay_or_reward);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            // Stretching the window over the whole screen with a transparent background leaves
            // only the layout's own drawing visible.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @CallSuper
    @Override
    public void dismiss() {
        // Allows dismissal even after the host has saved its state, where plain dismiss would
        // throw IllegalStateException; that state change may then be lost.
        dismissAllowingStateLoss();
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (callback == null) {
            dismiss();
            return;
        }

        adProvider.attachFragment(this);
        // The ad provider stays attached to this fragment until onDestroyView detaches it.
        adProvider.loadSplash(rewardPosition, null);

        payProviders.clear();
        for (PayProvider provider : PayManager.getInstance().createProviders()) {
            // Each provider is attached to the activity before hasProduct is asked, and stays
            // attached even when it is then left out.
            provider.attach(requireActivity());
            if (provider.hasProduct(rewardPosition)) {
                payProviders.add(provider);
            }
        }

        // With zero or several matching providers, no text is set and neither button gets a
        // listener here, so the layout defaults stay.
        if (payProviders.size() == 1) {
            final PayProvider provider = payProviders.get(0);
            // The price is turned into a string once and substituted into every text that uses it.
            final String price = String.valueOf(provider.getPrice(rewardPosition));
            final Context context = requireContext();
            PayOrRewardText text = null;

            final String cachedText = RemoteConfig.getCachedValue(context, "request_vip_permission_config");
            text = parseText(cachedText, price);

            // Fallback order: the request_vip_permission.json asset if it exists, then string
            // resources with the price formatted into the message and the pay button. A null
            // localText also makes parseText return null.
            if (text == null) {
                String localText = null;
                if (AssetJsonReader.exists(context, "request_vip_permission.json")) {
                    localText = AssetJsonReader.read(context, "request_vip_permission.json");
                }
                text = parseText(localText, price);
                if (text == null) {
                    text = new PayOrRewardText();
                    text.title = context.getString(R.string.smartapp_default_style_pay_or_reward_title);
                    text.message = context.getString(R.string.smartapp_default_style_pay_or_reward_message, price);
                    text.warning = "";
                    text.rewardButton = context.getString(R.string.smartapp_default_style_pay_or_reward_btn_reward);
                    text.payButton = context.getString(R.string.smartapp_default_style_pay_or_reward_btn_pay, price);
                }
            }

            ((TextView) view.findViewById(R.id.title)).setText(text.title);
            ((TextView) view.findViewById(R.id.message)).setText(text.message);
            ((Button) view.findViewById(R.id.btn_pay)).setText(text.payButton);
            ((Button) view.findViewById(R.id.btn_reward)).setText(text.rewardButton);
            // The warning view is only touched when there is warning text; otherwise it keeps the
            // visibility set in the layout.
            if (!TextUtils.isEmpty(text.warning)) {
                ((TextView) view.findViewById(R.id.warning)).setText(text.warning);
                ((TextView) view.findViewById(R.id.warning)).setVisibility(View.VISIBLE);
            }
            view.findViewById(R.id.btn_pay).setOnClickListener(new PayOrRewardPayClickListener(this, provider));
            view.findViewById(R.id.btn_reward).setOnClickListener(new RewardClickListener(this));
        }
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        adProvider.detachFragment();

        for (PayProvider provider : payProviders) {
            Objects.requireNonNull(provider);
        }

        super.onDestroyView();
    }

    public interface PayOrRewardCallback {
    }

    public static class PayOrRewardText {
        public String title;
        public String message;
        public String warning;
        public String rewardButton;
        public String payButton;
    }

    // Reads the dialog texts configured for the current position, with "@price" filled in.
    public final PayOrRewardText parseText(@Nullable String cachedText, @NonNull String price) {
        // Returns null for empty input, for JSON without position_list, when no entry's position
        // equals rewardPosition, or when the first matching entry lacks pay_or_reward_dialog. It
        // also returns null on any parse error, such as a missing title or button key, which is
        // logged. Only the first matching entry is used, and warning is not price-substituted.
        // Example: price "6" and button_pay "Pay @price" give "Pay 6".
        if (TextUtils.isEmpty(cachedText)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(cachedText);
            if (jsonObject.has("position_list")) {
                JSONArray positionList = jsonObject.getJSONArray("position_list");
                for (int index = 0; index < positionList.length(); index++) {
                    JSONObject positionObject = positionList.getJSONObject(index);
                    if (positionObject.getString("position").equals(rewardPosition)) {
                        if (positionObject.has("pay_or_reward_dialog")) {
                            JSONObject dialogObject = positionObject.getJSONObject("pay_or_reward_dialog");
                            PayOrRewardText text = new PayOrRewardText();
                            text.title = dialogObject.getString("title").replace("@price", price);
                            text.message = dialogObject.getString("message").replace("@price", price);
                            text.rewardButton = dialogObject.getString("button_reward").replace("@price", price);
                            text.payButton = dialogObject.getString("button_pay").replace("@price", price);
                            if (dialogObject.has("warning")) {
                                text.warning = dialogObject.getString("warning");
                            }
                            return text;
                        }
                        return null;
                    }
                }
                return null;
            }
        } catch (Exception ex) {
            Log.e("PayOrRewardDialog", "parseDialogText failed", ex);
        }
        return null;
    }
}
