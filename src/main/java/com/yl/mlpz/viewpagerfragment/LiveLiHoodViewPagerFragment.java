/*
 * Livelihood section page built on BaseViewPagerFragment. It supplies one tab showing a
 * TypeContentListFragment and three local banner images for the carousel. The base class calls
 * these overridden hooks; the click, view and data hooks do nothing here.
 */
package com.yl.mlpz.viewpagerfragment;

import android.os.Bundle;
import android.view.View;

import com.yl.mlpz.R;
import com.yl.mlpz.adapter.ViewPageFragmentAdapter;
import com.yl.mlpz.base.BaseViewPagerFragment;
import com.yl.mlpz.bean.LoopImage;
import com.yl.mlpz.fragment.TypeContentListFragment;

import java.util.ArrayList;
import java.util.List;

/***
 * 民生民政
 *
 */
public class LiveLiHoodViewPagerFragment extends BaseViewPagerFragment {

    @Override
    protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
        // The first entry of the string array names the only tab, so the array needs at least one
        // element.
        String[] title = getResources().getStringArray(R.array.msmessage_viewpage);
        adapter.addTab(title[0], "42", TypeContentListFragment.class, getBundle("43"));
    }

    /**
     * Arguments for a tab fragment: the content type code it lists and the section's action bar
     * title.
     */
    private Bundle getBundle(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_MEDIA_TYPE", type);
        bundle.putString("BUNDLE_MEDIA_TITLE", getContext().getResources().getString(R.string.actionbar_title_mspz));
        return bundle;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public List<LoopImage> getShufflingImageInfo() {
        List<LoopImage> mImageList =  new ArrayList<>();
        LoopImage banner1 = new LoopImage(1, R.drawable.banner_livelihood_1 + "");
        LoopImage banner2 = new LoopImage(2, R.drawable.banner_livelihood_2 + "");
        LoopImage banner3 = new LoopImage(3, R.drawable.banner_livelihood_3 + "");

        mImageList.add(banner1);
        mImageList.add(banner2);
        mImageList.add(banner3);
        return mImageList;
    }

    @Override
    public void initData() {

    }
}
