/*
 * Builds the agriculture home screen from three parts: a five-image banner for the inherited
 * carousel, a four-cell grid whose positions open other activities, and a marquee that scrolls
 * while the screen is started. initView also starts a background thread. That thread logs into
 * VMSNetSDK, stores the session in LoginUtils and TempData, then fetches the first control unit
 * and logs its cameras. Grid labels and icons come from two parallel arrays, and gridViewItemClick
 * maps each position to a target activity in the same order.
 */
package com.yl.mlpz.ui;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;

import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.ControlUnitInfo;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.jude.rollviewpager.RollPagerView;
import com.yl.mlpz.R;
import com.yl.mlpz.adapter.GridViewAdapter;
import com.yl.mlpz.base.ShufflingBaseActivity;
import com.yl.mlpz.bean.LoopImage;
import com.yl.mlpz.real.TempData;
import com.yl.mlpz.util.LoginUtils;
import com.yl.mlpz.util.TLog;
import com.yl.mlpz.widget.CustomerGridView;
import com.yl.mlpz.widget.MarqueeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 智慧农业
 */
public class WisdomAgricultureActivity extends ShufflingBaseActivity {
    @InjectView(R.id.loop_view_pager)
    RollPagerView mLoopViewPager;
    @InjectView(R.id.text)
    TextView mText;
    @InjectView(R.id.tv_marquee)
    MarqueeTextView mTvMarquee;
    @InjectView(R.id.cugridView)
    CustomerGridView mCGridView;

    private static String CONCRETE_PARAMETER_S = "getScenicList1";
    @InjectView(R.id.sv_news_container)
    ScrollView mSvNewsContainer;

    //    GridView的每个Item的文字和图片资源
    private int[] gridViewImage = {R.drawable.ic_propaganda, R.drawable.ic_electricity, R.drawable.ic_video, R.drawable.ic_monitoring};
    /**
     * gridViewText and gridViewImage are parallel: index i gives the label and icon of grid cell
     * i. That index is also the position switched on in gridViewItemClick, so reordering one means
     * reordering the other and the switch.
     */
    private String[] gridViewText = {"农经资讯", "社区商圈", "农商视频", "农业基地"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agriculture;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.intelligent_agriculture;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initView() {
        initLoopViewPager(this);

        //    填装数组
        ArrayList<HashMap<String, Object>> imageList = new ArrayList<>();
        // The loop runs to gridViewText.length, so gridViewImage needs at least as many entries.
        // Each map holds the icon under "image" and the label under "text" for GridViewAdapter.
        for (int i = 0; i < gridViewText.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("image", gridViewImage[i]);
            map.put("text", gridViewText[i]);
            imageList.add(map);
        }
        //      填装适配器
        GridViewAdapter gridViewAdapter = new GridViewAdapter(this, imageList);
        mCGridView.setAdapter(gridViewAdapter);
        mCGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gridViewItemClick(position);
            }
        });

        // Login and the two queries run off the UI thread so the screen does not wait on server
        // calls. Results go only to the log and the shared singletons; nothing is posted back to
        // the views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userName = "admin";
                String password = "YOUR_PASSWORD";
                String servAddr = "http://203.0.113.10/msp";
                // getMacAddr gives an empty string when Wi-Fi reports no address, so login never
                // receives null here.
                String macAddress = getMacAddr();
                int sdkType = 4;

                ServInfo servInfo = new ServInfo();
                //          登录
                boolean ret = VMSNetSDK.getInstance().login(servAddr, userName, password, 1, macAddress, sdkType, servInfo);
                if (!ret) {
                    TLog.log("登录失败");
                } else {
                    // On success, the login flag and the returned ServInfo are stored on the
                    // LoginUtils and TempData singletons. The session ID taken from ServInfo is
                    // then passed to both queries below.
                    LoginUtils.getInstance().mLoginSuccess = true;
                    String sessionId = servInfo.getSessionID();
                    TempData.getInstance().setLoginData(servInfo);
                    List<ControlUnitInfo> list = new ArrayList<>();
                    //            获取控制单元信息列表
                    VMSNetSDK.getInstance().getControlUnitList(servAddr, sessionId, "54", 1000, 1, list);
                    if (list.isEmpty()) {
                        // the query failed or found no unit: there are no cameras to list
                        return;
                    }
                    // Only the first control unit returned is used; cameras under any further
                    // units are not fetched.
                    String id = list.get(0).getControlUnitID();
                    List<CameraInfo> cameraList = new ArrayList<>();
                    //            获取控制单元下的摄像机
                    boolean ok = VMSNetSDK.getInstance().getCameraListFromCtrlUnit(servAddr, sessionId, id, 1000, 1, cameraList);
                    if (!ok){
                        TLog.log("run: 获取失败");
                    }else {
                        // Each camera found is only logged, as its name followed by its device ID.
                        for (CameraInfo info : cameraList) {
                            TLog.log("run: "+info.getName()+info.getDeviceID());
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 获取本机MAC地址
     *
     */
    protected String getMacAddr() {
        WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        String mac = wm.getConnectionInfo().getMacAddress();
        // A null MAC address becomes "", so callers always get a non-null string.
        return mac == null ? "" : mac;
    }

    /**
     * GridView的Item点击事件
     *
     * @param position 被点击的Item位置
     */
    public void gridViewItemClick(int position) {
        //        GridView item点击事件处理
        Intent intent = null;
        // Each case matches the grid cell at the same index; for example, tapping the third cell
        // (position 2) opens VideoActivity.
        switch (position) {
            case 0:
                intent = new Intent(this, PropagandaActivity.class);
                break;
            case 1:
                intent = new Intent(this, ShopActivity.class);
                break;
            case 2:
                intent = new Intent(this, VideoActivity.class);
                break;
            case 3:
                intent = new Intent(this, GreenhouseListActivity.class);
                break;
        }
        startActivity(intent);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The marquee starts scrolling each time the screen is started and is stopped again in
        // onPause.
        mTvMarquee.startScroll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mTvMarquee != null) {
            mTvMarquee.stopScroll();
        }
    }

    /**
     * 轮播图
     */
    @Override
    public List<LoopImage> getShufflingImageInfo() {
        List<LoopImage> mImageList = new ArrayList<>();
        // LoopImage takes an id and a string. The drawable resource id is turned into its decimal
        // string with + "", and the five banners are added in id order 1 to 5.
        LoopImage loopImage1 = new LoopImage(1, R.drawable.banner_agri_1 + "");
        LoopImage loopImage2 = new LoopImage(2, R.drawable.banner_agri_2 + "");
        LoopImage loopImage3 = new LoopImage(3, R.drawable.banner_agri_3 + "");
        LoopImage loopImage4 = new LoopImage(4, R.drawable.banner_agri_4 + "");
        LoopImage loopImage5 = new LoopImage(5, R.drawable.banner_agri_5 + "");
        mImageList.add(loopImage1);
        mImageList.add(loopImage2);
        mImageList.add(loopImage3);
        mImageList.add(loopImage4);
        mImageList.add(loopImage5);
        return mImageList;
    }
}
