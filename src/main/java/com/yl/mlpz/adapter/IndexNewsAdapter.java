/*
 * Feeds a list widget with one row per News item, taken from a list that the adapter holds by
 * reference. getView reuses a convert view only when it carries a ViewHolder tag; otherwise it
 * inflates list_cell_indexnews and tags the new view with a holder. It then writes the title,
 * author and publish date, and either starts or clears the image load. One Glide RequestManager,
 * built from the constructor's context, serves every row.
 */
package com.yl.mlpz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.yl.mlpz.R;
import com.yl.mlpz.bean.News;
import com.yl.mlpz.util.StringUtils;

import java.util.List;

public class IndexNewsAdapter extends BaseAdapter {

    private Context mContext;
    private List<News> lists;
    private RequestManager requestManager;

    /**
     * The list is stored as given, so later changes to it appear once the host calls
     * notifyDataSetChanged.
     */
    public IndexNewsAdapter(Context context, List<News> lists) {
        mContext = context;
        this.lists = lists;
        requestManager = Glide.with(context);
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public News getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items shift.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A view without a tag is inflated afresh rather than reused, because the cast below needs
        // a ViewHolder tag.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(mContext, R.layout.list_cell_indexnews, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        News news = lists.get(position);

        viewHolder.mTvTitle.setText(news.getTitle());
        viewHolder.mTvUser.setText(news.getAuthor());
        viewHolder.mTvTime.setText(news.getPubDate());

        String imagePath = news.getUrl();
        // No image load is started when the URL is empty; a recycled row then drops its earlier
        // image.
        if (!StringUtils.isEmpty(imagePath)) {
            requestManager.load(imagePath)
                    .crossFade()
                    .dontAnimate()
                    .into(viewHolder.mImgAvatar);
        } else {
            // Clearing cancels any load still pending on this reused view, so a late image meant
            // for an earlier row cannot land here.
            Glide.clear(viewHolder.mImgAvatar);
            viewHolder.mImgAvatar.setImageDrawable(null);
        }

        return convertView;
    }

    /**
     * Holds a row's views, bound by id when the holder is built. getView writes only the three
     * texts and the avatar.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_title)
        TextView mTvTitle;
        @InjectView(R.id.tv_time)
        TextView mTvTime;
        @InjectView(R.id.tv_user)
        TextView mTvUser;
        @InjectView(R.id.iv_avatar)
        ImageView mImgAvatar;
        @InjectView(R.id.img_phone)
        ImageView imgPhone;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
