/*
 * Lists the monitoring cameras of one town in a grid and opens the live view for a tapped camera.
 * init reads the Town and a request parameter from the starting Intent. initData then fetches that
 * town's cameras, and mHandler either fills mMonitorList and refreshes the grid or switches the
 * empty layout to its no-data state. Each tap is checked against the town's and the camera's
 * access flags before RealActivity is started with the camera id.
 */
package com.yl.mlpz.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.InjectView;

import com.yl.mlpz.R;
import com.yl.mlpz.adapter.RealMonitorGridAdapter;
import com.yl.mlpz.api.JsonUtils;
import com.yl.mlpz.base.BaseActivity;
import com.yl.mlpz.bean.Media;
import com.yl.mlpz.bean.Town;
import com.yl.mlpz.newapi.OKHttpApi;
import com.yl.mlpz.newapi.OkHttpHandler;
import com.yl.mlpz.real.RealActivity;
import com.yl.mlpz.ui.empty.EmptyLayout;
import com.yl.mlpz.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时监控Activity
 *
 */
public class RealMonitorActivity extends BaseActivity {
    private Context mContext;
    private RealMonitorGridAdapter mGridAdapter;
    /**
     * This is the list passed to the grid adapter, and it is refilled in place rather than
     * replaced.
     */
    private List<Media> mMonitorList = new ArrayList<Media>();
    @InjectView(R.id.ycView)
    GridView mGridView;
    @InjectView(R.id.error_layout)
    EmptyLayout mEmptyLayout;

    private Town town;
    private String sParameter;

    /**
     * Runs when the camera request returns. Every path without usable data, whether an empty
     * result, a parse exception or an HTTP failure, shows NODATA.
     */
    private final OkHttpHandler mHandler = new OkHttpHandler() {

        @Override
        public void httpSuccess(int statusCode, String responseStr) {
            try {
                List<Media> dataList = JsonUtils.getInstance().getRealMonitorListByTownId(responseStr);
                if (dataList != null && dataList.size() > 0) {
                    // Hides the empty layout, then replaces the list contents and notifies the
                    // adapter so the grid redraws.
                    mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    mMonitorList.clear();
                    mMonitorList.addAll(dataList);
                    mGridAdapter.notifyDataSetChanged();
                } else {
                    mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                }
            } catch (Exception e) {
                mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                e.printStackTrace();
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            mEmptyLayout.setErrorType(EmptyLayout.NODATA);
        }
    };

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mContext = this;
        // Either extra may be absent, and a null town makes initData skip the request entirely.
        town = (Town) getIntent().getSerializableExtra("ENTITY_DETAIL");
        sParameter = getIntent().getStringExtra("CONCRETE_PARAMETER");
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        // Returns 0 rather than a title resource; initData sets the title to the town name
        // instead.
        return 0;
    }

    @Override
    public void initView() {
        mGridAdapter = new RealMonitorGridAdapter(this, mMonitorList);
        mGridView.setAdapter(mGridAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                jumpVideoPlayActivity(position);
            }
        });
    }

    /**
     * Shows a toast and stays on this screen only when the town permission flag and the camera's
     * lever flag are both "0". For example, town "0" with camera "1" still opens the stream.
     */
    private void jumpVideoPlayActivity(int position) {
        String permission = town.getIsHasPermissions();
        Media media = mGridAdapter.getItem(position);
        if (media != null) {
            if ("0".equals(permission) && "0".equals(media.getLever())) {
                UIHelper.showToast(this, "您没有观看该镇的权限，请切换帐号!");
            } else {
                // Takes the camera id from mMonitorList at the tapped position and passes it to
                // RealActivity as the CAMERA_ID extra.
                String sCameraId = mMonitorList.get(position).getCameraId();
                Intent intent = new Intent(this, RealActivity.class);
                intent.putExtra("CAMERA_ID", sCameraId);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initData() {
        if (town != null) {
            setActionBarTitle(town.getName());
            // The numeric town id is turned into a string for the request, and mHandler receives
            // the reply.
            OKHttpApi.getRealMonitorListByTownId(sParameter, town.getId() + "", mHandler);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_am;
    }
}
