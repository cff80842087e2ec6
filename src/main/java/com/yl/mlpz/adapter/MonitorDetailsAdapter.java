/*
 * Shows each camera entry of a Monitor result as a RecyclerView item with its title and a fixed
 * play icon. Tapping an item calls getVideoUrl. That method starts RealActivity with the entry's
 * camera id under the "CAMERA_ID" key, and does nothing when the id is empty.
 */
package com.yl.mlpz.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yl.mlpz.R;
import com.yl.mlpz.bean.Monitor;
import com.yl.mlpz.real.RealActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MonitorDetailsAdapter extends CommonAdapter<Monitor.ResultValueBean.JkListBean> {

    public MonitorDetailsAdapter(Context context, int layoutId, List<Monitor.ResultValueBean.JkListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final Monitor.ResultValueBean.JkListBean jkListBean, int position) {

        holder.setText(R.id.tv_title, jkListBean.getTitle());
        // The icon is a bundled drawable, the same for every item, loaded through Glide.
        Glide.with(mContext).load(R.drawable.play).into((ImageView) holder.getView(R.id.iv_image));
        // A new listener is set on each bind, so a reused item opens the camera of the entry it
        // shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击打开监控播放界面
                getVideoUrl(jkListBean);
            }
        });

    }

    /**
     * 携带摄像头ID打开实时播放界面
     */
    private void getVideoUrl(Monitor.ResultValueBean.JkListBean jkListBean) {

        if (!TextUtils.isEmpty(jkListBean.getCamera_id())) {
            Intent intent = new Intent(mContext, RealActivity.class);
            intent.putExtra("CAMERA_ID", jkListBean.getCamera_id());
            mContext.startActivity(intent);
        }
    }
}
