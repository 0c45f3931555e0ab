/*
 * Shows saved media in two swipeable tabs, images first and videos second, inside a full-screen
 * activity with no title bar. onCreate fills a nested pager adapter with one fragment and one
 * title per page, attaches it to the ViewPager, and lets the TabLayout build its tabs from the
 * adapter's titles.
 */
package videodownloader.freevideodownloader.allvideodownloader.extraFeatures.storeydownloader;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ui.gallery.ImageGalleryFragment;
import ui.gallery.VideoGalleryFragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import videodownloader.freevideodownloader.allvideodownloader.R;

public class InstaGallery extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title-bar request must come before setContentView; the platform throws if it is made
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_insta_gallery);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        // With this behaviour only the visible page is moved to the resumed state, and the other
        // page stays at most started.
        PageAdapter adapter = new PageAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        adapter.fragments.add(new ImageGalleryFragment());
        adapter.titles.add("Images");
        adapter.fragments.add(new VideoGalleryFragment());
        adapter.titles.add("Videos");

        viewPager.setAdapter(adapter);
        // A limit of 2 is more than the two pages need, so both fragments are kept alive while the
        // user swipes between them.
        viewPager.setOffscreenPageLimit(2);

        tabLayout.setupWithViewPager(viewPager);
    }


    /**
     * The fragments and titles lists are parallel, so index i of each belongs to page i. Add to
     * both together, as onCreate does, or getPageTitle fails or mislabels pages.
     */
    public class PageAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();


        public PageAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);

        }
    }


}
