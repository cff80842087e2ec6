/*
 * ButterKnife injector for GoodsDetailsActivity: inject finds every annotated view in the given
 * source by id and stores it, cast to the field's declared type, in the target's package-visible
 * field, and reset clears the same fields. Every lookup uses findRequiredView, so a layout missing
 * any of these ids fails at inject time, with the quoted field description in the message, instead
 * of leaving a null field. Adding or renaming an @InjectView field needs a matching pair of lines
 * here and a matching null assignment in reset.
 */
package com.yl.mlpz.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yl.mlpz.R;

public class GoodsDetailsActivity$$ViewInjector<T extends GoodsDetailsActivity> implements ButterKnife.Injector<T> {
  /**
   * source is what the Finder searches for the ids; target is the activity whose fields receive
   * the references.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first finds the view, then castView casts it to the field type, so a view of
    // another class under the same id fails here.
    view = finder.findRequiredView(source, R.id.iv_img, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.iv_img, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.tv_sales, "field 'mTvSales'");
    target.mTvSales = finder.castView(view, R.id.tv_sales, "field 'mTvSales'");
    view = finder.findRequiredView(source, R.id.tv_sales2, "field 'mTvSales2'");
    target.mTvSales2 = finder.castView(view, R.id.tv_sales2, "field 'mTvSales2'");
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'mIvPhone'");
    target.mIvPhone = finder.castView(view, R.id.iv_phone, "field 'mIvPhone'");
    view = finder.findRequiredView(source, R.id.sv_news_container, "field 'mSvNewsContainer'");
    target.mSvNewsContainer = finder.castView(view, R.id.sv_news_container, "field 'mSvNewsContainer'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_profile, "field 'mTvProfile'");
    target.mTvProfile = finder.castView(view, R.id.tv_profile, "field 'mTvProfile'");
    view = finder.findRequiredView(source, R.id.tv_standard, "field 'mTvStandard'");
    target.mTvStandard = finder.castView(view, R.id.tv_standard, "field 'mTvStandard'");
    view = finder.findRequiredView(source, R.id.tv_apply, "field 'mTvApply'");
    target.mTvApply = finder.castView(view, R.id.tv_apply, "field 'mTvApply'");
    view = finder.findRequiredView(source, R.id.tv_production_addr, "field 'mTvProductionAddr'");
    target.mTvProductionAddr = finder.castView(view, R.id.tv_production_addr, "field 'mTvProductionAddr'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'mTvLevel'");
    target.mTvLevel = finder.castView(view, R.id.tv_level, "field 'mTvLevel'");
    view = finder.findRequiredView(source, R.id.tv_expiration_date, "field 'mTvExpirationDate'");
    target.mTvExpirationDate = finder.castView(view, R.id.tv_expiration_date, "field 'mTvExpirationDate'");
    view = finder.findRequiredView(source, R.id.tv_production_time, "field 'mTvProductionTime'");
    target.mTvProductionTime = finder.castView(view, R.id.tv_production_time, "field 'mTvProductionTime'");
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'mTvAddr'");
    target.mTvAddr = finder.castView(view, R.id.tv_addr, "field 'mTvAddr'");
    view = finder.findRequiredView(source, R.id.tv_means, "field 'mTvMeans'");
    target.mTvMeans = finder.castView(view, R.id.tv_means, "field 'mTvMeans'");
    // mTvPhone comes last, matching its declaration after the activity's methods; it is still
    // required.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
  }

  /**
   * Drops every reference so the target no longer holds the views; any access to them before the
   * next inject throws NullPointerException.
   */
  @Override public void reset(T target) {
    target.mIvImage = null;
    target.mTvSales = null;
    target.mTvSales2 = null;
    target.mIvPhone = null;
    target.mSvNewsContainer = null;
    target.mTvPrice = null;
    target.mTvTitle = null;
    target.mTvProfile = null;
    target.mTvStandard = null;
    target.mTvApply = null;
    target.mTvProductionAddr = null;
    target.mTvLevel = null;
    target.mTvExpirationDate = null;
    target.mTvProductionTime = null;
    target.mTvAddr = null;
    target.mTvMeans = null;
    target.mTvPhone = null;
  }
}
