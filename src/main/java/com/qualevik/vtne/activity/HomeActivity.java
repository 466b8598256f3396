/*
 * Main screen, built from a toolbar with a centred custom title, a four-page ViewPager bound to a
 * TabLayout, a banner ad and an interstitial ad manager. Pages 0 and 2 are PdfFragment instances
 * built on request, and pages 1 and 3 are the test and result fragments held in fields. Each page
 * change passes a screen name to MyApplication.changeTrackerScreenName, sets the title, updates
 * the bookmark item and re-tints the tab icons. The banner receives pause, resume and destroy
 * calls, and loadAdd and showAdd let other code ask the interstitial manager to request or show an
 * ad.
 */
package com.qualevik.vtne.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.qualevik.vtne.BannerAdsManager;
import com.qualevik.vtne.Constants;
import com.qualevik.vtne.InterstitialAdsManager;
import com.qualevik.vtne.MyApplication;
import com.qualevik.vtne.R;
import com.qualevik.vtne.fragment.PdfFragment;
import com.qualevik.vtne.fragment.ResultFragment;
import com.qualevik.vtne.fragment.TestFragment;

public class HomeActivity extends AppCompatActivity {

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private TextView title;
    private TabLayout tabLayout;
    public BannerAdsManager bannerAdsManager;
    /**
     * Created with the activity; the adapter returns these same objects for pages 1 and 3 each
     * time it asks.
     */
    private TestFragment testFragment = new TestFragment();
    private ResultFragment resultFragment = new ResultFragment();
    private PdfFragment pdfFragment = new PdfFragment();
    /**
     * Created in initView; loadAdd and showAdd call into it.
     */
    InterstitialAdsManager addManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initView();
        initViewWithData();
        // At this point the options menu usually does not exist yet, so this returns at once;
        // onCreateOptionsMenu repeats the call once bookmark is set.
        onHomeTabChange(0);
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);


        // The banner manager is created only once. showBanner does nothing when Play services were
        // unavailable, because the manager then holds no view.
        if (bannerAdsManager == null) {
            bannerAdsManager = new BannerAdsManager(this, findViewById(R.id.adView));
        }
        bannerAdsManager.showBanner();

        addManager = new InterstitialAdsManager(this, Constants.INTERSTITIAL_ID);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
        ActionBar actionBar = getSupportActionBar();
        // The view is inflated without a parent, so its size comes from the LayoutParams passed to
        // setCustomView below.
        View customNav = getLayoutInflater().inflate(R.layout.action_bar, null);
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
        }
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }

        // This line needs getSupportActionBar to be non-null; the bar comes from the toolbar set
        // as the support action bar above.
        actionBar.setCustomView(customNav, new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The title must be found before initViewWithData runs, because onTabSelected writes to it
        // straight away.
        title = customNav.findViewById(R.id.title);


        FloatingActionButton fab = findViewById(R.id.fab);
        // Tapping the button only shows a message in a Snackbar.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // The item is kept so onHomeTabChange can change its visibility; the call that follows
        // applies page 0's rule now that the item exists.
        bookmark = menu.findItem(R.id.action_bookmark);
        onHomeTabChange(0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        //noinspection SimplifiableIfStatement
        if (id == R.id.action_bookmark) {
            // The bookmark item opens a store page in whatever app handles the view intent.
            showWebsite();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initViewWithData() {
        // Only page selection matters here; the scroll callbacks are left empty.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // ViewPager does not report the initial page as selected, so page 0's title, screen name
        // and icons are applied here.
        onTabSelected(0);
    }

    private void onTabSelected(int position) {
        // Positions 0 to 3 keep app_name and each passes its own screen name; for example position
        // 2 sends VTNE_Tips. Any other position gets the vtne_2017 title and sends no screen name.
        int titleText = R.string.app_name;
        switch (position) {
            case 0:
                ((MyApplication) getApplication()).changeTrackerScreenName("VTNE_Description");
                break;
            case 1:
                ((MyApplication) getApplication()).changeTrackerScreenName("VTNE_Test");
                break;
            case 2:
                ((MyApplication) getApplication()).changeTrackerScreenName("VTNE_Tips");
                break;
            case 3:
                ((MyApplication) getApplication()).changeTrackerScreenName("VTNE_Chart");
                break;
            default:
                titleText = R.string.vtne_2017;
                break;
        }
        title.setText(titleText);
        onHomeTabChange(position);

        // selected tab icon is tinted white, the others black
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            int color = getResources().getColor(R.color.white);
            // For a given index both branches pick the same icon (0 courses, 1 survay, 2 idea, 3
            // chart); only the colour differs.
            int backgroundRes = R.drawable.ic_chart;
            if (i == position) {
                switch (i) {
                    case 0:
                        backgroundRes = R.drawable.ic_courses;
                        break;

                    case 1:
                        backgroundRes = R.drawable.ic_survay;
                        break;

                    case 2:
                        backgroundRes = R.drawable.ic_idea;
                        break;
                    case 3:
                        backgroundRes = R.drawable.ic_chart;
                        break;
                    default:
                        backgroundRes = R.drawable.ic_courses;
                        break;

                }
            } else {
                color = getResources().getColor(R.color.black);
                switch (i) {
                    case 0:
                        backgroundRes = R.drawable.ic_courses;
                        break;
                    case 1:
                        backgroundRes = R.drawable.ic_survay;
                        break;
                    case 2:
                        backgroundRes = R.drawable.ic_idea;
                        break;
                    case 3:
                        backgroundRes = R.drawable.ic_chart;
                        break;
                    default:
                        backgroundRes = R.drawable.ic_courses;
                        break;

                }
            }

            tabLayout.getTabAt(i).setIcon(backgroundRes);
            Drawable drawable = tabLayout.getTabAt(i).getIcon();
            if (drawable != null) {
                // mutate gives this tab its own drawable state, so the colour filter does not
                // spread to other uses of the same icon resource.
                drawable.mutate();
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        bannerAdsManager.onPause();
    }

    private void showWebsite() {
        String url = "https://play.google.com/store/apps/dev?id=7619508716159317895";
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            // startActivity throws when no app can handle the view intent; catching it shows a
            // toast instead of crashing.
            startActivity(i);
        } catch (Exception e) {
            Toast.makeText(this, R.string.unable_to_open_url, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        bannerAdsManager.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bannerAdsManager.stop();
    }

    private MenuItem bookmark;

    private void onHomeTabChange(int position) {
        // The item is null until onCreateOptionsMenu has run, so calls made earlier change
        // nothing.
        if (bookmark == null) return;
        // Positions 0 to 3 all make the item visible, and any other position leaves its visibility
        // unchanged.
        switch (position) {
            case 0:
                bookmark.setVisible(true);
                break;
            case 1:
                bookmark.setVisible(true);
                break;
            case 2:
                bookmark.setVisible(true);
                break;
            case 3:
                bookmark.setVisible(true);
                break;
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            // Arguments set here are kept by the framework when the fragment is re-created.
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            return inflater.inflate(R.layout.fragment_home, container, false);
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            switch (position) {
                case 0:
                    // A new fragment is built each time the adapter asks; FragmentPagerAdapter
                    // normally asks once per page and then reuses the fragment kept by the
                    // fragment manager.
                    return PdfFragment.newInstance(PdfFragment.PdfFragmentType.courses);
                case 1:
                    return testFragment;
                case 2:
                    return PdfFragment.newInstance(PdfFragment.PdfFragmentType.tips);
                case 3:
                    return resultFragment;
            }
            // Positions outside 0 to 3 yield null; getCount returning 4 keeps the pager from
            // asking for them.
            return null;
        }

        @Override
        public int getCount() {
            // The count must match the cases handled in getItem, getPageTitle and onTabSelected,
            // or a page would get a null fragment or no title and icon.
            return 4;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                case 1:
                case 2:
                case 3:
                    // Empty titles leave the tabs showing only the icons that onTabSelected sets.
                    return "";
            }
            return null;
        }
    }

    public void loadAdd() {
        // Starts loading an interstitial now, so a later showAdd is more likely to find one ready.
        addManager.loadInterstitial();
    }

    public void showAdd() {
        // Shows an ad if one is loaded, and otherwise requests a new one; both go through the
        // manager's handler rather than happening during this call.
        addManager.showInterstitial();
    }
}
