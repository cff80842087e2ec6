/*
 * Checks the app singleton's property store under Robolectric. A saved user comes back from
 * getLoginUser with its password decoded, though it is stored encoded. cleanLoginInfo drops the
 * session keys but keeps the device, area, level and last-account keys. isLogin answers true only
 * for the exact string "1". All tests share the one AppContext instance, so each test first sets
 * the state it checks.
 */
package com.yl.mlpz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.yl.mlpz.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    /**
     * Builds a user with a distinct value in every field the tests read back, so each getter's
     * round trip through the properties is checked against its own value.
     */
    private User user() {
        User user = new User();
        user.setId(7);
        user.setUserName("张三");
        user.setAccount("13800000001");
        user.setPwd("secret88");
        user.setStbid("STB01");
        user.setAreaName("彭州");
        user.setLever("1");
        user.setCameraAuthorized("y");
        return user;
    }

    @Test
    public void appStartsAndSavedUserComesBackWithDecodedPassword() {
        AppContext app = AppContext.getInstance();
        // onCreate ran whole: it stored the default image path
        assertEquals(AppConfig.DEFAULT_SAVE_IMAGE_PATH, app.getProperty("save_image_path"));

        // Saving with a token is what marks the session logged in; no separate isLogin property is
        // set here.
        app.saveUserInfo(user(), "token-1");
        assertTrue(app.isLogin());
        assertEquals("token-1", app.getLoginUserToken());
        assertFalse("stored encoded", "secret88".equals(app.getProperty("user.pwd")));

        User back = app.getLoginUser();
        assertEquals(7, back.getId());
        assertEquals("张三", back.getUserName());
        assertEquals("13800000001", back.getAccount());
        assertEquals("secret88", back.getPwd());
        assertEquals("y", back.getCameraAuthorized());
        assertEquals("STB01", app.getStbidBean().getStbid());
    }

    @Test
    public void cleanLoginInfoKeepsDeviceAndLastAccountEntries() {
        AppContext app = AppContext.getInstance();
        app.saveUserInfo(user(), "token-1");
        // The save just before gives cleanLoginInfo a full session to remove, whatever earlier
        // tests left behind.
        app.cleanLoginInfo();

        assertFalse(app.isLogin());
        for (String gone : new String[]{"user.uid", "user.name", "user.pwd", "user.account",
                "user.phone", "user.isRememberMe", "user.isLogin", "user.token", "user.cameraAuthorized"}) {
            assertNull(gone, app.getProperty(gone));
        }
        assertEquals("STB01", app.getProperty("user.stbid"));
        assertEquals("彭州", app.getProperty("user.area.name"));
        assertEquals("1", app.getProperty("user.lever"));
        assertEquals("13800000001", app.getProperty("user.lastAc"));
        // The last password stays encoded under its own key, and decoding it with this key string
        // gives back the saved value.
        assertEquals("secret88", com.yl.mlpz.util.CryptoUtils.decode("mlpzApp", app.getProperty("user.lastPwd")));
        // no stored user: id falls back to 0, password decodes to ""
        assertEquals(0, app.getLoginUser().getId());
        assertEquals("", app.getLoginUser().getPwd());
    }

    @Test
    public void isLoginOnlyForExactlyOne() {
        AppContext app = AppContext.getInstance();
        // These are values a looser check (number parse, boolean parse, trimming) would accept,
        // plus "0"; only the first one must count as logged in.
        String[] values = {"1", "true", "01", " 1", "0"};
        for (String value : values) {
            app.setProperty("user.isLogin", value);
            assertEquals(value, "1".equals(value), app.isLogin());
        }
        // A missing key counts as logged out too.
        app.removeProperty("user.isLogin");
        assertFalse(app.isLogin());
    }

}
