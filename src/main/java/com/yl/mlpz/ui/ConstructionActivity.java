/*
 * Shows a placeholder screen with a back button. init reads an optional TITLE extra; initView uses
 * it as the action bar title when it is non-empty and loads the construction drawable into the
 * injected image view. Click handling and data loading do nothing.
 */
package com.yl.mlpz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.yl.mlpz.R;
import com.yl.mlpz.base.BaseActivity;
import com.yl.mlpz.util.StringUtils;

public class ConstructionActivity extends BaseActivity {
    @InjectView(R.id.iv_construction)
    protected ImageView mImgConstruction;


    private String title;


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        title = getIntent().getStringExtra("TITLE");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_construction;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        // Returns 0 rather than a string resource; the visible title is set from the TITLE extra
        // in initView when one was passed.
        return 0;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        if (!StringUtils.isEmpty(title))
            setActionBarTitle(title);

        // The drawable is loaded by resource id through the shared image loader into the view that
        // ButterKnife injected.
        getImageLoader().load(R.drawable.construction)
                .crossFade()
                .dontAnimate()
                .into(mImgConstruction);

    }
}
