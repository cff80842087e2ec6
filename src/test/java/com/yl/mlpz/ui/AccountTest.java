/*
 * Drives the account screens under Robolectric against TestServer: login, logout and cache
 * clearing, registration, password change, profile edits, set-top box number and avatar upload.
 * Each test fills EditTexts with type, presses views with click, and calls TestServer.flush after
 * each request before it checks toasts, visible views, stored properties or the OkHttp cookie
 * store. The helpers build on each other: login opens a fresh login screen and submits it,
 * profileOf calls login and then opens the profile, and changePassword and returnTyped follow the
 * intents that the profile starts. The main looper is idled after each click and each open, so
 * work posted to it runs before the next check.
 */
package com.yl.mlpz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yl.mlpz.AppContext;
import com.yl.mlpz.R;
import com.yl.mlpz.StartApp;
import com.yl.mlpz.TestServer;
import com.yl.mlpz.bean.StbidBean;
import com.yl.mlpz.bean.User;
import com.yl.mlpz.newapi.OKHttpApi;
import com.yl.mlpz.newapi.OkHttpHandler;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.HttpUrl;

/**
 * The account screens against the server stand-in. Users of its data.json: 13800000001 (seeded; its
 * password change is undone at the end of that test) and 13800000061 (profile, set-top box, avatar), used only here.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        // Runs before every test. The registration test calls it again only to reach smsCode on
        // the object it returns.
        TestServer.start();
    }

    @Test
    public void meTabShowsLoginEntryThenUserLogsOutAndClearsCache() throws Exception {
        // Two empty files are made before login so the clear-cache step has something to delete.
        // One is in the cache directory and one in the private files directory, and the test later
        // checks that both are gone.
        File cached = new File(AppContext.getInstance().getCacheDir(), "old.tmp");
        new FileOutputStream(cached).close();
        File page = AppContext.getInstance().getFileStreamPath("food_list__47_0"); // a cached list page
        new FileOutputStream(page).close();
        // StartApp.launch takes the activity class name and returns the running activity, which is
        // cast here to MainActivity.
        MainActivity main = (MainActivity) StartApp.launch(MainActivity.class.getName());
        meTab(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_userUnLogin).getVisibility());
        click(main, R.id.iv_loginBtn);
        // The login button starts another screen. login() opens the intent it recorded and submits
        // the seeded credentials.
        login(shadowOf(main).getNextStartedActivity(), "13800000001", "12345678");

        // MainActivity is launched again so that the Me tab is built in the logged-in state.
        main = (MainActivity) StartApp.launch(MainActivity.class.getName());
        meTab(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_userHasLogin).getVisibility());
        assertEquals("用户名：张三", text(main, R.id.tv_userName));
        // The client's cookie jar must hold at least one cookie for the API host after login. The
        // logout step below must leave it empty.
        CookieJarImpl jar = (CookieJarImpl) OkHttpUtils.getInstance().getOkHttpClient().cookieJar();
        HttpUrl host = HttpUrl.get(OKHttpApi.HTTP_FULL_HOST);
        assertFalse(jar.getCookieStore().get(host).isEmpty());

        // Logging out clears the login flag and the host's cookies, and the tab switches back to
        // the panel shown when no user is logged in.
        click(main, R.id.rl_cancellation);
        assertFalse(AppContext.getInstance().isLogin());
        assertTrue(jar.getCookieStore().get(host).isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_userUnLogin).getVisibility());

        click(main, R.id.rl_clean_cache);
        // The cache is not cleared until the confirmation dialog's positive button is pressed.
        assertTrue(cached.exists());
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the deletion and the size refresh that were posted to the main looper run before
        // the checks.
        idle();
        assertFalse(cached.exists());
        assertFalse(page.exists());
        assertEquals("0KB", text(main, R.id.tv_cache_size));
    }

    @Test
    public void loginSavesTheUserOpensMainAndIsRememberedNextTime() throws Exception {
        // A fresh LoginActivity must start MainActivity and finish itself after a good login.
        Activity login = login(new Intent(AppContext.getInstance(), LoginActivity.class), "13800000001", "12345678");
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The saved user carries the id, name and birthday that the server returned.
        User user = AppContext.getInstance().getLoginUser();
        assertEquals(1, user.getId());
        assertEquals("张三", user.getUserName());
        assertEquals("1990-05-01", user.getBirthday());

        // A second login screen shows the last account and password already filled in, so the
        // credentials are remembered.
        Activity again = open(new Intent(AppContext.getInstance(), LoginActivity.class));
        assertEquals("13800000001", text(again, R.id.et_account));
        assertEquals("12345678", text(again, R.id.et_pwd));
    }

    @Test
    public void loginRefusalsShowTheirMessagesAndEmptyFieldsAreCaught() throws Exception {
        // The intent is reused. Each login() call builds a new activity from it.
        Intent intent = new Intent(AppContext.getInstance(), LoginActivity.class);
        // Three refusals, each with its own toast: an unknown number, a number the server reports
        // as wrongly bound, and a wrong password.
        login(intent, "13811112222", "123456");
        assertEquals("该手机帐号未开通!", ShadowToast.getTextOfLatestToast());
        login(intent, "13800000063", "password63");
        assertEquals("该手机帐号绑定手机错误!", ShadowToast.getTextOfLatestToast());
        Activity login = login(intent, "13800000001", "wrong-password");
        assertEquals("用户名或密码不正确", ShadowToast.getTextOfLatestToast());
        // After a refusal no user is logged in and no screen is started.
        assertFalse(AppContext.getInstance().isLogin());
        assertNull(shadowOf(login).getNextStartedActivity());

        // No flush follows, so the empty-password toast comes from a check made before any request
        // is sent.
        type(login, R.id.et_pwd, "");
        click(login, R.id.btn_login);
        assertEquals("密码不能为空!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerWithTheSmsCodeAfterAWrongOne() throws Exception {
        // Builds a number that rarely repeats between runs. Adding 100000000 to millis % 100000000
        // gives nine digits with a leading 1, and substring(1) keeps the last eight. For example,
        // millis ending 01234567 gives 101234567, then "01234567", then "13901234567".
        String phone = "139" + (System.currentTimeMillis() % 100000000L + 100000000L + "").substring(1);
        Activity login = open(new Intent(AppContext.getInstance(), LoginActivity.class));
        click(login, R.id.tv_phone_register);
        Activity register = open(shadowOf(login).getNextStartedActivity());
        type(register, R.id.et_phone, phone);
        click(register, R.id.btn_verification_code);
        TestServer.flush();
        assertEquals("发送成功!", ShadowToast.getTextOfLatestToast());
        // a reply without its result code tells of a failure
        ReflectionHelpers.<OkHttpHandler>getField(register, "mVerificationHandler").httpSuccess(0, "{}");
        assertEquals("发送失败!", ShadowToast.getTextOfLatestToast());
        // Calls start() again only to reach smsCode, which returns the code issued for this phone.
        String code = TestServer.start().smsCode(phone);
        assertNotNull(code);

        type(register, R.id.et_pwd, "abcd1234");
        type(register, R.id.et_sure_pwd, "abcd1234");
        // Picks a code that differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(register, R.id.tv_verification_code, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.btn_register);
        TestServer.flush();
        assertEquals("用户注册失败!", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the register screen open so the user can retry on it.
        assertFalse(register.isFinishing());

        // The retry uses the real code on the same screen. The new account then logs in with the
        // password it was registered with.
        type(register, R.id.tv_verification_code, code);
        click(register, R.id.btn_register);
        TestServer.flush();
        assertEquals("用户注册成功啦!", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        login(new Intent(AppContext.getInstance(), LoginActivity.class), phone, "abcd1234");
        assertTrue(AppContext.getInstance().isLogin());
    }

    @Test
    public void seededAccountChangesItsPasswordFromTheMeTab() throws Exception {
        Intent login = new Intent(AppContext.getInstance(), LoginActivity.class);
        login(login, "13800000001", "12345678");
        MainActivity main = (MainActivity) StartApp.launch(MainActivity.class.getName());
        meTab(main);
        // Tapping the user card starts the profile. That intent is opened here so changePassword
        // can run from it.
        click(main, R.id.rl_userHasLogin);
        Activity profile = open(shadowOf(main).getNextStartedActivity());
        Activity update = changePassword(profile, "12345678", "password88");
        // The finally block puts the old password back, so the seeded account still logs in for
        // other tests even when an assertion fails.
        try {
            assertEquals("修改密码", ((AppCompatActivity) update).getSupportActionBar().getTitle());
            assertEquals("修改成功啦!", ShadowToast.getTextOfLatestToast());
            assertTrue(update.isFinishing());
            // Logging in with the new password finishes the login screen. The old password leaves
            // it open with the wrong-password toast.
            assertTrue(login(login, "13800000001", "password88").isFinishing());
            assertFalse(login(login, "13800000001", "12345678").isFinishing());
            assertEquals("用户名或密码不正确", ShadowToast.getTextOfLatestToast());
        } finally {
            changePassword(profile, "password88", "12345678");
        }
    }

    @Test
    public void changePasswordFormChecksAndServerRefusal() throws Exception {
        // Opened directly, without logging in first.
        Activity update = open(new Intent(AppContext.getInstance(), UpdatePwdActivity.class));
        type(update, R.id.et_phone, "13800000001");
        type(update, R.id.et_pwd, "password88");
        type(update, R.id.et_old_pwd, "short");
        // Focus moves into the old-password field and then out of it. Leaving the field while it
        // holds the five-character "short" raises the length toast.
        update.findViewById(R.id.et_old_pwd).requestFocus();
        update.findViewById(R.id.et_phone).requestFocus();
        assertEquals("密码不能小于8个字符", ShadowToast.getTextOfLatestToast());
        // Confirming repeats the old-password length check with its own message.
        shadowOf(update).clickMenuItem(R.id.itme_sure);
        assertEquals("旧密码不能小于8个字符", ShadowToast.getTextOfLatestToast());
        // Once the old password has eight or more characters, the next check compares the new
        // password with the confirm field, which is still empty.
        type(update, R.id.et_old_pwd, "notmypassword");
        shadowOf(update).clickMenuItem(R.id.itme_sure);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        // With every local check passed the request is sent. The server refuses the old password,
        // so the screen stays open.
        type(update, R.id.et_sure_pwd, "password88");
        shadowOf(update).clickMenuItem(R.id.itme_sure);
        TestServer.flush();
        assertEquals("修改失败啦!", ShadowToast.getTextOfLatestToast());
        assertFalse(update.isFinishing());
    }

    @Test
    public void profileEditedThroughInputsAndPickersIsSavedAndKept() throws Exception {
        // Logs in as the profile test account and opens its profile screen.
        UserManagerActivity profile = profileOf("13800000061", "profile61");
        // The nickname row starts an input screen. returnTyped fills that screen and passes its
        // result back.
        click(profile, R.id.rl_user_nc);
        returnTyped(profile, "小李");
        click(profile, R.id.rl_user_xb);
        // Item 1 of the gender list is the one later shown as 女.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(profile, R.id.rl_user_sr);
        DatePickerDialog date = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        // DatePicker months count from zero, so 4 means May and the label reads 1990-05-01.
        date.updateDate(1990, 4, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        click(profile, R.id.rl_user_dz);
        // The address row opens three list dialogs one after another. Item 0 is picked in each,
        // with idle in between so the next dialog appears, which gives the text checked below.
        for (int item : new int[]{0, 0, 0}) {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
            idle();
        }
        assertEquals("四川省成都市彭州市", text(profile, R.id.tv_user_dz));
        // After the three picks the profile starts another input screen for the street part.
        // returnTyped answers it.
        returnTyped(profile, "四川省成都市彭州市天彭镇1号");
        assertEquals("1990-05-01", text(profile, R.id.tv_user_sr));

        // Confirming sends all the edits together and then flushes for the reply.
        shadowOf(profile).clickMenuItem(R.id.itme_sure);
        TestServer.flush();
        assertEquals("修改用户信息成功!", ShadowToast.getTextOfLatestToast());
        // A new profile screen reads the values back, which shows they were stored and not only
        // displayed.
        Activity shown = open(new Intent(AppContext.getInstance(), UserManagerActivity.class));
        assertEquals("小李", text(shown, R.id.tv_user_nc));
        assertEquals("女", text(shown, R.id.tv_user_xb));
        assertEquals("四川省成都市彭州市天彭镇1号", AppContext.getInstance().getLoginUser().getAddress());
    }

    @Test
    public void setTopBoxNumberStoresLevelStbidAndArea() throws Exception {
        UserManagerActivity profile = profileOf("13800000061", "profile61");
        click(profile, R.id.rl_user_stbid);
        Intent started = shadowOf(profile).getNextStartedActivity();
        Activity input = open(started);
        // Confirming with the field still empty keeps the input screen open.
        shadowOf(input).clickMenuItem(R.id.itme_sure);
        assertFalse(input.isFinishing());
        type(input, R.id.et_content, "15282516190523303");
        shadowOf(input).clickMenuItem(R.id.itme_sure);
        TestServer.flush();
        // The reply comes back as a StbidBean under the extra key TEXT_RETURN_TITLE.
        StbidBean bean = (StbidBean) shadowOf(input).getResultIntent().getSerializableExtra("TEXT_RETURN_TITLE");
        assertEquals("丹景山镇", bean.getArea_name());
        // The number and the level are also kept as the app properties user.stbid and user.lever.
        assertEquals("15282516190523303", AppContext.getInstance().getProperty("user.stbid"));
        assertEquals("1", AppContext.getInstance().getProperty("user.lever"));
        // Passes the input screen's result to the profile as an activity result. The profile then
        // shows the number and the area.
        shadowOf(profile).receiveResult(started, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertEquals("15282516190523303", text(profile, R.id.tv_user_stbid));
        assertEquals("丹景山镇", text(profile, R.id.tv_user_region));
    }

    @Test
    public void avatarPickedCroppedAndUploadedShowsTheNewFace() throws Exception {
        // The avatar flow runs with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserManagerActivity profile = profileOf("13800000061", "profile61");
        click(profile, R.id.rl_user_icon);
        android.support.v7.app.AlertDialog choose = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Chooses the album entry by its position constant.
        choose.getListView().performItemClick(null, UserManagerActivity.ACTION_TYPE_ALBUM, 0);
        idle();
        Intent pick = shadowOf(profile).getNextStartedActivity();
        // A real 300×300 PNG is returned as the picked image, so the next step has a file it can
        // read.
        File photo = png(new File(profile.getCacheDir(), "photo.png"));
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The profile then starts a crop. Its "output" extra names the file the crop would write,
        // so the test writes a PNG there itself before answering RESULT_OK.
        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        png(new File(((Uri) crop.getParcelableExtra("output")).getPath()));
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);
        TestServer.flush();
        assertEquals("更换用户图像成功", ShadowToast.getTextOfLatestToast());
        // The stored face URL must point under the server's upload path.
        assertTrue(AppContext.getInstance().getUserFaceUrl().startsWith(OKHttpApi.HTTP_FULL_HOST + "upload/"));
        assertTrue(((ImageView) profile.findViewById(R.id.iv_user_icon)).getDrawable() instanceof BitmapDrawable);
    }

    /**
     * Creates the parent directories, then writes a blank 300×300 ARGB bitmap as PNG and returns
     * the same File. PNG is lossless, so the quality value has no effect.
     */
    private static File png(File file) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** Logs in through the login screen, then opens the profile as the Me tab's user card does. */
    private static UserManagerActivity profileOf(String mobile, String pwd) throws Exception {
        login(new Intent(AppContext.getInstance(), LoginActivity.class), mobile, pwd);
        // Fails here if the login was refused, so a later failure points at the profile and not at
        // the login.
        assertTrue(AppContext.getInstance().isLogin());
        return (UserManagerActivity) open(new Intent(AppContext.getInstance(), UserManagerActivity.class));
    }

    /** Types into the InputTextActivity the profile just started, confirms, and hands the result back. */
    private static void returnTyped(Activity profile, String text) throws Exception {
        // Robolectric's getNextStartedActivity removes the intent from its queue. Each call
        // therefore answers the next screen the profile started.
        Intent started = shadowOf(profile).getNextStartedActivity();
        Activity input = open(started);
        type(input, R.id.et_content, text);
        shadowOf(input).clickMenuItem(R.id.itme_sure);
        shadowOf(profile).receiveResult(started, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        // The extra handed back must equal the typed text exactly.
        assertEquals(text, shadowOf(input).getResultIntent().getStringExtra("TEXT_RETURN_TITLE"));
    }

    /** Opens the change-password screen from the profile, fills it for the seeded account and confirms. */
    private static Activity changePassword(Activity profile, String oldPwd, String newPwd) throws Exception {
        click(profile, R.id.rl_updatePwd);
        Activity update = open(shadowOf(profile).getNextStartedActivity());
        // The account number is always the seeded one, whoever is logged in.
        type(update, R.id.et_phone, "13800000001");
        type(update, R.id.et_old_pwd, oldPwd);
        type(update, R.id.et_pwd, newPwd);
        type(update, R.id.et_sure_pwd, newPwd);
        shadowOf(update).clickMenuItem(R.id.itme_sure);
        // Flushes so that the server reply is handled before the update screen is returned.
        TestServer.flush();
        return update;
    }

    /**
     * Returns the login activity so callers can check whether it finished or which screen it
     * started.
     */
    private static Activity login(Intent intent, String account, String pwd) throws Exception {
        Activity login = open(intent);
        type(login, R.id.et_account, account);
        type(login, R.id.et_pwd, pwd);
        click(login, R.id.btn_login);
        TestServer.flush();
        return login;
    }

    /**
     * Flushes the requests made at launch, selects the tab at index 4 (the Me tab in these tests),
     * and idles.
     */
    private static void meTab(MainActivity main) {
        TestServer.flush();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(4).select();
        idle();
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        // The class comes from the intent's component, so the intent must be explicit. A null
        // component throws here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        // The click is followed by idle, so any work it posts has run before the caller asserts.
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper up to the present time.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
