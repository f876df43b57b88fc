/*
 * Hosts two tabs, Status and Saved, each backed by a fragment in a ViewPager that is linked to a
 * TabLayout. onCreate first creates AppUtils.saveDirectory if it does not exist, before the
 * fragments are built and added. The back button hands off to normal back navigation.
 */
package app.ns.statusmaker.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ns.statusmaker.R;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.SavedFragment;
import unnamed.StatusFragment;

public class WhatsappActivity extends BaseActivity  {
    public TabLayout tabLayout;

    public ImageView backButton;

    public ViewPager viewPager;


    /**
     * fragments and titles are parallel lists in which index i in each describes the same page, so
     * entries must be added to both together and in the same order.
     */
    public static final class TabsPagerAdapter extends FragmentPagerAdapter {
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();

        @Override
        public final int getCount() {
            return fragments.size();
        }

        public TabsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final CharSequence getPageTitle(int i) {
            return titles.get(i);
        }

        @Override
        public final Fragment getItem(int i) {
            return fragments.get(i);
        }
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_whatsapp);
        backButton = (ImageView) findViewById(R.id.imBack);
       tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        File file = AppUtils.saveDirectory;
        // mkdirs also creates any missing parent directories.
        if (!file.exists()) {
            file.mkdirs();
        }

        TabsPagerAdapter tabsPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        StatusFragment statusFragment = new StatusFragment();
              tabsPagerAdapter.fragments.add(statusFragment);
              tabsPagerAdapter.titles.add("Status");
              SavedFragment savedFragment = new SavedFragment();
              tabsPagerAdapter.fragments.add(savedFragment);
              tabsPagerAdapter.titles.add("Saved");

        viewPager.setAdapter(tabsPagerAdapter);
        // Keeps one page on each side alive, so with two tabs both fragments stay created while
        // the user switches between them.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);

        // Tabs exist only after setupWithViewPager. Indices 0 and 1 follow the order in which the
        // fragments were added, Status then Saved.
        tabLayout.getTabAt(0).setIcon(R.drawable.ic_sd_status);
        tabLayout.getTabAt(1).setIcon(R.drawable.ic_sd_saved);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
