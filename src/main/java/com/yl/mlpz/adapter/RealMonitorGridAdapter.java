/*
 * Fills a grid with Media items, and each cell shows a rounded icon and the item's name. A new
 * cell is looked up with findViewById once, and its views are kept in a Holder stored as the tag.
 * A recycled cell reuses that Holder. All image loads go through one Glide RequestManager built
 * from the constructor's context.
 */
package com.yl.mlpz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yl.mlpz.R;
import com.yl.mlpz.bean.Media;
import com.yl.mlpz.util.StringUtils;

import java.util.List;

public class RealMonitorGridAdapter extends BaseAdapter{
	private Context context;
	private List<Media> listItems;
	private RequestManager requestManager;
	public RealMonitorGridAdapter(Context context,
			List<Media> data) {
		this.context = context;
		this.listItems = data;
		// The manager follows the given context's lifecycle, so every load started through it is
		// tied to that context.
		requestManager = Glide.with(context);
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Media getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder ;
		// A non-null convertView is assumed to carry a Holder tag, since it is cast without a
		// check.
		if (convertView==null) {
			convertView = View.inflate(context, R.layout.gridview_am_item, null);
			holder = new Holder();
			holder.iv_reproduct = (RoundedImageView) convertView.findViewById(R.id.iv_reproduct);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final Media media = listItems.get(position);
		holder.tv_name.setText(media.getName());
		String iconUrl = media.getIconUrl();
		// When StringUtils.isEmpty reports the URL empty, a fixed fallback image is loaded
		// instead. Every cell therefore starts a load that replaces a recycled cell's old icon.
		if(StringUtils.isEmpty(iconUrl)){
			iconUrl = "http://img04.tooopen.com/images/20130712/tooopen_17270713.jpg";
		}
		requestManager.load(iconUrl).crossFade().dontAnimate().into(holder.iv_reproduct);
		return convertView;
	}
	
	
	class Holder {
		RoundedImageView iv_reproduct;
		TextView tv_name;
		ImageView iv_icon;
	}

}
