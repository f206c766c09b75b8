/*
 * Full-screen dialog offering a purchase that removes ads. The no button is wired first,
 * independent of what the providers report. onViewCreated then collects the pay providers that
 * have the "remove_ads" product. Only when exactly one matches does it put that provider's price
 * into the message and the yes button and attach a RemoveAdsPayClickListener.
 */
package smartapp.defaultstyle.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import payment.PayManager;
import payment.PayProvider;

@SuppressLint("NonConstantResourceId")
public class RemoveAdsDialog extends DialogFragment {
    public interface RemoveAdsCallback {
        void onConfirmed(boolean confirmed);
    }

    @Nullable
    public RemoveAdsCallback callback = null;
    /**
     * Refilled on every onViewCreated, so a recreated view does not keep providers from the
     * previous one.
     */
    public final ArrayList<PayProvider> payProviders = new ArrayList<>();

    public RemoveAdsDialog() {
        super(R.layout.dialog_smartapp_defaultstyle_remove_ads);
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
        dismissAllowingStateLoss();
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.btn_no).setOnClickListener(new RemoveAdsDismissListener(this));

        payProviders.clear();
        for (PayProvider provider : PayManager.getInstance().createProviders()) {
            // Every provider is attached to the activity before being asked about the product,
            // including the ones then dropped.
            provider.attach(requireActivity());
            if (provider.hasProduct("remove_ads")) {
                payProviders.add(provider);
            }
        }

        // With no matching provider, or more than one, the message and yes button keep their
        // layout text and the yes button gets no listener here.
        if (payProviders.size() == 1) {
            final PayProvider provider = payProviders.get(0);
            // The price is read for the fixed "remove_ads" product and turned into a string once
            // for both texts.
            final String price = String.valueOf(provider.getPrice("remove_ads"));
            ((TextView) view.findViewById(R.id.message)).setText(getString(R.string.smartapp_default_style_remove_ads_message, price));
            ((Button) view.findViewById(R.id.btn_yes)).setText(getString(R.string.smartapp_default_style_remove_ads_btn_pay, price));
            view.findViewById(R.id.btn_yes).setOnClickListener(new RemoveAdsPayClickListener(this, provider));
        }
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        for (PayProvider provider : payProviders) {
            Objects.requireNonNull(provider);
        }
        super.onDestroyView();
    }
}
