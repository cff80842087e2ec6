/*
 * Binds goods items into a RecyclerView through CommonAdapter and shows each item's name and
 * image. Tapping a row opens GoodsDetailsActivity with the item's id under the extra key id.
 */
package com.yl.mlpz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yl.mlpz.R;
import com.yl.mlpz.bean.Goods;
import com.yl.mlpz.ui.GoodsDetailsActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ShopAdapter extends CommonAdapter<Goods.CommercesBean> {


    public ShopAdapter(Context context, int layoutId, List<Goods.CommercesBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final Goods.CommercesBean commercesBean, int position) {
        holder.setText(R.id.tv_title, commercesBean.getName());

        // Each bind starts a new load into the row's image view. Glide ties requests to their
        // target view, so a recycled row's earlier load is replaced.
        Glide.with(holder.itemView.getContext())
                .load(commercesBean.getImg())
                .into((ImageView) holder.getView(R.id.iv_image));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                // GoodsDetailsActivity must read the id back under this same key and with the same
                // type.
                intent.putExtra("id", commercesBean.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
