/*
 * Grid adapter that shows each Food's title picture, loaded from its URL with Glide, along with
 * the food's name. Rows are recycled through a ButterKnife-bound holder kept in the view tag.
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
import com.yl.mlpz.base.GridBaseAdapter;
import com.yl.mlpz.bean.Food;
import com.yl.mlpz.util.StringUtils;

/**
 * @Description:食物展馆
 */
public class FoodAdapter extends GridBaseAdapter<Food> {


    @SuppressLint("InflateParams")
    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A recycled view without a holder in its tag is replaced by a newly inflated cell.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(
                    R.layout.list_cell_foods, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final Food food = mDatas.get(position);
        String imgMediaUrl = food.getTitlePicUrl();
        // No load is started when the picture URL is null or empty.
        if (!StringUtils.isEmpty(imgMediaUrl)){
            // Glide is given the application context, so the request follows the application's
            // lifecycle, not the activity's.
            Glide.with(convertView.getContext().getApplicationContext()).load(imgMediaUrl).crossFade().dontAnimate().into(vh.mImgMedia);
        }

        vh.mTvName.setText(food.getName());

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
