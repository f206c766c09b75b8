/*
 * Feedback page built from a fixed layout; once its view exists, it wires the no and yes buttons
 * to their listeners, and the yes listener also receives the root view.
 */
package smartapp.defaultstyle.ui;

import android.os.Bundle;
import android.view.View;

import com.lvapk.dogsound.R;

import smartapp.common.SmartBaseFragment;

public class FeedbackFragment extends SmartBaseFragment {

    public static final int UNSET = 0;

    public FeedbackFragment() {
        super(R.layout.smartapp_defaultstyle_activity_feedback);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_no).setOnClickListener(new FeedbackNoListener(this));
        view.findViewById(R.id.btn_yes).setOnClickListener(new FeedbackYesListener(this, view));
    }
}
