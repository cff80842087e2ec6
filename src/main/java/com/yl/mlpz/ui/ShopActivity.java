/*
 * Shows goods in a two-column grid on top of BaseRecyclerActivity, which supplies mAdapter and the
 * mOkHttpHandler that passes reply text to onSuccess. initData fetches the goods list once after
 * the base setup, and getAdapter wraps mList in a ShopAdapter with the shop_rv_item layout.
 */
package com.yl.mlpz.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.yl.mlpz.R;
import com.yl.mlpz.adapter.ShopAdapter;
import com.yl.mlpz.base.BaseRecyclerActivity;
import com.yl.mlpz.bean.Goods;
import com.yl.mlpz.newapi.OKHttpApi;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShopActivity extends BaseRecyclerActivity {


    /**
     * The same list object is given to ShopAdapter and refilled in place by onSuccess.
     */
    private List<Goods.CommercesBean> mList = new ArrayList<>();


    @Override
    public void onClick(View v) {

    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.shop;
    }

    @Override
    public void initView() {
        super.initView();
        // Sets the layout manager after the base setup: a vertical grid with two items per row.
        setLayoutManager(new GridLayoutManager(this,2, LinearLayoutManager.VERTICAL,false));
    }

    @Override
    public void initData() {
        super.initData();
        OKHttpApi.getGoodsList(mOkHttpHandler);
    }

    @Override
    protected void onRefresh() {

    }

    @Override
    protected void onLoadMore() {

    }

    @Override
    protected CommonAdapter getAdapter() {
        return new ShopAdapter(this,R.layout.shop_rv_item,mList);
    }

    /**
     * Parses the reply into Goods with Gson. A null or empty commerces list switches to the
     * no-data state and leaves mList untouched. Otherwise the list contents are replaced and the
     * adapter is notified. A RuntimeException from parsing is caught and changes nothing.
     */
    @Override
    protected void onSuccess(String responseStr) {

        try{
            Goods goods = new Gson().fromJson(responseStr,Goods.class);
            if(goods!=null){
                List<Goods.CommercesBean> list = goods.getCommerces();
                if(list==null||list.size()==0){
                noData(true);
                return;
            }
                noData(false);
                mList.clear();
                mList.addAll(goods.getCommerces());
                mAdapter.notifyDataSetChanged();
            }
        }catch (RuntimeException e){


    }}
}
