/*
 * Tests the agriculture hub and the screens its grid opens, under Robolectric with TestServer
 * started before each test. Helpers start screens through StartApp, tap grid cells or list rows,
 * then open the intent the tapped screen recorded as started and check its fields. Lists are
 * measured and laid out at a fixed 480×800 so that their row views exist before they are tapped or
 * read. Two tests check the platform login done by LoginUtils: one polls its success flag, the
 * other empties the SDK's control units, joins the threads the hub starts and collects uncaught
 * exceptions.
 */
package com.yl.mlpz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.jude.rollviewpager.RollPagerView;
import com.yl.mlpz.R;
import com.yl.mlpz.StartApp;
import com.yl.mlpz.TestServer;
import com.yl.mlpz.adapter.FragmentAdapter;
import com.yl.mlpz.adapter.ImageLoopPagerAdapter;
import com.yl.mlpz.bean.Detail;
import com.yl.mlpz.real.TempData;
import com.yl.mlpz.util.LoginUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/** The agriculture hub (Home tile 6) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class AgricultureTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    private static Activity hub() {
        // Starts the hub by an explicit component in the app package.
        return StartApp.start(new Intent().setClassName("com.yl.mlpz", WisdomAgricultureActivity.class.getName()));
    }

    /** Taps tile position of the hub's grid; returns the screen it starts. */
    private static Activity tile(Activity hub, int position) {
        return tap(hub, R.id.cugridView, position);
    }

    private static Activity tap(Activity from, int gridId, int position) {
        AdapterView<?> grid = (AdapterView<?>) from.findViewById(gridId);
        // performItemClick needs a view, so the adapter builds a fresh one for that position. The
        // position is also passed as the id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return StartApp.start(shadowOf(from).getNextStartedActivity());
    }

    /** The list under root, laid out so that its rows exist. */
    private static RecyclerView rows(View root) {
        // A RecyclerView has no child views until it is measured and laid out. Exact 480×800 specs
        // give room for the rows these tests read.
        RecyclerView list = (RecyclerView) root.findViewById(R.id.rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** Taps row position of the list under root; returns the screen it starts. */
    private static Activity tapRow(Activity from, View root, int position) {
        // getChildAt indexes laid-out children, so the position must be among the rows that fit in
        // the 800-pixel height.
        rows(root).getChildAt(position).performClick();
        return StartApp.start(shadowOf(from).getNextStartedActivity());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int count(View root, int id) {
        // Counts adapter items, including any that are not laid out.
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void hubOpensFromHomeWithCarouselAndTilesAndLogsInToThePlatform() throws Exception {
        // Resets the flag so the wait below only passes on a login started by this hub.
        LoginUtils.getInstance().mLoginSuccess = false;
        // Cell 6 of the home menu grid opens the hub.
        Activity hub = tap(StartApp.launch(MainActivity.class.getName()), R.id.gv_horizontallyMenu, 6);
        assertEquals("智慧农业", ((AppCompatActivity) hub).getSupportActionBar().getTitle().toString());
        ImageLoopPagerAdapter pages = (ImageLoopPagerAdapter) ((RollPagerView) hub.findViewById(R.id.loop_view_pager))
                .getViewPager().getAdapter();
        int[] banners = {R.drawable.banner_agri_1, R.drawable.banner_agri_2, R.drawable.banner_agri_3,
                R.drawable.banner_agri_4, R.drawable.banner_agri_5};
        for (int i = 0; i < banners.length; i++) {
            // getView with a new FrameLayout returns the page frame. Its first child holds the
            // banner, compared by the resource id it was created from.
            ImageView image = (ImageView) ((FrameLayout) pages.getView(new FrameLayout(hub), i)).getChildAt(0);
            assertEquals(banners[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        // The first four tiles open these screens in this order. Each tile call taps the same hub.
        Class<?>[] screens = {PropagandaActivity.class, ShopActivity.class, VideoActivity.class, GreenhouseListActivity.class};
        for (int i = 0; i < screens.length; i++) {
            assertEquals(screens[i], tile(hub, i).getClass());
        }
        // The flag is set outside the test thread, so it is polled every 10 ms for up to 200 tries
        // (about 2 seconds) before the assert.
        for (int i = 0; i < 200 && !LoginUtils.getInstance().mLoginSuccess; i++) {
            Thread.sleep(10);
        }
        assertTrue(LoginUtils.getInstance().mLoginSuccess);
        assertTrue(TempData.getInstance().getLoginData().getSessionID().length() > 0);
    }

    @Test
    public void hubOnAPlatformWithoutControlUnitsLogsInWithoutCrashing() throws Exception {
        // Reads the SDK's JSON through its private field "data" and keeps the original control
        // units to put back afterwards.
        JSONObject platform = ReflectionHelpers.getField(VMSNetSDK.getInstance(), "data");
        Object units = platform.get("controlUnits");
        final List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions from background threads are collected instead of ending the run. The list is
        // copy-on-write because other threads add to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            platform.put("controlUnits", new JSONArray());
            LoginUtils.getInstance().mLoginSuccess = false;
            // Snapshots the live threads so that joinThreadsSince waits only for threads the hub
            // starts.
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            hub();
            StartApp.joinThreadsSince(before);
            assertTrue(LoginUtils.getInstance().mLoginSuccess);
            // An empty list prints as [], so any collected crash fails here with its text shown.
            assertEquals("[]", crashes.toString());
        } finally {
            // Restores the control units and the default handler so other tests see the original
            // platform.
            platform.put("controlUnits", units);
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void propagandaTabsListTheirTypesAndAnArticleOpensItsDetail() {
        Activity propaganda = tile(hub(), 0);
        TabLayout tabs = (TabLayout) propaganda.findViewById(R.id.tab);
        assertEquals("政策解读", tabs.getTabAt(1).getText().toString());
        ViewPager pager = (ViewPager) propaganda.findViewById(R.id.vp);
        FragmentAdapter tab = (FragmentAdapter) pager.getAdapter();
        // The first tab lists two articles and the second lists one.
        assertEquals(2, count(tab.getItem(0).getView(), R.id.rv));
        assertEquals(1, count(tab.getItem(1).getView(), R.id.rv));
        // Row 1 of the first tab opens the detail, which receives the article as the ENTITY_DETAIL
        // extra.
        Activity detail = tapRow(propaganda, tab.getItem(0).getView(), 1);
        Detail article = (Detail) detail.getIntent().getSerializableExtra("ENTITY_DETAIL");
        assertEquals("小麦条锈病防治提醒", article.getTitle());
        assertEquals("植保站", article.getUser());
        // Selecting the third page creates its fragment. Idling and flushing load its list before
        // its first row is read.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.flush();
        assertEquals(" ◎ 蔬菜大棚温湿度管理要点", text(rows(tab.getItem(2).getView()).getChildAt(0), R.id.tv_title));
    }

    @Test
    public void aGoodOpensItsDetailWithTraceData() {
        Activity shop = tile(hub(), 1);
        assertEquals(2, count(shop.getWindow().getDecorView(), R.id.rv));
        // Row 1 of the shop list opens the goods detail, whose text fields are then checked one by
        // one.
        View goods = tapRow(shop, shop.getWindow().getDecorView(), 1).getWindow().getDecorView();
        assertEquals("九尺板鸭礼盒", text(goods, R.id.tv_title));
        assertEquals("九尺板鸭礼盒", text(goods, R.id.tv_profile));
        assertEquals("68", text(goods, R.id.tv_price));
        assertEquals("合作社直供", text(goods, R.id.tv_sales));
        assertEquals("彭州市九尺镇", text(goods, R.id.tv_production_addr));
        assertEquals("九尺镇养殖基地", text(goods, R.id.tv_addr));
    }

    @Test
    public void anUnknownGoodLeavesTheDetailEmpty() {
        // A goods id the server does not know leaves the detail fields empty.
        View goods = StartApp.start(new Intent().setClassName("com.yl.mlpz", GoodsDetailsActivity.class.getName())
                .putExtra("id", "99")).getWindow().getDecorView();
        assertEquals("", text(goods, R.id.tv_title));
        assertEquals("", text(goods, R.id.tv_sales));
    }

    @Test
    public void aGreenhouseOpensItsReadingsEachInItsField() {
        Activity greenhouses = tile(hub(), 3);
        assertEquals(2, count(greenhouses.getWindow().getDecorView(), R.id.rv));
        // The first greenhouse row opens the monitor screen. Each reading sits in its own field,
        // the list has one row and the no-data label is hidden.
        Activity monitor = tapRow(greenhouses, greenhouses.getWindow().getDecorView(), 0);
        View readings = monitor.getWindow().getDecorView();
        assertEquals("18.0", text(readings, R.id.tv_soil_emperature));
        assertEquals("35.0", text(readings, R.id.tv_soil_humidity));
        assertEquals("24.5", text(readings, R.id.tv_air_temperature));
        assertEquals("62.0", text(readings, R.id.tv_air_humidity));
        assertEquals(1, count(readings, R.id.rv));
        assertEquals(View.GONE, readings.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void anUnknownGreenhouseShowsNoData() {
        // The monitor screen takes a greenhouse name under ENTITY_DETAIL. An unknown name hides
        // the list and the details and shows the no-data label.
        View readings = StartApp.start(new Intent().setClassName("com.yl.mlpz", MonitorListActivity.class.getName())
                .putExtra("ENTITY_DETAIL", "9号大棚")).getWindow().getDecorView();
        assertEquals(View.GONE, readings.findViewById(R.id.rv).getVisibility());
        assertEquals(View.GONE, readings.findViewById(R.id.ll_details).getVisibility());
        assertEquals(View.VISIBLE, readings.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void agriculturalAndGreenhousesScreensShowTheirLists() {
        // Started directly with setupActivity, without the hub. The list must hold five rows, and
        // the first row's title is checked.
        RecyclerView list = rows(Robolectric.setupActivity(AgriculturalActivity.class).getWindow().getDecorView());
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("鹤泉村试点一号大棚", text(list.getChildAt(0), R.id.tv_title));
        // The grid of AreenhousesActivity must hold five cells. The first cell is built through
        // its adapter to read its label.
        AdapterView<?> grid = (AdapterView<?>) Robolectric.setupActivity(AreenhousesActivity.class).findViewById(R.id.cugridView);
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals("1号监控点", text(grid.getAdapter().getView(0, null, grid), R.id.tv_item));
    }
}
