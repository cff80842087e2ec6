/*
 * Launches MainActivity through StartApp.launch and checks that the application instance exists,
 * that the tab layout has five tabs and that all five tab labels are visible.
 */
package com.yl.mlpz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;

import com.yl.mlpz.AppContext;
import com.yl.mlpz.R;
import com.yl.mlpz.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartsMainActivityWithItsFiveTabs() throws Exception {
        Activity activity = StartApp.launch(MainActivity.class.getName());

        assertNotNull("application created", AppContext.getInstance());
        assertTrue(activity instanceof MainActivity);
        assertEquals(5, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
        List<String> texts = StartApp.visibleTexts(activity.getWindow().getDecorView());
        // containsAll ignores order and extra texts; the failure message lists every visible text.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("首页", "电视", "监控", "生活", "我的")));
    }
}
