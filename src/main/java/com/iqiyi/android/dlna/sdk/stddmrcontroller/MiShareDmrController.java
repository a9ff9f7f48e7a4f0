/*
 * Wraps one UPnP Device and turns each public call into an ActionContent sent through
 * StdDmrActionProcessor.doAction. Every call first checks a function set that starts with all
 * FUNCTION values. Unavailable functions and bad arguments return Util-built results and never
 * reach the device. Some reads make two tries: position uses ABS then REL, duration uses
 * TRACKDURATION then MEDIADURATION, and seek uses REL then ABS arguments. playMedia chains pushUrl
 * and play, and pushUrl needs a deviceId, which goes into the MiShare push arguments.
 */
package com.iqiyi.android.dlna.sdk.stddmrcontroller;

import com.iqiyi.android.dlna.sdk.controlpoint.MediaType;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionContent;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.enums.ACTION;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.enums.FUNCTION;

import java.util.Collections;
import java.util.HashSet;

import org.cybergarage.upnp.Device;
import org.cybergarage.util.Debug;

/**
 * mishare dmr的操作
 */

public class MiShareDmrController {
    private static final String TAG = "MiShareDmrController";
    /**
     * A position or duration read that returns exactly this string is treated as a failed read and
     * triggers the fallback action.
     */
    private static final String START_POSITION = "00:00:00";

    //当前支持的功能
    protected HashSet<FUNCTION> mAvailableFunctions = new HashSet<FUNCTION>();

    //目标Device
    protected Device mTargetDmrDevice;

    public MiShareDmrController(Device targetDmrDevice) {
        super();
        // The device must be assigned before the function check runs. Because the constructor
        // calls an overridable method, a subclass override runs before that subclass's own fields
        // are initialised.
        mTargetDmrDevice = targetDmrDevice;

        //check支持功能
        checkAviliableFunctions();
    }

    /**
     * 检查当前DMR支持的功能
     */
    protected void checkAviliableFunctions() {
        /* 默认设备都支持全部功能
         * 子类应该根据具体情况删除不支持的函数
         */
        mAvailableFunctions = new HashSet<FUNCTION>();
        // Assigns a new set holding every FUNCTION constant instead of clearing the old one. Any
        // set handed out earlier by getAvailableFunctions is therefore left unchanged.
        Collections.addAll(mAvailableFunctions, FUNCTION.values());
    }

    /**
     * 判断当前DMR设备是否支持该功能
     *
     * @return true /false
     */
    public boolean isFunctionAvailable(FUNCTION function) {
        if (function == null) {
            return false;
        }
        // A null or empty set allows every non-null function, so removing all entries enables
        // everything rather than nothing.
        if (mAvailableFunctions == null || mAvailableFunctions.isEmpty()) {
            return true;
        }
        return mAvailableFunctions.contains(function);
    }

    /**
     * 获取当前支持的功能列表
     *
     * @return HashSet<FUNCTION>
     */
    public HashSet<FUNCTION> getAvailableFunctions() {
        // Returns the live field, not a copy; removing entries from it changes what
        // isFunctionAvailable reports.
        return mAvailableFunctions;
    }

    /**
     * 播放后置可以使用的组合功能
     *
     * @param deviceId  设备id,为null返回参数错误
     * @param url       视频播放地址,为空直接返回
     * @param mediaType 媒体类型：视频、音频
     * @return 错误则为ActionResult, 正常则为最近操作ActionResult
     */
    public ActionResult playMedia(String url, String deviceId, final MediaType mediaType) {
        // Only the PLAYMEDIA flag is checked here; pushUrl and play still check PUSHURL and PLAY
        // themselves.
        if (!isFunctionAvailable(FUNCTION.PLAYMEDIA)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.PLAYMEDIA);
        }

