/*
 * Shows three pages of PropagandaFragment in a ViewPager with a linked TabLayout, both bound by
 * ButterKnife from activity_propaganda. initView builds the pages and tells each one its category
 * through a "type" argument. It then hands the pages, with their titles, to a FragmentAdapter that
 * drives the pager.
 */
package com.yl.mlpz.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.InjectView;

import com.yl.mlpz.R;
import com.yl.mlpz.adapter.FragmentAdapter;
import com.yl.mlpz.base.BaseActivity;
import com.yl.mlpz.fragment.PropagandaFragment;

public class PropagandaActivity extends BaseActivity {


    @InjectView(R.id.tab)
    TabLayout mTabLayout;
    @InjectView(R.id.vp)
    ViewPager mViewPager;




    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.propaganda;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_propaganda;
    }

    @Override
    public void initView() {
        // Titles pair with fragments by index: the first title goes with type "1", the second with
        // "2" and the third with "3". Both arrays must keep the same length and order.
        String[] titles = new String[]{"涉农信息","政策解读","农业科普"};
        PropagandaFragment propagandaFragment1 = new PropagandaFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("type","1");
        propagandaFragment1.setArguments(bundle1);

        PropagandaFragment propagandaFragment2 = new PropagandaFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("type","2");
        propagandaFragment2.setArguments(bundle2);

        PropagandaFragment propagandaFragment3 = new PropagandaFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("type","3");
        propagandaFragment3.setArguments(bundle3);


       Fragment[] fragments = new Fragment[]{propagandaFragment1,propagandaFragment2,propagandaFragment3};
       // Uses the support fragment manager because the pages are support-library fragments.
       FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(),titles,fragments);
        mViewPager.setAdapter(adapter);
        // Runs after the adapter is set, so the tabs are built from the adapter's pages and page
        // titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View v) {

    }



}
