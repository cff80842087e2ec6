/*
 * Binds video entries into a RecyclerView through CommonAdapter and shows each title next to the
 * same local drawable for every row. A tap wraps the entry in a Media and starts
 * NewVideoPlayActivity with it.
 */
package com.yl.mlpz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yl.mlpz.R;
import com.yl.mlpz.bean.Media;
import com.yl.mlpz.bean.Video;
import com.yl.mlpz.ui.NewVideoPlayActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class VideoAdapter extends CommonAdapter<Video.ResultValueBean> {


    public VideoAdapter(Context context, int layoutId, List<Video.ResultValueBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final Video.ResultValueBean resultValueBean, int position) {
        holder.setText(R.id.tv_title, resultValueBean.getTitle());

        // The image is the bundled drawable image2, not anything taken from the entry, so every
        // row shows the same picture.
        Glide.with(holder.itemView.getContext())
                .load(R.drawable.image2)
                .into((ImageView) holder.getView(R.id.iv_image));

        // The listener is set on every bind so that it captures the entry now shown in this row,
        // not the one it showed before recycling.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Media object carries only the title and video path; it is passed under
                // "MEDIA_INFO" to NewVideoPlayActivity.
                Media media = new Media();
                media.setName(resultValueBean.getTitle());
                media.setMediaUrl(resultValueBean.getVideo_path());

                Intent intent = new Intent(mContext, NewVideoPlayActivity.class);
                intent.putExtra("MEDIA_INFO", media);
                mContext.startActivity(intent);

            }
        });
    }
}
