/*
 * Builds GET and POST requests for fixed server paths and sends them asynchronously through the
 * shared OkHttpUtils client. Each public method only names a path plus query pairs or a form body.
 * get and post join that path to HTTP_FULL_HOST, send enqueues the call, and deliver moves the
 * outcome onto the main thread as httpSuccess or httpFailure on the caller's handler.
 */
package com.yl.mlpz.newapi;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's server calls. Each one goes out through the client that AppContext set up (cookie jar
 * included, so the login session carries to the user calls) and hands the reply to its handler on
 * the main thread.
 */
public class OKHttpApi {

    /** Server address: the system property mlpz.server, else server.properties beside this class. */
    public static String HTTP_FULL_HOST = System.getProperty("mlpz.server", readHost());

    /**
     * Loads server.host from server.properties, found next to this class on the classpath. It runs
     * once, during class initialisation, when HTTP_FULL_HOST is assigned.
     */
    private static String readHost() {
        Properties props = new Properties();
        // getResourceAsStream returns null when the file is absent, and Properties.load then
        // throws NullPointerException. The two-way catch turns either case into an
        // IllegalStateException.
        try (InputStream in = OKHttpApi.class.getResourceAsStream("server.properties")) {
            props.load(in);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("server.properties missing", e);
        }
        return props.getProperty("server.host");
    }

    public static void checkUpdate(OkHttpHandler handler) {
        get("api/update", handler);
    }

    public static void getMainIndexInfo(OkHttpHandler handler) {
        get("api/index", handler);
    }

    /**
     * Same path as getTvLiveList; the two differ only in sending page or type as the query
     * parameter.
     */
    public static void getLiveChannel(int page, OkHttpHandler handler) {
        get("api/tv/channels", handler, "page", "" + page);
    }

    public static void getTvLiveList(String type, OkHttpHandler handler) {
        get("api/tv/channels", handler, "type", type);
    }

    public static void getTvProgram(String tvCode, String date, OkHttpHandler handler) {
        get("api/tv/programme", handler, "code", tvCode, "date", date);
    }

    /**
     * method becomes a path segment: method m, type t and page 2 request api/town/m?type=t&page=2.
     */
    public static void getRealTownList(String method, String type, int page, OkHttpHandler handler) {
        get("api/town/" + method, handler, "type", type, "page", "" + page);
    }

    public static void getRailWayList(OkHttpHandler handler) {
        get("api/town/railway", handler);
    }

    public static void getRuralList(OkHttpHandler handler) {
        get("api/town/rural", handler);
    }

    public static void getRuralList(String id, OkHttpHandler handler) {
        get("api/town/rural", handler, "id", id);
    }

    /**
     * The path is api/town/ + method + /cameras, so method m requests
     * api/town/m/cameras?townId=...
     */
    public static void getRealMonitorListByTownId(String method, String townId, OkHttpHandler handler) {
        get("api/town/" + method + "/cameras", handler, "townId", townId);
    }

    public static void getColumnNewList(String catalog, int page, OkHttpHandler handler) {
        get("api/news", handler, "catalog", catalog, "page", "" + page);
    }

    public static void getCounselList(int page, OkHttpHandler handler) {
        get("api/news/counsel", handler, "page", "" + page);
    }

    public static void getFoodList(int page, OkHttpHandler handler) {
        get("api/food", handler, "page", "" + page);
    }

    public static void getTravelList(OkHttpHandler handler) {
        get("api/travel", handler);
    }

    public static void getNeighbourDetailList(OkHttpHandler handler) {
        get("api/neighbour", handler);
    }

    public static void getPropagandaList(String type, OkHttpHandler handler) {
        get("api/propaganda", handler, "type", type);
    }

    public static void getGoodsList(OkHttpHandler handler) {
        get("api/goods", handler);
    }

    public static void getGoodsDetails(String id, OkHttpHandler handler) {
        get("api/goods/details", handler, "id", id);
    }

    public static void getGreenhouseList(OkHttpHandler handler) {
        get("api/greenhouse", handler);
    }

    public static void getMonitorList(String name, OkHttpHandler handler) {
        get("api/greenhouse/monitor", handler, "name", name);
    }

