/*
 * Shows the selected materials as a WebView table, with a header button and menu item 6 opening
 * the MaterialList selection screen. onCreate sets up either the action bar or an in-layout header
 * and records that choice in Constants.actionBarState. It then reads the rows from getChemialCount
 * and serializes them into list as a nested JavaScript array literal. The asset page is loaded
 * only when there is at least one row; otherwise a prompt view replaces the WebView. Page script
 * reaches MyJavaScriptInterface under the name loadResult, either to have list passed to its
 * datalist function on the UI thread or to fetch list directly.
 */
package com.syterio.in.android.oring.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syterio.in.android.oring.R;
import com.syterio.in.android.oring.contentprovider.OringProvider;
import com.syterio.in.android.oring.utils.Constants;
import com.syterio.in.android.oring.utils.FontStyle;
import com.syterio.in.android.oring.utils.Utils;

import java.util.Locale;

public class Materials extends BaseActivity {
	Cursor cursor;
	private WebView chemical;
	private WebSettings webSettings;
	private String lang;
	private String list;
	ProgressDialog dialog;
	private Locale	locale;
	private OringProvider oringProvider;
	private RelativeLayout selectmgs;
	private View headerView;

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// actionBar stays null before Honeycomb, where the title bar is removed instead; it is
		// only dereferenced inside the isActionBarRequired branch.
		ActionBar actionBar = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		else
			actionBar = getActionBar();
		setContentView(R.layout.materials);
		this.getWindow().setFeatureInt(Window.FEATURE_INDETERMINATE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
		
	TextView	headerImage = (TextView) findViewById(R.id.headerbutton_text);
		headerView = findViewById(R.id.cell1);
		// The branch taken is stored in Constants.actionBarState, which MaterialList reads to size
		// its header text.
		if (Utils.isActionBarRequired(getApplicationContext(), actionBar)) {
			headerView.setVisibility(View.GONE);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(R.layout.actionbar_layout);
			TextView t = (TextView) actionBar.getCustomView().findViewById(
					R.id.actionbar_text);
			t.setText(getResources().getString(R.string.menu_materials));
			actionBar.setIcon(getResources().getDrawable(
					R.drawable._ic_tsslogo));
			Drawable d = getResources().getDrawable(R.drawable.header_repeat);
			actionBar.setBackgroundDrawable(d);
			ImageView arrowtop = (ImageView) this
					.findViewById(R.id.arrowtop);
			arrowtop.setPadding(0, 0, FontStyle.materialsInfo, 0);
			Constants.actionBarState = true;
		} else {
			headerView.setVisibility(View.VISIBLE);
			TextView header = (TextView) findViewById(R.id.headerText);
			header.setText(R.string.menu_materials);
			header.setTextSize(FontStyle.header);
			RelativeLayout.LayoutParams params;
			params = (android.widget.RelativeLayout.LayoutParams) headerImage
					.getLayoutParams();
			// setMargins takes raw pixels, so this right margin does not scale with screen
			// density.
			params.setMargins(0, 0, 20, 0); 
			headerImage.setLayoutParams(params);
			headerImage.setBackgroundResource(R.drawable.ico_selection);
			headerImage.setVisibility(View.VISIBLE);
			Constants.actionBarState = false;
		}

		// Same mapping as MaterialList, so both screens read the same name column; any other
		// language, such as "fr", uses "english".
		locale = Locale.getDefault();
		if (locale.getLanguage().equals("de"))
			lang = "german";
		else if (locale.getLanguage().equals("en"))
			lang = "english";
		else if (locale.getLanguage().equals("zh"))
			lang = "chinese";
		else
			lang = "english";

		selectmgs = (RelativeLayout) findViewById(R.id.selectmsg);
		chemical = (WebView) findViewById(R.id.materiallisting);
		chemical.setVerticalScrollBarEnabled(false);
		chemical.setHorizontalScrollBarEnabled(false);
		chemical.setScrollbarFadingEnabled(true);
		webSettings = chemical.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSaveFormData(false);
		webSettings.setSupportZoom(false);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setDefaultTextEncodingName("UTF-8");
		// widthPixels comes from the shared Constants.dm. Screens narrower than 320 get MEDIUM
		// default zoom, others get FAR with built-in zoom controls off.
		if (Constants.dm.widthPixels < 320) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
			webSettings.setBuiltInZoomControls(false);
			webSettings.setUseWideViewPort(true);
		}

