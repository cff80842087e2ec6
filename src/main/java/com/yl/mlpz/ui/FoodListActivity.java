/*
 * Shows food entries in a grid. sendRequestData asks OKHttpApi for the current page with mHandler,
 * and parseList turns a response string into Food objects through JsonUtils. Tapping a cell copies
 * the Food's name, user, content and time into a Detail, which DetailActivity opens from the
 * ENTITY_DETAIL extra. The search box is hidden, and the cache key prefix joins a fixed prefix
 * with the catalog string.
 */
package com.yl.mlpz.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.yl.mlpz.R;
import com.yl.mlpz.adapter.FoodAdapter;
import com.yl.mlpz.api.JsonUtils;
import com.yl.mlpz.base.BaseGridActivity;
import com.yl.mlpz.base.GridBaseAdapter;
import com.yl.mlpz.bean.Detail;
import com.yl.mlpz.bean.Food;
import com.yl.mlpz.bean.ListEntity;
import com.yl.mlpz.newapi.OKHttpApi;

import java.util.List;

public class FoodListActivity extends BaseGridActivity<Food> {


    private static final String CACHE_KEY_PREFIX = "food_list_";

    /**
     * Catalog id used only in the cache key: "food_list_" + "_" + "47" gives "food_list__47".
     */
    private String mCatalog = "47";

    @Override
    protected void initSelfView() {
        mEditText_search.setVisibility(View.GONE);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast to Food relies on getListAdapter returning a FoodAdapter; a null item
                // is ignored, so such a tap does nothing.
                Food food = (Food) mAdapter.getItem(position);
                if (food != null) {
                    jumpFoodDetailActivity(food);
                }
            }
        });
    }

    /**
     * 跳入到详情界面
     *
     * @param food
     */
    private void jumpFoodDetailActivity(Food food) {
        Detail detail = new Detail();
        detail.setTitle(food.getName());
        // The grid's own title string becomes DetailActivity's action bar title, while the food
        // name fills the Detail title.
        detail.setActionBarTitle(getString(R.string.actionbar_title_beautiful_food));
        detail.setUser(food.getUserName());
        detail.setContent(food.getContent());
        detail.setTime(food.getTime());
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("ENTITY_DETAIL",detail);
        startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected ListEntity<Food> parseList(final String str ) throws Exception {
        ListEntity<Food> listEntity = new ListEntity<Food>();
        try {
            // Logs the full response text at debug level under the tag Tet before parsing.
            Log.d("Tet", "parseList: "+str);
            List<Food> list =  JsonUtils.getInstance().getFoodList(str);
            // A null or empty result leaves the entity's list unset. A parse exception reports a
            // load error with an empty message, and the empty entity is still returned.
            if (list != null && list.size() > 0) {
                listEntity.setList(list);
            }
        } catch (Exception e) {
            executeOnLoadDataError("");
        }
        return listEntity;
    }

    @Override
    protected void sendRequestData() {
         OKHttpApi.getFoodList(mCurrentPage,mHandler);
    }

    @Override
    protected GridBaseAdapter<Food> getListAdapter() {
        return new FoodAdapter();
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.actionbar_title_beautiful_food;
    }


    @Override
    protected String getCacheKeyPrefix() {
        return new StringBuffer(CACHE_KEY_PREFIX + "_" + mCatalog).toString();
    }

}
