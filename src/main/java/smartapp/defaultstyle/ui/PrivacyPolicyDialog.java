/*
 * Full-screen, non-cancelable consent dialog that shows a terms-of-service and privacy-policy
 * message with both titles made tappable. onViewCreated formats the message from string resources
 * and finds each title inside it. On each title it attaches a span that opens
 * SmartFragmentActivity hosting SmartWebFragment, with the matching value from AppUtils as extra
 * data. The yes and no buttons go to accept and decline listeners that hold this dialog. With back
 * presses and outside taps disabled, those buttons are how the user closes it.
 */
package smartapp.defaultstyle.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lvapk.dogsound.R;
import com.qixinginc.module.smartapp.base.SmartFragmentActivity;

import smartapp.common.AppUtils;
import smartapp.common.SmartWebFragment;

@SuppressLint("NonConstantResourceId")
public class PrivacyPolicyDialog extends DialogFragment {
    public interface PrivacyPolicyCallback {
    }

    @Nullable
    public PrivacyPolicyCallback callback = null;

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            // A full-screen window with a transparent background leaves only the layout's own
            // drawing visible.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss avoids IllegalStateException when dismissing after the host has
        // saved its state.
        dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated here rather than through a layout id in a constructor, and not attached to the
        // container, so the dialog adds it itself.
        return inflater.inflate(R.layout.dialog_smartapp_defaultstyle_privacy_policy, container, false);
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back presses and outside taps no longer close the dialog, so a choice must come through
        // the buttons.
        setCancelable(false);

        final String termsString = getString(R.string.smartapp_default_style_privacy_policy_dialog_terms_service);
        final String privacyString = getString(R.string.smartapp_default_style_privacy_policy_dialog_privacy_policy);
        // The message resource must place both titles into the text. If either is absent, indexOf
        // gives -1 and setSpan throws.
        String contentString = getString(R.string.smartapp_default_style_privacy_policy_dialog_message, termsString, privacyString);

        final SpannableStringBuilder spannable = new SpannableStringBuilder(contentString);
        final ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                final Intent intent = new Intent(requireActivity(), SmartFragmentActivity.class);
                intent.putExtra("extra_fragment_class_name", SmartWebFragment.class.getName());
                intent.putExtra("extra_data", AppUtils.getTermsOfService(requireContext()));
                startActivity(intent);
            }
        };
        // indexOf finds the first occurrence, so if the title text also appears earlier in the
        // message the span lands there. The end is exclusive: start 10 and length 16 give end 26.
        int targetStartIdx = contentString.indexOf(termsString);
        int targetEndIdx = targetStartIdx + termsString.length();
        spannable.setSpan(termsSpan, targetStartIdx, targetEndIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                final Intent intent = new Intent(requireActivity(), SmartFragmentActivity.class);
                intent.putExtra("extra_fragment_class_name", SmartWebFragment.class.getName());
                intent.putExtra("extra_data", AppUtils.getPrivacyPolicy(requireContext()));
                startActivity(intent);
            }
        };
        targetStartIdx = contentString.indexOf(privacyString);
        targetEndIdx = targetStartIdx + privacyString.length();
        spannable.setSpan(privacySpan, targetStartIdx, targetEndIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ((TextView) view.findViewById(R.id.message)).setText(spannable);
        ((TextView) view.findViewById(R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        // The spans respond to taps only because LinkMovementMethod was installed on the message
        // view just before.
        view.findViewById(R.id.btn_yes).setOnClickListener(new PrivacyPolicyAcceptListener(this));
        view.findViewById(R.id.btn_no).setOnClickListener(new PrivacyPolicyDeclineListener(this));
    }
}
