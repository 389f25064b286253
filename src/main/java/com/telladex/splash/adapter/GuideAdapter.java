/*
 * Serves prebuilt guide pages to a ViewPager. Each page view is attached when the pager asks for
 * it and detached when dropped, and the view itself is the page key, so isViewFromObject is an
 * identity check. Clicks on each page's button go to the activity passed in.
 */
package com.telladex.splash.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.telladex.lib_base.base.BaseActivity;
import com.normeza.tudouXS2020.R;

import java.util.ArrayList;

public class GuideAdapter extends PagerAdapter {
    private ArrayList<View>     guideImages;
    private BaseActivity            activity;
    protected View layoutView;
    public GuideAdapter(BaseActivity activity, ArrayList<View> guideImages) {
        this.activity = activity;
        this.guideImages = guideImages;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        layoutView = guideImages.get(position);
        View button = layoutView.findViewById(R.id.btn_gudie);
        button.setOnClickListener(activity);
        container.addView(layoutView);
        // Position 2 is the third page, the last one GuideActivity supplies; only there does
        // tapping the image also report a click to the activity.
        if (position == 2){
            View imageView =   layoutView.findViewById(R.id.iv_guide1);
            imageView.setOnClickListener(activity);

        }
        return guideImages.get(position);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same instance instantiateItem added, so it can be added again when the pager
        // returns to it.
        container.removeView(guideImages.get(position));
    }

    @Override
    public int getCount() {
        return guideImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
