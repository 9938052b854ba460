/*
 * Shows a language-specific HTML explanation page from the app's assets in a WebView and sets the
 * hosting activity's toolbar for this screen. onCreateView inflates the layout, and
 * onActivityCreated then finds the WebView in it and loads the page. onResume sets the light menu
 * icon and the about title, and hides the back button, each time the fragment returns.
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

import java.util.Locale;

public class ExplanationFragment extends Fragment {

	private WebView webView;
	private Locale locale;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		((FragmentChangeActivity)getActivity()).backButton.setVisibility(View.INVISIBLE);
		
		locale = Locale.getDefault();
		
		webView = (WebView) getView().findViewById(R.id.web_view);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		// Only the language code decides the page. German, Japanese and Chinese get their own
		// files, and any other language, for example fr, falls through to explanation.html.
		if (locale.getLanguage().equalsIgnoreCase("de")) {
			webView.loadUrl("file:///android_asset/explanation-de.html");
		} else if (locale.getLanguage().equalsIgnoreCase("ja")) {
			webView.loadUrl("file:///android_asset/explanation-ja.html");
		} else if (locale.getLanguage().equalsIgnoreCase("zh")) {
			webView.loadUrl("file:///android_asset/explanation-zh.html");
		} else {
			webView.loadUrl("file:///android_asset/explanation.html");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.explanation_main,
				container, false);
		
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		((FragmentChangeActivity)getActivity()).menuButton.setVisibility(View.VISIBLE);
		((FragmentChangeActivity)getActivity()).menuButton.setImageResource(R.drawable.ic_action_menu_light);
        ((FragmentChangeActivity)getActivity()).titleView.setText(getResources().getString(R.string.about));
        ((FragmentChangeActivity)getActivity()).backButton.setVisibility(View.INVISIBLE);
	}

}
