/*
 * Drives the Home tab of MainActivity and the Life, VR, livelihood, news, food and detail screens
 * under Robolectric. The checks cover what the lists, grids and tiles show, and which screens
 * their clicks start. Tests launch a real activity or build one from an intent, then flush
 * TestServer so the requested data is in place. They then click a row or tile; the helpers pop the
 * intent that click started from the shadow activity and build the next screen from it with
 * StartApp. A popped intent is consumed, so each click's intent is read once and in click order.
 */
package com.yl.mlpz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.yl.mlpz.AppContext;
import com.yl.mlpz.R;
import com.yl.mlpz.StartApp;
import com.yl.mlpz.TestServer;
import com.yl.mlpz.adapter.NewsAdapter;
import com.yl.mlpz.adapter.NewsGridAdapter;
import com.yl.mlpz.bean.Detail;
import com.yl.mlpz.bean.News;
import com.yl.mlpz.fragment.VRFragment;
import com.yl.mlpz.newapi.OkHttpHandler;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/** The Home and Life tabs and the screens their tiles and lists open. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        // Runs before every test; the tests then call TestServer.flush after loading a screen, so
        // the data it asked for is there before anything is asserted.
        TestServer.start();
    }

    /** Clicks row position of the list or grid id under root; returns the screen it starts. */
    private static Activity open(Activity from, View root, int id, int position) {
        // The row view is built fresh from the adapter rather than taken from the list's children,
        // which may not be laid out; the id passed equals the position.
        AdapterView<?> view = (AdapterView<?>) root.findViewById(id);
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
        // The click is expected to start an activity; its intent is taken off the shadow's queue
        // and StartApp builds the screen from it.
        return StartApp.start(shadowOf(from).getNextStartedActivity());
    }

    /**
     * Searches the whole window; the four-argument form takes a narrower root, used when the list
     * lives inside one tab fragment.
     */
    private static Activity open(Activity from, int id, int position) {
        return open(from, from.getWindow().getDecorView(), id, position);
    }

    private static Activity home() throws Exception {
        // The flush answers the index request made while the home tab is set up, before the test
        // reads its banner, grid and list.
        Activity main = StartApp.launch(MainActivity.class.getName());
        TestServer.flush();
        return main;
    }

    private static String title(Activity activity) {
        // Works only on AppCompat screens that have a support action bar.
        return ((AppCompatActivity) activity).getSupportActionBar().getTitle().toString();
    }

    private static String texts(Activity activity) {
        return StartApp.visibleTexts(activity.getWindow().getDecorView()).toString();
    }

    /** The web page a WebViewActivity shows: its title and the address its web view was handed. */
    private static String page(Activity web) {
        // Tests compare the result with one string: the title, a space and the URL.
        return title(web) + " " + shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static String html(Activity detail) {
        // Reads the detail screen's view with id webview, not the webView used by page, and
        // returns the HTML handed to it through loadDataWithBaseURL.
        return shadowOf((android.webkit.WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }

    /** Confirms the dialing dialog; returns the number called. */
    private static String dial(Activity activity) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the positive button's posted work run, so the call intent is
        // started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        // The number is called directly rather than shown in a dialer; the returned data is the
        // tel: URI, e.g. tel:02883700011.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call.getDataString();
    }

    @Test
    public void homeShowsTheIndexNewsAndItsTilesOpenTheirScreens() throws Exception {
        Activity main = home();
        ViewPager loop = ((RollPagerView) main.findViewById(R.id.loop_view_pager)).getViewPager();
        // getRealCount counts the banner images themselves, two, apart from the looping adapter's
        // own count.
        assertEquals(2, ((LoopPagerAdapter) loop.getAdapter()).getRealCount());
        // The first page's first child is the banner image, which must come from banner_main_1.
        ImageView shown = (ImageView) ((ViewGroup) loop.getChildAt(0)).getChildAt(0);
        assertEquals(R.drawable.banner_main_1, shadowOf(shown.getDrawable()).getCreatedFromResId());
        // the index's five hot news: the first three in the grid, the rest in the list
        assertEquals(3, ((GridView) main.findViewById(R.id.gv_horizontallyNews)).getCount());
        assertEquals(2, ((ListView) main.findViewById(R.id.lv_news)).getCount());
        Activity detail = open(main, R.id.lv_news, 0);
        assertEquals("热点新闻", title(detail));
        // A detail header shows the title, time and source joined by commas, so one contains check
        // covers all three.
        assertTrue(texts(detail), texts(detail).contains("农村公路提档升级工程完工, 2024-03-04 14:00:00, 交通局"));
        detail = open(main, R.id.gv_horizontallyNews, 0);
        assertTrue(texts(detail), texts(detail).contains("彭州启动春季农业技术培训"));

        // The more link starts the full hot news list with all five items; row 4 is the last.
        main.findViewById(R.id.tv_hotNewMore).performClick();
        Activity more = StartApp.start(shadowOf(main).getNextStartedActivity());
        assertEquals(5, ((ListView) more.findViewById(R.id.listview)).getCount());
        detail = open(more, R.id.listview, 4);
        assertTrue(texts(detail), texts(detail).contains("蔬菜价格本周保持平稳"));

        // screens[i] is the class home tile i must start; tiles 1 and 4 both open WebViewActivity
        // and differ only in their extras, checked below.
        Class<?>[] screens = {CounselListActivity.class, WebViewActivity.class, FoodListActivity.class,
                DcVRActivity.class, WebViewActivity.class, LifeActivity.class,
                WisdomAgricultureActivity.class, SimpleBackActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Each tile call pops its own intent, so the loop leaves no started intent behind for
            // the checks that follow.
            Intent intent = tile(main, i);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
        assertEquals("广电商城 http://shop.example/index.html",
                page(StartApp.start(tile(main, 4))));
        // Tile 1 names its page in LIFE_ITEM_NAME; tile 7 picks page 1 of SimpleBackActivity
        // through BUNDLE_KEY_PAGE, where a missing extra would read as the default 0.
        assertEquals("美丽彭州", tile(main, 1).getStringExtra("LIFE_ITEM_NAME"));
        assertEquals(1, tile(main, 7).getIntExtra("BUNDLE_KEY_PAGE", 0));
    }

    /** Clicks home tile i; returns the intent it starts. */
    private static Intent tile(Activity main, int i) {
        // The home menu grid; as in open, the position also serves as item id, and the intent is
        // returned unbuilt so callers can read its extras or start it.
        AdapterView<?> tiles = (AdapterView<?>) main.findViewById(R.id.gv_horizontallyMenu);
        tiles.performItemClick(tiles.getAdapter().getView(i, null, tiles), i, i);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void hotNewsListTakesItsOneReplyAsTheWholeListAndRowsShowThePhoneOnlyWithoutAuthor() {
        // Started on its own so that a reply can be handed straight to its handler below.
        NewListActivity more = (NewListActivity) StartApp.start(new Intent(AppContext.getInstance(), NewListActivity.class));
        // a refresh answered with 25 hot news, more than a page; the first has no author
        StringBuilder news = new StringBuilder();
        // Builds ids 1 to 25 with titles n1 to n25; item 1 gets an empty author, every other item
        // author a.
        for (int i = 1; i <= 25; i++) {
            news.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"title\":\"n").append(i)
                    .append("\",\"author\":\"").append(i > 1 ? "a" : "").append("\"}");
        }
        // mState is set to STATE_REFRESH before the reply is fed to mHandler, so the reply is
        // handled as the answer to a refresh.
        ReflectionHelpers.setField(more, "mState", NewListActivity.STATE_REFRESH);
        ReflectionHelpers.<OkHttpHandler>getField(more, "mHandler").httpSuccess(200,
                "{\"resultCode\":100007,\"resultValue\":{\"news\":[" + news + "]}}");
        ListView list = (ListView) more.findViewById(R.id.listview);
        // Reports the list scrolled to its end (first row 0, 25 visible, 25 in all), the point
        // where a paging list asks for more; a count of 25 after the flush means nothing was
        // appended.
        more.onScroll(list, 0, 25, 25);
        TestServer.flush();
        assertEquals(25, list.getCount());

        // Row 0, the news without an author, shows the phone icon; row 1 is then bound into the
        // same view to show that an author hides it again on a recycled row.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_phone).getVisibility());
        row = list.getAdapter().getView(1, row, list);
        assertEquals(View.GONE, row.findViewById(R.id.img_phone).getVisibility());
    }

    @Test
    public void recycledNewsRowsAndGridCellsDropTheirPictureForNewsWithoutOne() {
        // An empty url stands for a news item with no picture.
        News news = new News();
        news.setAuthor("a");
        news.setUrl("");
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        NewsAdapter rows = new NewsAdapter();
        rows.addData(Arrays.asList(news));
        assertNull(pictureOf(rows, list, R.id.iv_avatar));
        // The grid adapter takes its items in the constructor and the list's context.
        assertNull(pictureOf(new NewsGridAdapter(list.getContext(), Arrays.asList(news)), list, R.id.iv_item));
    }

    /** The picture of item 0 bound to a view that showed another item's picture. */
    private static Drawable pictureOf(BaseAdapter adapter, ViewGroup parent, int imageId) {
        // The first binding creates the view; the image is then given a stale picture, as if
        // recycled from another item, and rebinding item 0 must clear it to null.
        View view = adapter.getView(0, null, parent);
        ImageView image = (ImageView) view.findViewById(imageId);
        image.setImageResource(R.drawable.banner_main_1);
        adapter.getView(0, view, parent);
        return image.getDrawable();
    }

    @Test
    public void newsAndFoodListsOpenTheirDetails() throws Exception {
        Activity main = home();
        // Home tile 0 opens the local news list, two rows from the server; row 1 is opened.
        Activity news = StartApp.start(tile(main, 0));
        assertEquals("本地资讯", title(news));
        assertEquals(2, ((ListView) news.findViewById(R.id.listview)).getCount());
        Activity detail = open(news, R.id.listview, 1);
        assertEquals("本地资讯", title(detail));
        assertTrue(texts(detail), texts(detail).contains("农村电商培训报名开始, 2024-03-07 09:00:00, 商务局"));
        // Besides the header text, the article body reaches the web view as HTML that holds its
        // paragraph.
        assertTrue(html(detail), html(detail).contains("<p>培训免费，名额一百人。</p>"));

        Activity food = StartApp.start(tile(main, 2));
        // Food items sit in a grid with id gridview; position 2 is the third dish.
        detail = open(food, R.id.gridview, 2);
        assertEquals("美食彭州", title(detail));
        assertTrue(texts(detail), texts(detail).contains("军屯锅盔, 2024-03-03 12:00:00, 美食频道"));
    }

    @Test
    public void detailPreparesItsHtml() {
        // An image with width, height and data-url attributes: the prepared HTML replaces width
        // and height with an inline style, drops data-url, keeps src, and closes with the div,
        // body and html tags.
        String body = "<p>a</p><img width=\"100\" height=\"50\" src=\"a.png\" data-url=\"b.png\">";
        assertTrue(html(detail(body)).contains(
                "<p>a</p><img style=\"vertical-align:center;text-indent:0pt;\" src=\"a.png\"></div></body></html>"));
        // images off and no Wi-Fi (the test device is on mobile data): the images are left out
        AppContext.set("KEY_LOAD_IMAGE", false);
        // With images off, the img tag is gone and only the paragraph stays before the closing
        // tags.
        assertTrue(html(detail(body)).endsWith("\"><p>a</p></div></body></html>"));
        // Blank content yields an empty HTML string, not an empty page template.
        assertEquals("", html(detail(" ")));
        // Without the ENTITY_DETAIL extra the screen shows its no-data text.
        Activity none = Robolectric.setupActivity(DetailActivity.class);
        assertTrue(texts(none), texts(none).contains("暂无数据"));
    }

    /**
     * Wraps the body in a Detail passed as ENTITY_DETAIL and returns the screen after create,
     * start and resume.
     */
    private static Activity detail(String content) {
        Detail detail = new Detail();
        detail.setContent(content);
        return Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("ENTITY_DETAIL", detail)).setup().get();
    }

    @Test
    public void lifeTilesOpenTheirWebPagesAndNeighbourServicesDial() throws Exception {
        Activity main = home();
        // Home tile 5 opens the Life screen; positions 2 and 9 of its cugridView open a web page
        // and the neighbour services list.
        Activity life = StartApp.start(tile(main, 5));
        assertEquals("违章查询 http://map.baidu.com/mobile/webapp/third/peccancy?third_party=hao123",
                page(open(life, R.id.cugridView, 2)));
        Activity neighbours = open(life, R.id.cugridView, 9);
        assertEquals("邻家服务", title(neighbours));
        ListView list = (ListView) neighbours.findViewById(R.id.listview);
        assertEquals(2, list.getCount());
        // Row 0's phone icon asks before calling; dial confirms and returns that row's number.
        list.getAdapter().getView(0, null, list).findViewById(R.id.img_phone).performClick();
        assertEquals("tel:02883700011", dial(neighbours));

        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("天气查询 http://m.tianqi.com/pengzhou", page(open(main, R.id.cugridView, 4)));
    }

    @Test
    public void vrGalleriesOpenPanoramasAndLivelihoodPagesListByCatalog() throws Exception {
        Activity main = home();
        // Home tile 3 opens the VR screen with two galleries, jgGridView and sqGridView, whose
        // cells open a panorama in WebViewActivity.
        Activity vr = StartApp.start(tile(main, 3));
        assertEquals("丹景山VR展示 https://720yun.com/t/e28wgor8d2iqx8xpix?pano_id=dWvkIEx5BC9ltxyZ",
                page(open(vr, R.id.jgGridView, 2)));
        assertEquals("市区VR展示 https://720yun.com/t/dqw3l9e8n90pjmj60q?pano_id=pBY73RUlBK79sjza",
                page(open(vr, R.id.sqGridView, 0)));
        // a gallery whose view is made again lists each panorama once
        FragmentManager fm = ((FragmentActivity) vr).getSupportFragmentManager();
        // commitNow applies each step at once; detach tears the fragment's view down and attach
        // builds it again, the point where items could be added a second time.
        Fragment gallery = new VRFragment();
        fm.beginTransaction().add(android.R.id.content, gallery).commitNow();
        fm.beginTransaction().detach(gallery).commitNow();
        fm.beginTransaction().attach(gallery).commitNow();
        // Ten cells after the rebuild mean the second build did not add to the first list.
        assertEquals(10, ((AdapterView<?>) gallery.getView().findViewById(R.id.jgGridView)).getCount());
        // AMActivity is built on its own; row 9 of its ycView opens a panorama.
        Activity am = Robolectric.setupActivity(AMActivity.class);
        assertEquals("阳平观VR展示 https://720yun.com/t/e28wg2l482tqx8xpix?pano_id=KWSHXf0BlR0NoNHW",
                page(open(am, R.id.ycView, 9)));

        Activity livelihood = StartApp.start(tile(main, 7));
        assertEquals("民生彭州", title(livelihood));
        // The livelihood page's tabs are child fragments of its page fragment, and there is one.
        List<Fragment> tabs = tabs(livelihood);
        assertEquals(1, tabs.size());
        // The list is looked up under that tab's view, so open gets the fragment's view as root.
        Activity detail = open(livelihood, tabs.get(0).getView(), R.id.listview, 2);
        assertEquals("民生彭州", title(detail));
        assertTrue(texts(detail), texts(detail).contains("丹景山牡丹花会四月开幕, 2024-03-03 08:15:00, 文旅局"));

        // 智慧社区: catalogs 33 and 39 dial the row's number, 50 dials 110
        Activity wisdom = StartApp.start(new Intent(vr, SimpleBackActivity.class).putExtra("BUNDLE_KEY_PAGE", 2));
        ((ViewPager) wisdom.findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.flush();
        tabs = tabs(wisdom);
        ListView list = (ListView) tabs.get(1).getView().findViewById(R.id.listview);
        // No row view is passed; clicking item 0 of each tab brings up the dialog that dial
        // confirms.
        list.performItemClick(null, 0, 0);
        assertEquals("tel:02883700003", dial(wisdom));
        list = (ListView) tabs.get(2).getView().findViewById(R.id.listview);
        list.performItemClick(null, 0, 0);
        assertEquals("tel:110", dial(wisdom));
    }

    private static List<Fragment> tabs(Activity page) {
        // SimpleBackActivity holds its page in simple_back_content; the tabs are that fragment's
        // child fragments, in the order getFragments gives them.
        Fragment pager = ((AppCompatActivity) page).getSupportFragmentManager().findFragmentById(R.id.simple_back_content);
        return pager.getChildFragmentManager().getFragments();
    }

    @Test
    public void travelTipsCommentsAndTheConstructionPageShowWhatTheyHold() {
        Activity travel = Robolectric.setupActivity(TravelTipsActivity.class);
        // Travel tips load their list from the server, hence the flush before row 1 is opened.
        TestServer.flush();
        assertEquals("旅游秘籍", title(travel));
        Activity detail = open(travel, R.id.listview, 1);
        assertTrue(texts(detail), texts(detail).contains("龙门山自驾攻略, 2024-03-02 08:00:00, 旅游局"));

        // The comment screen is checked by its title and a sample user's name among the visible
        // texts.
        Activity comments = Robolectric.setupActivity(CommentActivity.class);
        assertEquals("留言反馈", title(comments));
        assertTrue(texts(comments), texts(comments).contains("示例用户"));

        // The title comes from the TITLE extra, so whatever text is passed shows in the action
        // bar.
        Activity construction = Robolectric.buildActivity(ConstructionActivity.class,
                new Intent().putExtra("TITLE", "敬请期待")).setup().get();
        assertEquals("敬请期待", title(construction));
    }
}
