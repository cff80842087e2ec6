/*
 * Drives one camera channel through HCNetSDK, either as live view or as playback of a time range,
 * and can record the received stream to a file. A play URI is parsed into user ID, channel, stream
 * type or start and end times, which are held in fields. The start methods then open an SDK
 * session with this object registered as the data callback. Each data callback goes first to the
 * optional listener and then to processRecordData, which keeps the latest system header and, while
 * recording, appends packets either through StreamConvert or straight to a file. mNetSDKState
 * records which session is active and gates both recording and relocation.
 */
package com.mobile.netSDK;

import android.net.Uri;

import com.hik.streamconvert.StreamConvert;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CLIENTINFO;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.hikvision.netsdk.PlaybackCallBack;
import com.hikvision.netsdk.RealPlayCallBack;
import com.mobile.exception.DNetSDKException;
import com.mobile.util.CLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设备的SDK引擎类
 * 
 * */
final class DNetSDKEngine implements NetSDKEngine ,RealPlayCallBack, PlaybackCallBack
{
    private final String TAG = getClass().getSimpleName();
    private final String USERID = "userid";//用户ID
    private final String CHANNELNO = "channelno";//通道号
    private final String STREAMTYPE = "streamtype";//码流类型
    private final String STARTTIME = "starttime";//开始时间（毫秒数）
    private final String ENDTIME = "endtime";//结束时间（毫秒数）
    private final int ERROR_HANDLE = -1;
    private final int ERROR_ID = -1;
    private final int NETSDK_LIVE_START_STATE = 1;//表示当前处于实况播放状态
    private final int NETSDK_LIVE_STOP_STATE = 2;//表示当前处于实况停止状态
    private final int NETSDK_PLAYBACK_START_STATE = 3;//表示当前处于回放播放状态
    private final int NETSDK_PLAYBACK_STOP_STATE = 4;//表示当前处于回放停止状态
    /**
     * Compared with byte 8 of the system header in isRtpPacket; it is the value listed there for
     * RTP-packed data.
     */
    private final int NETSDK_RTP_STREAM_MARK = 4;//当前是标准RTP流的标志
    /**
     * Shift that moves the stream type into bit 31 of lLinkMode; see startNetSDKForLive.
     */
    private final int NETSDK_STREAM_TYPE_DISPLACEMENT = 31;
    
    private int mUserId = 0;
    private int mChannelNo =0;
    private int mStreamType = 0;
    /**
     * Live session ID from NET_DVR_RealPlay_V30. It is reset to ERROR_ID on stop and checked by
     * checkPlayIdForLive.
     */
    private int mPlayId = ERROR_ID;
    /**
     * Playback start and end in epoch milliseconds, as parsed from the URI. mStartTime is also the
     * base for relocation offsets.
     */
    private long mStartTime = 0;
    private long mEndTime = 0;
    /**
     * Read by processRecordData under the object lock. It is set only after the header has been
     * written or the converter started.
     */
    private boolean mRecordMark = false;//是否录制的标志   true：录制    false: 不录制
    /**
     * Handle from NET_DVR_PlayBackByTime, used by every playback control call; it is ERROR_HANDLE
     * when no playback is open.
     */
    private int mPlayBackHandle = ERROR_HANDLE;
    /**
     * Starts in the playback-stopped state, so recording is refused and playbackLocate skips its
     * stop until a session has been started.
     */
    private int mNetSDKState = NETSDK_PLAYBACK_STOP_STATE;//当前NetSDK状态
    private HCNetSDK mHcNetSDK = null;
    private StreamConvert mStreamConvert = null;//视频格式转换句柄
    /**
     * Converter instance created from the header in writeStreamHead. It is stopped and released
     * before being set back to ERROR_HANDLE.
     */
    private int mStreamConvertIndex = ERROR_HANDLE;
    /**
     * Decided for each recording from its header; it chooses between the converter path and the
     * plain file stream for writes and for stop.
     */
    private boolean mIsRtpStream = false;//是否是RTP流
    private File mRecordFile = null;
    private FileOutputStream mRecordFileOutputStream = null;//录制文件的输出流
    /**
     * Most recent system header, copied in processRecordData and replaced on each new header.
     * startRecord cannot succeed until one has arrived.
     */
    private ByteBuffer mStreamHeadDataBuffer = null;//码流的头数据
    private DataAndMessageCallback mDataAndMessageListener = null;

