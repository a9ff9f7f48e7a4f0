/*
 * Sends UPnP AV control requests to one renderer and turns the replies into listener callbacks.
 * Each command reads the control URL, service type and host from the RSDLNADMRModel given to
 * setMapData, builds its argument map and hands it to RSDLNASoapUtil with this object as the
 * result receiver. Replies come back through onSoapSucc and onSoapFaild, which clear the busy flag
 * and post a numeric code to a Handler; handleMessage maps the code back to an action name for the
 * listener. setMapData must be called first, since each command returns at once while mDmr or the
 * service it needs is null.
 */
package com.ixsatro.mobile.video.backvideodlnasdk;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 设备操作
 */
public class RSDLNADevice implements RSDLNASoapThread.SoapResultInterface
{
    private static final String TAG = "------RSDLNADevice----";
    private static final String INSTANCE_ID = "0";  //这个是特指DLNA中的0，不是某些接口中的instanceid
    /**
     * Each name is both the SOAP action sent and the name handed to the listener; the reply
     * handlers match on it after a '#' in the soapAction string.
     */
    public static final String ACTION_SET_PLAY_URL = "SetAVTransportURI";
    public static final String ACTION_PLAY = "Play";
    public static final String ACTION_SET_MUTE = "SetMute";
    public static final String ACTION_PAUSE = "Pause";
    public static final String ACTION_GET_POSITION_INFO = "GetPositionInfo";
    public static final String ACTION_GET_TRANSPORT_INFO = "GetTransportInfo";
    public static final String ACTION_SET_VOLUME = "SetVolume";
    public static final String ACTION_SEEK = "Seek";
    public static final String ACTION_STOP = "Stop";

    /**
     * Success passes the parsed model for the two query actions and an empty string for all
     * others; failure passes only the action name.
     */
    public interface OnDeviceActonInterface
    {
        void onActionSucc(String acName, Object obj);
        void onActionFaild(String acName);
    }

    /**
     * Cleared by onDestroy, after which replies that still arrive are dropped, because every
     * dispatch checks it for null.
     */
    private OnDeviceActonInterface mARInterface = null;
    /**
     * 底层数据结构
     * */
    public RSDLNADMRModel mDmr = null;

    public void onDestroy()
    {
        mARInterface = null;
    }

    public void setOnActonResultInterface(OnDeviceActonInterface intf)
    {
        mARInterface = intf;
    }

    /**
     * A null argument is ignored, so an earlier model stays in place.
     */
    public void setMapData(RSDLNADMRModel data)
    {
        if(data != null)
        {
            mDmr = data;
        }
    }

    /**
     * 接口1：换片接口参数：
     * transportModel.control： AVTransport控制URL地址
     * transportModel.type： 服务类型，防止设备侧修改服务类型
     *
     * @param mUrl      播放地址
     * @param extString 额外内容
     */
    public void setPlayUrl(String mUrl, String extString)
    {
        // Returns without any callback when no model or AVTransport service is set.
        if (mDmr == null || mDmr.transportModel == null)
        {
            return;
        }
        // While another request is outstanding the call is dropped, not queued; the flag is
        // cleared only when that request's reply arrives.
        if(actionBlock)
        {
            return;
        }
        actionBlock = true;
        //soap参数
        Map<String, String> soapParams = new HashMap<>();
        //1参数 instance
        soapParams.put("InstanceID", INSTANCE_ID);
        //2参数url
        mUrl = Uri.encode(mUrl, ";/?:@=+$,\"#<>\\^`{|}%");
        mUrl = mUrl.replace(" ", "+");
        // Uri.encode leaves letters, digits, a few unreserved marks and the characters in its
        // second argument as they are; because % is among them, escapes already in the URL are not
        // encoded a second time.
        soapParams.put("CurrentURI", mUrl);
        //3参数 元数据
        soapParams.put("CurrentURIMetaData", extString);

        String url = mDmr.baseUrl + "/" + mDmr.transportModel.controlURL;
        // The outcome comes back through onSoapSucc or onSoapFaild, since this object is passed as
        // the receiver.
        RSDLNASoapUtil.shared().sendControlSoap(url, ACTION_SET_PLAY_URL,
                mDmr.transportModel.serviceType, mDmr.host, soapParams, this);
    }

