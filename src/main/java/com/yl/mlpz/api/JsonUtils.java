/*
 * Turns server JSON responses into lists of app beans. Each method parses the text with the one
 * shared Gson into untyped Maps and Lists, usually takes the array under "resultValue" through
 * getResult, then copies fields one by one through StringUtils helpers into News, Food, Town, Tv,
 * Media and similar objects. Non-empty relative image paths are made absolute by prefixing
 * OKHttpApi.HTTP_FULL_HOST. Callers reach the methods through the single instance from
 * getInstance, and the Gson is the only state the methods share.
 */
package com.yl.mlpz.api;

import com.google.gson.Gson;
import com.yl.mlpz.bean.Food;
import com.yl.mlpz.bean.Goods;
import com.yl.mlpz.bean.Media;
import com.yl.mlpz.bean.NeighbourBean;
import com.yl.mlpz.bean.NeighbourDetailBean;
import com.yl.mlpz.bean.News;
import com.yl.mlpz.bean.Programme;
import com.yl.mlpz.bean.Town;
import com.yl.mlpz.bean.Tv;
import com.yl.mlpz.bean.Update;
import com.yl.mlpz.newapi.OKHttpApi;
import com.yl.mlpz.util.DateTimeUtils;
import com.yl.mlpz.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Json 解析
 */
public class JsonUtils {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static JsonUtils instance = new JsonUtils();
    private Gson gson = new Gson();

    public static JsonUtils getInstance() {
        return instance;
    }

    public List getListByJson(String jsonStr) {
        // With a raw List or Map target, Gson builds arrays as ArrayList, objects as LinkedTreeMap
        // and every number as Double.
        return gson.fromJson(jsonStr, List.class);
    }

    /**
     * Returns an empty list only when the whole text parses to null, as with empty input; a map
     * without "resultValue" yields null, which is why each caller still checks for null, and a
     * non-list value throws ClassCastException.
     */
    public List getResult(String jsonStr) {
        Map jsonMap = getMapByJson(jsonStr);
        List rList = new ArrayList();
        if (jsonMap != null) {
            rList = (List) jsonMap.get("resultValue");
        }
        return rList;
    }

    public Map getMapByJson(String jsonStr) {
        return gson.fromJson(jsonStr, Map.class);
    }

    /**
     * Unlike getResult, expects "resultValue" to be an object and has no null check, so text that
     * parses to null throws NullPointerException.
     */
    private Map getIndexJsonMap(String jsonStr) {
        Map jsonMap = getMapByJson(jsonStr);
        return (Map) jsonMap.get("resultValue");
    }

    /**
     * 获取首页轮播图片集合
     *
     * @param jsonStr
     * @return
     */
    public List getIndexShufflingFigure(String jsonStr) {
        getIndexJsonMap(jsonStr).get("index");
        return new ArrayList();

    }

