/*
 * Fills a grid with one cell per News item, showing its title and image, from a list the adapter
 * keeps by reference. getView inflates gridview_media_item when no convert view is given;
 * otherwise it takes the holder from the view's tag. It then sets the title and either starts or
 * clears the image load through one shared Glide RequestManager.
 */
package com.yl.mlpz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.yl.mlpz.R;
import com.yl.mlpz.bean.News;
import com.yl.mlpz.util.StringUtils;

import java.util.List;

public class NewsGridAdapter extends BaseAdapter {

	private Context mContext;

	private List<News> mDataList;
	private RequestManager requestManager;

	public NewsGridAdapter(Context context, List<News> data) {
		mContext = context;
		mDataList = data;
		requestManager = Glide.with(context);
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public News getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Reuse checks only for null here, so any convert view passed in must carry the ViewHolder
		// tag set below.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.gridview_media_item,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		News news = mDataList.get(position);

		String name = news.getTitle();
		holder.mTvName.setText(name);

		String imageUrl = news.getUrl();
		// Cells with an empty image URL start no load; a recycled cell then drops its earlier image.
		if (!StringUtils.isEmpty(imageUrl)) {
			requestManager.load(imageUrl)
					.crossFade()
					.dontAnimate()
					.into(holder.mImgMedia);
		} else {
			// Clearing cancels any load still pending for this reused cell, and the null drawable
			// blanks the image shown before.
			Glide.clear(holder.mImgMedia);
			holder.mImgMedia.setImageDrawable(null);
		}

		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.iv_item)
		ImageView mImgMedia;
		@InjectView(R.id.tv_item)
		TextView mTvName;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

	}

}
