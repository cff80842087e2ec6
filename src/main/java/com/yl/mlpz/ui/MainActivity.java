/*
 * Builds the five bottom tabs and swaps their fragments into one container. Each tab stores its
 * fragment class as its tag and its text as the fragment-manager tag. The selection callbacks then
 * add, attach or detach the matching fragment.
 */
package com.yl.mlpz.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.yl.mlpz.R;
import com.yl.mlpz.base.BaseActivity;
import com.yl.mlpz.fragment.LifeFragment;
import com.yl.mlpz.fragment.LookViewFragment;
import com.yl.mlpz.fragment.MainFragment;
import com.yl.mlpz.fragment.MyInformationFragment;
import com.yl.mlpz.fragment.PlayFragment;
import com.yl.mlpz.util.UpdateManager;

/**
 * 主界面: 首页、电视、监控、生活、我的 五个标签; 各标签的 Fragment 自己设置共用的 ActionBar
 */
public class MainActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    private TabLayout mTabLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        new UpdateManager(this, false).checkUpdate(); // quiet update check at start
        addTab(R.string.main_tab_home, MainFragment.class);
        addTab(R.string.main_tab_tv, PlayFragment.class);
        addTab(R.string.main_tab_monitor, LookViewFragment.class);
        addTab(R.string.main_tab_life, LifeFragment.class);
        addTab(R.string.main_tab_me, MyInformationFragment.class);
        mTabLayout.addOnTabSelectedListener(this);
        // The first added tab is selected before the listener exists, so its fragment is shown by
        // calling onTabSelected directly.
        onTabSelected(mTabLayout.getTabAt(0));
    }

    private void addTab(int title, Class<?> fragment) {
        mTabLayout.addTab(mTabLayout.newTab().setText(title).setTag(fragment));
    }

    /** the first time adds the tab's fragment, later attaches it again (its view is made anew) */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        FragmentManager manager = getSupportFragmentManager();
        // Fragments are looked up by tab text, so each tab title must be distinct.
        Fragment fragment = manager.findFragmentByTag(tab.getText().toString());
        if (fragment == null) {
            // The class that addTab kept in the tag is instantiated by name, with no arguments.
            fragment = Fragment.instantiate(this, ((Class<?>) tab.getTag()).getName());
            manager.beginTransaction().add(R.id.realtabcontent, fragment, tab.getText().toString()).commit();
        } else {
            manager.beginTransaction().attach(fragment).commit();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        FragmentManager manager = getSupportFragmentManager();
        // Never null here, because a tab can only be unselected after onTabSelected has added its
        // fragment. Detach destroys the view but keeps the instance for the next attach.
        manager.beginTransaction().detach(manager.findFragmentByTag(tab.getText().toString())).commit();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onClick(View v) {
    }
}