    /**
     * 接口2：play
     * 注意此时的speed参数=1
     */
    public void play()
    {
        // Besides direct calls, parseSuccMsg calls this after a successful SetAVTransportURI, so a
        // new URL starts playing without a separate call.
        if (mDmr == null || mDmr.transportModel == null)
        {
            return;
        }
        if(actionBlock)
        {
            return;
        }
        actionBlock = true;
        //soap参数
        Map<String, String> soapParams = new HashMap<>();
        //1参数 instance
        soapParams.put("InstanceID", INSTANCE_ID);
        //Play参数2 固定为1
        soapParams.put("Speed", "1");
        String url = mDmr.baseUrl + "/" + mDmr.transportModel.controlURL;
        RSDLNASoapUtil.shared().sendControlSoap(url, ACTION_PLAY,
                mDmr.transportModel.serviceType, mDmr.host, soapParams, this);
    }

    /**
     * 接口3：pause
     */
    public void pause()
    {
        if (mDmr == null || mDmr.transportModel == null)
        {
            return;
        }
        if(actionBlock)
        {
            return;
        }
        actionBlock = true;
        //soap参数
        Map<String, String> soapParams = new HashMap<>();
        //1参数 instance
        soapParams.put("InstanceID", INSTANCE_ID);

        String url = mDmr.baseUrl + "/" + mDmr.transportModel.controlURL;
        RSDLNASoapUtil.shared().sendControlSoap(url, ACTION_PAUSE,
                mDmr.transportModel.serviceType, mDmr.host, soapParams, this);
    }

    /**
     * 接口4：seek
     */
    public void seek(String relTime)
    {
        // relTime is sent unchanged as Target with unit REL_TIME, so it must already be in the
        // time format the renderer accepts.
        if (mDmr == null || mDmr.transportModel == null)
        {
            return;
        }
        if(actionBlock)
        {
            return;
        }
        actionBlock = true;
        //soap参数
        Map<String, String> soapParams = new HashMap<>();
        //1参数 instance
        soapParams.put("InstanceID", INSTANCE_ID);
        //单位
        soapParams.put("Unit", "REL_TIME");
        //Seek参数
        soapParams.put("Target", relTime);

        String url = mDmr.baseUrl + "/" + mDmr.transportModel.controlURL;
        RSDLNASoapUtil.shared().sendControlSoap(url, ACTION_SEEK,
                mDmr.transportModel.serviceType, mDmr.host, soapParams, this);
    }

    /**
     * 接口5：stop，这个方法需要处理一下小米盒子的bug
     */
    public void stop()
    {
        // stop neither checks nor sets actionBlock, so it is sent even while another request is
        // outstanding.
        if (mDmr == null || mDmr.transportModel == null)
        {
            return;
        }
        // For renderers flagged isXM, a SetAVTransportURI with a placeholder URI is sent instead
        // of Stop, so the listener sees this as ACTION_SET_PLAY_URL rather than ACTION_STOP.
        if(mDmr.isXM)
        {
            //soap参数
            Map<String, String> soapParams = new HashMap<>();
            //1参数 instance
            soapParams.put("InstanceID", INSTANCE_ID);
            //2参数url
            soapParams.put("CurrentURI", "http://stop");
            //3参数 元数据
            soapParams.put("CurrentURIMetaData", "stop");

            String url = mDmr.baseUrl + "/" + mDmr.transportModel.controlURL;
            RSDLNASoapUtil.shared().sendControlSoap(url, ACTION_SET_PLAY_URL,
                    mDmr.transportModel.serviceType, mDmr.host, soapParams, this);
        }
        else
        {
            //soap参数
            Map<String, String> soapParams = new HashMap<>();
            //1参数 instance
            soapParams.put("InstanceID", INSTANCE_ID);

            String url = mDmr.baseUrl + "/" + mDmr.transportModel.controlURL;
            RSDLNASoapUtil.shared().sendControlSoap(url, ACTION_STOP,
                    mDmr.transportModel.serviceType, mDmr.host, soapParams, this);
        }
    }

