/*
 * One object serves both the cancel button and the close after sending, so both paths finish the
 * host activity in the same way.
 */
package smartapp.defaultstyle.ui;

import android.app.Activity;
import android.view.View;

/**
 * Closes the feedback screen; as a Runnable it does the same once the feedback has been sent.
 */
public final class FeedbackNoListener implements View.OnClickListener, Runnable {
    public final FeedbackFragment fragment;

    public FeedbackNoListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        run();
    }

    @Override
    public final void run() {
        // getActivity is null once the fragment is detached, for example when the send finishes
        // after the user has left; then nothing happens.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
