/*
 * Robolectric tests of the banner and interstitial ads, run with a shadow that reports Play
 * services as present. Each test clears the session singleton and the captured log, then launches
 * HomeActivity through setup. The interstitial manager's loads and closes are seen only as log
 * messages, which logged counts. The first test plays a full thirty-question practice test and
 * checks when ads load and show. The second shortens the manager's static timer step and checks
 * its first delay, its interval, its pause and its cap on shows.
 */
package com.qualevik.vtne;

import static com.qualevik.vtne.HomeActivityTest.pageView;
import static com.qualevik.vtne.HomeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.qualevik.vtne.activity.HomeActivity;
import com.qualevik.vtne.controller.CurrentSession;
import com.qualevik.vtne.model.QuestionData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

/** Ads with Play services available; HomeActivityTest covers them without. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdsTest.PlayServicesAvailable.class)
public class AdsTest {
    /**
     * The Robolectric shadow replaces GoogleApiAvailability's check for every test in this class,
     * so the app takes the Play-services branch that the other test classes never reach.
     */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesAvailable {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    ActivityController<HomeActivity> controller;

    @Before
    public void launch() {
        // Without this reset the session singleton, with its questions and scores, would carry
        // over from an earlier test in the same JVM.
        BaseCurrentSession.instance = null;
        // Clearing the log keeps each count in logged limited to messages from this test.
        ShadowLog.clear();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /** The interstitial manager logs "ad5" for each ad loaded and "ad55" for each one closed. */
    static long logged(String message) {
        // This counts only exact matches under the manager's tag, so a message that merely
        // contains "ad5", such as "ad55", is not counted as a load.
        return ShadowLog.getLogsForTag("navneet").stream().filter(item -> item.msg.equals(message)).count();
    }

    @Test
    public void bannerFollowsTheActivityAndTheTestLoadsAndShowsAnInterstitial() throws InterruptedException {
        ViewGroup adView = controller.get().findViewById(R.id.adView);
        assertEquals(View.VISIBLE, adView.getVisibility());
        // The one child is the banner that the activity adds to the slot; the check after destroy
        // expects it to be gone.
        assertEquals(1, adView.getChildCount());

        ViewPager pager = controller.get().findViewById(R.id.container);
        pager.setCurrentItem(1);
        View test = pageView(pager, 1);
        TextView question = test.findViewById(R.id.question);
        // The first question is loaded off the main thread, so the loop waits until its text
        // appears.
        waitFor(() -> question.length() > 0);
        for (int i = 1; i <= 30; i++) {
            // Each check runs before the i-th answer. At i = 20, nineteen questions have been
            // passed and no ad is loaded yet. At i = 21, twenty have been passed and exactly one
            // is loaded.
            assertEquals(i < 21 ? 0 : 1, logged("ad5"));
            assertEquals(0, logged("ad55"));
            // The correct answer is found by matching the shown text against the session's
            // question bank.
            for (QuestionData q : CurrentSession.getCI().questions) {
                if (q.question.equals(question.getText().toString())) {
                    test.findViewById(PracticeTestTest.BUTTONS[q.correctAnswer]).performClick();
                }
            }
            test.findViewById(R.id.next).performClick();
            // Runs the main-looper tasks that the click posted before the next round checks the
            // counts.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Shown and closed at the end; the manager then loads the next one.
        assertEquals(1, logged("ad55"));
        assertEquals(2, logged("ad5"));

        // Drives the activity through its remaining lifecycle, so that the banner slot can be
        // checked as emptied once the activity is destroyed.
        controller.pause().resume().pause().stop().destroy();
        assertEquals(0, adView.getChildCount());
    }

    @Test
    public void timerShowsFirstAfterAThirdThenEachIntervalNotWhilePausedAtMostCount() throws InterruptedException {
        // The step is a static value shared with every other test, so it is restored in the
        // finally block even if an assertion fails.
        int step = InterstitialAdsManager.TIMER_STEP_SIZE;
        InterstitialAdsManager.TIMER_STEP_SIZE = 20;
        try {
            InterstitialAdsManager manager = new InterstitialAdsManager(controller.get(), Constants.INTERSTITIAL_ID);
            // Pausing before startShowing means that the 400 ms sleep that follows must produce no
            // show.
            manager.onPause();
            // With an interval of 600 and a count of 2, the first show is due about 200 after
            // resuming, a third of the interval. The second is due a full interval later.
            manager.startShowing(600, 2);
            Thread.sleep(400);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, logged("ad55"));

            long resumed = System.currentTimeMillis();
            manager.onResume();
            waitFor(() -> logged("ad55") == 1);
            long first = System.currentTimeMillis();
            waitFor(() -> logged("ad55") == 2);
            long second = System.currentTimeMillis();
            // The first wait, about a third of the interval, must be shorter than the gap between
            // the two shows.
            assertTrue(first - resumed < second - first);
            // 800 ms is longer than one interval, so a third show would appear here if the cap of
            // 2 were not kept.
            Thread.sleep(800);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, logged("ad55"));
            manager.stop();
        } finally {
            InterstitialAdsManager.TIMER_STEP_SIZE = step;
        }
    }
}
