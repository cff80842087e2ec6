/*
 * Grid adapter that shows each Media's name and an icon. The icon's URL field holds a local
 * drawable resource id written as decimal text. The icon is loaded through one Glide
 * RequestManager tied to the constructor's context. Rows are recycled, with a Holder kept in each
 * view's tag.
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
import com.yl.mlpz.R;
import com.yl.mlpz.bean.Media;
import com.yl.mlpz.util.StringUtils;

import java.util.List;

/**
 * 媒体网格适配器
 */
public class AMGridAdapter extends BaseAdapter {
	private Context context;
	private List<Media> listItems;
	private RequestManager requestManager;

	public AMGridAdapter(Context context, List<Media> data) {
		this.context = context;
		listItems = data;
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
		// Every item reports id 0, so ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Views are looked up once, when a row is inflated; a reused row takes its Holder from the
		// tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.gridview_am_item, null);
			holder = new Holder();
			holder.iv_reproduct = (ImageView) convertView.findViewById(R.id.iv_reproduct);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		Media media = listItems.get(position);
        String iconImage = media.getIconUrl();

		holder.tv_name.setText(media.getName());

		// 图标地址为本地资源id
		if (!StringUtils.isEmpty(iconImage)) {
			// parseInt throws NumberFormatException when the text is not a whole number.
			requestManager.load(Integer.parseInt(iconImage)).crossFade().dontAnimate()
					.into(holder.iv_reproduct);
		}
		return convertView;
	}

	class Holder {
		ImageView iv_reproduct;
		TextView tv_name;
	}

}
