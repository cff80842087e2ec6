/*
 * Base fragment with empty initView, initData and onClick hooks. getImageLoader returns a Glide
 * request manager bound to this fragment, so its loads follow the fragment's lifecycle.
 */
package com.yl.mlpz.base;

import android.support.v4.app.Fragment;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Fragment 基类; 子类在 onCreateView 中调用 initView
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    public void initView(View view) {
    }

    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    public RequestManager getImageLoader() {
        return Glide.with(this);
    }
}
