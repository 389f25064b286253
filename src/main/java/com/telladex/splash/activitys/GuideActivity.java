/*
 * Shows a three-page swipeable introduction and leaves it on a click. Each page is inflated from a
 * fixed list of layouts and handed to a ViewPager through GuideAdapter, which gets this activity
 * as the click listener for the pages' buttons. On a click the activity opens the main screen,
 * stores a guide code in the user settings and finishes itself.
 */
package com.telladex.splash.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.solrevex.lib_cloudbase.event.Event;
import com.telladex.lib_base.utils.ActivityUtil;
import com.telladex.lib_datas.shared.UserManager;
import com.telladex.module_main.CloudMainActivity;
import com.telladex.splash.adapter.GuideAdapter;
import com.normeza.tudouXS2020.R;
import com.normeza.tudouXS2020.UIActivitys;

import java.util.ArrayList;

public class GuideActivity extends UIActivitys {
    /**
     * Page order follows this array; GuideAdapter treats index 2, the last entry here, as the
     * final page.
     */
    int[] pageLayoutIds = new int[]{R.layout.layout_guide1, R.layout.layout_guide2, R.layout.layout_guide3};
    protected ViewPager mViewPager;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run before initViewPager, which sets the adapter on this view.
        mViewPager = findViewById(R.id.view_pager_guide);
        initViewPager();
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // All pages are built up front and kept for the activity's life, so the adapter reuses
        // these same views rather than inflating on demand.
        ArrayList<View> views = new ArrayList<>();
        for (int layoutId : pageLayoutIds) {
            views.add(View.inflate(this, layoutId, null));
        }
        GuideAdapter adapter = new GuideAdapter(this, views);
        mViewPager.setAdapter(adapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.lib_splash_activity_guide;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected boolean isTitleBarBgTrans() {
        return false;
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData(Intent intent, Bundle savedInstanceState) {
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void receiveStickyEvent(Event event) {

    }

    @Override
    protected void receiveEvent(Event event) {

    }

    @Override
    protected void onViewClick(View view) {
        // The order is start the main screen, record the code, then finish, so back navigation
        // from the main screen does not return here.
        ActivityUtil.startActivity(CloudMainActivity.class);
        UserManager.getInstance().setGuideCode(36);
        finish();
    }
}
