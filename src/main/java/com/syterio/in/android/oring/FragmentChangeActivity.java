/*
 * Hosts every screen in one container and keeps its own history in the static fragmentStack, whose
 * last element is the visible screen. onCreate builds the first screen, the side drawer and the
 * drawer menu. Drawer picks go through replaceFragment, which either pushes a new screen or resets
 * the history to the tab screen. The three picker callbacks and onBackPressed pop the top screen
 * and, when a StandardSearchFragment is revealed, hand it the chosen value. Every method that
 * reads lastElement relies on onCreate having pushed at least one entry, and shared preferences
 * carry search and size values between these paths.
 */
package com.syterio.in.android.oring;

import app.keypad.KeypadPopup;

import app.materials.ExplanationFragment;
import app.materials.OuterSealFragment;
import app.materials.MaterialListFragment;
import app.materials.MaterialsWebFragment;
import app.materials.OtherAppsFragment;
import app.materials.ReferenceFragment;
import app.materials.SearchD1Fragment;
import app.materials.SearchD2Fragment;
import app.materials.SettingsFragment;
import app.materials.StandardFragment;
import app.materials.StandardSearchFragment;
import app.materials.TabsFragment;
import app.materials.ToleranceFragment;
import app.materials.InnerSizeFragment;

import app.database.StandardsDatabase;
import app.measure.ExtraKeys;
import app.measure.UnitUtils;

import com.syterio.in.android.oring.activity.BaseActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syterio.in.android.oring.utils.MyCustomTextView;

import java.util.Stack;

public class FragmentChangeActivity extends BaseActivity implements StandardFragment.OnStandardItemSelectedListener, SearchD2Fragment.OnD2ItemSelectedListener, SearchD1Fragment.OnD1ItemSelectedListener {

    /**
     * A raw Stack of Fragment objects, cast on each read. It is static and created and seeded in
     * onCreate, so each new instance of this activity replaces it.
     */
    public static Stack fragmentStack;
    /**
     * This class only reads it: the menu button dismisses it when it is non-null.
     */
    public static KeypadPopup activeKeypad;
    public ImageView menuButton;
    public ImageView backButton;
    public MyCustomTextView titleView;
    FragmentManager fragmentManager;
    /**
     * Drawer icons by menu position. ImageTextAdapter indexes this with the same position as the
     * title array, so it needs at least as many entries as there are titles.
     */
    Integer[] menuIcons = new Integer[]{2131230940, 2131230941, 2131230942, 2131230939, 2131230979, 2131230984, 2131230943, 2131231006, 2131230859};
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private ActionBarDrawerToggle drawerToggle;
    private Fragment currentFragment;
    /**
     * Cleared by replaceFragment when a new screen is pushed; setPendingBundle is the only other
     * writer in this class.
     */
    private Bundle pendingBundle;
    /**
     * Opened in onCreate. onCreate reads DIMENSION_UNIT through it, and the drawer listener writes
     * MENUITEM through it.
     */
    SharedPreferences prefs;

    public void setPendingBundle(Bundle bundle) {
        this.pendingBundle = bundle;
    }