    /**
     * 设置数据和信息的监听
     * @param listener
     */
    @Override
    public void setDataAndMessageListener(DataAndMessageCallback listener)
    {
        // A null listener is only logged, so an earlier listener stays in place and cannot be
        // cleared through this method.
        if(listener == null)
        {
            CLog.e(TAG, "setDataAndMessageListener() failed: DataAndMessageCallback is null!");
        }else
        {
            this.mDataAndMessageListener = listener;
        }
    }

    /*************************************** 以下实现NetSDKEngine接口中的方法 **********************************/
    //实况方法==============================================================================================================================
    /**
     * 实况开始播放
     * @param playUri        监控点实况地址，包含userid、channelno、streamtype参数
     * @throws DNetSDKException 
     */
    @Override
    public void liveStart(Uri playUri) throws DNetSDKException
    {
        if(null == playUri)
        {
            throw new DNetSDKException("DNetSDKEngine start failed!", 1001);
        }
        
        //1、初始化NetSDK
        initialize();
        
        //2、解析特定格式的监控点的地址URI
        boolean ret = parseLiveUrl(playUri.toString());
        
        // Parsing has to come before the start, because startNetSDKForLive reads the mUserId,
        // mChannelNo and mStreamType it sets.
        if(!ret)
        {
            throw new DNetSDKException("initialize(url) parse failed!", 1002);
        }
        
        //3、开始NetSDK
        startNetSDKForLive();
    }
    //初始化NetSDK
    private void initialize() throws DNetSDKException
    {
        //1、获取NetSDK的句柄
        mHcNetSDK = HCNetSDK.getInstance();
        // Both SDK singletons are fetched again on every start, and a null from either aborts
        // before any session is opened.
        if(null == mHcNetSDK )
        {
            throw new DNetSDKException("initialize() get HcNetSDK instance failed!", 1000);
        }
        
        //2、NetSDK的设置
        mHcNetSDK.NET_DVR_SetLogToFile(3, null, true);//设置日志
        
        //3、获取码流转换SDK的实例
        mStreamConvert = StreamConvert.getInstance();
        if(null == mStreamConvert)
        {
            throw new DNetSDKException("initialize() get StreamConvert instance failed!");
        }
    }
    //实况开始
    private void startNetSDKForLive() throws DNetSDKException
    {
        if(null == mHcNetSDK )
        {
            throw new DNetSDKException("HcNetSDK handle failed!",1000);
        }
        
        NET_DVR_CLIENTINFO clientInfo = new NET_DVR_CLIENTINFO();
        clientInfo.lChannel = mChannelNo;
        // Only the lowest bit of mStreamType survives a shift into bit 31. Type 1 gives
        // 0x80000000, which is negative as an int; types 0 and 2 both give 0.
        clientInfo.lLinkMode = mStreamType << NETSDK_STREAM_TYPE_DISPLACEMENT;//码流类型放在最高位
        clientInfo.sMultiCastIP = null;//多播组地址
        // Passing this registers fRealDataCallBack for live data. A negative ID means failure, and
        // the SDK's last error code becomes the exception code.
        mPlayId = mHcNetSDK.NET_DVR_RealPlay_V30(mUserId, clientInfo, this, true);
        if (mPlayId < 0) 
        {
            throw new DNetSDKException("mHcNetSDK Net_DVR_RealPlay failed!",mHcNetSDK.NET_DVR_GetLastError());
        }
        // The state is set only once the ID is valid, so startRecord refuses live recording when
        // the start failed.
        mNetSDKState = NETSDK_LIVE_START_STATE;
    }
    //解析平台转发的监控点的地址
    private boolean parseLiveUrl(String path)
    {
        boolean result = false;
        // Spaces are removed here; getValue also lowercases the text and strips all other
        // whitespace.
        String newpath = path.replaceAll(" ", "");
        try
        {
            // A missing key falls back to 0. A value that is not a number throws inside the try
            // and the method returns false, but fields parsed before it keep their new values.
            String tmpId = getValue(newpath , USERID);
            if(tmpId.equals(""))
            {
                mUserId = 0;
            }else
            {
                mUserId = Integer.valueOf(tmpId);
            }
            String tmpChannelNo = getValue(newpath , CHANNELNO);
            if(tmpChannelNo.equals(""))
            {
                mChannelNo = 0;
            }else
            {
                mChannelNo = Integer.valueOf(tmpChannelNo);
            }
            String tmpStreamType = getValue(newpath , STREAMTYPE);
            if(tmpStreamType.equals(""))
            {
                mStreamType = 0;
            }else
            {
                mStreamType = Integer.valueOf(tmpStreamType);
            }
            result = true;
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        
        return result;
    }
    //从地址中取出 key=value 形式的参数值，找不到时返回空串
    private String getValue(String srcUrl,String selectString)
    {
        String tempString1 = null;
        String tempString2 = null;
        String value="";
        if(srcUrl==null || selectString==null
                || srcUrl.length()==0 || selectString.length()==0)
        {
            return value;
        }
        srcUrl = srcUrl.toLowerCase();
        srcUrl = srcUrl.replaceAll("\\s+", "");
        String []subString=srcUrl.split("[&;/|?]");
        for(String s:subString)
        {
            tempString1 = s;
            CLog.e(getClass().getSimpleName(),"tempString1: "+tempString1);
            // The key must begin the piece and be followed by '=' and at least one character, so
            // neither 'userid=' nor 'useridx=3' matches. The loop does not stop at a match, so the
            // last matching piece wins.
            Pattern p = Pattern.compile("^"+selectString+"=.+", Pattern.MULTILINE + Pattern.DOTALL);  
            Matcher m = p.matcher(tempString1);   
            if(m.find())
            {
                CLog.e(getClass().getSimpleName(),"tempString2: "+m.group());
                tempString2=m.group();
                // Drops the key and the '='. For 'userid=5' the substring starts at index 7 and
                // gives '5'.
                value=m.group().substring(selectString.length()+1, tempString2.length());
            }
        }
        return value;
    }
    /**
     * 实况停止 
     */
    @Override
    public void liveStop()
    {
        // Failures, including the case where no live session is open, are printed and swallowed
        // rather than passed to the caller.
        try
        {
            //停止NetSDK
            stopNetSDKForLive();
        } catch (DNetSDKException e)
        {
            e.printStackTrace();
        }
    }
    private void stopNetSDKForLive() throws DNetSDKException
    {
        //1、检验句柄是否存储，检验播放ID是否存在
        checkNetSDKHandle();
        checkPlayIdForLive();
        
        // A failed stop is only logged. The ID and state are reset either way, so a new live start
        // is not blocked.
        boolean ret = mHcNetSDK.NET_DVR_StopRealPlay(mPlayId);
        if(!ret)
        {
            CLog.e(TAG, "mHcNetSDK NET_DVR_StopRealPlay failed!ErrorCode: "+mHcNetSDK.NET_DVR_GetLastError());
        }
        mPlayId = ERROR_ID;
        mNetSDKState = NETSDK_LIVE_STOP_STATE;
    }
    /**
     * 检验NetSDK的句柄是否存在
     * @throws DNetSDKException 
     */
    private void checkNetSDKHandle() throws DNetSDKException
    {
        if(null == mHcNetSDK )
        {
            throw new DNetSDKException("HcNetSDK handle failed!",1000);
        }
    }
    /**
     * 检验实况的播放ID是否存在
     * @throws DNetSDKException 
     */
    private void checkPlayIdForLive() throws DNetSDKException
    {
        if(ERROR_ID == mPlayId )
        {
            throw new DNetSDKException("HcNetSDK PlayId Error!",1000);
        }
    }
    
    //回放方法============================================================================================================================
    /**
     * 开始回放
     * 播放地址中包含userid、channelno、starttime、endtime参数
     * @throws DNetSDKException 
     */
    @Override
    public void playbackStart(Uri playUri) throws DNetSDKException
    {
        //1、NetSDK初始化
        initialize();
        //2、解析特定格式的监控点的地址URI
        boolean ret = parsePlaybackUrl(playUri.toString());
        if(!ret)
        {
            throw new DNetSDKException("initialize(url) parse failed!", 1002);
        }
        
        //3、开始NetSDK
        startNetSDKForPlayback(mStartTime,mEndTime);
    }
    //NetSDK回放的开始
    private void startNetSDKForPlayback(long startTime,long endTime) throws DNetSDKException
    {
        checkNetSDKHandle();
        //1、检验开始时间和结束时间是否合法
        if(startTime <= 0 || endTime <= 0 ||startTime >= endTime)
        {
            throw new DNetSDKException("StartTime and endTime error! StartTime: "+startTime+"EndTime: "+endTime,
                    1003);
        }
        
        // Times are converted in the default time zone at one-second resolution, so milliseconds
        // are dropped.
        NET_DVR_TIME sTime  = changeTimeToNetSDKTime(startTime);
        NET_DVR_TIME eTime = changeTimeToNetSDKTime(endTime);
        if(null == sTime || null == eTime)
        {
            throw new DNetSDKException("startNetSDKForPlayback() StartTime and endTime error! ",1003);
        }
        //2、按时间回放
        mPlayBackHandle = mHcNetSDK.NET_DVR_PlayBackByTime(mUserId, mChannelNo, sTime, eTime);
        if (ERROR_HANDLE == mPlayBackHandle) 
        {
            throw new DNetSDKException("mHcNetSDK  NET_DVR_PlayBackByTime failed!",mHcNetSDK.NET_DVR_GetLastError());
        }
        //3、注册回调函数
        boolean ret = mHcNetSDK.NET_DVR_SetPlayDataCallBack(mPlayBackHandle, this);
        if(!ret)
        {
            throw new DNetSDKException("mHcNetSDK  NET_DVR_SetPlayDataCallBack failed!",mHcNetSDK.NET_DVR_GetLastError());
        }
        //4、控制远程回放开始
        if (!mHcNetSDK.NET_DVR_PlayBackControl_V40(mPlayBackHandle, 1, null, 0, null)) 
        {
            throw new DNetSDKException("mHcNetSDK  NET_DVR_PlayBackControl_V40 failed!",mHcNetSDK.NET_DVR_GetLastError());
        }
        
        // If a step fails after PlayBackByTime, the exception leaves mPlayBackHandle set while
        // the state is not marked started.
        mNetSDKState = NETSDK_PLAYBACK_START_STATE;
    }
    //解析特定格式的URL地址
    private boolean parsePlaybackUrl(String url)
    {
        boolean result = false;
        String newpath = url.replaceAll(" ", "");
        try
        {
            String tmpId = getValue(newpath , USERID);
            if(tmpId.equals(""))
            {
                mUserId = 0;
            }else
            {
                mUserId = Integer.valueOf(tmpId);
            }
            
            String tmpChannelNo = getValue(newpath , CHANNELNO);
            if(tmpChannelNo.equals(""))
            {
                mChannelNo = 0;
            }else
            {
                mChannelNo = Integer.valueOf(tmpChannelNo);
            }
            
            String tmpStartTime = getValue(newpath , STARTTIME);
            if(tmpStartTime.equals(""))
            {
                mStartTime = 0;
            }else
            {
                mStartTime = Long.valueOf(tmpStartTime);
            }
            
            String tmpEndTime = getValue(newpath , ENDTIME);
            if(tmpEndTime.equals(""))
            {
                mEndTime = 0;
            }else
            {
                mEndTime = Long.valueOf(tmpEndTime);
            }
            result = true;
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }
    //将毫秒时间转换为NetSDK的时间结构
    private  NET_DVR_TIME changeTimeToNetSDKTime(long time)
    {
        NET_DVR_TIME tempTime = null;
        if(time <= 0)
        {
            return tempTime;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        tempTime = new NET_DVR_TIME();
        tempTime.dwYear = calendar.get(Calendar.YEAR);//获取年份
        tempTime.dwMonth = calendar.get(Calendar.MONTH)+1;//获取月份
        tempTime.dwDay = calendar.get(Calendar.DAY_OF_MONTH);//获取日
        tempTime.dwHour = calendar.get(Calendar.HOUR_OF_DAY);//小时
        tempTime.dwMinute = calendar.get(Calendar.MINUTE);//分
        tempTime.dwSecond = calendar.get(Calendar.SECOND);//秒
        return tempTime;
    }
    /**
     * 回放停止
     */
    @Override
    public void playbackStop()
    {
        try
        {
            stopNetSDKForPlayback();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    //停止NetSDK的回放
    private void stopNetSDKForPlayback() throws DNetSDKException
    {
        checkNetSDKHandle();
        checkPlayBackHandle();
        boolean ret = mHcNetSDK.NET_DVR_StopPlayBack(mPlayBackHandle);
        if(!ret)
        {
            CLog.e(TAG, "mHcNetSDK NET_DVR_StopPlayBack failed!ErrorCode: "+mHcNetSDK.NET_DVR_GetLastError());
        }
        mPlayBackHandle = ERROR_HANDLE;
        mNetSDKState = NETSDK_PLAYBACK_STOP_STATE;
    }
    //检查是否存在回放时的句柄
    private void checkPlayBackHandle() throws DNetSDKException
    {
        if(ERROR_HANDLE == mPlayBackHandle)
        {
            throw new DNetSDKException("HcNetSDK PlayId Error!",1000);
        }
    }
    /**
     * 回放的恢复
     */
    @Override
    public void playbackResume() throws DNetSDKException
    {
        checkNetSDKHandle();
        checkPlayBackHandle();
        // Pause, fast and slow follow the same pattern: the two checks, one control call with a
        // fixed command code, and the SDK error code in the exception on failure.
        boolean ret = mHcNetSDK.NET_DVR_PlayBackControl_V40(mPlayBackHandle, 4, null, 0, null);
        if (!ret) 
        {
            throw new DNetSDKException("mHcNetSDK  NET_DVR_PlayBackControl_V40 Play Resume failed!",mHcNetSDK.NET_DVR_GetLastError());
        }
    }
    /**
     * 回放的暂停
     */
    @Override
    public void playbackPause() throws DNetSDKException
    {
        checkNetSDKHandle();
        checkPlayBackHandle();
        boolean ret = mHcNetSDK.NET_DVR_PlayBackControl_V40(mPlayBackHandle, 3, null, 0, null);
        if (!ret) 
        {
            throw new DNetSDKException("mHcNetSDK  NET_DVR_PlayBackControl_V40 Play Pause failed!",mHcNetSDK.NET_DVR_GetLastError());
        }
    }
    /**
     * 回放的快放
     */
    @Override
    public void playbackFast() throws DNetSDKException
    {
        checkNetSDKHandle();
        checkPlayBackHandle();
        boolean ret = mHcNetSDK.NET_DVR_PlayBackControl_V40(mPlayBackHandle, 5, null, 0, null);
        if (!ret) 
        {
            throw new DNetSDKException("mHcNetSDK  NET_DVR_PlayBackControl_V40 Play Fast failed!",mHcNetSDK.NET_DVR_GetLastError());
        }
    }
    /**
     * 回放的慢放
     */
    @Override
    public void playbackSlow() throws DNetSDKException
    {
        checkNetSDKHandle();
        checkPlayBackHandle();
        boolean ret = mHcNetSDK.NET_DVR_PlayBackControl_V40(mPlayBackHandle, 6, null, 0, null);
        if (!ret) 
        {
            throw new DNetSDKException("mHcNetSDK  NET_DVR_PlayBackControl_V40 Play Slow failed!",mHcNetSDK.NET_DVR_GetLastError());
        }
    }
    /**
     * 回放的定位,在原有的回放地址的基础上播放
     * @param time  毫秒数
     */
    @Override
    public void playbackLocate(long time) throws DNetSDKException
    {
        // Only a started playback is stopped first. playbackStop swallows its errors, so a stale
        // handle does not block the restart.
        if(mNetSDKState == NETSDK_PLAYBACK_START_STATE)
        {
            playbackStop();
        }
        // Example: with mStartTime 1,000,000 and time 60,000, playback restarts at 1,060,000 and
        // runs to mEndTime. mStartTime itself is not changed, so every offset stays relative to
        // the URI's start time.
        long locationTime = getLocationTime(time);
        startNetSDKForPlayback(locationTime,mEndTime);
    }
    @Override
    public void playbackLocate(long time,Uri uri) throws DNetSDKException
    {
        if(mNetSDKState == NETSDK_PLAYBACK_START_STATE)
        {
            playbackStop();
        }
        //2、解析特定格式的监控点的地址URI
        boolean ret = parsePlaybackUrl(uri.toString());
        if(!ret)
        {
            throw new DNetSDKException("initialize(url) parse failed!", 1002);
        }
        long locationTime = getLocationTime(time);
        startNetSDKForPlayback(locationTime,mEndTime);
    }
    //根据传入的时间a计算真实的开始时间，StartTime + a
    private long getLocationTime(long time)
    {
        return mStartTime + time;
    }
    /**
     * 回放进度的获取
     * @return 回放进度
     * @throws DNetSDKException
     */
    @Override
    public int getPlaybackPosition() throws DNetSDKException
    {
        checkNetSDKHandle();
        // Returns the SDK value unchanged. After playbackStop the handle passed here is
        // ERROR_HANDLE.
        return mHcNetSDK.NET_DVR_GetPlayBackPos(mPlayBackHandle);
    }
    
    //设置回放时间的结构
    private byte[] changeTimeToByteArray(long time)
    {
        NET_DVR_TIME tempTime = changeTimeToNetSDKTime(time);
        // Packs year, month, day and hour as four big-endian bytes each into bytes 0 to 15; bytes
        // 16 to 23 stay zero. Example: a month of 7 becomes 0, 0, 0, 7 in bytes 4 to 7.
        byte []bySetTime = new byte[24];
        bySetTime[0] = (byte)((tempTime.dwYear >> 24) & 0xFF);
        bySetTime[1] = (byte)((tempTime.dwYear >> 16) & 0xFF);
        bySetTime[2] = (byte)((tempTime.dwYear >> 8) & 0xFF);
        bySetTime[3] = (byte)(tempTime.dwYear & 0xFF);
        bySetTime[4] = (byte) ((tempTime.dwMonth >> 24) & 0xFF);
        bySetTime[5] = (byte) ((tempTime.dwMonth >> 16) & 0xFF);
        bySetTime[6] = (byte) ((tempTime.dwMonth >> 8) & 0xFF);
        bySetTime[7] = (byte) ((tempTime.dwMonth) & 0xFF);
        bySetTime[8] = (byte) ((tempTime.dwDay >> 24) & 0xFF);
        bySetTime[9] = (byte) ((tempTime.dwDay >> 16) & 0xFF);
        bySetTime[10] = (byte) ((tempTime.dwDay >> 8) & 0xFF);
        bySetTime[11] = (byte) (tempTime.dwDay & 0xFF);
        bySetTime[12] = (byte) ((tempTime.dwHour >> 24) & 0xFF);
        bySetTime[13] = (byte) ((tempTime.dwHour >> 16) & 0xFF);
        bySetTime[14] = (byte) ((tempTime.dwHour >> 8) & 0xFF);
        bySetTime[15] = (byte) (tempTime.dwHour & 0xFF);
        return bySetTime;
    }
    
    /********************************************录制方法**************************************************/
    /**
     * 开始录制
     * @param filePath   录制视频文件路径
     * @param fileName   录制视频文件名
     * @return true:开始录制成功   false：开始录制失败
     */
    @Override
    public synchronized boolean startRecord(String filePath, String fileName)
    {
        boolean result = false;
        
        // Needs a started live or playback session. Only the state is checked here, not the
        // session handle.
        if(mNetSDKState != NETSDK_LIVE_START_STATE && mNetSDKState != NETSDK_PLAYBACK_START_STATE)
        {
                return result;
        }
        
        boolean ret = createRecordFile(filePath, fileName);//创建码流的录制文件
        if(!ret)
        {
            return result;
        }
        // Fails when no header has arrived yet; the file created just before is then deleted.
        ret = writeStreamHead(mRecordFile);//将码流中的头数据写入录制文件
        if(!ret)
        {
            removeRecordFile();
            return result;
        }
        // Set last, so processRecordData writes no packets until the header or converter is in
        // place. Both methods hold the object lock.
        mRecordMark = true;
        result = true;
        
        return result;
    }
    /**
     * 停止录制
     */
    @Override
    public synchronized void stopRecord()
    {
        if(mRecordMark)
        {
            // Cleared before the writer is closed. processRecordData needs the lock held here, so
            // no packet is written during teardown.
            mRecordMark = false;
            stopWriteStreamData();
        }
    }
    //停止码流流数据地写入
    private void  stopWriteStreamData()
    {
        if(mIsRtpStream)
        {
            if(ERROR_HANDLE != mStreamConvertIndex &&null != mStreamConvert)
            {
                // Stop and Release are both needed to end the converter, which writes the file
                // itself in this path.
                mStreamConvert.Stop(mStreamConvertIndex);
                mStreamConvert.Release(mStreamConvertIndex);//要与Create、Start配对
                mStreamConvertIndex = ERROR_HANDLE;
            }
        }else
        {
            try
            {
                if(null == mRecordFileOutputStream)
                {
                    return ;
                }
                // Flushes and closes the plain stream. The finally block nulls both stream and
                // file, so the next recording opens a fresh stream.
                mRecordFileOutputStream.flush();
                mRecordFileOutputStream.close();
            } catch (IOException e)
            {
                e.printStackTrace();
            }finally 
            {
                mRecordFileOutputStream = null;
                mRecordFile = null;
            }
        }
    }
    //创建码流的录制文件
    private boolean createRecordFile(String path, String fileName)
    {
        boolean result = false;
        if (path == null || path.equals("") || fileName == null || fileName.equals(""))
        {
            return result;
        }
        try
        {
            // Path and name are joined with the platform separator, and no parent directories are
            // created. If createNewFile throws, the field is nulled and false is returned.
            mRecordFile = new File(path + File.separator + fileName);
            if (mRecordFile != null && !mRecordFile.exists())
            {
                mRecordFile.createNewFile();
            }
            result = true;
        } catch (IOException e)
        {
            e.printStackTrace();
            mRecordFile = null;
        }
        return result;
    }
    //将码流中的头数据写入录制文件中
    private boolean writeStreamHead(File file)
    {
        boolean result = false;
        if (file == null || mStreamHeadDataBuffer == null)
        {
            return result;
        }
        
        // array() returns the whole backing array, which processRecordData allocated at exactly
        // the header length.
        byte[] tempByte = mStreamHeadDataBuffer.array();//获取码流中头数据
        if(tempByte == null || tempByte.length == 0)
        {
            mStreamHeadDataBuffer = null;
            return result;
        }
        //1、判断是否是RTP流
        mIsRtpStream = isRtpPacket(tempByte);
        if(mIsRtpStream)
        {
            if(null == mStreamConvert)
            {
                return result;
            }
            //2、创建一个视频格式转换的实例
            mStreamConvertIndex = mStreamConvert.Create(tempByte, tempByte.length, 2);
            if(ERROR_HANDLE == mStreamConvertIndex)
            {
                return result;
            }
            //3、开始码流传输
            boolean ret = mStreamConvert.Start(mStreamConvertIndex, null, file.getAbsolutePath());
            if(!ret)
            {
                mStreamConvert.Release(mStreamConvertIndex);
                mStreamConvertIndex = ERROR_HANDLE;
                return result;//开始码流传输失败，则借助Release释放申请的资源
            }
        }else
        {
            try
            {
                if (mRecordFileOutputStream == null)
                {
                    // Opening a FileOutputStream truncates the file, so a reused name starts over
                    // with the header.
                    mRecordFileOutputStream = new FileOutputStream(file);
                }
                mRecordFileOutputStream.write(tempByte, 0, tempByte.length);
            } catch (Exception e)
            {
                e.printStackTrace();
                mRecordFileOutputStream = null;
                mStreamHeadDataBuffer = null;
                return result;
            }
        }
        
        result = true;
        return result;
    }
    //判断码流头是否标明RTP打包数据流
    /*
     * 0x00:原始流,由原始数据流和PS复用后的封装码流组成
     * 0x01:PS复用后的数据流
     * 0x02:PES复用后的数据流
     * 0x03:TS复用后的数据流
     * 0x04:RTP打包数据流
     * */
    private boolean isRtpPacket(byte []pHeadData)
    {
        // Byte 8 holds the packing type listed above; only 0x04 selects the converter path.
        return (pHeadData[8] == NETSDK_RTP_STREAM_MARK);
    }
    //移除码流中的录制文件
    private void removeRecordFile()
    {
        try
        {
            if (mRecordFile != null)
            {
                mRecordFile.delete();
                mRecordFile = null;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /***************************以下实现RealPlayCallBack接口中的实况数据回调***************************************/
    public void fRealDataCallBack(int iPlayViewNo, int iDataType, byte[] pDataBuffer, int iDataSize)
    {
        //数据和信息的监听
        if(mDataAndMessageListener != null)
        {
            // The listener sees every packet, headers included, before recording handles it, and
            // it runs outside the object lock.
            mDataAndMessageListener.onDataCallback(iDataType, pDataBuffer, iDataSize);
        }
        
        processRecordData(iDataType,pDataBuffer,iDataSize);
    }

    //处理实况播放和录制数据传回的数据
    private synchronized void processRecordData(int dataType, byte[] dataBuffer, int dataLength)
    {
        // Null or empty packets are ignored, for headers as well as for data.
        if(null == dataBuffer || dataLength == 0)
        {
            return ;
        }
        switch(dataType)
        {
            case 1:   //系统头
                
                // Each header replaces the previous one. A recording already in progress keeps the
                // converter or file it set up from the earlier header.
                mStreamHeadDataBuffer = ByteBuffer.allocate(dataLength);//码流头分配
                for(int i = 0;i < dataLength;i++)
                {
                    mStreamHeadDataBuffer.put(dataBuffer[i]);
                }
                break;
            default:
                // Every non-header data type is written while recording; packet types are not told
                // apart.
                if (mRecordMark) 
                {
                    writeStreamData(dataBuffer,dataLength);
                }
                break;
        }
    }
    //将码流数据写入录制文件中去
    private boolean writeStreamData(byte[] recordData,int length)
    {
        boolean result = false;
        if (null == recordData || length <= 0)
        {
            return result;
        }
        if(mIsRtpStream)
        {
            // Without a converter the packet is dropped and false is returned; processRecordData
            // does not read the result.
            if(null == mStreamConvert  || ERROR_HANDLE == mStreamConvertIndex)
            {
                return result;
            }
            // Packets go to the converter, which writes the output file.
            mStreamConvert.InputData(mStreamConvertIndex, 0, recordData, length);
        }else
        {
            try
            {
                if(null == mRecordFile)
                {
                    return result;
                }
                if(null == mRecordFileOutputStream)
                {
                    // Reopens the file when the stream is null, which truncates it. In the normal
                    // case the stream opened in writeStreamHead is still open.
                    mRecordFileOutputStream = new FileOutputStream(mRecordFile);
                }
                mRecordFileOutputStream.write(recordData, 0, length);
            } catch (Exception e)
            {
                e.printStackTrace();
                return result;
            }
        }
        result = true;
        return result;
    }
    
    /***************************以下实现PlaybackCallBack接口中的回放数据回调***************************************/
    public void fPlayDataCallBack(int iPlayViewNo, int iDataType, byte[] pDataBuffer, int iDataSize)
    {
        //数据和信息的监听
        if(mDataAndMessageListener != null)
        {
            // Same flow as fRealDataCallBack, so playback data is recorded under the same header
            // rules.
            mDataAndMessageListener.onDataCallback(iDataType, pDataBuffer, iDataSize);
        }
        
        processRecordData(iDataType,pDataBuffer,iDataSize);
    }
}
