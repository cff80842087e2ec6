/*
 * Fills a list with entries that are each a Map holding a "name" string and a "drawable" resource
 * id, shown as a title and an icon. getView reuses tagged views, or inflates list_cell_navigation
 * with a lazily created LayoutInflater. It then reads the map at that position. Icons load as
 * resources through one Glide RequestManager built from the constructor's context.
 */
package com.yl.mlpz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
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
import com.yl.mlpz.util.StringUtils;

import java.util.List;
import java.util.Map;

public class PointsAdapter extends BaseAdapter {

	private Context mContext;
	private List lists;
	private LayoutInflater mInflater;
	private RequestManager requestManager;

	protected static final String TAG = "PointsAdapter";

	public PointsAdapter(Context context, List lists) {
		mContext = context;
		this.lists = lists;
		requestManager = Glide.with(context);
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		// The item returned is the position boxed as an Integer, not the map at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The inflater is made from the first context passed in and cached; later calls return it
	 * whatever context they receive.
	 */
	protected LayoutInflater getLayoutInflater(final Context context) {
		if (mInflater == null) {
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		return mInflater;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView != null && convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.list_cell_navigation, null);
			viewHolder = new ViewHolder(convertView);

			convertView.setTag(viewHolder);
		}

		// Every element must be a Map; any other type fails this cast with a ClassCastException.
		Map map = (Map) lists.get(position);

		String name = (String) map.get("name");
		viewHolder.tv_points_title.setText(name);

		// The "drawable" entry must hold a non-null Integer, because unboxing a null throws a
		// NullPointerException.
		int drawable = (Integer) map.get("drawable");
		if (!StringUtils.isEmpty("" + drawable)) {
			// Glide treats the int as a drawable resource id and loads it into the icon.
			requestManager.load(drawable)
					.crossFade()
					.dontAnimate()
					.into(viewHolder.iv_points_icon);
		}

		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.iv_points_icon)
		ImageView iv_points_icon;
		@InjectView(R.id.tv_points_title)
		TextView tv_points_title;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

	}
}