    public void replaceFragment(Fragment fragment) {
        // This writes false under onBackPressKey and onBackPressed writes true, so the stored flag
        // shows which of the two ran last.
        SharedPreferences sharedPrefs = getSharedPreferences("Oring_Prefrences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean(ExtraKeys.onBackPressKey, false);
        editor.commit();
        // Assigned before the checks, so currentFragment names the incoming screen, not the one on
        // top of the stack.
        currentFragment = fragment;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction;
        // There are three paths. Any non-tab screen is pushed on top. A tab screen over a tab
        // screen resets the history. A tab screen opened from anywhere else also clears the stored
        // size codes first.
        if (fragment == null || !(currentFragment instanceof TabsFragment)) {
            // Only these six types are deduplicated: opening Settings while Settings is on top
            // leaves the stack alone. MaterialListFragment is not listed, so picking it twice
            // pushes a second copy.
            if ((fragmentStack.lastElement() instanceof SettingsFragment && (currentFragment instanceof SettingsFragment)) || ((fragmentStack.lastElement() instanceof StandardSearchFragment && (currentFragment instanceof StandardSearchFragment)) || ((fragmentStack.lastElement() instanceof ToleranceFragment && (currentFragment instanceof ToleranceFragment)) || ((fragmentStack.lastElement() instanceof MaterialsWebFragment && (currentFragment instanceof MaterialsWebFragment)) || ((fragmentStack.lastElement() instanceof OtherAppsFragment && (currentFragment instanceof OtherAppsFragment)) || (fragmentStack.lastElement() instanceof ReferenceFragment && (currentFragment instanceof ReferenceFragment))))))) {
                // the same kind of screen is already on top
            } else {
                // A new screen starts with empty D1 and D2 search values, both in memory and in
                // the preferences, and the standard is stored by its label.
                StandardSearchFragment.d2Value = "";
                StandardSearchFragment.d1Value = "";
                pendingBundle = null;
                SharedPreferences.Editor prefEditor = sharedPrefs.edit();
                prefEditor.putString("SEARCH_D2VALUE", StandardSearchFragment.d2Value);
                prefEditor.putString("SEARCH_D1VALUE", StandardSearchFragment.d1Value);
                prefEditor.putString("SELECTED_STANDARD", StandardSearchFragment.standardName(StandardSearchFragment.standardTyp, this));
                prefEditor.commit();
                FragmentTransaction pushTransaction = supportFragmentManager.beginTransaction();
                ((Fragment) fragmentStack.lastElement()).onPause();
                // The old top is paused by a direct call, hidden, and then the container is
                // replaced. It stays in fragmentStack so that back can return to it.
                pushTransaction.hide((Fragment) fragmentStack.lastElement());
                pushTransaction.replace(2131361921, currentFragment);
                // Pushed before commit, so lastElement already returns the new screen while the
                // transaction is still pending.
                fragmentStack.push(currentFragment);
                pushTransaction.commit();
            }
        } else if (fragmentStack.lastElement() instanceof TabsFragment) {
            fragmentTransaction = supportFragmentManager.beginTransaction();
            // Clear followed by push leaves exactly one entry. Detach followed by attach in the
            // same transaction rebuilds the tab screen's view.
            fragmentStack.clear();
            fragmentStack.push(currentFragment);
            fragmentTransaction.replace(2131361921, currentFragment);
            fragmentTransaction.show((Fragment) fragmentStack.lastElement());
            fragmentTransaction.detach((Fragment) fragmentStack.lastElement());
            fragmentTransaction.attach((Fragment) fragmentStack.lastElement());
            fragmentTransaction.commit();
        } else {
            // Returning to the tab screen from another screen wipes the outer and inner size
            // inputs in preferences.
            SharedPreferences.Editor sizeEditor = sharedPrefs.edit();
            sizeEditor.putString("OUTER_SIZECODE", "");
            sizeEditor.putString("OUTER_D4VALUE", "");
            sizeEditor.putString("INNER_SIZECODE", "");
            sizeEditor.putString("INNER_D5VALUE", "");
            sizeEditor.commit();
            fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentStack.clear();
            fragmentStack.push(currentFragment);
            fragmentTransaction.replace(2131361921, currentFragment);
            fragmentTransaction.commit();
        }
        // Runs on every path, including the no-op one, so a drawer pick always closes the drawer.
        drawerLayout.closeDrawer(drawerList);
    }

    @Override
    public void onItemSelected(String item) {
        // Acts only when the D1 picker is on top; otherwise the selection is dropped. The pop
        // needs a screen beneath the picker, because lastElement on an empty Stack throws
        // EmptyStackException.
        if (fragmentStack.lastElement() instanceof SearchD1Fragment) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            ((Fragment) fragmentStack.lastElement()).onPause();
            // The picker is paused directly, then removed and popped. The screen beneath is
            // resumed and shown in the same transaction.
            fragmentTransaction.remove((Fragment) fragmentStack.pop());
            ((Fragment) fragmentStack.lastElement()).onResume();
            fragmentTransaction.show((Fragment) fragmentStack.lastElement());
            fragmentTransaction.commit();
            // The value is handed over after commit, which runs asynchronously, by calling the
            // fragment object directly.
            if (fragmentStack.lastElement() instanceof StandardSearchFragment) {
                ((StandardSearchFragment) fragmentStack.lastElement()).selectD1Value(item);
            }
        }
    }

