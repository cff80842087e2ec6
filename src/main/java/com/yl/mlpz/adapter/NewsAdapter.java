/*
 * Shows each News item from the base adapter's data as a list_cell_indexnews row with title,
 * author, publish date and image. A phone icon on the row is shown or hidden depending on the
 * author. Views are reused only when they carry a ViewHolder tag; otherwise a new row is inflated
 * and tagged. Images load through Glide with the application context, and are cleared for items
 * without a URL.
 */
package com.yl.mlpz.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.yl.mlpz.R;
import com.yl.mlpz.base.ListBaseAdapter;
import com.yl.mlpz.bean.News;
import com.yl.mlpz.util.StringUtils;

public class NewsAdapter extends ListBaseAdapter<News> {
    private boolean intercept = true;

    @SuppressLint("InflateParams")
    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView != null && convertView.getTag() != null) {
            vh = (ViewHolder) convertView.getTag();
        } else {
            convertView = getLayoutInflater(parent.getContext()).inflate(
                    R.layout.list_cell_indexnews, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }

        final News news = mDatas.get(position);

        // Example: an item whose author is "" shows the phone icon and an empty user text. Any
        // non-empty author hides the icon with GONE, so it takes no layout space.
        String author = news.getAuthor();
        // The phone icon is shown only when the author is empty.
        if (author.isEmpty()) {
            vh.imgPhone.setVisibility(View.VISIBLE);
        } else {
            vh.imgPhone.setVisibility(View.GONE);
        }
        vh.mTvTitle.setText(news.getTitle());
        vh.mTvUser.setText(news.getAuthor());
        vh.mTvTime.setText(news.getPubDate());

        String imageurl = news.getUrl();

        // No image is loaded when the URL is empty; a recycled row then drops its earlier image.
        if (!StringUtils.isEmpty(imageurl)) {
            // Tying the load to the application context keeps it independent of the hosting
            // screen's lifecycle.
            Glide.with(convertView.getContext().getApplicationContext())
                    .load(imageurl)
                    .crossFade()
                    .dontAnimate()
                    .into(vh.mImgAvatar);
        } else {
            // Clearing cancels a pending load for the row's earlier item, so its image cannot
            // arrive after this bind.
            Glide.clear(vh.mImgAvatar);
            vh.mImgAvatar.setImageDrawable(null);
        }
        return convertView;
    }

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
