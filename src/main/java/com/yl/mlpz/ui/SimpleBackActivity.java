/*
 * Picks one of two view-pager fragments from an intent extra and places it in the activity's
 * content container, setting the matching bar title.
 */
package com.yl.mlpz.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.yl.mlpz.R;
import com.yl.mlpz.base.BaseActivity;
import com.yl.mlpz.viewpagerfragment.LiveLiHoodViewPagerFragment;
import com.yl.mlpz.viewpagerfragment.WisdomViewPagerFragment;

/**
 * Shows the page named by the int extra "BUNDLE_KEY_PAGE": 1 民生彭州 (the home tab's last tile),
 * 2 智慧社区.
 */
public class SimpleBackActivity extends BaseActivity {

    private int mPage;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // A missing extra gives 0.
        mPage = getIntent().getIntExtra("BUNDLE_KEY_PAGE", 0);
        // Only 1 selects 民生彭州; 0, 2 or any other value gets the 智慧社区 title.
        setActionBarTitle(getString(mPage == 1 ? R.string.actionbar_title_mspz : R.string.actionbar_title_zhsq));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_back;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void initView() {
        // initView reads mPage, so it depends on init having run first. It uses the same
        // 1-versus-other test as the title, which keeps fragment and title in step.
        Fragment fragment = mPage == 1 ? new LiveLiHoodViewPagerFragment() : new WisdomViewPagerFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.simple_back_content, fragment).commit();
    }

    @Override
    public void onClick(View v) {
    }
}
