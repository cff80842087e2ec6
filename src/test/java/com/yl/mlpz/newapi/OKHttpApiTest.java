/*
 * Calls each OKHttpApi request against the local test server and checks that its reply parses,
 * through JsonUtils or Gson, into the app's beans with the expected values. call() gives a request
 * a fresh Reply handler, waits with TestServer.flush() until every pending call is answered, and
 * checks that the handler ran on the main looper. ok() also requires a success with status 0 and
 * returns the body, and map() parses that body into a Map. The session test runs registration,
 * login, profile and password changes in order against server state. The last test shows that
 * non-2xx replies and connection failures reach httpFailure.
 */
package com.yl.mlpz.newapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.Gson;
import com.yl.mlpz.TestServer;
import com.yl.mlpz.api.JsonUtils;
import com.yl.mlpz.bean.Food;
import com.yl.mlpz.bean.Goods;
import com.yl.mlpz.bean.GoodsDetails;
import com.yl.mlpz.bean.GreenhouseList;
import com.yl.mlpz.bean.Media;
import com.yl.mlpz.bean.Monitor;
import com.yl.mlpz.bean.News;
import com.yl.mlpz.bean.Programme;
import com.yl.mlpz.bean.Propaganda;
import com.yl.mlpz.bean.Town;
import com.yl.mlpz.bean.Tv;
import com.yl.mlpz.bean.Update;
import com.yl.mlpz.bean.Video;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class OKHttpApiTest {

    /**
     * One parser, taken from JsonUtils's singleton, serves every test.
     */
    private static final JsonUtils JSON = JsonUtils.getInstance();
    /**
     * The running server; it is used to read the SMS code issued for a phone number.
     */
    private AppServer server;

    /**
     * Lets each test pass its request as a lambda that takes the handler, so call() can supply its
     * own Reply.
     */
    private interface Send {
        void to(OkHttpHandler handler);
    }

    /**
     * Records which callback ran and with what; ok stays null if neither ran, which makes the
     * assertion in ok() fail with the body as its message.
     */
    private static final class Reply extends OkHttpHandler {
        Boolean ok;
        int code;
        String body;
        boolean onMain;

        @Override
        public void httpSuccess(int statusCode, String responseStr) {
            ok = true;
            set(statusCode, responseStr);
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            ok = false;
            set(statusCode, responseStr);
        }

        private void set(int statusCode, String responseStr) {
            code = statusCode;
            body = responseStr;
            // The thread is checked at callback time, so call() catches a handler that ran off the
            // main looper.
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }
    }

    /**
     * flush() returns only once no call is running or queued and the main looper has idled, so the
     * callback has already run when reply is read.
     */
    private static Reply call(Send send) {
        Reply reply = new Reply();
        send.to(reply);
        TestServer.flush();
        assertTrue("answered on the main thread", reply.onMain);
        return reply;
    }

    private static String ok(Send send) {
        Reply reply = call(send);
        assertEquals(reply.body, Boolean.TRUE, reply.ok);
        // Successes are expected with status 0, while failures carry the HTTP status (404 in the
        // last test).
        assertEquals(0, reply.code);
        return reply.body;
    }

    /**
     * Numbers come out of this map as doubles, which is why result codes are compared as 100007.0
     * and the like.
     */
    private static Map map(Send send) {
        return JSON.getMapByJson(ok(send));
    }

    @Before
    public void setUp() {
        // start() keeps one server across tests and resets the host, which an earlier test may
        // have pointed at port 1.
        server = TestServer.start();
    }

    @Test
    public void newsAndFoodListsParseIntoTheirBeans() {
        List<News> hot = JSON.getIndexHotNews(ok(h -> OKHttpApi.getMainIndexInfo(h)));
        assertEquals(5, hot.size());
        // Image URLs are expected under the current host, and the fifth item's URL is empty.
        assertEquals(OKHttpApi.HTTP_FULL_HOST + "img/news.png", hot.get(0).getUrl());
        assertEquals("", hot.get(4).getUrl());

        List<News> hotlines = JSON.getNewsList(ok(h -> OKHttpApi.getColumnNewList("39", 0, h)));
        assertEquals("02883700003", hotlines.get(0).getBody());
        // Page 1 of the same column comes back empty.
        assertTrue(JSON.getNewsList(ok(h -> OKHttpApi.getColumnNewList("39", 1, h))).isEmpty());
        assertEquals(2, JSON.getNewsList(ok(h -> OKHttpApi.getCounselList(0, h))).size());

        List<Food> food = JSON.getFoodList(ok(h -> OKHttpApi.getFoodList(0, h)));
        assertEquals("九尺板鸭", food.get(1).getName());
        assertEquals("丹景山一日游", ((Food) JSON.getFoodList(ok(h -> OKHttpApi.getTravelList(h))).get(0)).getName());
    }

    @Test
    public void townsVillagesEstatesAndCamerasParse() {
        List<Town> scenic = JSON.getRealTownList(ok(h -> OKHttpApi.getRealTownList("getScenicList1", "40", 0, h)));
        assertEquals(2, scenic.size());
        assertEquals("0", scenic.get(1).getIsHasPermissions());
        assertEquals("彭州站", ((Town) JSON.getRealTownList(ok(h -> OKHttpApi.getRailWayList(h))).get(0)).getName());

        List<Town> townships = JSON.getRealTownList(ok(h -> OKHttpApi.getRuralList(h)));
        // Villages are fetched by the first township's id, and estates by the first village's id,
        // so each level depends on the one before it.
        List<Town> villages = JSON.getRealTownList(ok(h -> OKHttpApi.getRuralList("" + townships.get(0).getId(), h)));
        assertEquals("石门村", villages.get(0).getName());
        // Estates parse with getXiaoQuList, not getRealTownList.
        List<Town> estates = JSON.getXiaoQuList(ok(h -> OKHttpApi.getRuralList("" + villages.get(0).getId(), h)));
        assertEquals("1", estates.get(0).getIsHasPermissions());

        // The same request serves two list kinds, chosen by its first argument, each with its own
        // id.
        List<Media> cameras = JSON.getRealMonitorListByTownId(
                ok(h -> OKHttpApi.getRealMonitorListByTownId("getScenicList2", "1", h)));
        assertEquals(2, cameras.size());
        assertEquals(511, cameras.get(0).getId());
        assertEquals(2, JSON.getRealMonitorListByTownId(
                ok(h -> OKHttpApi.getRealMonitorListByTownId("getScenicList1", "21", h))).size());
    }

    @Test
    public void channelsAndScheduleByDate() {
        assertEquals(4, JSON.getLiveChannel(ok(h -> OKHttpApi.getLiveChannel(0, h))).size());
        List<Tv> local = JSON.getLiveChannel(ok(h -> OKHttpApi.getTvLiveList("3", h)));
        assertEquals(2, local.size());
        assertEquals("pztv", local.get(1).getTvCode());

        // Yesterday and tomorrow are taken relative to now and formatted as yyyy-MM-dd, so the
        // expected statuses hold whatever day the test runs.
        long day = 24L * 3600 * 1000;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String yesterday = format.format(new Date(System.currentTimeMillis() - day));
        String tomorrow = format.format(new Date(System.currentTimeMillis() + day));
        List<Programme> past = JSON.getProgrammeList(ok(h -> OKHttpApi.getTvProgram("pztv", yesterday, h)));
        List<Programme> next = JSON.getProgrammeList(ok(h -> OKHttpApi.getTvProgram("pztv", tomorrow, h)));
        assertEquals(5, past.size());
        // A programme's time is the requested date followed by a clock time.
        assertEquals(yesterday + " 07:30:00", past.get(1).getTime());
        assertEquals("结束", past.get(4).getStatus());
        assertEquals("未开始", next.get(0).getStatus());
    }

    @Test
    public void gsonScreensGetTheirBeansAndUpdateRecordParses() {
        Gson gson = new Gson();
        Goods goods = gson.fromJson(ok(h -> OKHttpApi.getGoodsList(h)), Goods.class);
        // The id of the second commerce is the input to the details request.
        String id = goods.getCommerces().get(1).getId();
        assertEquals("2", id);
        assertEquals(OKHttpApi.HTTP_FULL_HOST + "img/goods.png", goods.getCommerces().get(1).getImg());
        GoodsDetails details = gson.fromJson(ok(h -> OKHttpApi.getGoodsDetails(id, h)), GoodsDetails.class);
        assertEquals("68", details.getCommerce().get(0).getPrice());
        assertEquals("九尺镇养殖基地", details.getCommerce().get(0).getTraceSource().getBaseAddr());

        // The first greenhouse name is the key for that greenhouse's monitor data.
        String name = gson.fromJson(ok(h -> OKHttpApi.getGreenhouseList(h)), GreenhouseList.class).getResultValue().get(0);
        Monitor monitor = gson.fromJson(ok(h -> OKHttpApi.getMonitorList(name, h)), Monitor.class);
        assertEquals(1, monitor.getResultValue().getJk_list().size());
        assertEquals(24.5, monitor.getResultValue().getNode_data().getAirTemperature(), 0.01);

        assertEquals(2, gson.fromJson(ok(h -> OKHttpApi.getVideoList(h)), Video.class).getResultValue().size());
        assertEquals("耕地地力保护补贴政策解读", gson.fromJson(ok(h -> OKHttpApi.getPropagandaList("2", h)),
                Propaganda.class).getResultValue().get(0).getTitle());

        Update update = JSON.getApkUpdate(ok(h -> OKHttpApi.checkUpdate(h)));
        assertEquals(2, update.getVersionCode());
        assertEquals(OKHttpApi.HTTP_FULL_HOST + "download/mlpz-1.1.apk", update.getDownloadUrl());
    }

    @Test
    public void registerLoginAndTheSessionsUserCalls() throws Exception {
        // An 8-digit suffix from nanoTime makes the number new on each run, so registering on a
        // server kept across tests does not collide. Adding 100000000 before the second modulo
        // keeps the suffix non-negative: -5 % 100000000 = -5, and -5 + 100000000 = 99999995.
        String phone = "139" + (System.nanoTime() % 100000000L + 100000000L) % 100000000L;
        // Before any login, the user info call succeeds but carries no resultValue.
        assertNull(map(h -> OKHttpApi.getUserExInfo(h)).get("resultValue"));

        // A code must be requested first, because smsCode reads the code this request produced for
        // the number.
        assertEquals(100025.0, map(h -> OKHttpApi.verification(h, phone)).get("resultCode"));
        Map<String, String> form = new HashMap<>();
        form.put("username", phone);
        form.put("userpwd", "pw1");
        // A code with an extra leading character is rejected with 100010; the exact code then
        // registers with 100007.
        form.put("code", "x" + server.smsCode(phone));
        assertEquals(100010.0, map(h -> OKHttpApi.register(form, h)).get("resultCode"));
        form.put("code", server.smsCode(phone));
        assertEquals(100007.0, map(h -> OKHttpApi.register(form, h)).get("resultCode"));

        // A wrong password gives 100001 and a correct one 100007, the same success code as
        // registration.
        assertEquals(100001.0, map(h -> OKHttpApi.login(phone, "bad", h)).get("resultCode"));
        assertEquals(100007.0, map(h -> OKHttpApi.login(phone, "pw1", h)).get("resultCode"));
        // The profile save and the calls after it pass no phone number, so they rely on the
        // session this login set up, as the user info call below shows.
        assertEquals(100007.0, map(h -> OKHttpApi.saveUserInfo("李四", "女", "1991-02-03", "彭州", "", h)).get("resultCode"));
        // A four-byte file is enough for the upload; the pic path returned must then appear in the
        // user info.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, (byte) 0xff});
        }
        String pic = (String) ((Map) map(h -> OKHttpApi.updatePortrait(file, h)).get("resultValue")).get("pic");
        // Syncing this box id fills the region and binds the id to the user; a second sync then
        // returns no resultValue.
        Map stb = (Map) map(h -> OKHttpApi.getRegionSync(h, "15282516190523302")).get("resultValue");
        assertEquals("天彭镇", stb.get("area_name"));

        Map user = (Map) map(h -> OKHttpApi.getUserExInfo(h)).get("resultValue");
        assertEquals(phone, user.get("mobile"));
        assertEquals("李四", user.get("name"));
        assertEquals(pic, user.get("pic"));
        assertEquals("15282516190523302", user.get("stbid"));
        assertNull("already synced", map(h -> OKHttpApi.getRegionSync(h, "15282516190523302")).get("resultValue"));

        Map<String, String> pwd = new HashMap<>();
        pwd.put("mobile", phone);
        pwd.put("oldPasswd", "wrong");
        pwd.put("newPasswd", "pw2");
        // The old password must match: a wrong one gives 100001, the right one 100007, and only
        // after that does the new password log in.
        assertEquals(100001.0, map(h -> OKHttpApi.updatePwd(pwd, h)).get("resultCode"));
        pwd.put("oldPasswd", "pw1");
        assertEquals(100007.0, map(h -> OKHttpApi.updatePwd(pwd, h)).get("resultCode"));
        assertEquals(100007.0, map(h -> OKHttpApi.login(phone, "pw2", h)).get("resultCode"));
    }

    @Test
    public void serverDownAndNon2xxRepliesGoToHttpFailure() {
        // An unknown box id makes the server answer 404, which reaches httpFailure with that
        // status.
        Reply notFound = call(h -> OKHttpApi.getRegionSync(h, "000"));
        assertFalse(notFound.ok);
        assertEquals(404, notFound.code);

        // Port 1 refuses the connection, and the failure body then starts with the given
        // network-failure text.
        OKHttpApi.HTTP_FULL_HOST = "http://127.0.0.1:1/";
        Reply down = call(h -> OKHttpApi.getFoodList(0, h));
        assertFalse(down.ok);
        assertTrue(down.body, down.body.startsWith("网络连接失败"));
    }
}
