/*
 * Finds the seven views the monitor screen needs in the given source: the recycler view, the
 * details container, the no-data label and the four reading labels. Each is cast to its
 * MonitorListActivity field type, and a missing id fails with the field name in the message. reset
 * clears all seven fields to null so the activity keeps no view references.
 */
package com.yl.mlpz.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.yl.mlpz.R;

public class MonitorListActivity$$ViewInjector<T extends com.yl.mlpz.ui.MonitorListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup pairs an id with a field, and the description string names that field in the
    // error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_details, "field 'mLlDetails'");
    target.mLlDetails = finder.castView(view, R.id.ll_details, "field 'mLlDetails'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
    target.mTvNoData = finder.castView(view, R.id.tv_no_data, "field 'mTvNoData'");
    view = finder.findRequiredView(source, R.id.tv_soil_emperature, "field 'mTvSoilEmperature'");
    target.mTvSoilEmperature = finder.castView(view, R.id.tv_soil_emperature, "field 'mTvSoilEmperature'");
    view = finder.findRequiredView(source, R.id.tv_soil_humidity, "field 'mTvSoilHumidity'");
    target.mTvSoilHumidity = finder.castView(view, R.id.tv_soil_humidity, "field 'mTvSoilHumidity'");
    view = finder.findRequiredView(source, R.id.tv_air_temperature, "field 'mTvAirTemperature'");
    target.mTvAirTemperature = finder.castView(view, R.id.tv_air_temperature, "field 'mTvAirTemperature'");
    view = finder.findRequiredView(source, R.id.tv_air_humidity, "field 'mTvAirHumidity'");
    target.mTvAirHumidity = finder.castView(view, R.id.tv_air_humidity, "field 'mTvAirHumidity'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mLlDetails = null;
    target.mTvNoData = null;
    target.mTvSoilEmperature = null;
    target.mTvSoilHumidity = null;
    target.mTvAirTemperature = null;
    target.mTvAirHumidity = null;
  }
}
