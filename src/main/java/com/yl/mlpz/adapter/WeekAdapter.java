/*
 * Feeds a list of Week items to a list widget, one cell per week showing its date and weekday
 * text. getView reuses recycled cells through a tagged ViewHolder whose fields ButterKnife binds,
 * and highlights one row: the row given to setIndex, or the first row while no index has been set.
 * The highlighted row gets the light blue weekday text and a visible underline; every other row
 * gets the plain colour and a hidden underline.
 */
package com.yl.mlpz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yl.mlpz.R;
import com.yl.mlpz.bean.Week;

import java.util.List;

public class WeekAdapter extends BaseAdapter {
    private Context mContext = null;
    private List<Week> list = null;
    /**
     * Selected position; -1 means nothing chosen yet, in which case position 0 is highlighted.
     */
    private int index = -1;

    public WeekAdapter(Context context, List<Week> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Only stores the index; rows already drawn keep their old highlight until the list redraws
     * them.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Week getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new cell is inflated and tagged with its holder once; recycled cells reuse the tag, so
        // the view lookups happen only on inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_cell_week,
                    null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Week week = list.get(position);
        // Every branch sets both colour and visibility, so a recycled cell never keeps the
        // highlight from the position it showed before.
        if (index > -1) {
            if (index == position) {
                viewHolder.mTvWeek.setTextColor(mContext.getResources().getColor(R.color.lightblue));
                viewHolder.mViewLine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTvWeek.setTextColor(mContext.getResources().getColor(R.color.main_black));
                // INVISIBLE rather than GONE keeps the underline's space, so the cell layout does
                // not shift when the highlight moves.
                viewHolder.mViewLine.setVisibility(View.INVISIBLE);
            }
        } else {
            // Example: with index still -1 and three weeks, row 0 is blue with its line shown and
            // rows 1 and 2 are plain.
            if (position == 0) {
                viewHolder.mTvWeek.setTextColor(mContext.getResources().getColor(R.color.lightblue));
                viewHolder.mViewLine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTvWeek.setTextColor(mContext.getResources().getColor(R.color.main_black));
                viewHolder.mViewLine.setVisibility(View.INVISIBLE);
            }
        }
        viewHolder.mTvDate.setText(week.getsDate());
        viewHolder.mTvWeek.setText(week.getWeek());
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_week)
        TextView mTvWeek;
        @InjectView(R.id.tv_date)
        TextView mTvDate;
        @InjectView(R.id.viewLine)
        View mViewLine;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
