/*
 * Lists the sub-areas of the Town passed in "ENTITY_DETAIL". It uses the same getRuralList request
 * as BeautifulRuralActivity but parses the reply with JsonUtils.getXiaoQuList. Each row reports
 * two actions through the BeautifulDetailAdapter.OnClickListener callbacks. preOnclick opens
 * RealActivity and backOnclick opens BackActivity, each with that row's Town. initData only
 * registers this activity as the adapter's listener, so getListAdapter must already have created
 * mAdapter when initData runs.
 */
package com.yl.mlpz.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yl.mlpz.adapter.BeautifulDetailAdapter;
import com.yl.mlpz.api.JsonUtils;
import com.yl.mlpz.base.BaseListActivity;
import com.yl.mlpz.bean.ListEntity;
import com.yl.mlpz.bean.Town;
import com.yl.mlpz.newapi.OKHttpApi;
import com.yl.mlpz.playback.BackActivity;
import com.yl.mlpz.real.RealActivity;

import java.util.List;

public class BeautifulXiaoquActivity extends BaseListActivity<Town> implements BeautifulDetailAdapter.OnClickListener{

    private Context mContext;
    private Town town;
    private BeautifulDetailAdapter mAdapter;
    private String mCatalog = "47";
    private String mId = "";
    private String allLever;
    private static final String CACHE_KEY_PREFIX = "beautiful_xiao_qu_list_";

    @Override
    protected void init(Bundle savedInstanceState) {
        mContext = this;
        Intent intent = getIntent();
        town = (Town) intent.getSerializableExtra("ENTITY_DETAIL");
        // Holds the permission string that BeautifulRuralActivity sent in the "all_lever" extra.
        allLever = intent.getStringExtra("all_lever");
    }

    /**
     * Unlike BeautifulRuralActivity, this does not call super.initData. If mAdapter is still null
     * here, setListener throws NullPointerException.
     */
    @Override
    public void initData() {
        mAdapter.setListener(this);
    }

    @Override
    protected BeautifulDetailAdapter getListAdapter() {
        // The field must be set here, because initData and both click callbacks read mAdapter.
        return mAdapter = new BeautifulDetailAdapter();
    }

    @Override
    protected int getActionBarTitle() {
        return 0;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initSelfView() {
        // The inherited search box is hidden, as in BeautifulRuralActivity.
        mEditText_search.setVisibility(View.GONE);
    }

    @Override
    protected void sendRequestData() {
        // A missing extra leaves town null, so no request is sent and the title stays unset.
        if (town != null) {
            setActionBarTitle(town.getName());
            mId = String.valueOf(town.getId());
            OKHttpApi.getRuralList("" + town.getId(), mHandler);
        }

    }
    /**
     * An empty result leaves the list unset. A parse failure reports through
     * executeOnLoadDataError and still returns the empty entity.
     */
    @Override
    protected ListEntity<Town> parseList(String json) throws Exception {
        ListEntity<Town> list = new ListEntity<>();
        try {
            List<Town> townList = JsonUtils.getInstance().getXiaoQuList(json);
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
        // For parent id 12 the key is "beautiful_xiao_qu_list__47_12", which differs from the
        // rural list's key, so the two activities do not share cached data.
        return new StringBuffer(CACHE_KEY_PREFIX + "_" + mCatalog + "_" + mId).toString();
    }

    /**
     * The position indexes mAdapter's data directly, so it must be inside that list or get throws
     * IndexOutOfBoundsException.
     */
    @Override
    public void preOnclick(View view, int position) {
        Town town = mAdapter.getData().get(position);
        String hasPermissions = town.getIsHasPermissions();
        Intent intent = new Intent(this, RealActivity.class);
        intent.putExtra("ENTITY_DETAIL", town);
        startActivity(intent);
    }

    /**
     * Same lookup as preOnclick; only the target activity differs.
     */
    @Override
    public void backOnclick(View view, int position) {
        Town town = mAdapter.getData().get(position);
        String hasPermissions = town.getIsHasPermissions();
        Intent intent = new Intent(this, BackActivity.class);
        intent.putExtra("ENTITY_DETAIL", town);
        startActivity(intent);
    }
}
