/*
 * Lets the user send a feedback message to a fixed recipient through a remote mail web service.
 * onCreate sets up the views and a cancelable progress dialog, and fills the sender with the first
 * device account whose name looks like an email address. A tap on send checks connectivity and
 * validates the fields, then runs CallServiceAsy. On a background thread that task POSTs a JSON
 * payload (sender, recipient, subject, and body plus device details) over HTTPS to serviceURL,
 * then returns the raw response text to the UI thread. There the reply's statusCode decides
 * between a confirmation toast followed by closing, or a failure toast.
 */
package com.syterio.in.android.oring.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syterio.in.android.oring.R;
import com.syterio.in.android.oring.utils.Constants;
import com.syterio.in.android.oring.utils.FontStyle;
import com.syterio.in.android.oring.utils.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONException;
import org.json.JSONObject;

public class SendEmail extends Activity {

	private static final String serviceURL = "https://mailservice.example/esb/esbHandler.ashx?resource=mail";
	private static final String mTo = "apps@mailservice.example";
	/**
	 * Shown only by the task's onPreExecute and dismissed either in onPostExecute or when the user
	 * cancels it.
	 */
	private ProgressDialog mProgressDialog;
	private TextView txtEmailTo;
	private EditText edtTxtBody;
	private TextView headerText;
	private EditText edtTxtFrom;
	/**
	 * A new task is created on every send tap that finds a network, because an AsyncTask instance
	 * can run only once.
	 */
	private CallServiceAsy mCallServiceAsy;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindowManager().getDefaultDisplay().getMetrics(Constants.dm);
		setContentView(R.layout.email_ly);
		findViews();
		mProgressDialog = new ProgressDialog(this);
		headerText.setText(R.string.email);
		if(!Constants.actionBarState){
			headerText.setTextSize(FontStyle.header);
		}
		mProgressDialog.setMessage(getResources().getString(R.string.sending));
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(true);
		// The dialog is shown only from onPreExecute, so mCallServiceAsy is set whenever this
		// listener runs; cancelling stops the request and leaves the screen without a result
		// toast.
		mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				mCallServiceAsy.cancel(true);
				finish();
			}
		});
		//Set the to and from field
		txtEmailTo.setText(mTo);
		// getDefaultAccountName yields null when no account name is an email address; the user can
		// still edit the field.
		edtTxtFrom.setText(getDefaultAccountName());
	}

	public void onClickSendButton(View view) {

		// Without a network, only the alert from createDialog appears and no request is made.
		if (Utils.isNetworkAvailable(this)) {
			mCallServiceAsy = new CallServiceAsy();
			if (validateRequiredFeilds()) {
				try {
					// serviceURL is a constant, so the MalformedURLException branch simply returns
					// without feedback.
					URL serverUrl = new URL(serviceURL);
					mCallServiceAsy.execute(serverUrl);

				} catch (MalformedURLException e) {
					return;
				}
			}
		} else {
			createDialog();
		}
	}

	public void onClickCancelButton(View view) {
		finish();
	}

	private void findViews() {
		txtEmailTo = (TextView) findViewById(R.id.edtTxtTo);
		edtTxtBody = (EditText) findViewById(R.id.edtTxtBody);
		headerText = (TextView) findViewById(R.id.headerText);
		edtTxtFrom = (EditText) findViewById(R.id.edtTxtFrom);
	}

	/**
	 * The result string is either the response body or an "Error: ..." text, and onPostExecute
	 * tells them apart only by whether it parses as a JSON object.
	 */
	private class CallServiceAsy extends AsyncTask<URL, Void, String> {
		@Override
		protected String doInBackground(URL... urls) {
			return requestEmailResetService(urls[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			String msg=null;
			try {
				// A string such as "Error: 500" is not a JSON object, so this throws JSONException
				// and the failure toast shows; a reply without a statusCode key does the same.
				JSONObject jsonResp = new JSONObject(result);
				String mailStatus = jsonResp.getString("statusCode");
				// Any other statusCode value, for example "Failed", just dismisses the dialog and
				// leaves the screen open for another try.
				if (mailStatus.equalsIgnoreCase("Success")) {
					msg=getResources().getString(R.string.email_conf_msg);
					Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT)
							.show();
					finish();
				}
			} catch (JSONException e) {
				msg="Mail not send, Please try again.";
				Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT)
						.show();
			}

		}

		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.show();

		}
	}

	/**
	 * Returns the response body on HTTP 200 and an "Error: ..." string otherwise, for example
	 * "Error: 401" or "Error: Time out"; the connection is disconnected in finally on every path.
	 */
	private String requestEmailResetService(URL url) {
		disableConnectionReuseIfNecessary();
		HttpsURLConnection urlConnection = null;
		try {
			urlConnection = (HttpsURLConnection) url.openConnection();
			// Only a connection to exactly HOSTNAME whose certificate is issued for it passes this
			// verifier.
			urlConnection.setHostnameVerifier(VERIFY_HOSTNAME);
			// Each phase gets 10000 ms, so a silent server fails with SocketTimeoutException after
			// about 10 s of connecting or 10 s of waiting for data.
			urlConnection.setConnectTimeout(CONNECTION_TIMEOUT);
			urlConnection.setReadTimeout(DATARETRIEVAL_TIMEOUT);
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Content-Type", "text/html");
			OutputStream outStream = new BufferedOutputStream(
					urlConnection.getOutputStream());
			BufferedWriter writer = new BufferedWriter(
					new OutputStreamWriter(outStream));
			// The JSON text from getJson is encoded with the platform default charset, since the
			// OutputStreamWriter is given none.
			writer.write(getJson().toString());
			writer.flush();
			// Closing the writer also closes the connection's output stream, which completes the
			// request body before getResponseCode reads the reply.
			writer.close();
			int statusCode = urlConnection.getResponseCode();
			/* 200 represents HTTP OK */
			if (statusCode == 401) {

				return "Error: " + statusCode;
			} else if (statusCode == 200) {// ok code
				Log.d("staus code!!!!!", statusCode + "");
				InputStream inStream = new BufferedInputStream(
						urlConnection.getInputStream());
				return getResponseText(inStream);

			} else {
				return "Error: " + statusCode;
			}

		} catch (SocketTimeoutException e) {
			return "Error: Time out";
		} catch (IOException e) {

			return "Error: Something is wrong,Please try again.";

		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}

	}

	// Converting the inputstream to String
	private static String getResponseText(InputStream inStream) {
		// readLine drops line terminators, so a multi-line reply is joined with no separators; if
		// an IOException occurs mid-read, whatever was read so far is returned.
		BufferedReader reader = new BufferedReader(
				new InputStreamReader(inStream));
		StringBuilder total = new StringBuilder();
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				total.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return total.toString();
	}

	/**
	 * Builds the four fields the service reads; if a JSONException occurs, it is printed and the
	 * object built up to that point is still returned.
	 */
	private JSONObject getJson() {
		JSONObject jsonObjSend = new JSONObject();
		try {
			jsonObjSend.put("from", edtTxtFrom.getText().toString());
			jsonObjSend.put("to", mTo);
			jsonObjSend.put("subject",
					getResources().getString(R.string.send_email_subject));
			jsonObjSend.put("body",
					constructEmailBody(edtTxtBody.getText().toString()));
			// toString(2) indents by two spaces only for this log line; the request itself uses
			// the compact toString.
			Log.i("JSON", jsonObjSend.toString(2));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObjSend;
	}

	private static void disableConnectionReuseIfNecessary() {
		// Applies only below API level FROYO, and the property is process-wide, so it affects
		// every later HTTP connection, not just this one.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			System.setProperty("http.keepAlive", "false");
		}
		
	}

	/**
	 * Both timeouts are in milliseconds.
	 */
	public static final int DATARETRIEVAL_TIMEOUT = 10000;
	public static final int CONNECTION_TIMEOUT = 10000;
	private static final String HOSTNAME = "mailservice.example";



	/**
	 * Walks the accounts in the order AccountManager returns them and returns the first name
	 * matching Patterns.EMAIL_ADDRESS, or null if none matches.
	 */
	private String getDefaultAccountName() {
	     String possibleEmail = null;
	     Pattern pattern = Patterns.EMAIL_ADDRESS;

	     Account[] accounts = AccountManager.get(this).getAccounts();
	     for(Account account : accounts ) {
	            if(pattern.matcher(account.name).matches()) {
	                possibleEmail = account.name;
	                break;
	            }
	        }

	        return possibleEmail;
	 }

	/**
	 * For example, body "Hi" becomes "Hi\n<p>Device: Android<br> Country: ..." followed by
	 * language, OS release and manufacturer plus model; country and language are display names in
	 * the default locale.
	 */
	private String constructEmailBody(String body) {
		
		// gather the device locale info
		String version = Build.VERSION.RELEASE;
		String model = Build.MANUFACTURER + " " + Build.MODEL;
		Locale locale = Locale.getDefault();
		String country = locale.getDisplayCountry();
		String language = locale.getDisplayLanguage();

		// format the info we've gathered, as HTML
		String deviceInfo = "<p>" + "Device: Android" + "<br>" + " Country: "
				+ country + "<br>" + "\tLanguage: " + language + "<br>"
				+ "OS Version: " + version + "<br>" + "Device model: " + model
				+ "</p>";
		
		StringBuilder buider=new StringBuilder();
		buider.append(body).append("\n").append(deviceInfo);

		return buider.toString();
	}

	/**
	 * Because it is not cancelable, back does not close the alert; only the OK button, whose
	 * listener does nothing, dismisses it.
	 */
	public void createDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(getResources().getString
				(R.string.no_network_available));
		alertDialogBuilder
				.setMessage(
						getResources().getString
						(R.string.no_connection_available_at_this_moment_Please_try_again_later))
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}
						});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * If both fields are empty, it shows email_vld_msg_for_empty. If both are filled, it passes
	 * only when the sender matches EMAIL_ADDRESS, and otherwise shows email_vld_msg_for_from. If
	 * exactly one is filled, it shows email_vld. For example, body "Hello" with sender "me@" gives
	 * the sender message and false.
	 */
	private boolean validateRequiredFeilds() {
		boolean isvalid = false;
		String msg=null;
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		if (TextUtils.isEmpty(edtTxtBody.getText().toString())
				&& TextUtils.isEmpty(edtTxtFrom.getText().toString())) {
			msg=getResources().getString
					(R.string.email_vld_msg_for_empty);
			Toast.makeText(SendEmail.this, msg,
					Toast.LENGTH_SHORT).show();
		} else if (!TextUtils.isEmpty(edtTxtBody.getText().toString())
				&& !TextUtils.isEmpty(edtTxtFrom.getText().toString())) {
			if (!emailPattern.matcher(edtTxtFrom.getText().toString())
					.matches()) {
				msg=getResources().getString
						(R.string.email_vld_msg_for_from);
				Toast.makeText(SendEmail.this, msg,
						Toast.LENGTH_SHORT).show();
			} else {
				isvalid = true;
			}
		} else {
			msg=getResources().getString
					(R.string.email_vld);
			Toast.makeText(SendEmail.this, msg,
					Toast.LENGTH_SHORT).show();
		}
		return isvalid;
	}

	/**
	 * Attached per connection in requestEmailResetService, so the default verifier used by other
	 * connections is left unchanged.
	 */
	final static HostnameVerifier VERIFY_HOSTNAME = new HostnameVerifier() {
		public boolean verify(String hostname, SSLSession session) {

			// The host must be HOSTNAME and the certificate must be issued for it.
			if (hostname.equals(HOSTNAME)) {

				return HttpsURLConnection.getDefaultHostnameVerifier().verify(
						hostname, session);

			}

			return false;

		}

	};

}
