/*
 * Full-screen dialog asking the user to watch a rewarded ad to unlock rewardPosition. Like
 * PayOrRewardDialog, it dismisses itself when no callback is set. It reads its texts from the
 * cached remote config, then the bundled request_vip_permission.json asset, then string resources.
 * Here they come from each position's reward_dialog key, with no price substitution. The ad
 * provider is attached at the end of onViewCreated and detached in onDestroyView, and the two
 * buttons go to dismiss and reward listeners that hold this dialog.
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

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lvapk.dogsound.R;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ads.AdManager;
import app.ads.AdProvider;
import app.assets.AssetJsonReader;
import app.config.remote.RemoteConfig;

public class UnlockDialog extends DialogFragment {
    public interface UnlockCallback {
    }

    @Nullable
    public UnlockCallback callback = null;
    /**
     * Must be set before the view is created: parseText matches it against each config entry's
     * position, and it is passed to the ad provider's splash load.
     */
    public String rewardPosition = "reward_default";
    /**
     * Created together with the fragment; it is bound to this fragment only from onViewCreated
     * until onDestroyView.
     */
    public final AdProvider adProvider = AdManager.createProvider();

    public UnlockDialog() {
        super(R.layout.dialog_smartapp_defaultstyle_unlock);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss lets this run after the host has saved its state, including the
        // early dismiss in onViewCreated, without IllegalStateException.
        dismissAllowingStateLoss();
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a callback the dialog closes right away, and none of the texts, the ad provider
        // or the listeners below are set up.
        if (callback == null) {
            dismiss();
            return;
        }

        final Context context = requireContext();
        UnlockText text = null;
        final String cachedText = RemoteConfig.getCachedValue(context, "request_vip_permission_config");
        text = parseText(cachedText);
        // The asset is tried only when the cached config yields nothing, then string resources. A
        // missing asset leaves localText null, and parseText returns null for it.
        if (text == null) {
            String localText = null;
            if (AssetJsonReader.exists(context, "request_vip_permission.json")) {
                localText = AssetJsonReader.read(context, "request_vip_permission.json");
            }
            text = parseText(localText);
            if (text == null) {
                text = new UnlockText();
                text.title = context.getString(R.string.smartapp_default_style_unlock_title);
                text.message = context.getString(R.string.smartapp_default_style_unlock_message);
                text.warning = "";
                // The cancel label comes from the platform's android.R.string.cancel, so it
                // follows the system language.
                text.cancelButton = context.getString(android.R.string.cancel);
                text.rewardButton = context.getString(R.string.smartapp_default_style_unlock_btn_watch_ad);
            }
        }

        ((TextView) view.findViewById(R.id.title)).setText(text.title);
        ((TextView) view.findViewById(R.id.message)).setText(text.message);
        ((Button) view.findViewById(R.id.btn_yes)).setText(text.rewardButton);
        ((Button) view.findViewById(R.id.btn_no)).setText(text.cancelButton);
        // An empty or null warning leaves the warning view as the layout defines it.
        if (!TextUtils.isEmpty(text.warning)) {
            ((TextView) view.findViewById(R.id.warning)).setText(text.warning);
            ((TextView) view.findViewById(R.id.warning)).setVisibility(View.VISIBLE);
        }

        // The provider is attached only on the path where a callback exists, after all texts are
        // in place.
        adProvider.attachFragment(this);
        adProvider.loadSplash(rewardPosition, null);

        view.findViewById(R.id.btn_no).setOnClickListener(new UnlockDismissListener(this));
        view.findViewById(R.id.btn_yes).setOnClickListener(new UnlockRewardClickListener(this));
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        adProvider.detachFragment();
        super.onDestroyView();
    }

    public static class UnlockText {
        public String title;
        public String message;
        public String warning;
        public String cancelButton;
        public String rewardButton;
    }

    // Reads the dialog texts configured for the current position.
    public final UnlockText parseText(@Nullable String cachedText) {
        // Returns null for empty input, JSON without position_list, no entry matching
        // rewardPosition, or a first match lacking reward_dialog. It also returns null on any
        // parse error, such as a missing title or button key, which is logged. Texts are used as
        // given, so "@price" would stay literal. For position reward_default, the first entry with
        // that position supplies title, message, button_cancel and button_reward.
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
                        if (positionObject.has("reward_dialog")) {
                            final JSONObject dialogObject = positionObject.getJSONObject("reward_dialog");
                            UnlockText text = new UnlockText();
                            text.title = dialogObject.getString("title");
                            text.message = dialogObject.getString("message");
                            text.cancelButton = dialogObject.getString("button_cancel");
                            text.rewardButton = dialogObject.getString("button_reward");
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
            Log.e("UnlockDialog", "parseDialogText failed", ex);
        }
        return null;
    }
}
