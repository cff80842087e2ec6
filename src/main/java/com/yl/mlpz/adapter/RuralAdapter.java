/*
 * Lists Town entries from ListBaseAdapter's mDatas by name only, using list_cell_rural rows. A row
 * is reused when it already carries a ViewHolder tag. Otherwise it is inflated, and ButterKnife
 * binds a new holder that is stored as the tag.
 */
package com.yl.mlpz.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yl.mlpz.R;
import com.yl.mlpz.base.ListBaseAdapter;
import com.yl.mlpz.bean.Town;

public class RuralAdapter extends ListBaseAdapter<Town> {
	@Override
	@SuppressLint("InflateParams")
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		// A recycled view without a tag is treated as missing and inflated again, rather than
		// cast.
		if(convertView != null && convertView.getTag() != null){
			vh = (ViewHolder) convertView.getTag();
		}else{
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_rural, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}
		final Town town = mDatas.get(position);
		vh.mTvName.setText(town.getName());
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.tv_item)
		TextView mTvName;
		
		public ViewHolder(View v) {
			ButterKnife.inject(this,v);
		}
	}
}