    @Override
    public void onStandardItemSelected(String item) {
        // Same pop-and-reveal pattern as onItemSelected, but for the standard picker; the revealed
        // search screen receives the standard through selectStandard.
        if (fragmentStack.lastElement() instanceof StandardFragment) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            ((Fragment) fragmentStack.lastElement()).onPause();
            fragmentTransaction.remove((Fragment) fragmentStack.pop());
            ((Fragment) fragmentStack.lastElement()).onResume();
            fragmentTransaction.show((Fragment) fragmentStack.lastElement());
            fragmentTransaction.commit();
            if (fragmentStack.lastElement() instanceof StandardSearchFragment) {
                ((StandardSearchFragment) fragmentStack.lastElement()).selectStandard(item);
            }
        }
    }

    @Override
    public void onD2ItemSelected(String item) {
        // Same pattern for the D2 picker; the revealed search screen receives the value through
        // selectD2Value.
        if (fragmentStack.lastElement() instanceof SearchD2Fragment) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            ((Fragment) fragmentStack.lastElement()).onPause();
            fragmentTransaction.remove((Fragment) fragmentStack.pop());
            ((Fragment) fragmentStack.lastElement()).onResume();
            fragmentTransaction.show((Fragment) fragmentStack.lastElement());
            fragmentTransaction.commit();
            if (fragmentStack.lastElement() instanceof StandardSearchFragment) {
                ((StandardSearchFragment) fragmentStack.lastElement()).selectD2Value(item);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wrapping the base context lets the ViewPump interceptor registered in GATracker.onCreate
        // apply its default font to views inflated in this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    public void onStateSettled() {
    }

    @Override
    public void onBackPressed() {
        // Each press does exactly one thing, tried in this order: close the drawer, dismiss the
        // first showing keypad or picker, dismiss the size popup, pop a screen, or fall back to
        // super.onBackPressed.
        SharedPreferences sharedPrefs = getSharedPreferences("Oring_Prefrences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean(ExtraKeys.onBackPressKey, true);
        editor.commit();
        if (drawerLayout.isDrawerOpen(drawerList)) {
            drawerLayout.closeDrawer(drawerList);
        } else if (OuterSealFragment.diameterKeypad != null && OuterSealFragment.diameterKeypad.isShowing()) {
            OuterSealFragment.diameterKeypad.dismiss();
        } else if (OuterSealFragment.sizeCodeKeypad != null && OuterSealFragment.sizeCodeKeypad.isShowing()) {
            OuterSealFragment.sizeCodeKeypad.dismiss();
        } else if (InnerSizeFragment.diameterPicker != null && InnerSizeFragment.diameterPicker.isShowing()) {
            InnerSizeFragment.diameterPicker.dismiss();
        } else if (InnerSizeFragment.sizeCodePicker != null && InnerSizeFragment.sizeCodePicker.isShowing()) {
            InnerSizeFragment.sizeCodePicker.dismiss();
        } else if (ToleranceFragment.dim1Keypad != null && ToleranceFragment.dim1Keypad.isShowing()) {
            ToleranceFragment.dim1Keypad.dismiss();
        } else if (ToleranceFragment.sizeCodeKeypad != null && ToleranceFragment.sizeCodeKeypad.isShowing()) {
            ToleranceFragment.sizeCodeKeypad.dismiss();
        } else if (StandardSearchFragment.sizePopup == null || !StandardSearchFragment.sizePopup.isShowing()) {
            // With one entry, for example only the tab screen, nothing is popped and
            // super.onBackPressed runs instead.
            if (fragmentStack.size() >= 2) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // The explanation screen is removed; a second pop, down to the screen below,
                // follows only when isAdded() is false.
                if (fragmentStack.lastElement() instanceof ExplanationFragment) {
                    fragmentTransaction.remove((Fragment) fragmentStack.pop());
                    if (!((Fragment) fragmentStack.lastElement()).isAdded()) {
                        ((Fragment) fragmentStack.lastElement()).onPause();
                        fragmentTransaction.remove((Fragment) fragmentStack.pop());
                        fragmentTransaction.replace(2131361921, (Fragment) fragmentStack.lastElement());
                    }
                } else if ((fragmentStack.lastElement() instanceof SearchD1Fragment) || (fragmentStack.lastElement() instanceof SearchD2Fragment) || (fragmentStack.lastElement() instanceof StandardFragment)) {
                    String selectedStandard = sharedPrefs.getString("SELECTED_STANDARD", "");
                    String crossSectionD2 = sharedPrefs.getString(ExtraKeys.crossSectionSearchKey, "");
                    String crossSectionD1 = sharedPrefs.getString(ExtraKeys.crossSectionSearchD1Key, "");
                    if (!crossSectionD2.isEmpty()) {
                        FragmentTransaction popTransaction = fragmentManager.beginTransaction();
                        ((Fragment) fragmentStack.lastElement()).onPause();
                        popTransaction.remove((Fragment) fragmentStack.pop());
                        ((Fragment) fragmentStack.lastElement()).onResume();
                        popTransaction.show((Fragment) fragmentStack.lastElement());
                        popTransaction.commit();
                        // A D2 value is stored, so both stored values are reapplied, D2 first.
                        if (fragmentStack.lastElement() instanceof StandardSearchFragment) {
                            ((StandardSearchFragment) fragmentStack.lastElement()).selectD2Value(crossSectionD2);
                        }
                        if (fragmentStack.lastElement() instanceof StandardSearchFragment) {
                            ((StandardSearchFragment) fragmentStack.lastElement()).selectD1Value(crossSectionD1);
                        }
                        return;
                    } else if (!crossSectionD1.isEmpty()) {
                        FragmentTransaction popTransaction = fragmentManager.beginTransaction();
                        ((Fragment) fragmentStack.lastElement()).onPause();
                        popTransaction.remove((Fragment) fragmentStack.pop());
                        ((Fragment) fragmentStack.lastElement()).onResume();
                        popTransaction.show((Fragment) fragmentStack.lastElement());
                        popTransaction.commit();
                        // Reached only when the stored D2 value is empty, so the D2 call after D1
                        // passes an empty string.
                        if (fragmentStack.lastElement() instanceof StandardSearchFragment) {
                            ((StandardSearchFragment) fragmentStack.lastElement()).selectD1Value(crossSectionD1);
                        }
                        if (fragmentStack.lastElement() instanceof StandardSearchFragment) {
                            ((StandardSearchFragment) fragmentStack.lastElement()).selectD2Value(crossSectionD2);
                        }
                        return;
                    } else if (!selectedStandard.isEmpty()) {
                        // Only a standard is stored: the picker is popped and the search screen
                        // shown, with no value handed over.
                        FragmentTransaction popTransaction = fragmentManager.beginTransaction();
                        ((Fragment) fragmentStack.lastElement()).onPause();
                        popTransaction.remove((Fragment) fragmentStack.pop());
                        ((Fragment) fragmentStack.lastElement()).onResume();
                        popTransaction.show((Fragment) fragmentStack.lastElement());
                        popTransaction.commit();
                        return;
                    } else {
                        ((Fragment) fragmentStack.lastElement()).onPause();
                        // Nothing is stored, so this acts like the default pop and replaces the
                        // container with the screen beneath.
                        fragmentTransaction.remove((Fragment) fragmentStack.pop());
                        fragmentTransaction.replace(2131361921, (Fragment) fragmentStack.lastElement());
                    }
                } else {
                    ((Fragment) fragmentStack.lastElement()).onPause();
                    // Default pop: the top is paused, removed and popped, and the container shows
                    // the screen beneath.
                    fragmentTransaction.remove((Fragment) fragmentStack.pop());
                    fragmentTransaction.replace(2131361921, (Fragment) fragmentStack.lastElement());
                }
                // Detach and then attach in one transaction rebuild the revealed screen's view as
                // it is shown.
                fragmentTransaction.show((Fragment) fragmentStack.lastElement());
                fragmentTransaction.detach((Fragment) fragmentStack.lastElement());
                fragmentTransaction.attach((Fragment) fragmentStack.lastElement());
                fragmentTransaction.commit();
                return;
            }
            super.onBackPressed();
        } else {
            // Reached only while the size popup is showing.
            StandardSearchFragment.sizePopup.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The database helper runs createDatabase before any screen is built.
        new StandardsDatabase(this).new DatabaseOpenHelper(this).createDatabase();
        setContentView(2131558428);
        Toolbar toolbar = (Toolbar) findViewById(2131362106);
        menuButton = (ImageView) findViewById(2131362056);
        backButton = (ImageView) findViewById(2131362048);
        titleView = (MyCustomTextView) findViewById(2131362384);
        // A fresh stack is made in each onCreate; after recreation it holds only the restored or
        // new first screen.
        fragmentStack = new Stack();
        if (savedInstanceState != null) {
            // A fragment saved under mContent is reused; otherwise a new TabsFragment starts and
            // its title is set.
            currentFragment = getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
        }
        if (currentFragment == null) {
            currentFragment = new TabsFragment();
            titleView.setText(2131755108);
        }
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Log.d("TAG", "onCreate: " + currentFragment);
        fragmentTransaction.replace(2131361921, currentFragment);
        // This first entry is what keeps lastElement from throwing for every later caller.
        fragmentStack.push(currentFragment);
        fragmentTransaction.commit();
        drawerLayout = (DrawerLayout) findViewById(2131361988);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 2131755202, 2131755201);
        drawerList = (ListView) findViewById(2131362091);
        String[] menuTitles = getResources().getStringArray(2130903041);
        prefs = getSharedPreferences("Oring_Prefrences", Context.MODE_PRIVATE);
        drawerLayout.addDrawerListener(drawerToggle);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FragmentChangeActivity.activeKeypad != null) {
                    FragmentChangeActivity.activeKeypad.dismiss();
                }
                // On these screens the menu button acts as back; on any other screen it opens the
                // drawer.
                if ((FragmentChangeActivity.fragmentStack.lastElement() instanceof SettingsFragment) || (FragmentChangeActivity.fragmentStack.lastElement() instanceof SearchD1Fragment) || (FragmentChangeActivity.fragmentStack.lastElement() instanceof SearchD2Fragment) || (FragmentChangeActivity.fragmentStack.lastElement() instanceof StandardFragment) || (FragmentChangeActivity.fragmentStack.lastElement() instanceof ExplanationFragment) || (FragmentChangeActivity.fragmentStack.lastElement() instanceof OtherAppsFragment) || (FragmentChangeActivity.fragmentStack.lastElement() instanceof ReferenceFragment) || (FragmentChangeActivity.fragmentStack.lastElement() instanceof MaterialsWebFragment)) {
                    FragmentChangeActivity.this.onBackPressed();
                } else {
                    FragmentChangeActivity.this.drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });
        drawerToggle.syncState();
        drawerList.setOverscrollFooter(new ColorDrawable(Color.TRANSPARENT));
        drawerList.setAdapter(new ImageTextAdapter(this, menuTitles, menuIcons));
        // One stored unit, 0 when never saved, is copied into all four screens' unit fields.
        int unit = prefs.getInt("DIMENSION_UNIT", 0);
        ExtraKeys.toleranceUnit = unit;
        ExtraKeys.standardSearchUnit = unit;
        ExtraKeys.outerSealUnit = unit;
        ExtraKeys.innerSizeUnit = unit;
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                Fragment newFragment = null;
                // Positions 0 to 4 and 8 always give a screen, and 7 gives one only with network.
                // Positions 5 and 6 start outside activities and leave newFragment null, so the
                // drawer is not closed for them. Only position 0 records MENUITEM.
                switch (position) {
                    case 0:
                        SharedPreferences.Editor prefEditor = FragmentChangeActivity.this.prefs.edit();
                        prefEditor.putInt("MENUITEM", position);
                        prefEditor.commit();
                        newFragment = new TabsFragment();
                        break;
                    case 1:
                        newFragment = new StandardSearchFragment();
                        break;
                    case 2:
                        newFragment = new ToleranceFragment();
                        break;
                    case 3:
                        newFragment = new MaterialListFragment();
                        break;
                    case 4:
                        newFragment = new SettingsFragment();
                        break;
                    case 5:
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction("android.intent.action.SEND");
                        sharingIntent.putExtra("android.intent.extra.TEXT", "Check out the Acme O-Ring - https://play.google.com/store/apps/details?id=com.syterio.in.android.oring&hl=en");
                        sharingIntent.setType("text/plain");
                        FragmentChangeActivity.this.startActivity(sharingIntent);
                        break;
                    case 6:
                        if (UnitUtils.isNetworkAvailable(FragmentChangeActivity.this)) {
                            Intent i = new Intent("android.intent.action.VIEW");
                            i.setData(Uri.parse("https://play.google.com/store/search?q=Acme%20Corp%20apps&c=apps"));
                            FragmentChangeActivity.this.startActivity(i);
                            break;
                        } else {
                            // Without network no intent is started; UnitUtils.showFontDialog is
                            // called instead.
                            UnitUtils.showFontDialog(FragmentChangeActivity.this);
                            break;
                        }
                    case 7:
                        if (UnitUtils.isNetworkAvailable(FragmentChangeActivity.this)) {
                            newFragment = new OtherAppsFragment();
                            break;
                        } else {
                            UnitUtils.showFontDialog(FragmentChangeActivity.this);
                            break;
                        }
                    case 8:
                        newFragment = new ReferenceFragment();
                        break;
                }
                // Only picks that produced a screen reach replaceFragment.
                if (newFragment != null) {
                    FragmentChangeActivity.this.replaceFragment(newFragment);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Drawer row adapter that pairs items[i] with icons[i] by position.
     */
    public class ImageTextAdapter extends ArrayAdapter {
        private final Activity activity;
        private final Integer[] icons;
        private final String[] items;

        public ImageTextAdapter(Activity context, String[] items, Integer[] icons) {
            super(context, 2131558528, items);
            this.activity = context;
            this.items = items;
            this.icons = icons;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused; the typeface is
            // also loaded from assets again for each row.
            View rowView = this.activity.getLayoutInflater().inflate(2131558528, null, true);
            ImageView imageView = (ImageView) rowView.findViewById(2131362049);
            TextView textView = (MyCustomTextView) rowView.findViewById(2131362354);
            textView.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "fonts/librefranklin_regular.ttf"));
            textView.setText(this.items[i]);
            imageView.setImageResource(this.icons[i]);
            return rowView;
        }
    }
}
