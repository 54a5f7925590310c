/*
 * Sets up a dashboard screen: onCreate either hides the action bar or finds this class's position
 * among getActivityClasses(), then loads a content banner if asked and always notifies AdLoader.
 * The options menu comes from a resource with a share item added in code. Choosing share starts
 * the intent from FeatureFlags.createShareIntent. Other items go to OptionsMenuHandler first and
 * reach the superclass only if it declines. Subclasses steer action bar hiding and ads through the
 * two abstract methods.
 */
package com.mivorio.dev707059.app785426;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Base dashboard activity with optional content ads and a share menu item.
 *
 */
public abstract class DashboardActivity extends MivorioRecyclerActivity {

    private ImageView headerImage;
    /**
     * Position of this class in getActivityClasses(). It stays -1 when the action bar is hidden or
     * no entry matches.
     */
    int activityIndex = -1;

    /**
     * Checked first in onCreate; returning true hides the support action bar, if there is one, and
     * skips the index lookup, so activityIndex stays -1.
     */
    protected abstract boolean shouldHideActionBar();

    /**
     * When true, onCreate loads a banner into the view with id contentAdLayout, so the content
     * view needs that view by the time onCreate runs here.
     */
    protected abstract boolean shouldShowAds();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else if (activityIndex == -1) {
            // Entries are names relative to the app package; with package "com.example", the entry
            // "Home" matches class "com.example.Home". Only the first match is stored.
            String[] names = getActivityClasses();
            String className = getClass().getName();
            final String packageName = getPackageName() + ".";
            int count = names.length;
            for (int i = 0; i < count; i++) {
                if (className.equals(packageName + names[i])) {
                    activityIndex = i;
                    break;
                }
            }
        }

        if (shouldShowAds()) {
            LinearLayout ll = findViewById(R.id.contentAdLayout);
            AdLoader.loadBanner(this, ll, AdSettings.BannerType.CONTENT);
        }
        // Runs whether or not a banner was requested.
        AdLoader.onActivityCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        //Inject Share item
        MenuItem mi = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (mi != null) {
            mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            mi.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears both drawables so the view drops its references to them once the activity is
        // destroyed.
        if (headerImage != null) {
            headerImage.setImageDrawable(null);
            headerImage.setBackgroundDrawable(null);
            headerImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled = false;
        switch (item.getItemId()) {
            case R.id.share:
                startActivity(FeatureFlags.createShareIntent(this));
                isHandled = true;
                break;
            default:
                // Short-circuit: the superclass handler runs only when
                // OptionsMenuHandler.handleItem returns false.
                isHandled = OptionsMenuHandler.handleItem(this, item) || super.onOptionsItemSelected(item);
        }
        return isHandled;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
