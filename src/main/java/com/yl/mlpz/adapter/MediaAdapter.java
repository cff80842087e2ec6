/*
 * Renders each Tv item from the base adapter's data as a list_cell_media row showing its icon, its
 * name and the programme now playing. getRealView reuses a view only when it carries a ViewHolder
 * tag; otherwise it inflates a new row and tags it. This way each row view keeps one holder for
 * its whole lifetime. Icons load through Glide, tied to the application context.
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
import com.yl.mlpz.bean.Tv;
import com.yl.mlpz.util.StringUtils;

public class MediaAdapter extends ListBaseAdapter<Tv> {

    @SuppressLint("InflateParams")
    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // Inflating with a null parent skips the root's layout params; the InflateParams lint
            // check flags this, and the method's annotation silences it.
            convertView = getLayoutInflater(parent.getContext()).inflate(
                    R.layout.list_cell_media, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        final Tv media = mDatas.get(position);
        String imgMediaUrl = media.getIconUrl();
        // Rows with an empty icon URL start no load; a recycled row then drops its earlier icon.
        if (!StringUtils.isEmpty(imgMediaUrl)) {
            // Because the request is tied to the application context, it is not paused or
            // cancelled with the hosting screen's lifecycle.
            Glide.with(convertView.getContext().getApplicationContext())
                    .load(imgMediaUrl)
                    .crossFade()
                    .dontAnimate()
                    .into(viewHolder.mImgMedia);
        } else {
            Glide.clear(viewHolder.mImgMedia);
            viewHolder.mImgMedia.setImageDrawable(null);
        }
        viewHolder.mTvName.setText(media.getName());
        // Name and programme are set on every bind, so a recycled row never keeps another
        // channel's text.
        viewHolder.mTvProgrammeName.setText(media.getPlayingProgram());

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.iv_item)
        ImageView mImgMedia;
        @InjectView(R.id.tv_item)
        TextView mTvName;
        @InjectView(R.id.tv_programmeName)
        TextView mTvProgrammeName;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
