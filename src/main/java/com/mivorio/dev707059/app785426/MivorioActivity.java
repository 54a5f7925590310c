package com.mivorio.dev707059.app785426;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: theme, layout, title, page-view tracking, the optional banner and the Up
 * arrow.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected abstract String getActivityTitle();

    /**
     * Screen class names relative to the app package, as listed in R.array.activity_000_classes.
     */
    protected abstract String[] getActivityClasses();

    protected abstract boolean shouldShowBanner();

    protected abstract void setContentLayout();

    /**
     * The page type that Analytics sends as activity_type.
     */
    protected abstract String getActivityType();

    protected boolean isMainActivity() {
        return false;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Public, as ContextThemeWrapper's own is on the Android host.
     */
    @Override
    public int getThemeResId() {
        return isDetailActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        setContentLayout();
        setTitle(getActivityTitle());
        Analytics.trackPageView(getActivityType());
        if (shouldShowBanner()) {
            AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout),
                    AdSettings.BannerType.CONTENT);
        }
    }

    /**
     * Shows the Up arrow on every screen but the main one.
     */
    protected void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(!isMainActivity());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return OptionsMenuHandler.handleItem(this, item) || super.onOptionsItemSelected(item);
    }

    static class BannerHelper {
        /**
         * The placement "none" shows no banner.
         */
        boolean isBannerEnabled(Activity activity, String placement) {
            return !"none".equals(placement);
        }
    }
}
