/*
 * Fragment base that passes a layout id to Fragment's constructor, so subclasses get that layout
 * without overriding onCreateView.
 */
package smartapp.common;

import androidx.fragment.app.Fragment;

/**
 * A fragment whose content is the given layout.
 */
public class SmartBaseFragment extends Fragment {

    public SmartBaseFragment(int layoutId) {
        super(layoutId);
    }
}
