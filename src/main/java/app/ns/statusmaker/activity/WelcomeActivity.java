/*
 * Runs a four-slide introduction in a ViewPager, with a row of bullet dots marking the current
 * slide. A stored IsFirstTimeLaunch flag decides whether to start SplashActivity and finish
 * instead. The page change listener redraws the dots on each selection. On the last slide it swaps
 * the next button to a "got it" image and hides skip. Pressing skip, or next on the last slide,
 * clears the flag and opens HomeActivity. slideLayouts must be set before addBottomDots or the
 * adapter run, because both index into it.
 */
package app.ns.statusmaker.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ns.statusmaker.R;

import unnamed.BaseActivity;
import unnamed.PrefManager;

@SuppressLint("WrongConstant")
public class WelcomeActivity extends BaseActivity {

    public PrefManager preferenceManager;
    public ImageView skipButton;
    public ImageView nextButton;
    public TextView[] dots;
    public int[] slideLayouts;
    public ViewPager viewPager;
    public LinearLayout dotsLayout;
    /**
     * Only page selection has an effect; the scroll callbacks are empty.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public final void onPageSelected(int position) {
            addBottomDots(position);
            // With four slides the last index is 3, so only position 3 shows the got-it image and
            // hides skip.
            if (position == slideLayouts.length - 1) {
                nextButton.setImageDrawable(getDrawable(R.drawable.btn_gotit));
                skipButton.setVisibility(View.GONE);
            } else {
                nextButton.setImageDrawable(getDrawable(R.drawable.btn_next));
                skipButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Rebuilds every dot on each call. It clears the layout, adds one bullet TextView per slide in
     * the inactive colour for the current position, then recolours the dot at position with the
     * active colour. Both colour arrays are indexed by position, so each needs at least as many
     * entries as there are slides.
     */
    public final void addBottomDots(int position) {
        dots = new TextView[slideLayouts.length];
        int[] activeColors = getResources().getIntArray(R.array.array_dot_active);
        int[] inactiveColors = getResources().getIntArray(R.array.array_dot_inactive);
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35.0f);
            dots[i].setTextColor(inactiveColors[position]);
            dotsLayout.addView(dots[i]);
        }
        // Guards the recolour against an empty slide list, where dots[position] would be out of
        // range.
        if (dots.length > 0) {
            dots[position].setTextColor(activeColors[position]);
        }
    }

    public final class SlidePagerAdapter extends PagerAdapter {
        @Override
        public final boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public final int getCount() {
            return slideLayouts.length;
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int position) {
            // Inflated with attachToRoot false and then added explicitly, so the returned view is
            // the page object that isViewFromObject compares and destroyItem removes.
            View slide = ((LayoutInflater) WelcomeActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(slideLayouts[position], viewGroup, false);
            viewGroup.addView(slide);
            return slide;
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int position, Object obj) {
            viewGroup.removeView((View) obj);
        }
    }

    public static final int INITIAL_INDEX = 0;


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.preferenceManager = new PrefManager(this);
        // The preference defaults to true, so on a first launch this block is skipped and the
        // intro shows. Otherwise the flag is written as false again and SplashActivity is started.
        if (!this.preferenceManager.preferences.getBoolean("IsFirstTimeLaunch", true)) {
            preferenceManager.editor.putBoolean("IsFirstTimeLaunch", false);
            preferenceManager.editor.commit();
            startActivity(new Intent(this, SplashActivity.class));
            finish();
            finish();
        }
        // Lets the layout draw behind the status bar, which is made transparent below.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.welcome_activity);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        skipButton = (ImageView) findViewById(R.id.btn_skip);
        nextButton = (ImageView) findViewById(R.id.btn_next);
        slideLayouts = new int[]{R.layout.welcome_slide1, R.layout.welcome_slide2, R.layout.welcome_slide3, R.layout.welcome_slide4};
        addBottomDots(0);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        SlidePagerAdapter slidePagerAdapter = new SlidePagerAdapter();
        viewPager.setAdapter(slidePagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                preferenceManager.editor.putBoolean("IsFirstTimeLaunch", false);
                preferenceManager.editor.commit();
                startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
                finish();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Moves forward one slide. Past the last index, the intro completes the same way
                // skip does.
                int currentItem = viewPager.getCurrentItem() + 1;
                if (currentItem < slideLayouts.length) {
                    viewPager.setCurrentItem(currentItem);
                    return;
                }
                preferenceManager.editor.putBoolean("IsFirstTimeLaunch", false);
                preferenceManager.editor.commit();
                startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
                finish();
            }
        });
    }
}
