package com.qualevik.vtne;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.qualevik.vtne.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: launches HomeActivity under Robolectric as Android does and prints what the
 * home screen shows. Run it with the README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void launch() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.container);
        TextView title = activity.getSupportActionBar().getCustomView().findViewById(R.id.title);
        System.out.println("HomeActivity started: title \"" + title.getText() + "\", " + tabs.getTabCount()
                + " tabs, page " + pager.getCurrentItem() + " showing "
                + pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()).getClass().getSimpleName());
    }
}