    /**
     * 接口6：mute
     */
    public void setMute()
    {
        // Mute and volume go to the RenderingControl service, so they need renderModel rather than
        // transportModel and do nothing when the renderer did not declare it.
        if (mDmr == null || mDmr.renderModel == null)
        {
            return;
        }
        if(actionBlock)
        {
            return;
        }
        actionBlock = true;
        //soap参数
        Map<String, String> soapParams = new HashMap<>();
        //1参数 instance
        soapParams.put("InstanceID", INSTANCE_ID);
        //参数2，固定为Master
        soapParams.put("Channel", "Master");
        //参数3
        soapParams.put("DesiredMute", "true");
        String url = mDmr.baseUrl + "/" + mDmr.renderModel.controlURL;
        RSDLNASoapUtil.shared().sendControlSoap(url, ACTION_SET_MUTE,
                mDmr.renderModel.serviceType, mDmr.host, soapParams, this);
    }

    /**
     * 接口7：unmute
     */
    public void setUnMute()
    {
        // Unmute sends the same SetMute action with DesiredMute false, so its success and failure
        // reach the listener as ACTION_SET_MUTE, indistinguishable from muting.
        if (mDmr == null || mDmr.renderModel == null)
        {
            return;
        }
        if(actionBlock)
        {
            return;
        }
        actionBlock = true;
        //soap参数
        Map<String, String> soapParams = new HashMap<>();
        //1参数 instance
        soapParams.put("InstanceID", INSTANCE_ID);
        //参数2，固定为Master
        soapParams.put("Channel", "Master");
        //参数3
        soapParams.put("DesiredMute", "false");
        String url = mDmr.baseUrl + "/" + mDmr.renderModel.controlURL;
        RSDLNASoapUtil.shared().sendControlSoap(url, ACTION_SET_MUTE,
                mDmr.renderModel.serviceType, mDmr.host, soapParams, this);
    }

    /**
     * 接口8：设置投屏音量
     */
    public void setVolume(int value)
    {
        if (mDmr == null || mDmr.renderModel == null)
        {
            return;
        }
        if(actionBlock)
        {
            return;
        }
        actionBlock = true;
        int volume = value;
        // Clamped to 0..100 before sending: 150 becomes 100 and -5 becomes 0.
        if(volume < 0)
        {
            volume = 0;
        }
        if(volume > 100)
        {
            volume = 100;
        }

        //soap参数
        Map<String, String> soapParams = new HashMap<>();
        //1参数 instance
        soapParams.put("InstanceID", INSTANCE_ID);
        //参数2，固定为Master
        soapParams.put("Channel", "Master");
        //参数3
        soapParams.put("DesiredVolume", ""+ volume);
        String url = mDmr.baseUrl + "/" + mDmr.renderModel.controlURL;
        RSDLNASoapUtil.shared().sendControlSoap(url, ACTION_SET_VOLUME,
                mDmr.renderModel.serviceType, mDmr.host, soapParams, this);
    }

