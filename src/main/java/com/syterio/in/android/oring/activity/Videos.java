/*
 * Shows a list of videos built from a downloaded XML document and opens a detail screen for the
 * tapped row. onCreate sets up either the action bar or an in-layout header, and records the
 * choice in Constants.actionBarState. It then starts LoadYoutubeVideoData, which checks
 * connectivity, fetches and parses the XML off the main thread into the xml and doc fields, and in
 * onPostExecute either installs a VideosAdapter or shows a no-network alert. onStop drops the
 * adapter, and onResume rebuilds it from the cached xml and doc without fetching again.
 */
package com.syterio.in.android.oring.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syterio.in.android.oring.R;
import com.syterio.in.android.oring.adapter.VideosAdapter;
import com.syterio.in.android.oring.utils.Constants;
import com.syterio.in.android.oring.utils.FontStyle;
import com.syterio.in.android.oring.utils.Utils;
import com.syterio.in.android.oring.utils.XMLUtils;

import org.w3c.dom.Document;

public class Videos extends ListActivity  {

	private Document doc;
	private String xml;
	private static ListView lv;
	VideosAdapter videoAdapter;
	public ProgressDialog myProgressDialog;
	private TextView emptyText, headerText, doneText;
	private View headerView;
	private LoadYoutubeVideoData async;



	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		ActionBar actionBar = null;
		// Below API 11 actionBar stays null and is still passed to Utils.isActionBarRequired; the
		// true branch dereferences it, so that branch relies on the check passing only when an
		// action bar exists.
		if (Build.VERSION.SDK_INT < 11) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} else {
			actionBar = getActionBar();
		}
		// Fills the shared Constants.dm with this display's metrics before the layout is inflated.
		getWindowManager().getDefaultDisplay().getMetrics(Constants.dm);
		setContentView(R.layout.video);

		headerView = findViewById(R.id.cell1);
		doneText = (TextView) findViewById(R.id.headerbutton_text);
		headerText = (TextView) findViewById(R.id.headerText);

		if (Utils.isActionBarRequired(getApplicationContext(), actionBar)) {
			headerView.setVisibility(View.GONE);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(R.layout.actionbar_layout);
			TextView t = (TextView) actionBar.getCustomView().findViewById(
					R.id.actionbar_text);
			t.setText(getResources().getString(R.string.video));
			actionBar.setIcon(getResources().getDrawable(R.drawable._ic_tsslogo));
			Drawable d = getResources().getDrawable(R.drawable.header_repeat);
			actionBar.setBackgroundDrawable(d);
			// YoutubeVideoDitails reads this flag to decide whether to apply the header font size,
			// so it must be set on both branches.
			Constants.actionBarState = true;

		} else {
			// header View
			headerView.setVisibility(View.VISIBLE);
			headerText.setText(R.string.video);
			headerText.setTextSize(FontStyle.header);
			doneText.setBackgroundResource(R.drawable.ic_action_done_button);
			doneText.setText(R.string.done);
			doneText.setVisibility(View.VISIBLE);
			Constants.actionBarState = false;

		}

		myProgressDialog = new ProgressDialog(this);
		myProgressDialog
				.setMessage(getResources().getString(R.string.Loading));
		myProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Cancelable so that pressing back while loading fires the cancel listener below, which
		// stops the task and closes the screen.
		myProgressDialog.setCancelable(true);
		emptyText = (TextView) findViewById(android.R.id.empty);

		emptyText.setVisibility(View.GONE);
		lv = getListView();

		// The in-layout Done button replaces this screen with Contact rather than going back in
		// the stack.
		doneText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplication(),
						Contact.class);

				startActivity(intent);
				finish();
			}
		});
		lv.setTextFilterEnabled(true);

		async = new LoadYoutubeVideoData();
		async.execute();

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(getApplication(),
						YoutubeVideoDitails.class);

				// The clicked position indexes VideosAdapter.MY_LIST directly, so that list must
				// line up with the rows shown; the MEDIAURL value is sent as VIDEO_ID, which the
				// detail screen cues as a YouTube video id.
				intent.putExtra("VIDEO_ID", VideosAdapter.MY_LIST.get(position)
						.get("MEDIAURL"));
				intent.putExtra("VIDEO_DESC", VideosAdapter.MY_LIST.get(position)
						.get("VIDEO_DESC"));
				intent.putExtra("VIDEO_DETAILS_IMGURL", VideosAdapter.MY_LIST.get(position)
						.get("VIDEO_DETAILS_IMGURL"));
				startActivity(intent);
			}
		});

		lv.setSmoothScrollbarEnabled(true);
		
		myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if(dialog!=null){
					// cancel(true) interrupts the background fetch, and AsyncTask then skips
					// onPostExecute, so neither an adapter nor the alert appears after finish.
					async.cancel(true);
					finish();
				}

			}
		});

	}

	/** To load data for Listing view **/
	private class LoadYoutubeVideoData extends
			AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			TelephonyManager mobile = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo info = cm.getActiveNetworkInfo();
			Boolean flag = false;
			// && binds tighter than ||, so loading goes ahead if Wi-Fi is enabled with a non-zero
			// IP, or if any active network is connected or connecting; for example, Wi-Fi on with
			// IP 0 plus connected mobile data still loads.
			if (wifi.isWifiEnabled() && wifi.getConnectionInfo() != null
					&& wifi.getConnectionInfo().getIpAddress() != 0
					|| (info != null && info.isConnectedOrConnecting())) {
				// xml and doc are written here on the worker thread and read later on the main
				// thread in onPostExecute and onResume.
				xml = XMLUtils.getXML();
				doc = XMLUtils.xmlfromString(xml);
				flag = true;
			} 

			// false means no fetch was tried, so xml and doc keep their earlier values, which are
			// null on first load.
			return flag;

		}

		@Override
		protected void onPostExecute(Boolean result) {

			// Dismissed before branching so the spinner goes away for both success and failure.
			myProgressDialog.dismiss();

			if (result) {
				videoAdapter = new VideosAdapter(
						getApplicationContext(), xml, doc);
				setListAdapter(videoAdapter);
			} else {
				// On failure the list stays without an adapter, so the empty-view text is made
				// visible under the alert.
				createDialog();
				emptyText.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onPreExecute() {
			myProgressDialog.show();
		}

	}

	// create a dialog for internet failure
	public void createDialog() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// set title
		alertDialogBuilder.setTitle(getResources().getString(
				R.string.no_network_available));
		// set dialog message
		alertDialogBuilder
				.setMessage(
						getResources()
								.getString(
										R.string.no_connection_available_at_this_moment_Please_try_again_later))
				.setCancelable(false)
				.setPositiveButton(
						getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							// The OK handler does nothing beyond the default dismiss; because the
							// dialog is non-cancelable, this button is the only way to close it.
							public void onClick(DialogInterface dialog, int id) {

							}
						});
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clearing the adapter here pairs with onResume, which installs a fresh one.
		setListAdapter(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// videoAdapter is non-null only after a successful load, so the first onResume, which runs
		// before the task finishes, does nothing, and an offline screen is not rebuilt.
		if (videoAdapter != null)
			setListAdapter(new VideosAdapter(this, xml, doc));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.options_menu, menu);
		return true;
	}

	/** Handle item selection **/
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for the handled menu items; any other id falls through to the superclass
		// result.
		boolean action = true;
		switch (item.getItemId()) {
		case R.id.menu_housing:
			startActivity(new Intent(getApplicationContext(), Housing.class));
			break;
		case R.id.menu_orsearch:
			startActivity(new Intent(getApplicationContext(), ORSearch.class));
			break;
		case R.id.menu_tolerances:
			startActivity(new Intent(getApplicationContext(), Tolerance.class));
			break;
		case R.id.menu_materials:
			startActivity(new Intent(getApplicationContext(), Materials.class));
			break;
		case R.id.menu_contact:
			startActivity(new Intent(getApplicationContext(), Contact.class));
			break;
		default:
			action = super.onOptionsItemSelected(item);
		}
		return action;
	}


}
