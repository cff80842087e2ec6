/*
 * Shows a list of live TV channels under a rotating banner, built on ShufflingBaseListFragment. A
 * load calls OKHttpApi.getLiveChannel with the inherited page number and handler, and the returned
 * JSON comes back through parseList, which turns it into Tv items for the inherited adapter.
 * Tapping a row plays that channel live through UIHelper, and the "more" text opens
 * TvLiveActivity. The banner is filled from three local drawables rather than from the server.
 */
package com.yl.mlpz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.InjectView;

import com.yl.mlpz.R;
import com.yl.mlpz.adapter.MediaAdapter;
import com.yl.mlpz.api.JsonUtils;
import com.yl.mlpz.base.ShufflingBaseListFragment;
import com.yl.mlpz.bean.ListEntity;
import com.yl.mlpz.bean.LoopImage;
import com.yl.mlpz.bean.Tv;
import com.yl.mlpz.newapi.OKHttpApi;
import com.yl.mlpz.ui.TvLiveActivity;
import com.yl.mlpz.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class PlayFragment extends ShufflingBaseListFragment<Tv> {

    /**
     * The prefix already ends in an underscore and getCacheKeyPrefix adds another, so the key
     * becomes "play_tv_list__15".
     */
    private static final String CACHE_KEY_PREFIX = "play_tv_list_";

    @InjectView(R.id.tv_moreTv)
    TextView mTextViewMoreTv;

    private MediaAdapter adapter;

    /**
     * Used only to build the cache key, so changing it moves the cached list to a different key.
     */
    private int mediaType = 15;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Runs before the base class inflates the layout, and the cast requires the host activity
        // to be an AppCompatActivity.
        UIHelper.showIconAndTitleActionBar((AppCompatActivity) getActivity());

        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_pull_refresh_listview;
    }


    @Override
    protected void initSelfView() {
        // The inherited search box is not used on this screen.
        mEditText_search.setVisibility(View.GONE);   //搜索隐藏

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The list position is passed straight to the adapter lookup in
                // jumpVideoPlayActivity.
                jumpVideoPlayActivity(position);
            }
        });

        // tv_moreTv
        mTextViewMoreTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TvLiveActivity.class);
                startActivity(intent);
            }
        });

        // The banner is set up from the fragment's root view, after the list and "more" listeners
        // are attached.
        initLoopViewPager(getView());
    }

    @Override
    protected ListEntity parseList(String json) throws Exception {
        ListEntity listEntity = new ListEntity();
        try {
            // If parsing throws, the error is reported to the base class, and an empty ListEntity
            // is still returned. A null or empty channel list also leaves the entity with no list
            // set.
            List<Tv> tvList = JsonUtils.getInstance().getLiveChannel(json);
            if (tvList != null && tvList.size() > 0) {
                listEntity.setList(tvList);
            }
        } catch (Exception e) {
            executeOnLoadDataError("");
        }
        return listEntity;
    }

    private void jumpVideoPlayActivity(int position) {
        Tv tv = mAdapter.getItem(position);
        // A null item makes the tap do nothing.
        if (tv != null) {
            UIHelper.tvProgrammeLivePlay(getContext(), tv);
        }
    }

    @Override
    protected void sendRequestData() {
        // requestData ignores its refresh flag, so a refresh and a first load send the same
        // request for mCurrentPage.
        OKHttpApi.getLiveChannel(mCurrentPage, mHandler);

    }

    @Override
    protected void requestData(boolean refresh) {
        sendRequestData();
    }


    @Override
    protected MediaAdapter getListAdapter() {
        // The new adapter is also kept in the adapter field, so that field always points to the
        // adapter created most recently.
        adapter = new MediaAdapter();
        return adapter;
    }

    @Override
    protected String getCacheKeyPrefix() {
        return CACHE_KEY_PREFIX + "_" + mediaType;
    }

    @Override
    public List<LoopImage> getShufflingImageInfo() {

        List<LoopImage> imageList = new ArrayList<LoopImage>();
        // LoopImage takes the drawable resource id as a string, and the three entries are numbered
        // 1 to 3 in display order.
        LoopImage loopImage1 = new LoopImage(1, R.drawable.banner_tv_1 + "");
        LoopImage loopImage2 = new LoopImage(2, R.drawable.banner_tv_2 + "");
        LoopImage loopImage3 = new LoopImage(3, R.drawable.banner_tv_3 + "");

        imageList.add(loopImage1);
        imageList.add(loopImage2);
        imageList.add(loopImage3);

        return imageList;
    }

}
