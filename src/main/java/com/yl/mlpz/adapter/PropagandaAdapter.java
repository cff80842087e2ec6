/*
 * Binds propaganda entries into a RecyclerView through CommonAdapter and shows each title behind a
 * fixed marker. Tapping a row copies the entry's title, author, contents and creation time into a
 * Detail. It also sets a fixed action-bar title, then opens DetailActivity with that Detail under
 * the extra key ENTITY_DETAIL.
 */
package com.yl.mlpz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.yl.mlpz.R;
import com.yl.mlpz.bean.Detail;
import com.yl.mlpz.bean.Propaganda;
import com.yl.mlpz.ui.DetailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PropagandaAdapter extends CommonAdapter<Propaganda.ResultValueBean> {


    public PropagandaAdapter(Context context, int layoutId, List<Propaganda.ResultValueBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final Propaganda.ResultValueBean resultValueBean, int position) {
        // The marker is part of the displayed text, so the view's text is not equal to getTitle().
        holder.setText(R.id.tv_title, " ◎ " + resultValueBean.getTitle());
        // A new listener is set on every bind so that the captured entry matches the row's current
        // item after recycling.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Detail detail = new Detail();
                detail.setTitle(resultValueBean.getTitle());
                detail.setActionBarTitle("宣传详情");
                detail.setUser(resultValueBean.getAuthor());
                detail.setContent(resultValueBean.getContents());
                detail.setTime(resultValueBean.getCreat_time());

                Intent intent = new Intent(mContext, DetailActivity.class);
                // DetailActivity has to read the Detail back under this same key.
                intent.putExtra("ENTITY_DETAIL", detail);
                mContext.startActivity(intent);
            }
        });

    }
}
