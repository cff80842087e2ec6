/*
 * Shows one product's details. initData reads the "id" extra and requests the goods details over
 * HTTP. A success callback with status 0 passes the JSON to setData. setData parses it with Gson
 * into GoodsDetails, takes the first CommerceBean and its TraceSourceBean, copies each non-empty
 * text value into its TextView, then loads the image URL into mIvImage with Glide. The view fields
 * are assigned by GoodsDetailsActivity$$ViewInjector, which refers to them by name, and any field
 * whose value is empty keeps what the layout already shows.
 */
package com.yl.mlpz.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.yl.mlpz.R;
import com.yl.mlpz.base.BaseActivity;
import com.yl.mlpz.bean.GoodsDetails;
import com.yl.mlpz.newapi.OKHttpApi;
import com.yl.mlpz.newapi.OkHttpHandler;
import com.yl.mlpz.util.ToastUtils;

import java.util.List;

public class GoodsDetailsActivity extends BaseActivity {
    /**
     * Each annotation's id must exist in activity_goods_details, because the injector looks every
     * one up as a required view and fails if it is absent.
     */
    @InjectView(R.id.iv_img)
    ImageView mIvImage;
    @InjectView(R.id.tv_sales)
    TextView mTvSales;
    @InjectView(R.id.tv_sales2)
    TextView mTvSales2;
    @InjectView(R.id.iv_phone)
    ImageView mIvPhone;
    @InjectView(R.id.sv_news_container)
    ScrollView mSvNewsContainer;
    @InjectView(R.id.tv_price)
    TextView mTvPrice;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.tv_profile)
    TextView mTvProfile;
    @InjectView(R.id.tv_standard)
    TextView mTvStandard;
    @InjectView(R.id.tv_apply)
    TextView mTvApply;
    @InjectView(R.id.tv_production_addr)
    TextView mTvProductionAddr;
    @InjectView(R.id.tv_level)
    TextView mTvLevel;
    @InjectView(R.id.tv_expiration_date)
    TextView mTvExpirationDate;
    @InjectView(R.id.tv_production_time)
    TextView mTvProductionTime;
    @InjectView(R.id.tv_addr)
    TextView mTvAddr;
    @InjectView(R.id.tv_means)
    TextView mTvMeans;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_details;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.product_details;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {

    }
    /**
     * Declared apart from the other views but injected the same way; no code here writes to it.
     */
    @InjectView(R.id.tv_phone)
    TextView mTvPhone;
    @Override
    public void initData() {
        // A missing or empty id sends no request, so the screen keeps its layout defaults.
        final String id = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(id)) {
            OKHttpApi.getGoodsDetails(id, new OkHttpHandler() {
                @Override
                public void httpSuccess(int statusCode, String responseStr) {
                    // Only status 0 counts as data; any other status reported as success is
                    // silently ignored.
                    if (statusCode == 0) {
                        setData(responseStr);
                    }
                }

                @Override
                public void httpFailure(int statusCode, String responseStr) {
                    // Any failed request only shows a short toast; no view is changed.
                    ToastUtils.showShort(GoodsDetailsActivity.this, "请检查网络");
                }
            });
        }

    }

    private void setData(String json) {
        try {
            final Gson gson = new Gson();
            GoodsDetails goodsDetails = gson.fromJson(json, GoodsDetails.class);
            // Only the first entry is displayed; a null or empty list returns before any view is
            // touched.
            List<GoodsDetails.CommerceBean> commerce = goodsDetails.getCommerce();
            if (commerce == null || commerce.size() == 0) {
                return;
            }
            final GoodsDetails.CommerceBean commerceBean = commerce.get(0);
            // traceSource is not null-checked: if the reply lacks it, the first call on it throws,
            // the catch below swallows it, and only price, title, profile, standard and apply have
            // been set by then.
            GoodsDetails.CommerceBean.TraceSourceBean traceSource = commerceBean.getTraceSource();
            if (!TextUtils.isEmpty(commerceBean.getPrice())) {
                mTvPrice.setText(commerceBean.getPrice());
            }
            if (!TextUtils.isEmpty(commerceBean.getTitle())) {
                mTvTitle.setText(commerceBean.getTitle());
            }
            if (!TextUtils.isEmpty(commerceBean.getTitle())) {
                mTvProfile.setText(commerceBean.getTitle());
            }
            if (!TextUtils.isEmpty(commerceBean.getStandard())) {
                mTvStandard.setText(commerceBean.getStandard());
            }
            if (!TextUtils.isEmpty(commerceBean.getApply())) {
                mTvApply.setText(commerceBean.getApply());
            }
            if (!TextUtils.isEmpty(traceSource.getResource())) {
                mTvSales.setText(traceSource.getResource());
            }
            if (!TextUtils.isEmpty(traceSource.getQuality())) {
                mTvLevel.setText(traceSource.getQuality());
            }
            if (!TextUtils.isEmpty(traceSource.getExpirationTime())) {
                mTvExpirationDate.setText(traceSource.getExpirationTime());
            }
            if (!TextUtils.isEmpty(traceSource.getProductionTime())) {
                mTvProductionTime.setText(traceSource.getProductionTime());
            }
            if (!TextUtils.isEmpty(traceSource.getProductionAddr())) {
                mTvProductionAddr.setText(traceSource.getProductionAddr());
            }
            if (!TextUtils.isEmpty(commerceBean.getMeans())) {
                mTvMeans.setText(commerceBean.getMeans());
            }
            if (!TextUtils.isEmpty(traceSource.getBaseAddr())) {
                mTvAddr.setText(traceSource.getBaseAddr());
            }
            // The image loads last, so an exception in any earlier step skips it.
            if (!TextUtils.isEmpty(commerceBean.getImg())) {
                Glide.with(this).load(commerceBean.getImg()).into(mIvImage);
            }
        } catch (RuntimeException e) {

        }
    }
}
