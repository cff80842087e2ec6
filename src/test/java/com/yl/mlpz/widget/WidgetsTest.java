/*
 * Robolectric tests of two widgets inside the screens that use them. The first drives
 * HorizontalListView in TvProgrammeActivity with hand-made touch events: it drags the day list 40
 * px left, taps the day that is now only partly visible, and checks that the list scrolls that day
 * fully into view and colours its week label. The second checks that LifeActivity's RollPagerView
 * first shows banner_life_1 and moves on by exactly one page to banner_life_2 after ten seconds of
 * main-looper time.
 */
package com.yl.mlpz.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.yl.mlpz.R;
import com.yl.mlpz.TestServer;
import com.yl.mlpz.bean.Tv;
import com.yl.mlpz.ui.LifeActivity;
import com.yl.mlpz.ui.TvProgrammeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The sideways day list and the carousel, as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void aDayDraggedPartlyIntoViewAndTappedIsPickedAndScrolledIntoView() {
        TestServer.start();
        Tv channel = new Tv();
        channel.setName("CCTV-1 综合");
        channel.setTvCode("cctv1");
        // The programme screen reads the channel from the MEDIA_INFO extra; the name and code here
        // are what it is started with.
        Intent intent = new Intent().putExtra("MEDIA_INFO", channel);
        Activity programme = Robolectric.buildActivity(TvProgrammeActivity.class, intent).setup().get();
        TestServer.flush();
        HorizontalListView days = (HorizontalListView) programme.findViewById(R.id.hListView);
        // days 0-3 fill the width; drag them 40 px leftwards, so day 4 shows in part
        long at = SystemClock.uptimeMillis();
        // Press at x 300, then move to 290, 280, 270 and 260 and release there, a drag of 40 px in
        // all, with each event 300 ms after the last so the drag is slow.
        touch(days, MotionEvent.ACTION_DOWN, 300, at);
        for (int x = 290; x >= 260; x -= 10) {
            touch(days, MotionEvent.ACTION_MOVE, x, at += 300);
        }
        touch(days, MotionEvent.ACTION_UP, 260, at += 300);
        View day4 = days.getChildAt(4);
        // Day 4's right edge lies 40 px past the list's right edge, so its left part is on screen
        // and the rest is cut off.
        assertEquals(days.getWidth() + 40, day4.getRight());

        // a tap on its visible part picks it, and the list scrolls it fully into view
        touch(days, MotionEvent.ACTION_DOWN, days.getWidth() - 20, at += 300);
        touch(days, MotionEvent.ACTION_UP, days.getWidth() - 20, at + 50);
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.flush();
        // After the scroll day 4 ends exactly at the list's right edge, so it is fully in view.
        assertEquals(days.getWidth(), day4.getRight());
        // The picked day shows its week label in the lightblue colour resource.
        assertEquals(programme.getResources().getColor(R.color.lightblue),
                ((TextView) day4.findViewById(R.id.tv_week)).getCurrentTextColor());
    }

    private static void touch(View view, int action, float x, long at) {
        // Each event uses the same time as both down time and event time, y is fixed at 20 px and
        // no meta keys are set.
        MotionEvent event = MotionEvent.obtain(at, at, action, x, 20, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to MotionEvent's pool once dispatched, so it must not be used after
        // this.
        event.recycle();
    }

    @Test
    public void carouselShowsTheBannerItsNumberNamesAndTurnsEveryTenSeconds() {
        Activity life = Robolectric.setupActivity(LifeActivity.class);
        // Lets the activity's posted start-up work run before the pager is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = ((RollPagerView) life.findViewById(R.id.loop_view_pager)).getViewPager();
        // Remembered so the turn can be checked as a step of exactly one page from here.
        int shown = pager.getCurrentItem();
        assertEquals(R.drawable.banner_life_1, imageAt(pager, 0));
        // Moves the main looper's clock forward ten seconds, running every delayed task that falls
        // due in that time, including the carousel's turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(shown + 1, pager.getCurrentItem());
        assertEquals(R.drawable.banner_life_2, imageAt(pager, 1));
    }

    /** The image of the page that many widths right of the one laid out at the pager's scroll. */
    private static int imageAt(ViewPager pager, int pages) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            // A page is matched by its left edge; with scrollX 720, width 720 and pages 1, the
            // page laid out at 1440 is chosen.
            if (page.getLeft() == pager.getScrollX() + pages * pager.getWidth()) {
                // Robolectric's drawable shadow reports the resource id the drawable was created
                // from, which the test compares with the banner ids.
                return shadowOf(((ImageView) page.getChildAt(0)).getDrawable()).getCreatedFromResId();
            }
        }
        throw new AssertionError("no page there");
    }
}
