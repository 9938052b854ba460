/*
 * Shows a splash layout at launch, clears the app's stored preferences and creates the local
 * database, then moves on to the Housing activity. A background thread counts up to splashTime in
 * 50 ms steps. Then, unless the activity is already finishing or destroyed, it starts Housing by
 * class name and finishes. Touching the screen clears active, which ends the countdown early. A
 * static progress dialog with show and dismiss helpers is also kept here.
 */
package com.syterio.in.android.oring.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.syterio.in.android.oring.R;
import com.syterio.in.android.oring.contentprovider.OringProvider;
import com.syterio.in.android.oring.utils.Constants;

import java.io.IOException;
import java.util.Locale;

public class SplashScreen extends Activity {
	/**
	 * Static, so it outlives this instance, and getPD exposes it to other classes; null means no
	 * loader is showing.
	 */
	private static ProgressDialog pd = null;
	/**
	 * volatile because onTouchEvent writes it on the UI thread while the splash thread reads it.
	 */
	protected volatile boolean active = true;
	protected int splashTime = 2000; // time to display the splash screen in ms

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle icicle){
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindowManager().getDefaultDisplay().getMetrics(Constants.dm);
		SharedPreferences sharedPrefrences=this.getSharedPreferences("Oring_Prefrences", MODE_PRIVATE);
		Locale.getDefault().getLanguage();
		SharedPreferences.Editor prefrenceEditor=sharedPrefrences.edit();
		// Clearing and committing wipes every key in Oring_Prefrences on each launch; commit
		// writes synchronously on the UI thread.
		prefrenceEditor.clear();
		prefrenceEditor.commit();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		OringProvider unitDB = new OringProvider(this);
		try {
			// A failure here is only logged, so the splash still goes on to Housing.
			unitDB.new DataBaseHelper(getApplicationContext()).createDataBase();

		} catch (IOException ioe) {
			Log.i("info", "Unable to create database");
		}
		setContentView(R.layout.splash);

		// thread for displaying the SplashScreen
		Thread splashTread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					// With splashTime 2000 the loop runs 40 sleeps of 50 ms; once a touch clears
					// active, waited stops growing and the loop exits after the current sleep.
					while(active && (waited < splashTime)) {
						sleep(50);
						if(active) {
							waited += 50;
						}
					}
				} catch(InterruptedException e) {
				
				} finally {
					// Because this is in finally, Housing is started even when the sleep is
					// interrupted, but not once the splash was left (back) or replaced (rotation).
					if (!isFinishing() && !isDestroyed()) {
						finish();
						Intent intent = new Intent();
						intent.setClassName("com.syterio.in.android.oring", "com.syterio.in.android.oring.activity.Housing");					
						startActivity(intent);
						finish();
					}

				}
			}
		};
		splashTread.start();

	}

	/**
	 * Progress dialog box appearing when the application is loading
	 */
	public void showLoader() {
		// The dialog is indeterminate and cancelable; calling this again dismisses the current
		// dialog and shows a new one.
		if (pd == null) {
			pd = ProgressDialog.show(this,"", "Loading ...",true,true);
			pd.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Returning false leaves key handling to the dialog, so back still cancels it.
					return false;
				}
			});
			pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
				}
			});

		} else {
			pd.dismiss();
			pd = ProgressDialog.show(this, "", "Loading ...", true, true);
		}
	}
	
	/**
	 * Dismissing the progress dialog box
	 */
	public void dismissLoader() {
		if (pd != null) {
			pd.dismiss();
			pd = null;
		}
	}
	
	public static ProgressDialog getPD(){
		return pd;
	}
	
	/**
	 * Touching the screen stops the splash countdown
	 */
	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		if(evt.getAction() == MotionEvent.ACTION_DOWN) {
			active = false;
		}
		// Returning true consumes every touch event, not only ACTION_DOWN.
		return true;
	}
}
