/*
 * Lists counsel news items under an image carousel. sendRequestData asks OKHttpApi for the current
 * page, passing mHandler, and parseList turns a response string into News objects through
 * JsonUtils. Tapping a row copies the News fields into a Detail and opens DetailActivity with it
 * under the ENTITY_DETAIL extra. The search box is hidden, and cached pages are keyed by a prefix
 * plus the catalog string.
 */
package com.yl.mlpz.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.yl.mlpz.R;
import com.yl.mlpz.adapter.NewsAdapter;
import com.yl.mlpz.api.JsonUtils;
import com.yl.mlpz.base.BaseListBeanActivity;
import com.yl.mlpz.bean.Detail;
import com.yl.mlpz.bean.ListEntity;
import com.yl.mlpz.bean.LoopImage;
import com.yl.mlpz.bean.News;
import com.yl.mlpz.newapi.OKHttpApi;

import java.util.ArrayList;
import java.util.List;

public class CounselListActivity extends BaseListBeanActivity<News> {


    private static final String CACHE_KEY_PREFIX = "counsel_list_";
    private Context mContext;

    /**
     * Catalog id used only to build the cache key prefix.
     */
    private String mCatalog = "50";


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mContext = this;
    }

    @Override
    public List<LoopImage> getShufflingImageInfo() {
        // Builds three carousel entries numbered 1 to 3; each image field holds a drawable
        // resource id written as a decimal string, not a URL.
        List<LoopImage> mImageList = new ArrayList<>();
        LoopImage image1 = new LoopImage(1, "" + R.drawable.service1);
        LoopImage image2 = new LoopImage(2, "" + R.drawable.service2);
        LoopImage image3 = new LoopImage(3, "" + R.drawable.service3);
        mImageList.add(image1);
        mImageList.add(image2);
        mImageList.add(image3);
        return mImageList;
    }

    @Override
    protected void initSelfView() {
        initLoopViewPager(this);
        mEditText_search.setVisibility(View.GONE);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast to News relies on getListAdapter returning a NewsAdapter; a null item
                // is skipped, so such a tap does nothing.
                News news = (News) mAdapter.getItem(position);
                if (news != null) {
                    jumpNewsDetailActivity(news);
                }
            }
        });
    }

    /**
     * 跳入到新鲜事详情界面
     *
     * @param news
     */
    private void jumpNewsDetailActivity(News news) {
        // The Detail carries display text only: the title and body come from the News, the author
        // becomes the user line, and the counsel title string becomes DetailActivity's action bar
        // title.
        Detail detail = new Detail();
        detail.setTitle(news.getTitle());
        detail.setActionBarTitle(getString(R.string.actionbar_title_counsel));
        detail.setUser(news.getAuthor());
        detail.setContent(news.getBody());
        detail.setTime(news.getPubDate());
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("ENTITY_DETAIL", detail);
        startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected ListEntity<News> parseList(final String str) throws Exception {
        // A null or empty result leaves the entity's list unset. A parse exception reports a load
        // error with an empty message and still returns the empty entity, so no exception leaves
        // this method.
        ListEntity<News> listEntity = new ListEntity<News>();
        try {
            List<News> list = JsonUtils.getInstance().getNewsList(str);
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
        OKHttpApi.getCounselList(mCurrentPage, mHandler);

    }

    @Override
    protected NewsAdapter getListAdapter() {
        return new NewsAdapter();
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.actionbar_title_counsel;
    }

    @Override
    protected String getCacheKeyPrefix() {
        // The prefix already ends with an underscore and another is added, so catalog "50" gives
        // "counsel_list__50".
        return new StringBuffer(CACHE_KEY_PREFIX + "_" + mCatalog).toString();
    }

}