    /**
     * 接口9：查询观看进度
     */
    public void getPositionInfo()
    {
        // The reply is parsed by parsePosInfo in onSoapSucc and handed to the listener as an
        // RSDLNAPositionModel.
        if (mDmr == null || mDmr.transportModel == null)
        {
            return;
        }
        if(actionBlock)
        {
            return;
        }
        actionBlock = true;
        //soap参数
        Map<String, String> soapParams = new HashMap<>();
        //1参数 instance
        soapParams.put("InstanceID", INSTANCE_ID);
        String url = mDmr.baseUrl + "/" + mDmr.transportModel.controlURL;
        RSDLNASoapUtil.shared().sendControlSoap(url, ACTION_GET_POSITION_INFO,
                mDmr.transportModel.serviceType, mDmr.host, soapParams, this);
    }
    /**
     * 获取播放状态
     */
    public void getTransportInfo()
    {
        // The reply becomes an RSDLNATransportModel via parseTransInfo and reaches the listener
        // with ACTION_GET_TRANSPORT_INFO.
        if (mDmr == null || mDmr.transportModel == null)
        {
            return;
        }
        if(actionBlock)
        {
            return;
        }
        actionBlock = true;
        //soap参数
        Map<String, String> soapParams = new HashMap<>();
        //1参数 instance
        soapParams.put("InstanceID", INSTANCE_ID);
        String url = mDmr.baseUrl + "/" + mDmr.transportModel.controlURL;
        RSDLNASoapUtil.shared().sendControlSoap(url, ACTION_GET_TRANSPORT_INFO,
                mDmr.transportModel.serviceType, mDmr.host, soapParams, this);
    }

    /**
     * True from the moment a guarded command is sent until onSoapSucc or onSoapFaild runs, so at
     * most one guarded request is outstanding; only those two callbacks clear it.
     */
    private boolean actionBlock = false;
    /**
     * 请求状态管理
     * **/
    private Handler myHandler = new Handler()
    {
        // The no-argument Handler binds to the Looper of the thread that constructs this object,
        // so the listener is called on that thread and construction needs a thread that has a
        // Looper.
        @Override
        public void handleMessage(Message msg)
        {
            // Codes above 32000 are failures and 31001 to 31009 successes; the failure test comes
            // first because every failure code also exceeds 31000. So 32005 is a failure, 31005 a
            // success, and codes at or below 31000 are ignored.
            if(msg.what > 32000) // 处理失败
            {
                parseFaildMsg(msg.what);
            }
            else if(msg.what > 31000) // 处理成功
            {
                parseSuccMsg(msg.what, msg.obj);
            }
        }
    };

    /**
     * 接口成功
     * **/
    @Override
    public void onSoapSucc(String soapAction, String result)
    {
        // The flag is cleared before dispatch so that the play() issued after a successful
        // SetAVTransportURI is not rejected as busy.
        actionBlock = false;
        Log.i("-----------", "RESPONSE: " + result);

        // Branches are tried in order and the first action name found after '#' decides the code;
        // a reply matching none posts nothing.
        if(soapAction.contains("#SetAVTransportURI"))
        {
            //设置播放地址后再调用play
            myHandler.sendEmptyMessage(31001);
        }
        else if(soapAction.contains("#Play"))
        {
            myHandler.sendEmptyMessage(31002);
        }
        else if(soapAction.contains("#SetMute"))
        {
            myHandler.sendEmptyMessage(31003);
        }
        else if(soapAction.contains("#Pause"))
        {
            myHandler.sendEmptyMessage(31004);
        }
        else if(soapAction.contains("#GetPositionInfo"))
        {
            //生成数据对象
            Message msg = new Message();
            msg.what = 31005;
            // Parsing happens here, before the message is posted, so the handler only forwards the
            // ready model.
            msg.obj = parsePosInfo(result);
            //通知
            myHandler.sendMessage(msg);
        }
        else if(soapAction.contains("#GetTransportInfo"))
        {
            //生成数据对象
            Message msg = new Message();
            msg.what = 31006;
            msg.obj = parseTransInfo(result);
            //通知
            myHandler.sendMessage(msg);
        }
        else if(soapAction.contains("#SetVolume"))
        {
            myHandler.sendEmptyMessage(31007);
        }
        else if(soapAction.contains("#Seek"))
        {
            myHandler.sendEmptyMessage(31008);
        }
        else if(soapAction.contains("#Stop"))
        {
            myHandler.sendEmptyMessage(31009);
        }
    }