		oringProvider = new OringProvider(this);

		headerImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						getApplication(),
						com.syterio.in.android.oring.activity.MaterialList.class);
				startActivity(intent);
			}
		});

		// The progress dialog is created only when rows exist, and is dismissed later by the
		// WebViewClient when the page finishes or fails.
		cursor = oringProvider.getChemialCount();
		int count = cursor.getCount();
		if (count != 0) {
			dialog = ProgressDialog.show(Materials.this, "", "Please wait...");

			count = cursor.getCount();
			// Builds a JavaScript array literal with one row per selected material
			list = "[";
			if (cursor.moveToFirst()) {
				do {

					// Names are cut to 18 characters. A 25-character name becomes its first 15
					// characters plus "...". A name of exactly 18 characters is also cut to 15
					// plus "...". Backslashes and apostrophes are escaped for the single-quoted
					// literal.
					list += "['"
							+ Materials.this.ellipsize(
									cursor.getString(cursor
											.getColumnIndex(lang)), 18)
									.replace("\\", "\\\\").replace("'", "\\'") + "',";

					// The ten rating columns are lowercased with Locale.ENGLISH, so the result
					// does not depend on the device locale's case rules.
					list += "'"
							+ cursor.getString(
									cursor.getColumnIndex("ACM")).toLowerCase(
									Locale.ENGLISH) + "',";

					list += "'"
							+ cursor.getString(
									cursor.getColumnIndex("AU")).toLowerCase(
									Locale.ENGLISH) + "',";

					list += "'"
							+ cursor.getString(
									cursor.getColumnIndex("CR")).toLowerCase(
									Locale.ENGLISH) + "',";

					list += "'"
							+ cursor.getString(
									cursor.getColumnIndex("EPDM")).toLowerCase(
									Locale.ENGLISH) + "',";

					list += "'"
							+ cursor.getString(
									cursor.getColumnIndex("FFKM")).toLowerCase(
									Locale.ENGLISH) + "',";

					list += "'"
							+ cursor.getString(
									cursor.getColumnIndex("FKM")).toLowerCase(
									Locale.ENGLISH) + "',";

					list += "'"
							+ cursor.getString(
									cursor.getColumnIndex("FVMQ")).toLowerCase(
									Locale.ENGLISH) + "',";

					list += "'"
							+ cursor.getString(
									cursor.getColumnIndex("HNBR")).toLowerCase(
									Locale.ENGLISH) + "',";

					list += "'"
							+ cursor.getString(
									cursor.getColumnIndex("NBR")).toLowerCase(
									Locale.ENGLISH) + "',";

					// For two rows the string becomes "[" + row1 + "]," + row2 + "]" and then the
					// closing "]" below, giving [[...],[...]].
					if (cursor.isLast())
						list += "'"
								+ cursor.getString(
										cursor.getColumnIndex("VMQ"))
										.toLowerCase(Locale.ENGLISH) + "']";
					else
						list += "'"
								+ cursor.getString(
										cursor.getColumnIndex("VMQ"))
										.toLowerCase(Locale.ENGLISH) + "'],";

				} while (cursor.moveToNext());
				list += "]";
			}
		}
		// count was captured before closing, so the checks below do not touch the closed cursor.
		cursor.close();

		// The interface is added before loadUrl because WebView exposes injected objects only to
		// pages loaded after the call.
		if (count > 0) {
			selectmgs.setVisibility(View.GONE);
			chemical.addJavascriptInterface(new MyJavaScriptInterface(),
					"loadResult");
			chemical.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			chemical.loadUrl("file:///android_asset/www/materials.html");
			chemical.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {

					super.onPageStarted(view, url, favicon);
				}

				@Override
				public void onPageFinished(WebView view, String url) {

					super.onPageFinished(view, url);
					// dialog is set here, because it was created under count != 0 and this client
					// is only installed when count > 0.
					dialog.dismiss();
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {

					super.onReceivedError(view, errorCode, description,
							failingUrl);
					// Any exception from dismiss on the error path is swallowed so the callback
					// cannot throw.
					try {
						dialog.dismiss();
					} catch (Exception e) {

					}
				}
			});

			chemical.reload();
			chemical.refreshDrawableState();
		} else {
			selectmgs.setVisibility(View.VISIBLE);
			chemical.setVisibility(View.GONE);

		}

		chemical.setWebChromeClient(new WebChromeClient() {
			// Returning true marks page console messages as handled, so WebView does not log them.
			public boolean onConsoleMessage(ConsoleMessage cm) {
				return true;
			}
		});
	}
	/**
	 * Returns input unchanged when it is null or shorter than maxLength; otherwise keeps maxLength
	 * - 3 characters plus "...", so the result is exactly maxLength long. With maxLength 5,
	 * "abcdef" becomes "ab...". maxLength must be at least 3, or substring throws.
	 */
	public String ellipsize(String input, int maxLength) {
	    String ellip = "...";
	    if (input == null || input.length() < maxLength) {
	        return input;
	    }
	    return input.substring(0, maxLength - ellip.length()) + ellip;
	}
	/**
	 * Reapplies the width-based default zoom from onCreate when the activity returns after being
	 * stopped.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (Constants.dm.widthPixels < 320) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
			webSettings.setUseWideViewPort(true);
		}
	}

	public class MyJavaScriptInterface {

		/**
		 * Created with the activity in onCreate on the main thread, so posted work runs on the UI
		 * thread, where WebView calls must happen.
		 */
		private Handler mHandler = new Handler();

		@JavascriptInterface
		public void loadResult() {
			mHandler.post(new Runnable() {
				public void run() {
					// list is pasted in as source text, which is why names are escaped when it is
					// built; an unescaped quote would break this script.
					chemical.loadUrl("javascript:(function () { datalist("
							+ list + ");})()");
				}
			});

		}

		@JavascriptInterface
		public String getList() {
			return list;
		}

		@JavascriptInterface
		public void showExplanation() {
			Intent intent = new Intent(getApplication(),
					com.syterio.in.android.oring.activity.MaterialExplanation.class);
			startActivity(intent);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater menuinflater = getMenuInflater();
		// The menu item is added only when SDK_INT is 12 or higher, since the check is strictly
		// greater than 11. Its id 6 is matched in onOptionsItemSelected.
		if (Build.VERSION.SDK_INT > 11) {
			MenuItem menuitem = menu.add(0, 6, 0, R.string.material_select);
			menuitem.setIcon(R.drawable.ico_selection);
			menuitem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}
		menuinflater.inflate(R.menu.options_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every listed case counts as handled; anything else is left to the superclass.
		boolean flag = true;
		switch (item.getItemId()) {
		case 6:
			Intent intent = new Intent(getApplication(), MaterialList.class);
			startActivity(intent);
			break;
		case R.id.menu_housing:
			Intent housing = new Intent(getApplicationContext(),
					com.syterio.in.android.oring.activity.Housing.class);
			startActivity(housing);
			break;
		case R.id.menu_orsearch:

			Intent orsearch = new Intent(getApplicationContext(),
					com.syterio.in.android.oring.activity.ORSearch.class);
			startActivity(orsearch);

			break;
		case R.id.menu_tolerances:
			Intent tolerances = new Intent(getApplicationContext(),
					com.syterio.in.android.oring.activity.Tolerance.class);
			startActivity(tolerances);
			break;
		case R.id.menu_materials:
			Intent materials = new Intent(getApplicationContext(),
					com.syterio.in.android.oring.activity.Materials.class);
			startActivity(materials);
			break;
		case R.id.menu_contact:
			Intent contactUs = new Intent(getApplicationContext(),
					com.syterio.in.android.oring.activity.Contact.class);
			startActivity(contactUs);
			break;
		default:
			flag = super.onOptionsItemSelected(item);
			break;
		}
		return flag;
	}
}