        //push
        ActionResult pushResult = pushUrl(url, deviceId, mediaType);
        // play is sent only after a non-null, successful push. Otherwise the push result, even
        // null, is returned to the caller.
        if (null != pushResult && pushResult.isSuccessful()) {//push成功后play
            //play
            return play();
        } else {//返回pushResult错误
            return pushResult;
        }
    }

    /**
     * 公共接口,基础功能函数
     * push 视频url
     *
     * @param deviceId 设备id,为null返回参数错误
     * @param url      视频播放地址,为空直接返回
     * @param type     媒体类型：视频、音频
     */
    public ActionResult pushUrl(String url, String deviceId, MediaType type) {
        Debug.i(TAG, "pushUrl");
        if (!isFunctionAvailable(FUNCTION.PUSHURL)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.PUSHURL);
        } else if (Util.isEmpty(url)) {
            // The URL is checked before the media type and deviceId, so an empty URL is reported
            // even when deviceId is also missing.
            return Util.buildInvalidArgumentResult("params is Empty.");
        } else {
            if (null == type) {
                Debug.w("pushUrl MediaType is null!");
                // A missing media type falls back to VIDEO instead of failing.
                type = MediaType.VIDEO;
            }
            // Only null is rejected here; an empty deviceId string is passed on in the argument
            // values.
            if (deviceId == null) {
                Debug.w("pushUrl deviceId is null!");
                return Util.buildInvalidArgumentResult("deviceId is Empty.");
            }
            ActionContent actionContent = new ActionContent(ACTION.PUSHURL,
                    Util.getMiSharePushUrlArgumentValues(url, deviceId, type));
            return StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);
        }
    }

    /**
     * 公共接口,基础功能函数
     * play 播放
     */
    public ActionResult play() {
        if (!isFunctionAvailable(FUNCTION.PLAY)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.PLAY);
        } else {
            ActionContent actionContent = new ActionContent(ACTION.PLAY, Util.getPlayArgumentValues());
            // Play uses its own Util argument set, unlike pause and stop, which send the default
            // arguments.
            return StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);
        }
    }

    /**
     * 暂停
     */
    public ActionResult pause() {
        if (!isFunctionAvailable(FUNCTION.PAUSE)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.PAUSE);
        } else {
            ActionContent actionContent = new ActionContent(ACTION.PAUSE, Util.getDefaultArgumentValues());
            return StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);
        }
    }

    /**
     * 公共接口,基础功能函数
     * 退出播放器
     */
    public ActionResult stop() {
        if (!isFunctionAvailable(FUNCTION.STOP)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.STOP);
        } else {
            ActionContent actionContent = new ActionContent(ACTION.STOP, Util.getDefaultArgumentValues());
            return StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);
        }
    }

    /**
     * 公共接口,基础功能函数
     * 获取视频播放状态
     */
    public ActionResult getTransportState() {
        if (!isFunctionAvailable(FUNCTION.GETTRANSPORTSTATE)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.GETTRANSPORTSTATE);
        } else {
            ActionContent actionContent = new ActionContent(ACTION.GETTRANSPORTSTATE, Util.getDefaultArgumentValues());
            return StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);
        }
    }

    /**
     * 获取当前播放进度，默认会自动尝试GETPOSITIONABS和GETPOSITIONREL两种方式
     *
     * @return 错误则为ActionResult, 正常则为包含进度的ActionResult
     * @see #getPositionByAction(ACTION)
     */
    public ActionResult getPosition() {
        if (!isFunctionAvailable(FUNCTION.GETPOSITION)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.GETPOSITION);
        } else {
            //默认先尝试GETPOSITIONABS
            ActionContent actionContent = new ActionContent(ACTION.GETPOSITIONABS, Util.getDefaultArgumentValues());
            ActionResult result = StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);

            // The ABS reply is accepted only when successful and not exactly "00:00:00". For
            // example, a renderer answering "00:00:00" gets a REL query, whose result is returned
            // unchecked even if it also reads "00:00:00" or fails.
            if (null != result && result.isSuccessful() && !START_POSITION.equals(result.getResultString())) {
                return result;
            }

            // 绝对进度方式有问题，尝试相对进度方式
            actionContent = new ActionContent(ACTION.GETPOSITIONREL, Util.getDefaultArgumentValues());
            // A null or failed ABS result also lands here, so one getPosition call can make two
            // device calls.
            return StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);
        }
    }

    /**
     * 公共接口,基础功能函数；
     * 使用特定的ACTION获取当前播放进度
     *
     * @param action ACTION.GETPOSITIONABS 或者 ACTION.GETPOSITIONREL
     * @return 错误则为ActionResult, 正常则为包含进度的ActionResult
     */
    public ActionResult getPositionByAction(ACTION action) {
        if (!isFunctionAvailable(FUNCTION.GETPOSITION)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.GETPOSITION);
        } else if (action != ACTION.GETPOSITIONABS && action != ACTION.GETPOSITIONREL) {
            // A null action fails this test as well, since it equals neither allowed constant.
            return Util.buildInvalidArgumentResult("Action: " + action + " is Not allowed!");
        } else {
            // Unlike getPosition, this makes exactly one call and treats "00:00:00" as a normal
            // result.
            ActionContent actionContent = new ActionContent(action, Util.getDefaultArgumentValues());
            return StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);
        }
    }

    /**
     * 公共接口,基础功能函数
     * 获取媒体播放总时长，默认会自动尝试GETTRACKDURATION和GETMEDIADURATION两种方式
     *
     * @return 错误则为ActionResult, 正常则为包含总时长的ActionResult
     */
    public ActionResult getMediaDuration() {
        if (!isFunctionAvailable(FUNCTION.GETMEDIADURATION)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.GETMEDIADURATION);
        } else {
            //默认先尝试GETTRACKDURATION
            ActionContent actionContent = new ActionContent(ACTION.GETTRACKDURATION, Util.getDefaultArgumentValues());
            ActionResult result = StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);

            // Same acceptance rule as getPosition: a "00:00:00" or unsuccessful TRACKDURATION
            // reply leads to a GETMEDIADURATION query.
            if (null != result && result.isSuccessful() && !START_POSITION.equals(result.getResultString())) {
                return result;
            }

            // GETTRACKDURATION有问题，尝试GETMEDIADURATION
            actionContent = new ActionContent(ACTION.GETMEDIADURATION, Util.getDefaultArgumentValues());
            // The second result is returned without any check.
            return StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);
        }
    }

    /**
     * 公共接口,基础功能函数
     * 获取当前播放视频destUrl
     *
     * @return 错误则为ActionResult, 正常则为媒体信息ActionResult
     */
    public ActionResult getMediaUri() {
        if (!isFunctionAvailable(FUNCTION.GETMEDIAURI)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.GETMEDIAURI);
        } else {
            // Gated by the GETMEDIAURI flag but sends the GETMEDIAINFO action; the result carries
            // the media info reply.
            ActionContent actionContent = new ActionContent(ACTION.GETMEDIAINFO, Util.getDefaultArgumentValues());
            return StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);
        }
    }

    /**
     * 公共接口,基础功能函数
     * seek
     */
    public ActionResult seek(String position) {
        if (!isFunctionAvailable(FUNCTION.SEEK)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.SEEK);
        } else if (!Util.isValidPositionStr(position)) {
            return Util.buildInvalidArgumentResult(position + " is not Position String.");
        } else {
            //seek优先相对进度方式
            ActionContent actionContent = new ActionContent(ACTION.SEEK,
                    Util.getSeekRELArgumentValues(position));
            ActionResult result = StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);

            // The ABS retry happens only when the REL result is null or unsuccessful, and its
            // outcome is returned as is.
            if (null != result && result.isSuccessful()) {
                return result;
            }

            // 相对进度方式有问题，尝试绝对进度方式
            actionContent = new ActionContent(ACTION.SEEK, Util.getSeekABSArgumentValues(position));
            return StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);
        }
    }


    /**
     * 设置音量
     *
     * @param newValue 音量值 0-100
     */
    public ActionResult setVolume(int newValue) {
        if (!isFunctionAvailable(FUNCTION.SETVOLUME)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.SETVOLUME);
        } else if (newValue < 0 || newValue > 100) {
            return Util.buildInvalidArgumentResult("Out of Volume Range:" + newValue);
        } else {
            ActionContent actionContent = new ActionContent(ACTION.SETVOLUME, Util.getSetVolumeArgumentValues(newValue));
            return StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);
        }
    }

    /**
     * 获取当前音量值
     *
     * @return 错误则为ActionResult, 正常则为音量值(范围0-100)string格式,需要自行转换为int
     */
    public ActionResult getVolume() {
        if (!isFunctionAvailable(FUNCTION.GETVOLUME)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.GETVOLUME);
        } else {
            // Uses the sound argument set instead of the default arguments that the playback reads
            // send.
            ActionContent actionContent = new ActionContent(ACTION.GETVOLUME, Util.getSoundArgumentValues());
            return StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);
        }
    }
}
