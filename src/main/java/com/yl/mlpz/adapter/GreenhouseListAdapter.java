/*
 * Binds each greenhouse name to a row title and makes a tap on the row open MonitorListActivity
 * for that name.
 */
package com.yl.mlpz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.yl.mlpz.R;
import com.yl.mlpz.ui.MonitorListActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Greenhouse names; tapping one opens its monitor readings and cameras.
 */
public class GreenhouseListAdapter extends CommonAdapter<String> {

    public GreenhouseListAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final String name, int position) {
        holder.setText(R.id.tv_title, name);
        // The listener is replaced on every bind and captures the final name, so a recycled row
        // opens the name it shows now, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MonitorListActivity reads the node name from "ENTITY_DETAIL"
                Intent intent = new Intent(mContext, MonitorListActivity.class);
                intent.putExtra("ENTITY_DETAIL", name);
                mContext.startActivity(intent);
            }
        });
    }
}
