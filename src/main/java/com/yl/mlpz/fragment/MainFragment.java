/*
 * Home tab: builds an eight-cell menu grid, a small news grid, a news list and a two-image banner,
 * then requests headline news over HTTP. onCreateView inflates the layout only once and keeps it
 * in localView, so binding, initView and the banner setup happen on the first call alone. initView
 * wires the adapters and click listeners and ends by starting the request. mHandler splits the
 * returned news between the grid and the list, and a click on any news item builds a Detail and
 * opens DetailActivity.
 */
package com.yl.mlpz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yl.mlpz.R;
import com.yl.mlpz.adapter.GridViewAdapter;
import com.yl.mlpz.adapter.IndexNewsAdapter;
import com.yl.mlpz.adapter.NewsGridAdapter;
import com.yl.mlpz.api.JsonUtils;
import com.yl.mlpz.base.ShufflingBaseFragment;
import com.yl.mlpz.bean.Detail;
import com.yl.mlpz.bean.LoopImage;
import com.yl.mlpz.bean.News;
import com.yl.mlpz.newapi.OKHttpApi;
import com.yl.mlpz.newapi.OkHttpHandler;
import com.yl.mlpz.ui.CounselListActivity;
import com.yl.mlpz.ui.DcVRActivity;
import com.yl.mlpz.ui.DetailActivity;
import com.yl.mlpz.ui.FoodListActivity;
import com.yl.mlpz.ui.LifeActivity;
import com.yl.mlpz.ui.NewListActivity;
import com.yl.mlpz.ui.SimpleBackActivity;
import com.yl.mlpz.ui.WebViewActivity;
import com.yl.mlpz.ui.WisdomAgricultureActivity;
import com.yl.mlpz.util.UIHelper;
import com.yl.mlpz.widget.CustomerGridView;
import com.yl.mlpz.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainFragment extends ShufflingBaseFragment {

    /**
     * Cached root view; once set, later onCreateView calls return it without rebuilding or
     * rebinding.
     */
    private View localView;

    @InjectView(R.id.gv_horizontallyNews) GridView mNewsCGridView;
    @InjectView(R.id.gv_horizontallyMenu) CustomerGridView mMenuCGridView;
    @InjectView(R.id.lv_news) ListViewForScrollView mLvNews;
    @InjectView(R.id.tv_hotNewMore) TextView mTvHotNewMore;
    private NewsGridAdapter mHNewsGridAdapter;
    private IndexNewsAdapter mVNewsAdapter;

    /**
     * gridViewImage and gridViewText are paired by index. initView loops over gridViewText.length
     * and indexes gridViewImage with it, so a shorter image array throws
     * ArrayIndexOutOfBoundsException. Their order also decides which branch of gridViewOnItemClick
     * each cell reaches.
     */
    private int[] gridViewImage = {R.drawable.categ_1, R.drawable.travel_tips_icon, R.drawable.categ_3,
            R.drawable.categ_4, R.drawable.ic_tv_shop, R.drawable.categ_11, R.drawable.categ_7, R.drawable.categ_8};
    private String[] gridViewText = {"本地资讯", "旅游秘籍", "美食彭州", "多彩彭州", "广电商城", "生活服务", "智慧农业", "民生彭州"};
    /**
     * mVNewsList is given to IndexNewsAdapter once and then changed in place by mHandler.
     * mHNewsList is wrapped in a new NewsGridAdapter on every successful response.
     */
    private List mVNewsList = new ArrayList<News>();
    private List mHNewsList = new ArrayList<News>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        UIHelper.showIconAndTitleActionBar((AppCompatActivity)getActivity());
        if (localView == null){
            localView = inflater.inflate(R.layout.fragment_tab_main, null);
            ButterKnife.inject(this, localView);
            initView(localView);
            initLoopViewPager(localView);
        }
        return localView;
    }

    @Override
    public List<LoopImage> getShufflingImageInfo() {
        // Two fixed banner entries, with ids 1 and 2.
        List<LoopImage> imageList = new ArrayList<>();
        // The path strings are drawable ids; ImageLoopPagerAdapter shows them as resources.
        LoopImage loopImage1 = new LoopImage(1,R.drawable.banner_main_1 + "");
        LoopImage loopImage2 = new LoopImage(2,R.drawable.banner_main_2 + "");
        imageList.add(loopImage1);
        imageList.add(loopImage2);
        return imageList;
    }

    @Override
    public void initView(View view) {
        mVNewsAdapter = new IndexNewsAdapter(getActivity(), mVNewsList);
        mLvNews.setAdapter(mVNewsAdapter);

        // Each menu cell is a map holding "image" (a drawable id) and "text" (a label) for
        // GridViewAdapter; for i = 2 the cell gets categ_3 and the third label.
        List menuList = new ArrayList<HashMap<String, Object>>(); //实例化list对象
        for (int i = 0; i < gridViewText.length; i++) {

            HashMap map = new HashMap<String, Object>();
            map.put("image", gridViewImage[i]);     //添加图像资源的ID
            map.put("text", gridViewText[i]);       //按序号做ItemText
            menuList.add(map);

        }

        GridViewAdapter gridViewAdapter = new GridViewAdapter(getContext(), menuList);
        mMenuCGridView.setAdapter(gridViewAdapter);
        mMenuCGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gridViewOnItemClick(position);
            }
        });

        //每行Item点击监听
        mLvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                News news = mVNewsAdapter.getItem(position);
                // A null item is ignored rather than opening an empty detail page.
                if (news != null)
                    jumpNewsDetailActivity(news);
            }
        });

        //每行Item点击监听
        mNewsCGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mHNewsGridAdapter stays null until the first successful response. Any exception
                // from the lookup is only printed, and the click then does nothing.
                try {
                    News news = mHNewsGridAdapter.getItem(position);
                    if (news != null)
                        jumpNewsDetailActivity(news);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        //更多点击事件监听
        mTvHotNewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NewListActivity.class);
                getContext().startActivity(intent);
            }
        });

        //访问主界面动态数据数据
        OKHttpApi.getMainIndexInfo(mHandler);
    }

    private void jumpWebViewActivity(String title, String url) {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LIFE_ITEM_NAME", title);
        bundle.putString("LIFE_ITME_URL", url);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    /**
     * Dispatches by menu position, in the order of gridViewText. Position 0 opens the news list, 1
     * and 4 open WebViewActivity with a fixed title and address, 2, 3, 5 and 6 open their own
     * screens, and 7 opens SimpleBackActivity with page 1. Any other position does nothing.
     */
    public void gridViewOnItemClick(int position){
        if (position == 0) {
            jumpCounselListActivity();
        } else  if (position == 1) {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            Bundle bundle = new Bundle();
            // The extra keys are spelled "LIFE_ITEM_NAME" and "LIFE_ITME_URL" exactly, so a
            // receiver must use the same spelling.
            bundle.putString("LIFE_ITEM_NAME", getString(R.string.app_name));
            bundle.putString("LIFE_ITME_URL", "http://www.citymap.example:443/pengzhou/view/2D/map.html");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (position == 2){
            Intent intent = new Intent(getContext(), FoodListActivity.class);
            getContext().startActivity(intent);
        } else if (position == 3) {
            Intent intent = new Intent(getContext(), DcVRActivity.class);
            getContext().startActivity(intent);
        } else if (position == 4) {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("LIFE_ITEM_NAME", "广电商城");
            bundle.putString("LIFE_ITME_URL", "http://shop.example/index.html");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (position == 5) {
            Intent intent = new Intent(getContext(), LifeActivity.class);
            getContext().startActivity(intent);
        }
        else if(position==6)
        {
            Intent intent=new Intent(getActivity(), WisdomAgricultureActivity.class);
            getActivity().startActivity(intent);
        }
        else if(position==7)
        {
            Intent intent=new Intent(getActivity(), SimpleBackActivity.class);
            intent.putExtra("BUNDLE_KEY_PAGE", 1);
            getActivity().startActivity(intent);
        }
    }

    //跳转资讯列表Activity
    private void jumpCounselListActivity() {
        Intent intent = new Intent(getContext(), CounselListActivity.class);
        startActivity(intent);
    }

    private void jumpNewsDetailActivity(News news) {
        // Copies the title, author, body and publish date from the news item, adds a fixed action
        // bar title, and passes the Detail under "ENTITY_DETAIL". putExtra accepts it only as a
        // Parcelable or Serializable.
        Detail detail = new Detail();
        detail.setTitle(news.getTitle());
        detail.setActionBarTitle(getString(R.string.actionbar_title_hot_news));
        detail.setUser(news.getAuthor());
        detail.setContent(news.getBody());
        detail.setTime(news.getPubDate());
        Intent intent = new Intent(getContext(), DetailActivity.class);
        intent.putExtra("ENTITY_DETAIL", detail);
        startActivity(intent);
    }

    protected OkHttpHandler mHandler = new OkHttpHandler() {

        @Override
        public void httpSuccess(int statusCode, String responseStr) {
            try {
                List<News> hotNewList = JsonUtils.getInstance().getIndexHotNews(responseStr);
                // A null parse result leaves both views untouched.
                if (hotNewList != null) {
                    int size = hotNewList.size();
                    mHNewsList.clear();

                    // The list is cleared only when more than three items arrive; with three or
                    // fewer, mVNewsList keeps its earlier items.
                    if (size > 3)
                        mVNewsList.clear();

                    // Indices 0 to 2 go to the grid and the rest to the list; seven items, for
                    // example, put three in mHNewsList and four in mVNewsList.
                    for (int i = 0; i < size; i++) {
                        if (i > 2) {
                            mVNewsList.add(hotNewList.get(i));
                        }else
                            mHNewsList.add(hotNewList.get(i));
                    }

                    // The list adapter already holds mVNewsList, so notifying it is enough, while
                    // the grid gets a fresh adapter each time.
                    mVNewsAdapter.notifyDataSetChanged();

                    mHNewsGridAdapter = new NewsGridAdapter(getContext(), mHNewsList);
                    mNewsCGridView.setAdapter(mHNewsGridAdapter);
                    mHNewsGridAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // Parse or view errors are only printed; nothing is retried.
                e.printStackTrace();
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
        }
    };
}
