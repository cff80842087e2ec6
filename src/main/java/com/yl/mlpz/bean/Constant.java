/*
 * Holds shared string constants and no behaviour. Most are keys whose value is the constant's own
 * name, so a value stored under one key can only be read back through that same constant. The rest
 * are fixed web addresses, three Chinese status labels for programme playback, and numeric codes
 * stored as text.
 */
package com.yl.mlpz.bean;

public class Constant {

    public static final String MONITOR_TYPE_INDEX = "MONITOR_TYPE_INDEX";  //监控类型位置

    public static final String MONITOR_BOOLEAN = "MONITOR_BOOLEAN";  //是否有监控数据

    public static final String MEDIA_INFO = "MEDIA_INFO";  // 视频地址

    /**
     * ENTITY_DETAIL and NEIGHGOUR_DETALT_TITLE carry the same note but have different string
     * values, so they are separate keys and cannot be swapped for each other.
     */
    public static final String ENTITY_DETAIL = "ENTITY_DETAIL"; //周边详情

    public static final String NEIGHGOUR_DETALT_TITLE = "NEIGHGOUR_DETALT_TITLE"; //周边详情

    public static final String NEIGHGOUR_DETALT_ID= "NEIGHGOUR_DETALT_ID"; //周边详情id

    public static final String WEATHER_URL = "http://m.tianqi.com/pengzhou"; //天气界面

    public static final String LIFE_ITEM_NAME = "LIFE_ITEM_NAME"; //便民生活模块

    public static final String LIFE_ITME_URL = "LIFE_ITME_URL"; //便民生活模块h5

    public static final String ACCUMULATION_FUND_URL = "http://www.cdzfgjj.gov.cn/index.php?m=content&c=mobile&from=singlemessage&isappinstalled=1&wxref=mp.weixin.qq.com"; //住房公积金

    public static final String TV_PROGRAMME_PLAYING = "正在播放";

    public static final String TV_PROGRAMME_UN_START = "未开始";

    public static final String TV_PROGRAMME_END = "结束";

    public static final String REQUEST_CODE = "REQUEST_CODE";

    public static final String REQUEST_NAME = "REQUEST_NAME";

    public static final String CONTENT_INPUT = "CONTENT_INPUT";

    public static final String TEXT_RETURN_TITLE = "TEXT_RETURN_TITLE";

    /**
     * These codes are digit strings, not numbers, so compare them with equals against text such as
     * "42" rather than parsing them or using ==.
     */
    public static final String MS_MESSAGE_GGGS = "42"; //公告公示代号
    public static final String MS_MESSAGE_MYZX = "43";

    public static final String CAMERA_ID = "CAMERA_ID";
    public static final String REAL_ATTRACTIONS_URL = "https://720yun.com/t/dqw3l9e8n90pjmj60q?pano_id=pBY73RUlBK79sjza"; //实景全景

    /**
     * The ZH_COMMUNITY_* values are also digit strings, and each of the four is distinct, so none
     * can stand in for another.
     */
    public static final String ZH_COMMUNITY_DWGK = "39";
    public static final String ZH_COMMUNITY_CWGK = "50";
    public static final String ZH_COMMUNITY_CCWGK = "33";
    public static final String ZH_COMMUNITY_SHDF = "51";

    public static final String PWD_CYPT_DE = "mlpzApp";

    public static final String CONCRETE_PARAMETER = "CONCRETE_PARAMETER";

    public static final String BUNDLE_MEDIA_TYPE = "BUNDLE_MEDIA_TYPE";

    public static final String BUNDLE_MEDIA_TITLE = "BUNDLE_MEDIA_TITLE";
}
