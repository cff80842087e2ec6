/*
 * Shows a list of programmes, one row per element, with its time, name and a status whose color
 * depends on its value. getView reuses a row only if it carries a ViewHolder tag. Otherwise it
 * inflates list_cell_programme, lets ButterKnife fill a new holder, and stores that holder as the
 * tag. The caller's list is kept by reference, not copied, so the adapter always reads its current
 * contents.
 */
package com.yl.mlpz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yl.mlpz.R;
import com.yl.mlpz.bean.Programme;

import java.util.List;

public class ProgrammeAdapter extends BaseAdapter {
	private Context mContext;
	private List<Programme> mProgrammeList;
	
	public ProgrammeAdapter(Context context,List<Programme> mProgrammeList){
		this.mContext = context;
		this.mProgrammeList = mProgrammeList;
	}
	
	@Override
	public int getCount() {
		return mProgrammeList.size();
	}

	@Override
	public Programme getItem(int position) {
		return mProgrammeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the row id, so ids move when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh ;
		// The tag check keeps a recycled view that has no holder from being cast.
		if(convertView != null && convertView.getTag() != null){
			vh = (ViewHolder) convertView.getTag();
		}else{
			convertView = View.inflate(mContext,R.layout.list_cell_programme, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}
		final Programme programme = mProgrammeList.get(position);
		vh.mTvProgrammeName.setText(programme.getProgramme());
		// Keeps the characters from index 11 on, so a 19-character value shows its last 8. A time
		// string shorter than 11 characters makes substring throw.
		vh.mTvProgrammeTime.setText(programme.getTime().substring(11));	
		String status = programme.getStatus();
		vh.mTvProgrammeStatus.setText(status);
		// Only an exact match with this literal gets the playing color, and any other status, null
		// included, gets main_black. Both branches set a color so a recycled row never keeps its
		// old one.
		if("正在播放".equals(status)) {
			vh.mTvProgrammeStatus.setTextColor(mContext.getResources().getColor(R.color.tv_programme_play));
		}else {
			vh.mTvProgrammeStatus.setTextColor(mContext.getResources().getColor(R.color.main_black));
		}
		return convertView;
	}

	static class ViewHolder {
		

		@InjectView(R.id.tv_programmeTime)
		TextView mTvProgrammeTime;
		
		@InjectView(R.id.tv_programmeName)
		TextView mTvProgrammeName;
		
		@InjectView(R.id.tv_programmeStatus)
		TextView mTvProgrammeStatus;
		
		public ViewHolder(View v) {
			ButterKnife.inject(this,v);
		}
	}
}
