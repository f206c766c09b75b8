/*
 * Send button of the feedback screen. onClick reads and trims the text and posts it through
 * ApiService.feedback with the app's identity and version code. ApiCallback later calls onResult,
 * which closes the screen through FeedbackNoListener on the main thread.
 */
package smartapp.defaultstyle.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lvapk.dogsound.R;

import app.ads.ttad.AppInfoUtils;
import smartapp.common.ApiCallback;
import smartapp.common.AppConfig;

/**
 * Sends the typed feedback to the API server and closes the screen once it is received. An empty
 * text is asked for with a toast and nothing is sent.
 */
public final class FeedbackYesListener implements View.OnClickListener, ApiCallback.Listener {
    public final FeedbackFragment fragment;
    public final View view;

    public FeedbackYesListener(FeedbackFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        Context context = fragment.requireContext();
        // Trimmed first, so a text of only spaces counts as empty and is rejected.
        String content = ((EditText) view.findViewById(R.id.content)).getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(context, R.string.smartapp_default_style_feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        // Needs App.onCreate to have set AppConfig.instance; enqueue runs the call asynchronously,
        // so the click does not block.
        AppConfig config = AppConfig.instance;
        config.createApiService().feedback(config.companyName, context.getPackageName(), config.channelName,
                String.valueOf(AppInfoUtils.getVersionCode(context)), content).enqueue(new ApiCallback(this));
    }

    /**
     * May run off the main thread, so closing is handed to it.
     */
    @Override
    public final void onResult(boolean success) {
        Activity activity = fragment.getActivity();
        // A failed send leaves the screen open with the text still typed, so the user can try
        // again; no message is shown.
        if (success && activity != null) {
            activity.runOnUiThread(new FeedbackNoListener(fragment));
        }
    }
}
