/*
 * Base for the app's screens. On each creation it refreshes the shared display metrics in
 * Constants. It also supplies one options menu whose five items each open a screen, so every
 * screen that extends it offers the same menu.
 */
package com.syterio.in.android.oring.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.syterio.in.android.oring.R;
import com.syterio.in.android.oring.utils.Constants;

public class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // The display metrics FontStyle sizes from; SplashScreen filled them when it was the start.
	    getWindowManager().getDefaultDisplay().getMetrics(Constants.dm);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.options_menu, menu);
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Stays true for the five handled items; only unknown ids take the framework's result
	    // instead.
	    boolean returnValue = true;

	    switch (item.getItemId()) {
	    case R.id.menu_housing:
	    	// Each case starts a new instance of the target activity, even when that class is the
	    	// one already showing, and keeps the current screen on the back stack.
	    	Intent housing = new Intent(getApplicationContext(),Housing.class);
			startActivity(housing);
			break;
	    case R.id.menu_orsearch:
	    	Intent orSearch = new Intent(getApplicationContext(),ORSearch.class);
	    	startActivity(orSearch);
			break;
	    case R.id.menu_tolerances:
	    	Intent tolerance = new Intent(getApplicationContext(),Tolerance.class);
			startActivity(tolerance);
			break;
	    case R.id.menu_materials:
	    	Intent materails = new Intent(getApplicationContext(),Materials.class);
			startActivity(materails);
			break;
	    case R.id.menu_contact:
	    	Intent contact = new Intent(getApplicationContext(),Contact.class);
			startActivity(contact);
			break;
	
	    default: returnValue = super.onOptionsItemSelected(item);
	    }

	    return returnValue;
	}
}
