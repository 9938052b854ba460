/*
 * Shows a page bundled with the app and sets the host activity's header for it. The WebView comes
 * from the explanation_main layout, and onResume redoes the header each time the fragment returns
 * to the front.
 */
package app.materials;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.syterio.in.android.oring.FragmentChangeActivity;
import com.syterio.in.android.oring.R;

/**
 * Shows the O-ring reference page from the app assets in a WebView.
 */
public class ReferenceFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.explanation_main, container, false);
		WebView webView = (WebView) rootView.findViewById(R.id.web_view);
		// A plain WebViewClient keeps link navigation inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl("file:///android_asset/reference.html");
		return rootView;
	}

	@Override
	public void onResume() {
		// The casts assume a FragmentChangeActivity host; INVISIBLE keeps the back button's space.
		super.onResume();
		((FragmentChangeActivity)getActivity()).menuButton.setVisibility(View.VISIBLE);
		((FragmentChangeActivity)getActivity()).menuButton.setImageResource(R.drawable.ic_action_menu_light);
		((FragmentChangeActivity)getActivity()).titleView.setText(getResources().getString(R.string.reference));
		((FragmentChangeActivity)getActivity()).backButton.setVisibility(View.INVISIBLE);
	}
}
