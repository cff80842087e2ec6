/*
 * List adapter over Town items. Each row shows the town name and a header that expands or
 * collapses a control panel holding two buttons. These buttons report the row position to the
 * OnClickListener passed to setListener. Rows are recycled with a ButterKnife-bound ViewHolder
 * stored in the view tag. Whether a row is expanded is kept only in its views, not in the data.
 */
package com.yl.mlpz.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yl.mlpz.R;
import com.yl.mlpz.base.ListBaseAdapter;
import com.yl.mlpz.bean.Town;

public class BeautifulDetailAdapter extends ListBaseAdapter<Town> {

	/**
	 * Must be set before either panel button is tapped, because the click handlers call it
	 * directly.
	 */
	private OnClickListener mListener;

	public void setListener(OnClickListener listener) {
		this.mListener = listener;
	}

	@Override
	protected View getRealView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A recycled view without a holder in its tag is replaced by a newly inflated row.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.adapter_beautiful_detail, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Town town = mDatas.get(position);

		viewHolder.mTextContent.setText(town.getName());
		// A reused view starts closed, like a new one.
		viewHolder.mImggeDirection.setImageResource(R.drawable.up);
		viewHolder.mLayoutControl.setVisibility(View.GONE);

		// Listeners are attached again on every bind, so a recycled row reports its current
		// position rather than the one it held before.
		addListener(viewHolder, position);

		return convertView;
	}

	private void addListener(final ViewHolder viewHolder, final int position) {
		viewHolder.mLayoutShow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles from this row's own state: an open row closes, a closed one opens.
				if (viewHolder.mLayoutControl.getVisibility() == View.VISIBLE) {
					viewHolder.mImggeDirection.setImageResource(R.drawable.up);
					viewHolder.mLayoutControl.setVisibility(View.GONE);
				} else {
					viewHolder.mImggeDirection.setImageResource(R.drawable.down);
					viewHolder.mLayoutControl.setVisibility(View.VISIBLE);
				}
			}
		});

		viewHolder.mImgPre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reports the position this row had when it was last bound.
				mListener.preOnclick(view, position);
			}
		});

		viewHolder.mImgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mListener.backOnclick(view, position);
			}
		});
	}

	/**
	 * One callback per panel button, each given the tapped view and the row position.
	 */
	public interface OnClickListener {
		void preOnclick(View view, int position);
		void backOnclick(View view, int position);
	}

	static class ViewHolder {
		@InjectView(R.id.layout_show)
		RelativeLayout mLayoutShow;
		@InjectView(R.id.text_content)
		TextView mTextContent;
		@InjectView(R.id.img_direction)
		ImageView mImggeDirection;
		@InjectView(R.id.layout_control)
		LinearLayout mLayoutControl;
		@InjectView(R.id.img_pre)
		TextView mImgPre;
		@InjectView(R.id.img_back)
		TextView mImgBack;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
