/*
 * Shows the material ratings of every row returned by queryChemicals in a WebView page loaded from
 * assets. onActivityCreated sets languageKey from the device language and makes a
 * language-specific range of the bottom info text clickable. It then writes each row into
 * jsonData, a JavaScript array of arrays that each hold the shortened chemical name and ten
 * lowercased ratings. The page reaches this data through WebBridge, registered as loadResult.
 * getList returns jsonData, loadResult passes it to the page's datalist function, and
 * showExplanation pushes an ExplanationFragment onto the activity's fragment stack.
 */
package app.materials;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.database.StandardsDatabase;
import app.measure.UnitUtils;

import com.syterio.in.android.oring.FragmentChangeActivity;
import com.syterio.in.android.oring.R;

import java.util.Locale;

public class MaterialsWebFragment extends Fragment {
	private WebView webView;
	private String jsonData;
	private String languageKey;
	SpannableString spannableText;
	TextView textView;

	private StandardsDatabase dbHelper;
	private Locale locale;
	Cursor cursor;
	ExplanationFragment explanationFragment;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		textView = (TextView) getView().findViewById(
				R.id.webview_bottom_info);

		spannableText = new SpannableString(getResources().getString(
				R.string.webview_bottom_info));
		// Opens an ACTION_VIEW intent for a fixed URI, or shows the UnitUtils dialog when no
		// network is available.
		ClickableSpan storeLinkSpan = new ClickableSpan() {
			@Override
			public void onClick(View theWidget) {
				if (!UnitUtils.isNetworkAvailable(getActivity()
						.getApplicationContext())) {
					UnitUtils.showFontDialog(getActivity());
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri
							.parse("https://play.google.com/store/apps/details?id=com.syterio.smapp"));
					startActivity(intent);
				}
			}
		};
		locale = Locale.getDefault();
		// Each language has its own start and end offsets for the clickable white span, matching
		// its own resource text. The offsets must stay within that string's length, or setSpan
		// throws. Languages other than zh and ja take the English offsets.
		if (locale.getLanguage().equals("de")) {
			languageKey = "german";
			spannableText.setSpan(storeLinkSpan, 19, 45,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableText.setSpan(new ForegroundColorSpan(Color.WHITE), 19,
					45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(spannableText);
		} else if (!locale.getLanguage().equals("zh") && !locale.getLanguage().equals("ja")) {
			// English, and the fallback for languages without a name column
			languageKey = "english";
			spannableText.setSpan(storeLinkSpan, 26, 52,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableText.setSpan(new ForegroundColorSpan(Color.WHITE), 26,
					52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(spannableText);
		}else if (locale.getLanguage().equals("zh")) {
			languageKey = "chinese";
			spannableText.setSpan(storeLinkSpan, 8, 14,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableText.setSpan(new ForegroundColorSpan(Color.WHITE), 8,
					14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(spannableText);
		}else if (locale.getLanguage().equals("ja")) {
            languageKey = "japanese";
            spannableText.setSpan(storeLinkSpan, 11, 20,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableText.setSpan(new ForegroundColorSpan(Color.WHITE), 11,
                    20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableText);
        }

		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setHighlightColor(Color.TRANSPARENT);
		webView = (WebView) getView().findViewById(
				R.id.webView);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setScrollbarFadingEnabled(true);
		// JavaScript must be on for the page to call the bridge and for the datalist call to run.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.setWebViewClient(new WebViewClient());
		dbHelper = new StandardsDatabase(getActivity());

		cursor = dbHelper.queryChemicals();

		// With no rows, the WebView is hidden and no page is loaded.
		if (cursor.getCount() != 0) {

			int count = cursor.getCount();
			// Entries are joined by commas, except after the row that isLast detects, so two rows
			// give an outer array of two inner arrays.
			jsonData = "[";
			cursor.moveToFirst();
			do {
				// one array entry per chemical: its name followed by the rating for each material.
				// The name is escaped for the single-quoted literal; a null name is written empty.
				String name = truncateText(cursor.getString(cursor.getColumnIndex(languageKey)), 18);
				name = name == null ? "" : name.replace("\\", "\\\\").replace("'", "\\'");
				// Ratings are lowercased with Locale.ENGLISH so the result does not depend on the
				// device locale.
				jsonData += "['"+ name + "'," + "'"
						+ cursor.getString(cursor.getColumnIndex("ACM")).toLowerCase(Locale.ENGLISH) + "',"
                + "'" + cursor.getString(cursor.getColumnIndex("AU")).toLowerCase(Locale.ENGLISH) + "'," + "'"
                + cursor.getString(cursor.getColumnIndex("CR")).toLowerCase(Locale.ENGLISH) + "',"
								+ "'" + cursor.getString(cursor.getColumnIndex("EPDM")).toLowerCase(Locale.ENGLISH) + "',"
								+ "'" + cursor.getString(cursor.getColumnIndex("FFKM")).toLowerCase(Locale.ENGLISH) + "',"
								+ "'"+ cursor.getString(cursor.getColumnIndex("FKM")).toLowerCase(Locale.ENGLISH) + "',"
								+ "'" + cursor.getString(cursor.getColumnIndex("FVMQ")).toLowerCase(Locale.ENGLISH) + "',"
								+ "'" + cursor.getString(cursor.getColumnIndex("HNBR")).toLowerCase(Locale.ENGLISH) + "',"
								+ "'" + cursor.getString(cursor.getColumnIndex("NBR")).toLowerCase(Locale.ENGLISH) + "',"
								+ (cursor.isLast() ? "'" + cursor.getString(cursor.getColumnIndex("VMQ")).toLowerCase(Locale.ENGLISH) + "']"
								: "'" + cursor.getString(cursor.getColumnIndex("VMQ")).toLowerCase(Locale.ENGLISH) + "'],");
			} while (cursor.moveToNext());
			jsonData += "]";
			if (count > 0) {
				// The bridge is added before loadUrl so the page can call it once it has loaded.
				webView.addJavascriptInterface(new WebBridge(), "loadResult");
				webView.loadUrl("file:///android_asset/www/materials.html");
				webView.reload();
				webView.refreshDrawableState();
			} else {
				webView.setVisibility(View.GONE);
			}

		} else {
			webView.setVisibility(View.GONE);

		}
		// The cursor and database are closed here; by this point jsonData holds everything the
		// bridge returns later.
		cursor.close();
		dbHelper.close();

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onConsoleMessage(ConsoleMessage cm){ /* ignore */
				return true;
			}

		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.web_fragment, container, false);
		return view;
	}

	public String truncateText(String name, int maxLength) {
		if (languageKey.equalsIgnoreCase("german")) {

			if ((name != null) && (name.contains("\u0081"))){
				name = name.replace("\u0081", "ü");
			}
		}
		if ((name != null) && (name.length() >= maxLength))
			return name.substring(0, maxLength - 3) + "...";
		else {
			return name;
		}

	}

	@Override
	public void onResume() {
		// Sets this page's title, menu icon and back button each time it resumes.
		super.onResume();
		((FragmentChangeActivity) getActivity()).menuButton.setVisibility(View.VISIBLE);
		((FragmentChangeActivity) getActivity()).menuButton.setImageResource(R.drawable.menu_icon);	
		((FragmentChangeActivity) getActivity()).titleView.setText(getResources()
				.getString(R.string.title_materials_page));
		((FragmentChangeActivity) getActivity()).backButton.setVisibility(View.INVISIBLE);
	}


	public class WebBridge {
		private Handler handler;

		public WebBridge() {
			// new Handler() binds to the looper of the creating thread. Bridge methods are called
			// on a WebView background thread, so loadResult and showExplanation post their work
			// back through this handler.
			handler = new Handler();

		}

		@JavascriptInterface
		public String getList() {
			// Returns the array literal as a string; it is null only when there were no rows, and
			// then the page is never loaded.
			return jsonData;
		}

		@JavascriptInterface
		public void loadResult() {
			// Posts to the handler's thread to make the WebView call. datalist receives jsonData
			// as code, not as a string, which is why names are escaped when the literal is built.
			handler.post(new Runnable() {

				@Override
				public void run() {
					webView.loadUrl("javascript:(function () { datalist("
							+ jsonData + ");})()");
				}
			});

		}

		@JavascriptInterface
		public void showExplanation() {
			// Follows the same steps as the list's info button: pause and hide the stack top, add
			// the explanation fragment to content_frame, push it and commit.
			handler.post(new Runnable() {

				@Override
				public void run() {
					explanationFragment = new ExplanationFragment();
					androidx.fragment.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
					transaction.add(R.id.content_frame, explanationFragment);
					((Fragment) FragmentChangeActivity.fragmentStack.lastElement())
							.onPause();
					transaction.hide((Fragment) FragmentChangeActivity.fragmentStack
							.lastElement());
					FragmentChangeActivity.fragmentStack.push(explanationFragment);
					transaction.commit();
				}
			});
		}

	}

}
