/*
 * Binds the three text views of a programme row into ProgrammeAdapter.ViewHolder and clears them
 * again. inject finds each view by id in the source and casts it to its field's type, using the
 * quoted field name in the failure message if the view is missing or has another type. reset sets
 * all three fields back to null.
 */
package com.yl.mlpz.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yl.mlpz.R;

public class ProgrammeAdapter$ViewHolder$$ViewInjector<T extends ProgrammeAdapter.ViewHolder>
    implements ButterKnife.Injector<T>
{

  public void inject(final ButterKnife.Finder finder, T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.tv_programmeTime, "field 'mTvProgrammeTime'");
        target.mTvProgrammeTime = finder.castView(view, R.id.tv_programmeTime, "field 'mTvProgrammeTime'");
        view = finder.findRequiredView(source, R.id.tv_programmeName, "field 'mTvProgrammeName'");
        target.mTvProgrammeName = finder.castView(view, R.id.tv_programmeName, "field 'mTvProgrammeName'");
        view = finder.findRequiredView(source, R.id.tv_programmeStatus, "field 'mTvProgrammeStatus'");
        target.mTvProgrammeStatus = finder.castView(view, R.id.tv_programmeStatus, "field 'mTvProgrammeStatus'");
    }

  /**
   * Dropping the references keeps the holder from pinning the row's views after they are released.
   */
  @Override public void reset(T target) {
    target.mTvProgrammeTime = null;
    target.mTvProgrammeName = null;
    target.mTvProgrammeStatus = null;
  }
}
