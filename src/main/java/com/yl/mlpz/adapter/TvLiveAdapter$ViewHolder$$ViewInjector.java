/*
 * Binds the five views of a live TV row into TvLiveAdapter.ViewHolder: the icon, the name, the
 * current-programme text, and the two layouts that serve as play and programme areas. Each is
 * found by id in the source and cast to its field's type, with the quoted field name in any
 * failure message. reset sets all five fields to null so the holder releases the row's views.
 */
package com.yl.mlpz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yl.mlpz.R;

public class TvLiveAdapter$ViewHolder$$ViewInjector<T extends TvLiveAdapter.ViewHolder>
    implements ButterKnife.Injector<T>
{

  public void inject(final ButterKnife.Finder finder, T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.iv_tvImg, "field 'mImgLiveIcon'");
        target.mImgLiveIcon = finder.castView(view, R.id.iv_tvImg, "field 'mImgLiveIcon'");
        view = finder.findRequiredView(source, R.id.iv_tvName, "field 'mTvLiveName'");
        target.mTvLiveName = finder.castView(view, R.id.iv_tvName, "field 'mTvLiveName'");
        view = finder.findRequiredView(source, R.id.tv_liveProgramme, "field 'mTvLiveProgramme'");
        target.mTvLiveProgramme = finder.castView(view, R.id.tv_liveProgramme, "field 'mTvLiveProgramme'");
        view = finder.findRequiredView(source, R.id.ll_play, "field 'mLLPlay'");
        target.mLLPlay = finder.castView(view, R.id.ll_play, "field 'mLLPlay'");
        view = finder.findRequiredView(source, R.id.ll_programme, "field 'mLLProgramme'");
        target.mLLProgramme = finder.castView(view, R.id.ll_programme, "field 'mLLProgramme'");
    }

  @Override public void reset(T target) {
    target.mImgLiveIcon = null;
    target.mTvLiveName = null;
    target.mTvLiveProgramme = null;
    target.mLLPlay = null;
    target.mLLProgramme = null;
  }
}
