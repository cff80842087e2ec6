/*
 * Shows live TV channels in a list, each row with an icon, a name and the programme now playing.
 * Taps on a row's play and programme areas go to an OnTVLiveItemListener as that row's position.
 * Rows are reused when they carry a ViewHolder tag; otherwise list_cell_tv_live is inflated and a
 * new holder is bound and tagged. Icons load through one Glide RequestManager built from the
 * constructor's context. The listener is set apart from construction and is read only when a tap
 * happens.
 */
package com.yl.mlpz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.yl.mlpz.R;
import com.yl.mlpz.bean.Tv;
import com.yl.mlpz.util.StringUtils;

import java.util.List;

public class TvLiveAdapter extends BaseAdapter {
	private Context mContext;
	private List<Tv> mTvList;
	/**
	 * The click handlers call this without a null check, so it must be set before any play or
	 * programme area is tapped.
	 */
	private OnTVLiveItemListener onTVLiveItemListener;
	private RequestManager requestManager;
	public OnTVLiveItemListener getOnTVLiveItemListener() {
		return onTVLiveItemListener;
	}

	public void setOnTVLiveItemListener(
			OnTVLiveItemListener onTVLiveItemListener) {
		this.onTVLiveItemListener = onTVLiveItemListener;
	}

	public TvLiveAdapter(Context context,List<Tv> mTvList){
		this.mContext = context;
		this.mTvList = mTvList;
		requestManager = Glide.with(context);
	}
	
	@Override
	public int getCount() {
		return mTvList.size();
	}

	@Override
	public Tv getItem(int position) {
		return mTvList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh ;
		if(convertView != null && convertView.getTag() != null){
			vh = (ViewHolder) convertView.getTag();
		}else{
			convertView = View.inflate(mContext,R.layout.list_cell_tv_live, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}
		final Tv tv = mTvList.get(position);
		String imgMediaUrl = tv.getIconUrl();
		// The icon loads only for a non-empty URL; otherwise a recycled row drops the old icon.
		if(!StringUtils.isEmpty(imgMediaUrl)){
			requestManager.load(imgMediaUrl).crossFade().dontAnimate().into(vh.mImgLiveIcon);
		}else{
			Glide.clear(vh.mImgLiveIcon);
			vh.mImgLiveIcon.setImageDrawable(null);
		}
		vh.mTvLiveName.setText(tv.getName());
		vh.mTvLiveProgramme.setText(tv.getPlayingProgram());
		// The listeners are replaced on every bind because each one captures position; otherwise a
		// recycled row would report the position it was first bound to.
		vh.mLLPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTVLiveItemListener.play(position);		
			}
		});
		vh.mLLProgramme.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTVLiveItemListener.programme(position);		
			}
		});
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.iv_tvImg)
		ImageView mImgLiveIcon;
		
		@InjectView(R.id.iv_tvName)
		TextView mTvLiveName;
		
		@InjectView(R.id.tv_liveProgramme)
		TextView mTvLiveProgramme;
		
		@InjectView(R.id.ll_play)
		LinearLayout mLLPlay;
		
		@InjectView(R.id.ll_programme)
		LinearLayout mLLProgramme;
		
		public ViewHolder(View v) {
			ButterKnife.inject(this,v);
		}
	}
	
	/**
	 * Each callback receives the row position, which the caller can pass to getItem to get the
	 * matching Tv.
	 */
	public interface OnTVLiveItemListener {
		   void play(int position);
		   void programme(int position);
	}
}
