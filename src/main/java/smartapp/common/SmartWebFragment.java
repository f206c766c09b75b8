/*
 * Builds a WebView in code and loads the URL given in the argument "extra_data", for example by
 * SmartFragmentActivity; requireArguments throws if no arguments were set.
 */
package smartapp.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * Shows the URL given in its arguments' "extra_data" in a WebView.
 */
public class SmartWebFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        webView.loadUrl(requireArguments().getString("extra_data"));
        return webView;
    }
}
