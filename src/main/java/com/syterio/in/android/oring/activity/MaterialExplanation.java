package com.syterio.in.android.oring.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.syterio.in.android.oring.R;
import com.syterio.in.android.oring.utils.Constants;
import com.syterio.in.android.oring.utils.FontStyle;

import java.util.Locale;

/**
 * Activity class to open material explanation webpage
 */
public class MaterialExplanation extends Activity {

	private WebView explain;
	private Locale locale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.explanation);
		locale = Locale.getDefault();
		explain = (WebView) findViewById(R.id.explantion);
		// Without a WebViewClient, link clicks would open an external browser instead of loading
		// in this view.
		explain.setWebViewClient(new WebViewClient());
		explain.getSettings().setJavaScriptEnabled(true);
		explain.setVerticalScrollBarEnabled(false);
		TextView header = (TextView) findViewById(R.id.headerText);
		header.setText(R.string.material_explanation);
		// Header size is applied only when the last screen used the in-layout header.
		if(!Constants.actionBarState){
			header.setTextSize(FontStyle.header);
		}
		TextView headerImage = (TextView) findViewById(R.id.headerbutton_text);
		headerImage.setText(R.string.material_done);
		headerImage.setBackgroundResource(R.drawable.ic_action_done_button);
		headerImage.setVisibility(View.VISIBLE);
		headerImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returns to the Materials screen beneath (a new one only if there is none) and
				// finishes, so neither this screen nor another Materials piles up on the back stack.
				Intent intent = new Intent(getApplication(), Materials.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
			}
		});
		// Only German, English and Chinese have a page, and the English file has no language
		// suffix. Other languages get the English page.
		if (locale.getLanguage().equalsIgnoreCase("de")) {
			explain.loadUrl("file:///android_asset/explanation-de.html");
		} else if (locale.getLanguage().equalsIgnoreCase("en")) {
			explain.loadUrl("file:///android_asset/explanation.html");
		} else if (locale.getLanguage().equalsIgnoreCase("zh")) {
			explain.loadUrl("file:///android_asset/explanation-zh.html");
		} else {
			explain.loadUrl("file:///android_asset/explanation.html");
		}
	}
}