    /**
     * 接口失败
     * **/
    @Override
    public void onSoapFaild(String soapAction, int errorCode, String errorMsg)
    {
        Log.i("-----------", "RESPONSE: " + errorCode + " " + errorMsg);

        // Failures clear the busy flag too, so a failed command does not block later ones.
        actionBlock = false;

        // Failure codes mirror the success codes with 32000 in place of 31000; query failures
        // carry no data.
        if(soapAction.contains("#SetAVTransportURI"))
        {
            myHandler.sendEmptyMessage(32001);
        }
        else if(soapAction.contains("#Play"))
        {
            myHandler.sendEmptyMessage(32002);
        }
        else if(soapAction.contains("#SetMute"))
        {
            myHandler.sendEmptyMessage(32003);
        }
        else if(soapAction.contains("#Pause"))
        {
            myHandler.sendEmptyMessage(32004);
        }
        else if(soapAction.contains("#GetPositionInfo"))
        {
            myHandler.sendEmptyMessage(32005);
        }
        else if(soapAction.contains("#GetTransportInfo"))
        {
            myHandler.sendEmptyMessage(32006);
        }
        else if(soapAction.contains("#SetVolume"))
        {
            myHandler.sendEmptyMessage(32007);
        }
        else if(soapAction.contains("#Seek"))
        {
            myHandler.sendEmptyMessage(32008);
        }
        else if(soapAction.contains("#Stop"))
        {
            myHandler.sendEmptyMessage(32009);
        }
    }

    /**
     * 数据成功
     * **/
    private void parseSuccMsg(int action, Object obj)
    {
        // 31001 is the only code that triggers a further request: after reporting the URL as set,
        // it starts playback with play().
        if(action == 31001)
        {
            if(mARInterface != null)
            {
                mARInterface.onActionSucc(ACTION_SET_PLAY_URL, "");
            }
            play();
        }
        else if(action == 31002)
        {
            if(mARInterface != null)
            {
                mARInterface.onActionSucc(ACTION_PLAY, "");
            }
        }
        else if(action == 31003)
        {
            if(mARInterface != null)
            {
                mARInterface.onActionSucc(ACTION_SET_MUTE, "");
            }
        }
        else if(action == 31004)
        {
            if(mARInterface != null)
            {
                mARInterface.onActionSucc(ACTION_PAUSE, "");
            }
        }
        else if(action == 31005)
        {
            if(mARInterface != null)
            {

                // obj here is the model parsed in onSoapSucc, possibly with hasData unset if its
                // XML could not be parsed.
                mARInterface.onActionSucc(ACTION_GET_POSITION_INFO, obj);
            }
        }
        else if(action == 31006)
        {
            if(mARInterface != null)
            {

                mARInterface.onActionSucc(ACTION_GET_TRANSPORT_INFO, obj);
            }
        }
        else if(action == 31007)
        {
            if(mARInterface != null)
            {
                mARInterface.onActionSucc(ACTION_SET_VOLUME, "");
            }
        }
        else if(action == 31008)
        {
            if(mARInterface != null)
            {
                mARInterface.onActionSucc(ACTION_SEEK, "");
            }
        }
        else if(action == 31009)
        {
            if(mARInterface != null)
            {
                mARInterface.onActionSucc(ACTION_STOP, "");
            }
        }
    }

