/*
 * A BaseAdapter backed by one growing list of items. addData appends and clear empties it, and
 * each then calls notifyDataSetChanged so the bound view redraws. getView delegates to the
 * subclass's getRealView, and the item id is simply the position.
 */
package com.yl.mlpz.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类: 子类只需实现 getRealView
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

    protected List<T> mDatas = new ArrayList<T>();

    @Override
    public int getCount() {
        return mDatas.size();
    }

    /**
     * @return null for a position past the data
     */
    @Override
    public T getItem(int position) {
        return position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the live list, not a copy, so changes made through it need notifyDataSetChanged.
     */
    public List<T> getData() {
        return mDatas;
    }

    /**
     * Appends in order without removing duplicates. addAll throws on a null list, so
     * BaseListFragment passes an empty list instead.
     */
    public void addData(List<T> data) {
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    protected LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRealView(position, convertView, parent);
    }

    protected abstract View getRealView(int position, View convertView, ViewGroup parent);
}
