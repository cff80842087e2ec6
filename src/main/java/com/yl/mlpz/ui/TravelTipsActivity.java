/*
 * Shows a list of travel tips with no search box. sendRequestData asks OKHttpApi for the travel
 * list through the shared mHandler. parseList turns the response into a ListEntity of Food items,
 * and getCacheKeyPrefix names the cache entry for that list. Tapping a row copies its Food into a
 * Detail and opens DetailActivity with it.
 */
package com.yl.mlpz.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yl.mlpz.R;
import com.yl.mlpz.adapter.FoodAdapter;
import com.yl.mlpz.api.JsonUtils;
import com.yl.mlpz.base.BaseListActivity;
import com.yl.mlpz.base.ListBaseAdapter;
import com.yl.mlpz.bean.Detail;
import com.yl.mlpz.bean.Food;
import com.yl.mlpz.bean.ListEntity;
import com.yl.mlpz.newapi.OKHttpApi;

import java.util.List;

/**
 * 旅游资讯
 */
public class TravelTipsActivity extends BaseListActivity<Food> {

    /**
     * Fixed catalog value, used only as the tail of the cache key.
     */
    private String mCatalog = "47";

    private static final String CACHE_KEY_PREFIX = "travel_list_";

    @Override
    protected ListBaseAdapter<Food> getListAdapter() {
        return new FoodAdapter();
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.actionbar_title_travel_tips;
    }

    @Override
    protected void initSelfView() {
        mEditText_search.setVisibility(View.GONE);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are read back from mAdapter by position; a null item is ignored, so no
                // detail screen opens.
                Food food = (Food) mAdapter.getItem(position);
                if (food != null) {
                    jumpFoodDetailActivity(food);
                }
            }
        });
    }

    @Override
    protected ListEntity parseList(String result) throws Exception {
        ListEntity entity = new ListEntity();
        // A parse failure is reported through executeOnLoadDataError, and an empty ListEntity is
        // still returned, so the caller never gets null. A null or empty food list also leaves the
        // entity's list unset.
        try {
            List<Food> list = JsonUtils.getInstance().getFoodList(result);
            if (list != null && list.size() > 0) {
                entity.setList(list);
            }
        } catch (Exception e) {
            executeOnLoadDataError("");
        }
        return entity;
    }

    @Override
    protected void sendRequestData() {
        OKHttpApi.getTravelList(mHandler);
    }

    @Override
    protected String getCacheKeyPrefix() {
        // With the values shown, the key is "travel_list_" + "_" + "47", which gives
        // travel_list__47.
        return new StringBuffer(CACHE_KEY_PREFIX + "_" + mCatalog).toString();
    }

    private void jumpFoodDetailActivity(Food food) {
        Detail detail = new Detail();
        detail.setTitle(food.getName());
        detail.setActionBarTitle(getString(R.string.actionbar_title_travel_tips));
        detail.setUser(food.getUserName());
        detail.setContent(food.getContent());
        detail.setTime(food.getTime());
        Intent intent = new Intent(this, DetailActivity.class);
        // The Detail travels under the extra key ENTITY_DETAIL and carries this screen's title as
        // its action bar title.
        intent.putExtra("ENTITY_DETAIL", detail);
        startActivity(intent);
    }
}
