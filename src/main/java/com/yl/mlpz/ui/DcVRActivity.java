/*
 * Everything on screen comes from the activity_dcvr layout. The BaseActivity hooks for views, data
 * and clicks are left empty, and the bar shows a back button and the 多彩彭州 title.
 */
package com.yl.mlpz.ui;

import android.view.View;

import com.yl.mlpz.R;
import com.yl.mlpz.base.BaseActivity;

/**
 * 多彩彭州: hosts VRFragment (activity_dcvr), opened by the home tab's fourth tile.
 */
public class DcVRActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dcvr;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.actionbar_title_dcvr;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }
}
