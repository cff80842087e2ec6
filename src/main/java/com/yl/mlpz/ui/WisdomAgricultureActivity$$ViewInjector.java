/*
 * Binds the five view fields of WisdomAgricultureActivity for ButterKnife. inject looks up each
 * required view in source by its id, casts it to the field's declared type and stores it, and
 * reset clears the same five fields to null. The activity reads these fields in initView, onStart
 * and onPause, so inject has to have run before those calls, and after reset every field is null
 * again.
 */
package com.yl.mlpz.ui;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jude.rollviewpager.RollPagerView;
import com.yl.mlpz.R;
import com.yl.mlpz.widget.CustomerGridView;
import com.yl.mlpz.widget.MarqueeTextView;

/**
 * The type bound lets this one injector fill WisdomAgricultureActivity or any subclass of it.
 */
public class WisdomAgricultureActivity$$ViewInjector<T extends WisdomAgricultureActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loop_view_pager, "field 'mLoopViewPager'");
    target.mLoopViewPager = (RollPagerView) finder.castView(view, R.id.loop_view_pager, "field 'mLoopViewPager'");
    view = finder.findRequiredView(source, R.id.text, "field 'mText'");
    target.mText = (TextView) finder.castView(view, R.id.text, "field 'mText'");
    view = finder.findRequiredView(source, R.id.tv_marquee, "field 'mTvMarquee'");
    target.mTvMarquee = (MarqueeTextView) finder.castView(view, R.id.tv_marquee, "field 'mTvMarquee'");
    view = finder.findRequiredView(source, R.id.cugridView, "field 'mCGridView'");
    target.mCGridView = (CustomerGridView) finder.castView(view, R.id.cugridView, "field 'mCGridView'");
    view = finder.findRequiredView(source, R.id.sv_news_container, "field 'mSvNewsContainer'");
    target.mSvNewsContainer = (ScrollView) finder.castView(view, R.id.sv_news_container, "field 'mSvNewsContainer'");
  }

  @Override public void reset(T target) {
    target.mLoopViewPager = null;
    target.mText = null;
    target.mTvMarquee = null;
    target.mCGridView = null;
    target.mSvNewsContainer = null;
  }
}
