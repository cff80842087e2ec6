/*
 * Lists NeighbourDetailBean entries; each row shows an image, a name, a description and a phone
 * icon. getRealView reuses tagged views and passes the name and description through
 * StringUtils.getMapStr. It loads the image with neighbour_erro as both placeholder and error
 * picture. When an entry has a contact number, tapping the icon calls phone, which opens a confirm
 * dialog. Confirming starts an ACTION_CALL intent for that number and closes the dialog;
 * cancelling only closes it.
 */
package com.yl.mlpz.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.yl.mlpz.R;
import com.yl.mlpz.base.ListBaseAdapter;
import com.yl.mlpz.bean.NeighbourDetailBean;
import com.yl.mlpz.util.DialogHelp;
import com.yl.mlpz.util.StringUtils;

public class NeighbourListAdapter extends ListBaseAdapter<NeighbourDetailBean> {


    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = getLayoutInflater(parent.getContext()).inflate(
                    R.layout.list_neighbour_detail_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        final NeighbourDetailBean neighbour = mDatas.get(position);
        String name = StringUtils.getMapStr(neighbour.getName());
        String desc = StringUtils.getMapStr(neighbour.getDesc());
        // The URL goes to Glide unchecked: neighbour_erro shows while the image loads, and stays
        // if the load fails.
        String imgUrl = neighbour.getImgUrl();
        // The number is final so that the anonymous click listener below can capture this entry's
        // value.
        final String phone = neighbour.getContactNum();
        // The dial listener is set only when there is a contact number. Otherwise it is cleared.
        if (!StringUtils.isEmpty(phone)) {
            viewHolder.mImagePhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phone(v.getContext(), phone);
                }
            });
        } else {
            // 复用的条目不能保留上一条的拨号事件
            viewHolder.mImagePhone.setOnClickListener(null);
        }
        // The image is loaded on every bind, so a reused row never keeps the previous neighbour's
        // picture once this load takes over the view.
        Glide.with(convertView.getContext())
                .load(imgUrl)
                .placeholder(R.drawable.neighbour_erro)
                .error(R.drawable.neighbour_erro)
                .crossFade()
                .dontAnimate()
                .into(viewHolder.mImageView);

        viewHolder.mTextName.setText(name);
        viewHolder.mTextDesc.setText(desc);

        return convertView;
    }

    /**
     * Asks the user to confirm before dialing; only the confirm button starts the call.
     * ACTION_CALL dials at once instead of opening the dialer. Any exception from startActivity,
     * such as a SecurityException when the call permission is not granted, is dropped, so the
     * dialog still closes.
     */
    public void phone(final Context context, final String phone) {
        DialogHelp.getPhoneDialog(context, "确定要拨打联系电话嘛？", phone,
                // 确定为拨打电话
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 确定按钮为直接拨打电话
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + phone));
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                        dialog.dismiss();
                    }

                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }


    /**
     * Holds the bound row views. As a non-static inner class, each holder also keeps a reference
     * to its adapter.
     */
    class ViewHolder {
        @InjectView(R.id.img)
        ImageView mImageView;
        @InjectView(R.id.img_phone)
        ImageView mImagePhone;
        @InjectView(R.id.text_name)
        TextView mTextName;
        @InjectView(R.id.text_desc)
        TextView mTextDesc;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