    /**
     * 热点新闻list
     *
     * @param jsonStr
     * @return
     */
    public List getIndexHotNews(String jsonStr) {
        List<News> rList = new ArrayList<News>();
        // Reads the "news" array nested inside the "resultValue" object rather than a top-level
        // array.
        List list = (List) getIndexJsonMap(jsonStr).get("news");
        if (list != null) {
            News news;
            Map map;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                map = (Map) list.get(i);
                news = new News();
                news.setId(StringUtils.getMapInt(map.get("id")));
                news.setTitle(StringUtils.getMapStr(map.get("title")));
                String url = StringUtils.getMapStr(map.get("icon"));
                // Only non-empty paths get the host prefix, so a missing icon stays empty instead
                // of becoming the bare host.
                if (!StringUtils.isEmpty(url)) {
                    url = OKHttpApi.HTTP_FULL_HOST + url;
                }
                news.setUrl(url);
                news.setAuthor(StringUtils.getMapStr(map.get("author")));
                news.setPubDate(StringUtils.getMapStr(map.get("creat_time")));
                news.setBody(StringUtils.getMapStr(map.get("contents")));
                rList.add(news);
            }
        }
        return rList;
    }

    /**
     * 聚焦食安
     *
     * @param jsonStr
     * @return
     */
    public List getFoodList(String jsonStr) {
        List<Food> rList = new ArrayList<Food>();
        // Food reuses the news field names: "title" becomes the name and "author" the user name.
        List list = getResult(jsonStr);
        if (list != null) {
            Food food;
            Map map;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                map = (Map) list.get(i);
                food = new Food();
                food.setId(StringUtils.getMapInt(map.get("id")));
                food.setName(StringUtils.getMapStr(map.get("title")));
                String url = StringUtils.getMapStr(map.get("icon"));
                if (!StringUtils.isEmpty(url)) {
                    url = OKHttpApi.HTTP_FULL_HOST + url;
                }
                food.setTitlePicUrl(url);
                food.setUserName(StringUtils.getMapStr(map.get("author")));
                food.setTime(StringUtils.getMapStr(map.get("creat_time")));
                food.setContent(StringUtils.getMapStr(map.get("contents")));
                rList.add(food);
            }
        }
        return rList;
    }

    /**
     * 幸福邻里
     *
     * @param jsonStr
     * @return
     */
    public List getNeighbourList(String jsonStr) {
        // Each category becomes one NeighbourBean with its name, id, description and picture.
        List<NeighbourBean> list = new ArrayList<NeighbourBean>();

        List listByJson = getResult(jsonStr);
        if (listByJson != null) {
            NeighbourBean bean;
            Map map;
            int size = listByJson.size();
            for (int i = 0; i < size; i++) {
                map = (Map) listByJson.get(i);
                bean = new NeighbourBean();
                bean.setName(StringUtils.getMapStr(map.get("category_name")));
                // The id is kept as a string; Gson numbers print in double form, so an id of 5
                // comes back as "5.0".
                bean.setDetailId(StringUtils.getMapStr(map.get("id")));
                bean.setDesc(StringUtils.getMapStr(map.get("category_desc")));
                String url = StringUtils.getMapStr(map.get("category_pic"));
                if (!StringUtils.isEmpty(url)) {
                    url = OKHttpApi.HTTP_FULL_HOST + url;
                }
                bean.setImgUrl(url);
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * 幸福之路 详情数据
     *
     * @param json
     * @return
     */
    public List getNeighbourDetailList(String json) {
        List list = new ArrayList();

        List resultList = getResult(json);
        Map map;
        if (resultList != null) {
            for (int i = 0; i < resultList.size(); i++) {
                map = (Map) resultList.get(i);

                // Values are cast straight to String, so a number under any of these keys throws
                // ClassCastException; missing keys give null, which is then handed to getMapStr.
                String name = (String) map.get("text");
                String contactNum = (String) map.get("contact_num");
                String imgUrl = (String) map.get("photo_url");
                String desc = (String) map.get("profile");
                String time = (String) map.get("creat_time");
                String address = (String) map.get("contact_ads");
                // The prefix is applied before getMapStr, so the raw path is checked for emptiness
                // here.
                if (!StringUtils.isEmpty(imgUrl)) {
                    imgUrl = OKHttpApi.HTTP_FULL_HOST + imgUrl;
                }

                NeighbourDetailBean bean = new NeighbourDetailBean();
                bean.setName(StringUtils.getMapStr(name));
                bean.setContactNum(StringUtils.getMapStr(contactNum));
                bean.setImgUrl(StringUtils.getMapStr(imgUrl));
                bean.setDesc(StringUtils.getMapStr(desc));
                bean.setAddress(StringUtils.getMapStr(address));
                bean.setUptime(StringUtils.getMapStr(time));
                list.add(bean);
            }
        }

        return list;
    }

    /**
     * 乡镇 实时监控
     *
     * @param jsonStr
     * @return
     */
    public List getRealTownList(String jsonStr) {
        List<Town> rList = new ArrayList<Town>();
        List list = getResult(jsonStr);
        if (list != null) {
            Town town;
            Map map;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                map = (Map) list.get(i);
                town = new Town();
                town.setId(StringUtils.getMapInt(map.get("id")));
                town.setName(StringUtils.getMapStr(map.get("app_text")));
                town.setCameraId(StringUtils.getMapStr(map.get("camera_id")));
                String url = StringUtils.getMapStr(map.get("app_icon"));
                if (!StringUtils.isEmpty(url)) {
                    url = OKHttpApi.HTTP_FULL_HOST + url;
                }
                town.setTownPicUrl(url);
                town.setDesc(StringUtils.getMapStr(map.get("app_content")));
                // The permission flag comes from "all_level" here, while getXiaoQuList reads
                // "app_level".
                town.setIsHasPermissions(StringUtils.getMapStr(map.get("all_level")));
                rList.add(town);
            }
        }
        return rList;
    }

    /**
     * 小区 实时监控
     *
     * @param jsonStr
     * @return
     */
    public List getXiaoQuList(String jsonStr) {
        // Same mapping into Town beans as getRealTownList; only the key of the permission flag
        // differs.
        List<Town> rList = new ArrayList<Town>();
        List list = getResult(jsonStr);
        if (list != null) {
            Town town;
            Map map;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                map = (Map) list.get(i);
                town = new Town();
                town.setId(StringUtils.getMapInt(map.get("id")));
                town.setName(StringUtils.getMapStr(map.get("app_text")));
                town.setCameraId(StringUtils.getMapStr(map.get("camera_id")));
                String url = StringUtils.getMapStr(map.get("app_icon"));
                if (!StringUtils.isEmpty(url)) {
                    url = OKHttpApi.HTTP_FULL_HOST + url;
                }
                town.setTownPicUrl(url);
                town.setDesc(StringUtils.getMapStr(map.get("app_content")));
                town.setIsHasPermissions(StringUtils.getMapStr(map.get("app_level")));
                rList.add(town);
            }
        }
        return rList;
    }

    /**
     * 获取政务新闻，消费，创业，科技
     *
     * @param jsonStr
     * @return
     */
    public List getNewsList(String jsonStr) {
        List<News> rList = new ArrayList<News>();
        List list = getResult(jsonStr);
        if (list != null) {
            News news;
            Map map;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                map = (Map) list.get(i);
                news = new News();
                news.setId(StringUtils.getMapInt(map.get("id")));
                news.setTitle(StringUtils.getMapStr(map.get("title")));
                String url = StringUtils.getMapStr(map.get("icon"));
                if (!StringUtils.isEmpty(url)) {
                    url = OKHttpApi.HTTP_FULL_HOST + url;
                }
                news.setUrl(url);
                news.setAuthor(StringUtils.getMapStr(map.get("author")));
                news.setPubDate(StringUtils.getMapStr(map.get("creat_time")));
                news.setBody(StringUtils.getMapStr(map.get("contents")));
                rList.add(news);
            }
        }
        return rList;
    }

    /**
     * 获取频道直播 看电视 所有数据
     *
     * @param jsonStr
     * @return
     */
    public List getLiveChannel(String jsonStr) {
        List<Tv> rList = new ArrayList<Tv>();
        List list = getResult(jsonStr);
        if (list != null) {
            Tv tv;
            Map map;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                map = (Map) list.get(i);
                tv = new Tv();
                tv.setId(StringUtils.getMapInt(map.get("id")));
                tv.setName(StringUtils.getMapStr(map.get("app_text")));
                String url = StringUtils.getMapStr(map.get("app_icon"));
                if (!StringUtils.isEmpty(url)) {
                    url = OKHttpApi.HTTP_FULL_HOST + url;
                }
                tv.setIconUrl(url);
                // The stream URL is stored as given, without the host prefix that the icon gets.
                tv.setMediaUrl(StringUtils.getMapStr(map.get("app_url")));
                tv.setTvCode(StringUtils.getMapStr(map.get("app_code")));
                // "codeName" fills the programme currently playing and "p_id" the type parent id,
                // both kept as strings.
                tv.setPlayingProgram(StringUtils.getMapStr(map.get("codeName")));
                tv.setTypePId(StringUtils.getMapStr(map.get("p_id")));
                rList.add(tv);
            }
        }
        return rList;
    }

    /**
     * 获取村镇的实时监控列表
     *
     * @param jsonStr
     * @return
     */
    public List getRealMonitorListByTownId(String jsonStr) {
        List<Media> rList = new ArrayList<Media>();
        List list = getResult(jsonStr);
        if (list != null) {
            Media media;
            Map map;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                map = (Map) list.get(i);
                media = new Media();
                media.setName(StringUtils.getMapStr(map.get("app_text")));
                media.setId(StringUtils.getMapInt(map.get("id")));
                String url = StringUtils.getMapStr(map.get("app_icon"));
                // The level and camera id are kept as strings beside the prefixed icon URL.
                String lever = StringUtils.getMapStr(map.get("app_level"));
                String cameraId = StringUtils.getMapStr(map.get("camera_id"));

                if (!StringUtils.isEmpty(url)) {
                    url = OKHttpApi.HTTP_FULL_HOST + url;
                }
                media.setIconUrl(url);
                media.setLever(lever);
                media.setCameraId(cameraId);
                // Like the channel list, the media URL is not prefixed with the host.
                media.setMediaUrl(StringUtils.getMapStr(map.get("app_url")));
                rList.add(media);
            }
        }
        return rList;
    }

    /**
     * 获取频道的节目单
     *
     * @param jsonStr
     * @return
     */
    public List getProgrammeList(String jsonStr) {
        List<Programme> rList = new ArrayList<Programme>();
        // Reads the top-level "result" array, not "resultValue", and text that parses to null
        // throws NullPointerException here.
        List list = (List) gson.fromJson(jsonStr, Map.class).get("result");
        if (list != null) {
            Programme programme;
            Map map;
            int size = list.size();
            Date now = new Date();
            // Set until the first entry for which dateCompare(now, time) is negative; those
            // entries are labelled 未开始 and all others 结束.
            boolean firstFuture = true;
            for (int i = 0; i < size; i++) {
                map = (Map) list.get(i);
                programme = new Programme();
                // The id is the entry's position in the response, not a server id.
                programme.setId(i);
                programme.setMediaUrl(StringUtils.getMapStr(map.get("pUrl")));
                String time = StringUtils.getMapStr(map.get("time"));
                int comparison = DateTimeUtils.dateCompare(now, time);
                if (comparison < 0) {
                    programme.setStatus("未开始");
                    // The entry just before the first not-started one is relabelled 正在播放. Example:
                    // with times 08:00, 09:00, 10:00 and a negative comparison only for 10:00, the
                    // statuses become 结束, 正在播放, 未开始. If the first entry is already negative, index
                    // -1 throws and the empty catch swallows it, so no entry is marked playing; if
                    // none is negative, none is playing either.
                    if (firstFuture) {
                        firstFuture = false;
                        try {
                            rList.get(i - 1).setStatus("正在播放");
                        } catch (Exception e) {
                        }
                    }
                } else {
                    programme.setStatus("结束");
                }
                programme.setTime(time);
                programme.setTvName(StringUtils.getMapStr(map.get("cName")));
                programme.setProgramme(StringUtils.getMapStr(map.get("pName")));
                rList.add(programme);
            }
        }
        return rList;
    }

    /**
     * 获取物品集合
     *
     * @return
     * @throws JSONException
     */
    public List<Goods> getGoodsList(String jsonStr) throws JSONException {
        return new ArrayList<Goods>();

    }

    /**
     * 获取安装升级包
     *
     * @param jsonStr
     * @return
     */
    public Update getApkUpdate(String jsonStr) {
        // Returns null when the text parses to null or lacks a "resultValue" object, so callers
        // get null rather than an empty Update.
        Update update = null;
        Map listMap = getMapByJson(jsonStr);
        if (listMap != null) {
            Map map = (Map) listMap.get("resultValue");
            if (map != null) {
                update = new Update();
                update.setDownloadUrl(StringUtils.getMapStr(map.get("download_url")));// 下载链接
                update.setUpdateLog(StringUtils.getMapStr(map.get("apk_desc"))); // 升级日志
                // The version code goes through getMapInt because Gson hands the JSON number over
                // as a Double.
                update.setVersionCode(StringUtils.getMapInt(map.get("apk_version"))); // 版本号
                update.setVersionName(StringUtils.getMapStr(map.get("apk_vername")));// 版本名称
            }
        }
        return update;
    }


}
