/*
 * Robolectric tests of HomeActivity's screen: the toolbar, the four icon-only tabs and their
 * tints, the banner slot, the snackbar button, the two PDF tabs, the store menu item and the
 * Analytics screen names sent on each tab change. Each test clears the session singleton and
 * builds a fresh activity. The static helpers waitFor and pageView are shared with the other test
 * classes. waitFor lets results that other threads post to the main looper arrive, and pageView
 * reaches a page's fragment view through the pager's adapter.
 */
package com.qualevik.vtne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.qualevik.vtne.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    HomeActivity activity;
    ViewPager pager;

    /** Runs main-looper tasks until the condition holds, for work that other threads hand back. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 500 rounds of 20 ms, which is about ten seconds plus the time taken by
        // the idle calls.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Repeating the check here makes a timeout fail the test instead of letting it go on with
        // the condition unmet.
        assertTrue(condition.getAsBoolean());
    }

    static View pageView(ViewPager pager, int position) {
        // The adapter returns the fragment for that position. Its view may still be null if the
        // pager has not yet created that page, so callers select the page or use a page next to
        // the current one before calling this.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    @Before
    public void launch() {
        // A new process starts without a session.
        BaseCurrentSession.instance = null;
        // setup() takes the activity through create, start, resume and visible, so the views and
        // the first tab's screen report exist when each test begins.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        pager = activity.findViewById(R.id.container);
    }

    @Test
    public void startShowsToolbarTitleTabsBannerSlotAndFab() {
        TextView title = activity.getSupportActionBar().getCustomView().findViewById(R.id.title);
        assertEquals(activity.getString(R.string.app_name), title.getText().toString());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        pager.setCurrentItem(1);
        for (int i = 0; i < 4; i++) {
            assertEquals("", tabs.getTabAt(i).getText().toString());
            // Only the selected tab, here tab 1, is tinted white; the others are black.
            int tint = i == 1 ? Color.WHITE : Color.BLACK;
            assertEquals(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_ATOP), tabs.getTabAt(i).getIcon().getColorFilter());
        }
        assertNotNull(activity.findViewById(R.id.adView));

        activity.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View content = activity.findViewById(android.R.id.content);
        // The snackbar is searched for from the root view, because Snackbar attaches itself to a
        // parent view higher than the content view.
        assertNotNull(content.getRootView().findViewById(com.google.android.material.R.id.snackbar_text));
    }

    @Test
    public void pdfTabsOpenTheirOwnFiles() throws InterruptedException {
        PDFView courses = pageView(pager, 0).findViewById(R.id.pdfView);
        waitFor(() -> courses.getPageCount() > 0);
        assertEquals(2, courses.getPageCount());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        PDFView tips = pageView(pager, 2).findViewById(R.id.pdfView);
        waitFor(() -> tips.getPageCount() > 0);
        assertEquals(1, tips.getPageCount());
    }

    @Test
    public void storeItemOpensStorePageOrShowsToast() {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_bookmark));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Robolectric records the intent instead of opening it, so the first click is checked
        // through the next started activity.
        assertEquals("https://play.google.com/store/apps/dev?id=7619508716159317895", intent.getDataString());

        // With activity checking on, startActivity throws ActivityNotFoundException when nothing
        // resolves the intent, so the second click must take the toast branch.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_bookmark));
        assertEquals(activity.getString(R.string.unable_to_open_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabChangesReportScreenNames() {
        MyApplication app = (MyApplication) activity.getApplication();
        // "&cd" is the Analytics screen-name field. The first tab's name is already there from the
        // launch.
        assertEquals("VTNE_Description", app.tracker.get("&cd"));
        String[] names = {"VTNE_Description", "VTNE_Test", "VTNE_Tips", "VTNE_Chart"};
        // Counting down from 3 makes every call a real page change, because the pager starts on
        // page 0. Counting up would begin by selecting page 0 again.
        for (int i = 3; i >= 0; i--) {
            pager.setCurrentItem(i);
            assertEquals(names[i], app.tracker.get("&cd"));
        }
    }

    @Test
    public void withoutPlayServicesNoAdLoadsOrShows() throws InterruptedException {
        ViewGroup adView = activity.findViewById(R.id.adView);
        // This class has no Play-services shadow, so here the services count as unavailable and
        // the banner slot stays hidden and empty.
        assertEquals(View.GONE, adView.getVisibility());
        assertEquals(0, adView.getChildCount());
        int step = InterstitialAdsManager.TIMER_STEP_SIZE;
        // With a step of 10 and an interval of 30, the 200 ms sleep is long enough for a show to
        // happen if the missing services were ignored.
        InterstitialAdsManager.TIMER_STEP_SIZE = 10;
        try {
            activity.loadAdd();
            activity.showAdd();
            InterstitialAdsManager manager = new InterstitialAdsManager(activity, Constants.INTERSTITIAL_ID);
            manager.startShowing(30, 1);
            manager.showInterstitial();
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            // Neither a load nor a close may be logged from any of the calls above.
            assertEquals(0, AdsTest.logged("ad5") + AdsTest.logged("ad55"));
            manager.stop();
        } finally {
            InterstitialAdsManager.TIMER_STEP_SIZE = step;
        }
    }
}