    /**
     * 数据失败
     * 注意：此方法未做处理，错误ID均进来了，需要外部根据不同ID的错误处理
     * **/
    private void parseFaildMsg(int action)
    {
        // Each failure code is forwarded as an action name only; the SOAP error code and message
        // were logged in onSoapFaild but do not reach the listener.
        if(action == 32001)
        {
            if(mARInterface != null)
            {
                mARInterface.onActionFaild(ACTION_SET_PLAY_URL);
            }
        }
        else if(action == 32002)
        {
            if(mARInterface != null)
            {
                mARInterface.onActionFaild(ACTION_PLAY);
            }
        }
        else if(action == 32003)
        {
            if(mARInterface != null)
            {
                mARInterface.onActionFaild(ACTION_SET_MUTE);
            }
        }
        else if(action == 32004)
        {
            if(mARInterface != null)
            {
                mARInterface.onActionFaild(ACTION_PAUSE);
            }
        }
        else if(action == 32005)
        {
            if(mARInterface != null)
            {
                mARInterface.onActionFaild(ACTION_GET_POSITION_INFO);
            }
        }
        else if(action == 32006)
        {
            if(mARInterface != null)
            {

                mARInterface.onActionFaild(ACTION_GET_TRANSPORT_INFO);
            }
        }
        else if(action == 32007)
        {
            if(mARInterface != null)
            {
                mARInterface.onActionFaild(ACTION_SET_VOLUME);
            }
        }
        else if(action == 32008)
        {
            if(mARInterface != null)
            {
                mARInterface.onActionFaild(ACTION_SEEK);
            }
        }
        else if(action == 32009)
        {
            if(mARInterface != null)
            {
                mARInterface.onActionFaild(ACTION_STOP);
            }
        }
    }

    /**
     * Fills an RSDLNAPositionModel from the GetPositionInfo reply by matching element names
     * anywhere in the XML and keeping their text as strings, with no conversion of times or
     * counts.
     */
    private RSDLNAPositionModel parsePosInfo(String xmlStr)
    {
        RSDLNAPositionModel model = new RSDLNAPositionModel();
        try
        {
            XmlPullParser pullParser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
            // getBytes uses the platform default charset, which is UTF-8 on Android, matching the
            // encoding given to setInput.
            InputStream in_nt = new ByteArrayInputStream(xmlStr.getBytes());
            pullParser.setInput(in_nt, "UTF-8"); //设置输入流 并指明编码方式
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                switch (eventType){
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = pullParser.getName();
                        if(tagName.equals("Track"))
                        {
                            model.track = pullParser.nextText();
                        }
                        else if(tagName.equals("TrackDuration"))
                        {
                            model.trackDuration = pullParser.nextText();
                        }
                        else if(tagName.equals("TrackURI"))
                        {
                            model.trackURI = pullParser.nextText();
                        }
                        else if(tagName.equals("RelTime"))
                        {
                            model.relTime = pullParser.nextText();
                        }
                        else if(tagName.equals("AbsTime"))
                        {
                            model.absTime = pullParser.nextText();
                        }
                        else if(tagName.equals("RelCount"))
                        {
                            model.relCount = pullParser.nextText();
                        }
                        else if(tagName.equals("AbsCount"))
                        {
                            model.absCount = pullParser.nextText();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = pullParser.next(); //进入下一个元素并触发相应事件
            }
            // hasData is set only when the whole reply parses; on an exception the partly filled
            // model is still returned without it.
            model.hasData = true;
        }
        catch (Exception e)
        {
        }
        return model;
    }

    /**
     * Same walk as parsePosInfo, for GetTransportInfo replies, keeping state, status and speed as
     * raw strings; hasData again marks a complete parse.
     */
    private RSDLNATransportModel parseTransInfo(String xmlStr)
    {
        RSDLNATransportModel model = new RSDLNATransportModel();
        try
        {
            XmlPullParser pullParser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
            InputStream in_nt = new ByteArrayInputStream(xmlStr.getBytes());
            pullParser.setInput(in_nt, "UTF-8"); //设置输入流 并指明编码方式
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                switch (eventType){
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = pullParser.getName();
                        if(tagName.equals("CurrentTransportState"))
                        {
                            model.currentTransportState = pullParser.nextText();
                        }
                        else if(tagName.equals("CurrentTransportStatus"))
                        {
                            model.currentTransportStatus = pullParser.nextText();
                        }
                        else if(tagName.equals("CurrentSpeed"))
                        {
                            model.currentSpeed = pullParser.nextText();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = pullParser.next(); //进入下一个元素并触发相应事件
            }
            model.hasData = true;
        }
        catch (Exception e)
        {
        }
        return model;
    }
}
