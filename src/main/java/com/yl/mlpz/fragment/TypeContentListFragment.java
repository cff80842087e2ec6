/*
 * Shows a list of news items for the catalog passed in the fragment arguments. A tap does one of
 * two things depending on the catalog. Catalogs "42" and "43" open DetailActivity with a Detail
 * copied from the item. Any other catalog offers to dial the number stored in the item's body,
 * except catalog "50", which always dials 110. The catalog drives the request parameters, the
 * cache key and the click behaviour.
 */
package com.yl.mlpz.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.yl.mlpz.adapter.NewsAdapter;
import com.yl.mlpz.api.JsonUtils;
import com.yl.mlpz.base.BaseListFragment;
import com.yl.mlpz.bean.Detail;
import com.yl.mlpz.bean.ListEntity;
import com.yl.mlpz.bean.News;
import com.yl.mlpz.newapi.OKHttpApi;
import com.yl.mlpz.ui.DetailActivity;
import com.yl.mlpz.util.DialogHelp;

import java.util.List;

/**
 * 展示模块类型内容列表
 */
public class TypeContentListFragment extends BaseListFragment<News> {

    /**
     * getCacheKeyPrefix adds another "_" after this, so catalog "42" gives
     * "type_content_list__42".
     */
    private static final String CACHE_KEY_PREFIX = "type_content_list_";

    /**
     * Replaced in onCreate by the "BUNDLE_MEDIA_TYPE" argument; it is then used for the request,
     * the cache key and the click choice.
     */
    private String mCatalog = "0";
    private String title = "";
    /**
     * Holds the number the confirm button dials; each phone() call overwrites it.
     */
    private String sPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read without a null check, so this fragment must be created with a bundle.
        Bundle bundle = getArguments();
        mCatalog = bundle.getString("BUNDLE_MEDIA_TYPE");
        title = bundle.getString("BUNDLE_MEDIA_TITLE");
    }

    @Override
    protected void initSelfView() {
        mEditText_search.setVisibility(View.GONE);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                News news = mAdapter.getItem(position);
                if (news != null) {
                    // String comparison on the catalog code picks between the detail view and
                    // dialing.
                    if (mCatalog.equals("42") || mCatalog.equals("43")) {
                        //当 mCatalog 为 42 或 43 时，点击进入详情查看;
                        jumpDetailActivity(news);
                    } else {
                        //否则点击拨打电话。
                        phone(getActivity(), news.getBody());
                    }
                }
            }
        });
    }

    //拨打电话号码；
    public void phone(Context context, String phone) {
        // The item's body text is treated as the phone number to dial.
        sPhone = phone;

        //当 mCatalog = 50时，点击拨打110电话；
        if (mCatalog.equals("50")) {
            sPhone = "110";
        }

        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Builds the tel: URI from sPhone when the button is pressed, not when the dialog
                // is built, so a later phone() call changes what an earlier dialog dials.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + sPhone));
                try {
                    // Any failure to start the call, such as a missing call permission or no
                    // dialer, is swallowed, and the dialog still closes.
                    context.startActivity(intent);
                } catch (Exception e) {
                }
                dialog.dismiss();
            }
        };

        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        // The dialog shows the same number the confirm button will dial, including the "110"
        // override.
        DialogHelp.getPhoneDialog(context, "确定要拨打联系电话嘛？", sPhone, confirmListener, cancelListener).show();
    }

    private void jumpDetailActivity(News news) {
        // The action-bar title comes from the fragment argument, while the title, author, body and
        // date come from the tapped item.
        Detail detail = new Detail();
        detail.setTitle(news.getTitle());
        detail.setActionBarTitle(title);
        detail.setUser(news.getAuthor());
        detail.setContent(news.getBody());
        detail.setTime(news.getPubDate());
        Intent intent = new Intent(getContext(), DetailActivity.class);
        intent.putExtra("ENTITY_DETAIL", detail);
        startActivity(intent);
    }

    @Override
    protected ListEntity parseList(String content) throws Exception {
        // Same pattern as the town list: the list is set only when non-empty, and a parse failure
        // reports an empty error message.
        ListEntity<News> entity = new ListEntity<>();
        try {
            List<News> newsList = JsonUtils.getInstance().getNewsList(content);
            if (newsList != null && newsList.size() > 0) {
                entity.setList(newsList);
            }
        } catch (Exception e) {
            executeOnLoadDataError("");
        }
        return entity;
    }

    @Override
    protected void sendRequestData() {
        // Paged request: mCurrentPage selects the page for this catalog, and the response arrives
        // through mHandler.
        OKHttpApi.getColumnNewList(mCatalog, mCurrentPage, mHandler);
    }

    @Override
    protected NewsAdapter getListAdapter() {
        return new NewsAdapter();
    }

    @Override
    protected String getCacheKeyPrefix() {
        // For example, catalog "50" gives the cache key "type_content_list__50".
        return CACHE_KEY_PREFIX + "_" + mCatalog;
    }
}
