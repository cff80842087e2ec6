/*
 * Binds menu grid cells from a list of maps, using the list position as the item id. A recycled
 * cell is refilled from its map on each call, and the adapter keeps the caller's list, so later
 * changes to that list show up once the grid is refreshed.
 */
package com.yl.mlpz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yl.mlpz.R;

import java.util.List;
import java.util.Map;

/**
 * Menu grid cells: each map holds an "image" (drawable id, Integer) and a "text" (String).
 */
public class GridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<? extends Map<String, Object>> mList;

    public GridViewAdapter(Context context, List<? extends Map<String, Object>> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.gridview_item, null);
        }
        // A map without "image" fails when the null Integer is unboxed; a map without "text" sets
        // null text, which TextView shows as empty.
        Map<String, Object> map = mList.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_item)).setImageResource((Integer) map.get("image"));
        ((TextView) convertView.findViewById(R.id.tv_item)).setText((String) map.get("text"));
        return convertView;
    }
}
