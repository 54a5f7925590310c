/*
 * The launcher screen, set up by overriding the base screen's hooks. It keeps the action bar,
 * allows ads and takes the app name as its title. It counts as the main screen, which
 * initActionBar reads to hide the Up arrow. It lists the screens named in activity_000_classes.
 */
package com.mivorio.dev707059.app785426;

/**
 * The launcher: the dashboard of the app's screens.
 */
public class MainActivity extends DashboardActivity {
    /**
     * One helper shared by every instance, since it holds no state.
     */
    private static MivorioActivity.BannerHelper sharedHelper = new MivorioActivity.BannerHelper();

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean shouldShowAds() {
        return true;
    }

    @Override
    protected boolean isMainActivity() {
        return true;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean shouldShowBanner() {
        // With placement none, the shown BannerHelper answers false.
        return sharedHelper.isBannerEnabled(this, "none");
    }

    @Override
    protected String getActivityType() {
        return "Dashboard";
    }
}