    public static void getVideoList(OkHttpHandler handler) {
        get("api/video", handler);
    }

    public static void login(String account, String pwd, OkHttpHandler handler) {
        // Sends the credentials as a url-encoded form with the keys mobile and password.
        post("api/user/login", form("mobile", account, "password", pwd), handler);
    }

    public static void getUserExInfo(OkHttpHandler handler) {
        get("api/user/info", handler);
    }

    public static void register(Map<String, String> params, OkHttpHandler handler) {
        post("api/user/register", form(params), handler);
    }

    public static void verification(OkHttpHandler handler, String phone) {
        post("api/user/verification", form("mobile", phone), handler);
    }

    public static void updatePwd(Map<String, String> params, OkHttpHandler handler) {
        post("api/user/password", form(params), handler);
    }

    public static void saveUserInfo(String nickName, String sex, String birthday, String address,
                                    String email, OkHttpHandler handler) {
        post("api/user/info", form("name", nickName, "sex", sex, "birthday", birthday,
                "address", address, "email", email), handler);
    }

    public static void updatePortrait(File file, OkHttpHandler handler) {
        // Builds a multipart form with a single part named file, carrying the file's bytes under
        // its own file name as application/octet-stream. OkHttp reads the file when it writes the
        // body, not here.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        post("api/user/portrait", body, handler);
    }

    public static void getRegionSync(OkHttpHandler handler, String stbid) {
        post("api/user/stbid", form("stbid", stbid), handler);
    }

    /**
     * Pairs consecutive arguments as key then value, so an odd count makes keyValues[i + 1] throw
     * ArrayIndexOutOfBoundsException. For example, form("mobile", a, "password", b) adds two
     * fields, at i = 0 and i = 2.
     */
    private static FormBody form(String... keyValues) {
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            builder.add(keyValues[i], keyValues[i + 1]);
        }
        return builder.build();
    }

    /**
     * Each map entry becomes one form field, in the map's iteration order.
     */
    private static FormBody form(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.add(e.getKey(), e.getValue());
        }
        return builder.build();
    }

    /**
     * query uses the same key-then-value pairing as form. HttpUrl.get throws
     * IllegalArgumentException if HTTP_FULL_HOST + path is not an http or https URL. Because the
     * path is appended with no separator, the host value has to end with a slash.
     */
    private static void get(String path, OkHttpHandler handler, String... query) {
        HttpUrl.Builder url = HttpUrl.get(HTTP_FULL_HOST + path).newBuilder();
        for (int i = 0; i < query.length; i += 2) {
            url.addQueryParameter(query[i], query[i + 1]);
        }
        send(new Request.Builder().url(url.build()).build(), handler);
    }

    private static void post(String path, RequestBody body, OkHttpHandler handler) {
        send(new Request.Builder().url(HTTP_FULL_HOST + path).post(body).build(), handler);
    }

    private static void send(Request request, final OkHttpHandler handler) {
        // enqueue runs the call on OkHttp's own threads, so both callbacks run off the main thread
        // and hand over through deliver.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Code -1 marks a failure with no HTTP status, such as no connection or a timeout.
                deliver(handler, false, -1, "网络连接失败: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read before the status check, so an error reply's body is
                    // consumed but only its code is passed on: a 404 becomes httpFailure(404,
                    // "服务器错误 404").
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        deliver(handler, true, 0, body);
                    } else {
                        deliver(handler, false, response.code(), "服务器错误 " + response.code());
                    }
                } catch (IOException e) {
                    // Reading the body can fail mid-stream; that is reported the same way as a
                    // connection failure.
                    deliver(handler, false, -1, "网络连接失败: " + e.getMessage());
                } finally {
                    // Closing in finally releases the response even when reading threw.
                    response.close();
                }
            }
        });
    }

    private static void deliver(final OkHttpHandler handler, final boolean ok, final int code, final String text) {
        // Posting to a Handler on the main Looper makes the handler methods run on the UI thread,
        // where they can touch views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    handler.httpSuccess(code, text);
                } else {
                    handler.httpFailure(code, text);
                }
            }
        });
    }
}
