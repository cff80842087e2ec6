/*
 * Lists the hot news from the index reply through BaseListActivity. The whole list comes in one
 * request, and parseList extracts it with JsonUtils.getIndexHotNews. A row click copies the news
 * into a Detail and opens DetailActivity.
 */
package com.yl.mlpz.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yl.mlpz.R;
import com.yl.mlpz.adapter.NewsAdapter;
import com.yl.mlpz.api.JsonUtils;
import com.yl.mlpz.base.BaseListActivity;
import com.yl.mlpz.base.ListBaseAdapter;
import com.yl.mlpz.bean.Detail;
import com.yl.mlpz.bean.ListEntity;
import com.yl.mlpz.bean.News;
import com.yl.mlpz.newapi.OKHttpApi;

import java.util.List;

/**
 * 热点新闻: all the index's hot news (the home tab's "更多"); a row opens its detail.
 */
public class NewListActivity extends BaseListActivity<News> {

    @Override
    protected ListBaseAdapter<News> getListAdapter() {
        return new NewsAdapter();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.actionbar_title_hot_news;
    }

    @Override
    protected void initSelfView() {
        mEditText_search.setVisibility(View.GONE);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                News news = mAdapter.getItem(position);
                // Fields are mapped across: author becomes user, body becomes content and pubDate
                // becomes time. The bar title is fixed to the hot-news title.
                Detail detail = new Detail();
                detail.setTitle(news.getTitle());
                detail.setActionBarTitle(getString(R.string.actionbar_title_hot_news));
                detail.setUser(news.getAuthor());
                detail.setContent(news.getBody());
                detail.setTime(news.getPubDate());
                Intent intent = new Intent(NewListActivity.this, DetailActivity.class);
                // putExtra accepts a Detail only because Detail is Serializable or Parcelable; the
                // key ENTITY_DETAIL is what the receiving activity must use to read it back.
                intent.putExtra("ENTITY_DETAIL", detail);
                startActivity(intent);
            }
        });
    }

    @Override
    protected ListEntity<News> parseList(String result) throws Exception {
        ListEntity<News> entity = new ListEntity<>();
        entity.setList(JsonUtils.getInstance().getIndexHotNews(result));
        return entity;
    }

    @Override
    protected void executeOnLoadDataSuccess(List<News> data) {
        // Runs first so the base handles the data. mState is written after it, so this value
        // replaces anything super set.
        super.executeOnLoadDataSuccess(data);
        // the index gives the whole hot list in one reply: there is no next page
        mState = STATE_NOMORE;
    }

    @Override
    protected void sendRequestData() {
        // Requests the whole index, of which only the hot-news part is parsed.
        OKHttpApi.getMainIndexInfo(mHandler);
    }

    @Override
    protected String getCacheKeyPrefix() {
        return "hot_news_list";
    }
}
