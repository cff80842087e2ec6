/*
 * Drives the paged-list logic of BaseListActivity through FoodListActivity against the local test
 * server. To force failures, it points the app's host at a port with nothing listening. One test
 * walks the list states: the error layout, a short first page that ends paging, a full page that
 * asks for the next page at the end of the grid, a failed refresh that keeps its rows, and an
 * empty first page. The other test checks that a page is cached under its key and shown again from
 * the cache when the server cannot be reached.
 */
package com.yl.mlpz.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yl.mlpz.AppContext;
import com.yl.mlpz.StartApp;
import com.yl.mlpz.TestServer;
import com.yl.mlpz.bean.Food;
import com.yl.mlpz.cache.CacheManager;
import com.yl.mlpz.newapi.OKHttpApi;
import com.yl.mlpz.ui.FoodListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The paged list of the base classes, through the food grid (server replies 3 foods, page size 20). */
@RunWith(RobolectricTestRunner.class)
public class BaseListTest {

    /**
     * Nothing listens on loopback port 1, so every call made while this is the host fails at
     * connect.
     */
    private static final String NO_SERVER = "http://127.0.0.1:1/";

    @Before
    public void setUp() {
        TestServer.start();
        // Runs AsyncTask work inline, so the cache write has finished before the test reads the
        // cache back.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the cache is written at once
    }

    @After
    public void tearDown() {
        // Points the app back at the test server, because tests switch the shared static host to
        // the unreachable one.
        TestServer.start();
    }

    /**
     * Starts the screen and waits until its first load and the handler for it have run, so
     * assertions see either the loaded state or the failed state.
     */
    private FoodListActivity start() {
        FoodListActivity activity = Robolectric.setupActivity(FoodListActivity.class);
        TestServer.flush();
        return activity;
    }

    /**
     * Builds a reply body with count foods, ids 0 to count-1, titled f0, f1 and so on; for example
     * foods(2) gives {"resultValue":[{"id":0,"title":"f0"},{"id":1,"title":"f1"}]}.
     */
    private static String foods(int count) {
        StringBuilder json = new StringBuilder("{\"resultValue\":[");
        for (int i = 0; i < count; i++) {
            json.append(i == 0 ? "" : ",").append("{\"id\":").append(i).append(",\"title\":\"f").append(i).append("\"}");
        }
        return json.append("]}").toString();
    }

    /**
     * Lists the texts the error layout shows; "[]" means it shows none, which is the case once
     * rows are displayed.
     */
    private static String shown(BaseListActivity<?> activity) {
        return StartApp.visibleTexts(activity.mErrorLayout).toString();
    }

    @Test
    public void pagesErrorsAndTheEmptyState() {
        OKHttpApi.HTTP_FULL_HOST = NO_SERVER;
        FoodListActivity activity = start();
        // an error reply with nothing shown: the error layout, a click on it loads again
        assertEquals("[网络错误，点击重新加载]", shown(activity));
        TestServer.start();
        activity.mErrorLayout.performClick();
        TestServer.flush();
        int served = activity.mAdapter.getCount();
        assertTrue(served > 0 && served < AppContext.PAGE_SIZE);
        assertEquals(served, activity.mGridView.getCount());
        assertEquals("[]", shown(activity));
        // fewer than a page: the last page, the end of the grid asks no more
        assertEquals(BaseListActivity.STATE_NOMORE, activity.mState);
        // Here the first visible row is 0, the visible count is served and the total is served, so
        // the end is reached; in the no-more state no page is requested and the page stays 0.
        activity.onScroll(activity.mGridView, 0, served, served);
        assertEquals(0, activity.mCurrentPage);

        // a full first page: the end of the grid asks page 1, which the server has empty
        activity.mState = BaseListActivity.STATE_REFRESH;
        // A full page fed straight into the handler as a refresh reply leaves the list ready to
        // load more.
        activity.mHandler.httpSuccess(0, foods(AppContext.PAGE_SIZE));
        assertEquals(BaseListActivity.STATE_NONE, activity.mState);
        // With 8 of 20 rows visible from row 0 the end is not reached; from row 12, 12+8=20
        // reaches it, so page 1 is requested.
        activity.onScroll(activity.mGridView, 0, 8, AppContext.PAGE_SIZE);
        assertEquals(0, activity.mCurrentPage);
        activity.onScroll(activity.mGridView, 12, 8, AppContext.PAGE_SIZE);
        assertEquals(1, activity.mCurrentPage);
        assertEquals(BaseListActivity.STATE_LOADMORE, activity.mState);
        TestServer.flush();
        // Page 1 comes back empty, so the count stays at one page and paging ends.
        assertEquals(AppContext.PAGE_SIZE, activity.mAdapter.getCount());
        assertEquals(BaseListActivity.STATE_NOMORE, activity.mState);

        // a refresh that fails keeps the rows and says so
        OKHttpApi.HTTP_FULL_HOST = NO_SERVER;
        activity.onRefresh();
        TestServer.flush();
        assertEquals(AppContext.PAGE_SIZE, activity.mAdapter.getCount());
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());

        // an empty first page
        activity.mCurrentPage = 0;
        // With the page reset to 0, the empty reply counts as a first page: it clears the grid and
        // shows the empty text rather than just ending paging.
        activity.mHandler.httpSuccess(0, foods(0));
        assertEquals(0, activity.mGridView.getCount());
        assertEquals("[暂无数据]", shown(activity));
    }

    @Test
    public void eachPageIsSavedUnderItsKeyAndReadBackWithoutTheServer() {
        FoodListActivity activity = start();
        // The key checked here must match the one the cached object is read from below, and that
        // object holds the same rows the adapter shows.
        assertEquals("food_list__47_0", activity.getCacheKey());
        List<Food> saved = CacheManager.readObject(activity, "food_list__47_0").getList();
        assertEquals(activity.mAdapter.getData().size(), saved.size());

        OKHttpApi.HTTP_FULL_HOST = NO_SERVER;
        // A second screen with the server unreachable has only the cache to fill it.
        FoodListActivity again = start();
        // Runs pending main-looper work, so the rows read from the cache are in the adapter before
        // they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(saved.get(0).getName(), again.mAdapter.getItem(0).getName());
        assertEquals(saved.size(), again.mGridView.getCount());
        assertEquals("[]", shown(again));
    }
}
