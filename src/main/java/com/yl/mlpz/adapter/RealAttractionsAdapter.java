/*
 * Renders Town entries from ListBaseAdapter's mDatas, each row showing a picture, a name and a
 * description. getRealView reuses a row only when it carries a ViewHolder tag. Otherwise it
 * inflates list_cell_attractions and stores a new ButterKnife-bound holder as the tag.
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
import com.yl.mlpz.bean.Town;
import com.yl.mlpz.util.StringUtils;

public class RealAttractionsAdapter extends ListBaseAdapter<Town> {
	@Override
	@SuppressLint("InflateParams")
	protected View getRealView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		if(convertView != null && convertView.getTag() != null){
			vh = (ViewHolder) convertView.getTag();
		}else{
			// With a null root, the layout_ attributes on the XML root are not applied; the
			// InflateParams suppression covers this call.
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_attractions, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}
		final Town town = mDatas.get(position);
		String imgMediaUrl = town.getTownPicUrl();
		// The image is loaded only when the URL is non-empty; if it is empty, a recycled row drops
		// the previous item's image.
		if(!StringUtils.isEmpty(imgMediaUrl)){
			// Using the application context ties the request to the application's lifecycle rather
			// than to the activity's.
			Glide.with(convertView.getContext().getApplicationContext())
					.load(imgMediaUrl)
					.crossFade()
					.dontAnimate()
					.into(vh.mImgMedia);
		}else{
			// Clearing cancels any load still pending for this view, so it cannot land after the
			// image has been emptied.
			Glide.clear(vh.mImgMedia);
			vh.mImgMedia.setImageDrawable(null);
		}
		vh.mTvName.setText(town.getName());
		vh.mTvDesc.setText(town.getDesc());
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.iv_item)
		ImageView mImgMedia;
		
		@InjectView(R.id.tv_item)
		TextView mTvName;
		
		@InjectView(R.id.tv_desc)
		TextView mTvDesc;
		
		public ViewHolder(View v) {
			ButterKnife.inject(this,v);
		}
	}
}
