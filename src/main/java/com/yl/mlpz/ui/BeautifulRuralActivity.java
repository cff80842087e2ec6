/*
 * Lists the towns under a parent Town passed in the "ENTITY_DETAIL" extra. sendRequestData asks
 * OKHttpApi.getRuralList for that parent's id and has the reply delivered to the inherited
 * mHandler. parseList turns the JSON into a ListEntity through JsonUtils.getRealTownList. Tapping
 * a row opens BeautifulXiaoquActivity with the tapped Town and the parent's permission string.
 * getCacheKeyPrefix combines a fixed prefix, mCatalog and the parent id, so each parent has its
 * own cache key.
 */
package com.yl.mlpz.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.yl.mlpz.adapter.RuralAdapter;
import com.yl.mlpz.api.JsonUtils;
import com.yl.mlpz.base.BaseListActivity;
import com.yl.mlpz.bean.ListEntity;
import com.yl.mlpz.bean.Town;
import com.yl.mlpz.newapi.OKHttpApi;

import io.vov.vitamio.utils.Log;

import java.util.List;

public class BeautifulRuralActivity extends BaseListActivity<Town> {


    private Context mContext;
    private Town town;
    private RuralAdapter mAdapter;
    private String mCatalog = "47";
    private String mId = "";
    private static final String CACHE_KEY_PREFIX = "beautiful_rural_list_";



    @Override
    protected void init(Bundle savedInstanceState) {
        mContext = this;
        // Null when the extra is absent; sendRequestData then sends no request and leaves the
        // title unset.
        town = (Town) getIntent().getSerializableExtra("ENTITY_DETAIL");
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    protected RuralAdapter getListAdapter() {
        // The reference is kept so that row clicks can read the adapter's data.
        return mAdapter = new RuralAdapter();
    }

    @Override
    protected int getActionBarTitle() {
        // No fixed title resource; sendRequestData sets the title from the parent town's name.
        return 0;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initSelfView() {
        mEditText_search.setVisibility(View.GONE);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                jumpXiaoquActivity(i);
            }
        });
    }

    /**
     * An IndexOutOfBoundsException from a position past the adapter's data is caught and logged,
     * so such a tap opens nothing. "all_lever" carries the parent town's permission string, not
     * the tapped row's.
     */
    private void jumpXiaoquActivity(int position) {
        try {
            Town item = mAdapter.getData().get(position);
            Intent intent = new Intent(this, BeautifulXiaoquActivity.class);
            intent.putExtra("ENTITY_DETAIL", item);
            intent.putExtra("all_lever", town.getIsHasPermissions());
            startActivity(intent);
        }catch (IndexOutOfBoundsException ex){
            Log.e("BeautifulRuralActivity/异常:IndexOutOfBoundsException");
        }
    }

    @Override
    protected void sendRequestData() {

        if (town != null) {
            setActionBarTitle(town.getName());
            // mId is set here before the request, so getCacheKeyPrefix includes the parent's id.
            mId = String.valueOf(town.getId());
            OKHttpApi.getRuralList("" + town.getId(), mHandler);
        }

    }
    @Override
    protected ListEntity<Town> parseList(String json) throws Exception {
        ListEntity<Town> list = new ListEntity<>();
        try {
            List<Town> townList = JsonUtils.getInstance().getRealTownList(json);
            if (townList != null && townList.size() > 0) {
                list.setList(townList);
            }
        }catch (Exception ex) {
            executeOnLoadDataError("");
        }
        return list;
    }

    @Override
    protected String getCacheKeyPrefix() {
        // With parent id 12 the key is "beautiful_rural_list__47_12": the prefix's trailing
        // underscore plus the added "_" gives two.
        return new StringBuffer(CACHE_KEY_PREFIX + "_" + mCatalog + "_" + mId).toString();
    }
}
