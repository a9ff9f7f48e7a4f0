/*
 * Drives one UPnP media renderer over SOAP. Each public command checks that a renderer with the
 * needed service is set, builds the action arguments, and hands them to RSDLNASoapUtil with this
 * object as the result callback. The actionBlock flag allows at most one guarded request to be
 * outstanding, and commands issued meanwhile return without any callback. Results come back
 * through onSoapSucc or onSoapFaild, which clear the flag and post a coded message to myHandler,
 * so listener calls run on the Handler's thread. A successful SetAVTransportURI chains straight
 * into play(), and only setPlayUrl arms the 15-second timeout.
 */
package com.velvirel.base.rsdlna;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class RSDLNADevice implements RSDLNASoapThread.SoapResultInterface {

    private static final String TAG = "------RSDLNADevice----";

    //动作回调接口
    public interface OnDeviceActonInterface {
        /**
         * Receives the action constant with "1" for plain commands, or with the parsed model for
         * the position and transport queries.
         */
        void onActionSucc(String action, Object object);

        /**
         * Receives the failed action constant, or CONNECT_TIME_OUT when the setPlayUrl timer
         * expires while a request is still marked pending.
         */
        void onActionFaild(String action);
    }

    /**
     * The value 101 lies below both the 31000 success range and the 32000 failure range, so
     * handleMessage passes this code to neither parser.
     */
    private static final int DLAN_CON_TIME_OUT = 101;
    private static final int DLAN_CON_TIME_OUT_TIME = 15 * 1000;      //指令请求超时时间
    public static final String CONNECT_TIME_OUT = "ConnectTimeOut";


    //接口对象
    private OnDeviceActonInterface mARInterface = null;
    //DMR UPNP设备
    public RSDLNADMRModel mDmr = null;
    //InstanceID
    private static final String INSTANCE_ID = "0";

    /**
     * True from the moment a guarded command sends until a SOAP result arrives; stop() neither
     * checks nor sets it.
     */
    private boolean actionBlock = false;


    //基础方法
    public static final String ACTION_SET_PLAY_URL = "SetAVTransportURI";
    public static final String ACTION_PLAY = "Play";
    public static final String ACTION_SET_MUTE = "SetMute";
    public static final String ACTION_SET_VOLUME = "SetVolume";
    public static final String ACTION_STOP = "Stop";
    public static final String ACTION_PAUSE = "Pause";
    public static final String ACTION_SEEK = "Seek";
    public static final String ACTION_GET_POSITION_INFO = "GetPositionInfo";
    public static final String ACTION_GET_TRANSPORT_INFO = "GetTransportInfo";



    /**
     * Drops the listener so the parsers stop reporting, and cancels a pending timeout; nothing
     * here cancels a request already sent.
     */
    public void onDestroy() {
        this.mARInterface = null;
        if (myHandler != null) {
            myHandler.removeMessages(DLAN_CON_TIME_OUT);
        }

    }


    //////////////////////////////////////////////////////////////////////////////////////////////////
    //方法接口

    //设置代理回调
    public void setOnActonResultInterface(OnDeviceActonInterface aInterface) {
        this.mARInterface = aInterface;
    }


    /**
     * A null argument is ignored and the previous renderer is kept.
     */
    public void setMapData(RSDLNADMRModel aDmr) {
        if (aDmr != null) {
            this.mDmr = aDmr;
        }
    }


    /**
     * 设置播放内容
     */
    public void setPlayUrl(String aUrl, String aMeta) {

        if (mDmr == null)
            return;

        if (mDmr.transportModel == null)
            return;

        // Only one request at a time: a call made while another is pending is dropped silently,
        // with no failure callback.
        if (actionBlock)
            return;

        actionBlock = true;

        Map<String, String> vars = new HashMap<String, String>();
        vars.put("InstanceID", INSTANCE_ID);
        // RSDLNASoapUtil XML-escapes the values, so the URL is passed as is. The URL must not be
        // null, or trim() throws.
        vars.put("CurrentURI", aUrl.trim());
        vars.put("CurrentURIMetaData", aMeta);

        // The control endpoint is the renderer's base URL joined with the transport service's
        // control path; the result returns through onSoapSucc or onSoapFaild.
        RSDLNASoapUtil.shared()
                .sendControlSoap(mDmr.baseUrl + "/" + mDmr.transportModel.controlURL,
                        ACTION_SET_PLAY_URL,
                        mDmr.transportModel.serviceType,
                        mDmr.host,
                        vars,
                        this);

        // Restarts the 15 s timer. Any later message handled by myHandler, success or failure,
        // removes it, so the timeout reports only if nothing comes back in time.
        if (myHandler != null) {
            myHandler.removeMessages(DLAN_CON_TIME_OUT);
            myHandler.sendEmptyMessageDelayed(DLAN_CON_TIME_OUT, DLAN_CON_TIME_OUT_TIME);
        }
    }


    /**
     * 播放
     */
    public void play() {

        if (mDmr == null)
            return;

        if (mDmr.transportModel == null)
            return;

        if (actionBlock)
            return;
        actionBlock = true;

        Map<String, String> vars = new HashMap<String, String>();
        vars.put("InstanceID", INSTANCE_ID);
        // Speed 1 is the normal playback rate in UPnP AVTransport.
        vars.put("Speed", "1");

        RSDLNASoapUtil.shared()
                .sendControlSoap(mDmr.baseUrl + "/" + mDmr.transportModel.controlURL,
                        ACTION_PLAY,
                        mDmr.transportModel.serviceType,
                        mDmr.host,
                        vars,
                        this);
    }



    /**
     * 暂停
     */
    public void pause() {
        if (mDmr == null)
            return;

        if (mDmr.transportModel == null)
            return;

        if (actionBlock)
            return;
        actionBlock = true;

        Map<String, String> vars = new HashMap<String, String>();
        vars.put("InstanceID", INSTANCE_ID);

        RSDLNASoapUtil.shared()
                .sendControlSoap(mDmr.baseUrl + "/" + mDmr.transportModel.controlURL,
                        ACTION_PAUSE,
                        mDmr.transportModel.serviceType,
                        mDmr.host,
                        vars,
                        this);
    }


    /**
     * 快进
     */
    public void seek(String aJD) {
        if (mDmr == null)
            return;

        if (mDmr.transportModel == null)
            return;

        if (actionBlock)
            return;

        actionBlock = true;
        Map<String, String> vars = new HashMap<String, String>();
        vars.put("InstanceID", INSTANCE_ID);
        // REL_TIME makes Target a position within the current track, given as a time string such
        // as "0:01:30"; aJD is sent unchanged.
        vars.put("Unit", "REL_TIME");
        vars.put("Target", aJD);

        RSDLNASoapUtil.shared()
                .sendControlSoap(mDmr.baseUrl + "/" + mDmr.transportModel.controlURL,
                        ACTION_SEEK,
                        mDmr.transportModel.serviceType,
                        mDmr.host,
                        vars,
                        this);

    }


    /**
     * 停止
     */
    public void stop() {


        // Unlike the other commands, stop does not consult or set actionBlock, so it can be sent
        // while another request is pending.
        if (mDmr == null)
            return;

        if (mDmr.transportModel == null)
            return;



        //XM 设备：以设置 http://stop 地址代替 Stop
        if (mDmr.isXM) {
            // XM renderers get SetAVTransportURI with a fixed URI and metadata in place of the
            // Stop action.
            Map<String, String> vars = new HashMap<String, String>();
            vars.put("InstanceID", INSTANCE_ID);
            vars.put("CurrentURI", "http://stop");
            vars.put("CurrentURIMetaData", "stop");
            RSDLNASoapUtil.shared()
                    .sendControlSoap(mDmr.baseUrl + "/" + mDmr.transportModel.controlURL,
                            ACTION_SET_PLAY_URL,
                            mDmr.transportModel.serviceType,
                            mDmr.host,
                            vars,
                            this);

        } else {
            Map<String, String> vars = new HashMap<String, String>();
            vars.put("InstanceID", INSTANCE_ID);
            RSDLNASoapUtil.shared()
                    .sendControlSoap(mDmr.baseUrl + "/" + mDmr.transportModel.controlURL,
                            ACTION_STOP,
                            mDmr.transportModel.serviceType,
                            mDmr.host,
                            vars,
                            this);
        }


    }


    /**
     * 设置静音
     */
    public void setMute() {
        if (mDmr == null)
            return;

        // Mute and volume go to the service held in renderModel, not to transportModel.
        if (mDmr.renderModel == null)
            return;

        if (actionBlock)
            return;
        actionBlock = true;

        Map<String, String> vars = new HashMap<String, String>();
        vars.put("InstanceID", INSTANCE_ID);
        // Channel Master addresses the overall output rather than a single speaker channel.
        vars.put("Channel", "Master");
        vars.put("DesiredMute", "false");

        RSDLNASoapUtil.shared()
                .sendControlSoap(mDmr.baseUrl + "/" + mDmr.renderModel.controlURL,
                        ACTION_SET_MUTE,
                        mDmr.renderModel.serviceType,
                        mDmr.host,
                        vars,
                        this);
    }


    /**
     * 取消静音
     */
    public void setUnMute() {
        if (mDmr == null)
            return;

        if (mDmr.renderModel == null)
            return;

        if (actionBlock)
            return;
        actionBlock = true;

        Map<String, String> vars = new HashMap<String, String>();
        vars.put("InstanceID", INSTANCE_ID);
        vars.put("Channel", "Master");
        vars.put("DesiredMute", "true");

        RSDLNASoapUtil.shared()
                .sendControlSoap(mDmr.baseUrl + "/" + mDmr.renderModel.controlURL,
                        ACTION_SET_MUTE,
                        mDmr.renderModel.serviceType,
                        mDmr.host,
                        vars,
                        this);
    }


    /**
     * 设置音量
     */
    public void setVolume(int vol) {

        if (mDmr == null)
            return;

        if (mDmr.renderModel == null)
            return;

        if (actionBlock)
            return;
        actionBlock = true;

        // Clamped to 0..100, so 150 is sent as "100" and -5 as "0".
        if (vol < 0)
            vol = 0;

        if (vol > 100)
            vol = 100;

        Map<String, String> vars = new HashMap<String, String>();
        vars.put("InstanceID", INSTANCE_ID);
        vars.put("Channel", "Master");
        vars.put("DesiredVolume", "" + vol);

        RSDLNASoapUtil.shared()
                .sendControlSoap(mDmr.baseUrl + "/" + mDmr.renderModel.controlURL,
                        ACTION_SET_VOLUME,
                        mDmr.renderModel.serviceType,
                        mDmr.host,
                        vars,
                        this);
    }


    /**
     * 获取播放位置
     */
    public void getPositionInfo() {

        if (mDmr == null)
            return;

        if (mDmr.transportModel == null)
            return;

        if (actionBlock)
            return;
        actionBlock = true;

        Map<String, String> vars = new HashMap<String, String>();
        vars.put("InstanceID", INSTANCE_ID);

        RSDLNASoapUtil.shared()
                .sendControlSoap(mDmr.baseUrl + "/" + mDmr.transportModel.controlURL,
                        ACTION_GET_POSITION_INFO,
                        mDmr.transportModel.serviceType,
                        mDmr.host,
                        vars,
                        this);
    }


    /**
     * 获取播放状态
     */
    public void getTransportInfo() {
        if (mDmr == null)
            return;

        if (mDmr.transportModel == null)
            return;

        if (actionBlock)
            return;
        actionBlock = true;

        Map<String, String> vars = new HashMap<String, String>();
        vars.put("InstanceID", INSTANCE_ID);

        RSDLNASoapUtil
                .shared()
                .sendControlSoap(
                        mDmr.baseUrl + "/" + mDmr.transportModel.controlURL,
                        ACTION_GET_TRANSPORT_INFO,
                        mDmr.transportModel.serviceType,
                        mDmr.host,
                        vars,
                        this);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    //接口实现


    @Override
    public void onSoapSucc(final String action, String jsonResult) {

        // Cleared before posting, so the play() chained after SetAVTransportURI, or a command
        // issued from a listener callback, is not blocked.
        actionBlock = false;
        Log.i("-----------", "RESPONSE: " + jsonResult);

        // The action string is matched by its "#Name" substring. For example, one containing
        // "#Seek" posts 31008, which handleMessage routes to parseSuccMsg; each code is 31000 plus
        // a fixed per-action index.
        if (action.contains("#" + ACTION_SET_PLAY_URL)) {

            myHandler.sendEmptyMessage(31000 + 1);

        } else if (action.contains("#" + ACTION_PLAY)) {

            myHandler.sendEmptyMessage(31000 + 2);

        } else if (action.contains("#" + ACTION_SET_MUTE)) {

            myHandler.sendEmptyMessage(31000 + 3);

        } else if (action.contains("#" + ACTION_PAUSE)) {

            myHandler.sendEmptyMessage(31000 + 4);

        } else if (action.contains("#" + ACTION_GET_POSITION_INFO)) {

            // Position and transport replies are parsed on the callback's thread, before posting,
            // and the resulting model travels in msg.obj.
            Message msg = new Message();
            msg.what = 31000 + 5;
            msg.obj = parsePosInfo(jsonResult);
            myHandler.sendMessage(msg);

        } else if (action.contains("#" + ACTION_GET_TRANSPORT_INFO)) {

            Message msg = new Message();
            msg.what = 31000 + 6;
            msg.obj = parseTransInfo(jsonResult);
            myHandler.sendMessage(msg);

        } else if (action.contains("#" + ACTION_SET_VOLUME)) {

            myHandler.sendEmptyMessage(31000 + 7);

        } else if (action.contains("#" + ACTION_SEEK)) {

            myHandler.sendEmptyMessage(31000 + 8);

        } else if (action.contains("#" + ACTION_STOP)) {

            myHandler.sendEmptyMessage(31000 + 9);
        }
    }

    @Override
    public void onSoapFaild(final String action, int status, String strResult) {

        Log.i("-----------", "RESPONSE: " + status + " " + strResult);

        actionBlock = false;

        // Failures use the same per-action index offset from 32000, with no payload parsed.
        if (action.contains("#" + ACTION_SET_PLAY_URL)) {

            myHandler.sendEmptyMessage(32000 + 1);

        } else if (action.contains("#" + ACTION_PLAY)) {

            myHandler.sendEmptyMessage(32000 + 2);

        } else if (action.contains("#" + ACTION_SET_MUTE)) {

            myHandler.sendEmptyMessage(32000 + 3);

        } else if (action.contains("#" + ACTION_PAUSE)) {

            myHandler.sendEmptyMessage(32000 + 4);

        } else if (action.contains("#" + ACTION_GET_POSITION_INFO)) {

            myHandler.sendEmptyMessage(32000 + 5);

        } else if (action.contains("#" + ACTION_GET_TRANSPORT_INFO)) {

            myHandler.sendEmptyMessage(32000 + 6);

        } else if (action.contains("#" + ACTION_SET_VOLUME)) {

            myHandler.sendEmptyMessage(32000 + 7);
        } else if (action.contains("#" + ACTION_SEEK)) {

            myHandler.sendEmptyMessage(32000 + 8);

        } else if (action.contains("#" + ACTION_STOP)) {

            myHandler.sendEmptyMessage(32000 + 9);
        }


    }


    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that
     * constructed this object, and every listener call passes through it.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DLAN_CON_TIME_OUT) {
                // Reaches the listener only while a request is still marked pending; a result
                // message arriving first has already removed this timer.
                Log.i("-----------", "15秒内请求状态: " + actionBlock);
                if (actionBlock && mARInterface != null)
                    mARInterface.onActionFaild(CONNECT_TIME_OUT);
            }
            // Codes above 32000 are failures and 31001–31009 are successes; the timeout code 101
            // matches neither test.
            if (msg.what > 32000)
                parseFaildMsg(msg.what);
            else if (msg.what > 31000)
                parseSuccMsg(msg.what, msg.obj);

            // Any handled message, including the timeout itself, cancels a pending timeout.
            if (myHandler != null) {
                myHandler.removeMessages(DLAN_CON_TIME_OUT);
            }
        }
    };

    /**
     * Maps each success code back to its action constant: plain commands pass "1" and the two
     * queries pass the parsed model.
     */
    private void parseSuccMsg(final int actionType, Object extraValue) {

        if (actionType == 31001) {

            if (mARInterface != null)
                mARInterface.onActionSucc(ACTION_SET_PLAY_URL, "1");

            // Playback starts automatically once the URI is accepted. actionBlock was already
            // cleared, so play() sends at once, and its own result arrives later as 31002.
            play();

        } else if (actionType == 31002) {

            if (mARInterface != null)
                mARInterface.onActionSucc(ACTION_PLAY, "1");

        } else if (actionType == 31003) {

            if (mARInterface != null)
                mARInterface.onActionSucc(ACTION_SET_MUTE, "1");

        } else if (actionType == 31004) {

            if (mARInterface != null)
                mARInterface.onActionSucc(ACTION_PAUSE, "1");

        } else if (actionType == 31005) {

            if (mARInterface != null)
                mARInterface.onActionSucc(ACTION_GET_POSITION_INFO, extraValue);

        } else if (actionType == 31006) {

            if (mARInterface != null)
                mARInterface.onActionSucc(ACTION_GET_TRANSPORT_INFO, extraValue);

        } else if (actionType == 31007) {

            if (mARInterface != null)
                mARInterface.onActionSucc(ACTION_SET_VOLUME, "1");
        } else if (actionType == 31008) {

            if (mARInterface != null)
                mARInterface.onActionSucc(ACTION_SEEK, "1");
        } else if (actionType == 31009) {

            if (mARInterface != null)
                mARInterface.onActionSucc(ACTION_STOP, "1");
        }
    }

    /**
     * Mirrors parseSuccMsg for codes 32001–32009; any other code is ignored.
     */
    private void parseFaildMsg(final int actionType) {

        if (actionType == 32001) {

            if (mARInterface != null)
                mARInterface.onActionFaild(ACTION_SET_PLAY_URL);

        } else if (actionType == 32002) {

            if (mARInterface != null)
                mARInterface.onActionFaild(ACTION_PLAY);

        } else if (actionType == 32003) {

            if (mARInterface != null)
                mARInterface.onActionFaild(ACTION_SET_MUTE);

        } else if (actionType == 32004) {

            if (mARInterface != null)
                mARInterface.onActionFaild(ACTION_PAUSE);

        } else if (actionType == 32005) {

            if (mARInterface != null)
                mARInterface.onActionFaild(ACTION_GET_POSITION_INFO);

        } else if (actionType == 32006) {

            if (mARInterface != null)
                mARInterface.onActionFaild(ACTION_GET_TRANSPORT_INFO);

        } else if (actionType == 32007) {

            if (mARInterface != null)
                mARInterface.onActionFaild(ACTION_SET_VOLUME);
        } else if (actionType == 32008) {

            if (mARInterface != null)
                mARInterface.onActionFaild(ACTION_SEEK);
        } else if (actionType == 32009) {

            if (mARInterface != null)
                mARInterface.onActionFaild(ACTION_STOP);
        }
    }

    //解析 播放位置
    private RSDLNAPositionModel parsePosInfo(String xml) {

        // Returned even when parsing fails, in which case hasData stays false.
        RSDLNAPositionModel aModel = new RSDLNAPositionModel();

        try {
            XmlPullParser pullParser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
            // A null reply makes getBytes throw; the catch below then returns the model with
            // hasData false.
            pullParser.setInput(new ByteArrayInputStream(xml.getBytes()), "UTF-8");
            int event = pullParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {


                switch (event) {


                    case XmlPullParser.START_TAG:

                        // nextText reads the element's text and leaves the parser on its end tag,
                        // so the next() below moves past it. If a name appears twice, the last
                        // value wins.
                        String localName = pullParser.getName();
                        if (localName.equals("Track"))
                            aModel.track = pullParser.nextText();
                        else if (localName.equals("TrackDuration"))
                            aModel.trackDuration = pullParser.nextText();
                        else if (localName.equals("TrackURI"))
                            aModel.trackURI = pullParser.nextText();
                        else if (localName.equals("RelTime"))
                            aModel.relTime = pullParser.nextText();
                        else if (localName.equals("AbsTime"))
                            aModel.absTime = pullParser.nextText();
                        else if (localName.equals("RelCount"))
                            aModel.relCount = pullParser.nextText();
                        else if (localName.equals("AbsCount"))
                            aModel.absCount = pullParser.nextText();
                        break;

                    default:
                        break;
                }

                event = pullParser.next();
            }

            // Reached only when the loop hits END_DOCUMENT without an exception; fields set before
            // an error stay in the returned model.
            aModel.hasData = true;
        } catch (Exception ex) {
        }


        return aModel;
    }

    //解析 播放状态
    private RSDLNATransportModel parseTransInfo(String xml) {

        // Uses the same pull-parse pattern as parsePosInfo, keeping only the three transport-state
        // elements.
        RSDLNATransportModel aModel = new RSDLNATransportModel();
        try {

            XmlPullParser pullParser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
            pullParser.setInput(new ByteArrayInputStream(xml.getBytes()), "UTF-8");
            int event = pullParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {

                String localName;
                switch (event) {
                    case XmlPullParser.START_TAG:

                        localName = pullParser.getName();
                        if (localName.equals("CurrentTransportState"))
                            aModel.currentTransportState = pullParser.nextText();
                        else if (localName.equals("CurrentTransportStatus"))
                            aModel.currentTransportStatus = pullParser.nextText();
                        else if (localName.equals("CurrentSpeed"))
                            aModel.currentSpeed = pullParser.nextText();

                        break;

                    default:
                        break;
                }


                event = pullParser.next();
            }

            // Becomes true only after a complete parse; malformed XML leaves partly filled fields
            // with hasData false.
            aModel.hasData = true;
        } catch (Exception ex) {
        }
        return aModel;
    }
}
