/*
 * Looping banner adapter for a RollPagerView. Each page is a new FrameLayout wrapping a full-size,
 * centre-cropped ImageView. The ImageView shows a local drawable whose resource id is stored as
 * text in a LoopImage. setImageList swaps the list and notifies the pager. getRealCount tells the
 * looping base class how many distinct images there are.
 */
package com.yl.mlpz.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.yl.mlpz.bean.LoopImage;

import java.util.ArrayList;
import java.util.List;

public class ImageLoopPagerAdapter extends LoopPagerAdapter {

    /**
     * Starts empty, so getRealCount is 0 until setImageList is called.
     */
    private List<LoopImage> mImageList = new ArrayList<LoopImage>();


    public ImageLoopPagerAdapter(RollPagerView viewPager) {
        super(viewPager);
    }

    public void setImageList(List<LoopImage> imageList) {
        // Keeps the caller's list reference, so later edits to that list appear after the next
        // notify.
        mImageList = imageList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        Context context = container.getContext();
        FrameLayout framelayout = new FrameLayout(context);
        ImageView imageView = new ImageView(context);
        // A tap only writes a log line.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("RollViewPager", "onClick");
            }
        });
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final LoopImage loopImage = mImageList.get(position);
        String imagePathUrl = loopImage.getImagePathUrl();
        // 图片地址为本地资源id
        imageView.setImageResource(Integer.parseInt(imagePathUrl));
        framelayout.addView(imageView);
        return framelayout;
    }


    @Override
    public int getRealCount() {
        return mImageList.size();
    }

}
