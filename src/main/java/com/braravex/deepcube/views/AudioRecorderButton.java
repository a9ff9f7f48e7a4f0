/*
 * Push-to-talk button: a long press, once RECORD_AUDIO is granted, starts speech recognition, and
 * finger moves switch the label between recording and want-to-cancel depending on whether the
 * finger leaves the button area. Lifting the finger stops or cancels recognition. The recognizer's
 * callbacks hide an AudioDialog, pass the first result or an empty string to AudioRecordCallBack
 * and forward to an optional listener. While isRecording is true, a runnable polls the
 * recognizer's dB level and feeds it to the dialog every 100 ms through mHandler.
 */
package com.braravex.deepcube.views;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.braravex.commonlib.util.DeviceUtil;
import com.braravex.commonlib.util.Logger;
import com.braravex.commonlib.util.Tips;
import com.braravex.deepcube.bdutil.VoiceRecognitionUtil;
import com.braravex.deepcube.dialog.AudioDialog;
import com.braravex.deepcube.listener.AudioRecordCallBack;
import com.braravex.deepcube.live.listener.OnVoiceRscognitionListener;
import com.braravex.deepcube.util.Tools;
import com.braravex.xiaoning.R;

import java.util.List;

/**
 * desc:自定义长按语音控件
 */

public class AudioRecorderButton extends AppCompatButton implements VoiceRecognitionUtil.VoiceRecognitionCallBack {
    public static final String TAG = "VoiceRecognitionUtil";
    private Activity mActivity;
    /**
     * 是否正在录音
     */
    private boolean isRecording = false;

    private static final int STATE_NORMAL = 0;
    private static final int STATE_RECORDING = 1;
    private static final int STATE_WANT_TO_CANCEL = 2;

    /**
     * 当前状态
     */
    private int mCurrentState = STATE_NORMAL;

    /**
     * Set only by the long-press handler after the permission check and cleared by reset, so a
     * short tap or a refused permission leaves ACTION_UP with nothing to stop.
     */
    private boolean isAudioReady = false;

    /**
     * Message codes for mHandler: start launches volume polling, and refresh carries one dB
     * reading in obj.
     */
    private static final int start = 1;
    private static final int refresh = 2;
    private static final int end = 3;

    private AudioDialog mAudioDialog;
    private VoiceRecognitionUtil mVoiceRecognitionUtil;
    private OnVoiceRscognitionListener mOnVoiceRscognitionListener;

    public void setOnVoiceRscognitionListener(OnVoiceRscognitionListener onVoiceRscognitionListener) {
        mOnVoiceRscognitionListener = onVoiceRscognitionListener;
    }


    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is cast to Activity, so the view must be created with an Activity context;
        // the tips, the dialog and the permission request all need it.
        mActivity = (Activity) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Recognizer, long-press listener and dialog are set up here, which runs only when the
        // view is inflated from XML.
        mVoiceRecognitionUtil = VoiceRecognitionUtil.getInst(mActivity);
        mVoiceRecognitionUtil.setVoiceRecognitionCallBack(this);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // If the permission is missing, isPermission requests it and returns false, so
                // this press starts nothing; returning false leaves the long press unconsumed.
                if (Tools.isPermission(mActivity, Manifest.permission.RECORD_AUDIO)) {
                    isAudioReady = true;
                    mVoiceRecognitionUtil.startVoice();

                }
                return false;
            }
        });
        mAudioDialog = new AudioDialog(mActivity);
    }

    /**
     * Points the recognizer's callback back at this button, for when something else has registered
     * its own.
     */
    public void setVoiceRecognitionCallBack() {
        mVoiceRecognitionUtil.setVoiceRecognitionCallBack(this);
    }

    @Override
    public void onUserStartSpeak() {
        showRecordingDialog();
        isRecording = true;
        mHandler.sendEmptyMessage(start);
        if (mOnVoiceRscognitionListener != null) {
            mOnVoiceRscognitionListener.onUserStartSpeak();
        }
    }

    @Override
    public void onUserCancel() {
        // Unlike userCancel, this recognizer-side cancel does not notify
        // mOnVoiceRscognitionListener.
        Tips.showTips(mActivity, R.string.cubee_aiball_app_user_cancel);
        dismissAudioDialog();
        isRecording = false;
        AudioRecordCallBack.getInst().onSpeakCallBack(mActivity, "");
    }

    @Override
    public void onSpeakCallBack(List<String> finalResultList) {
        // Only the first candidate goes to AudioRecordCallBack, and nothing goes there for a null
        // or empty list, while the listener still receives the list as given.
        if (finalResultList != null && finalResultList.size() > 0) {
            AudioRecordCallBack.getInst().onSpeakCallBack(mActivity, finalResultList.get(0));
        }
        dismissAudioDialog();
        if (mOnVoiceRscognitionListener != null) {
            mOnVoiceRscognitionListener.onSpeakCallBack(finalResultList);
        }
    }

    @Override
    public void onError(int errorCode) {
        dismissAudioDialog();
        //重置消息
        AudioRecordCallBack.getInst().onSpeakCallBack(mActivity, "");

        // Code 5 and any unlisted code show no tip but still reach the listener.
        switch (errorCode) {
            case 1:
                Tips.showTips(mActivity, "连接超时");
                break;
            case 2:
                Tips.showTips(mActivity, "网络问题");
                break;
            case 3:
                Tips.showTips(mActivity, "音频问题");
                break;
            case 4:
                Tips.showTips(mActivity, "服务端错误");
                break;
            case 6:
                Tips.showTips(mActivity, "没有语音输入");
                break;
            case 7:
                Tips.showTips(mActivity, "没有匹配的识别结果");
                break;
            case 8:
                Tips.showTips(mActivity, "引擎忙");
                break;
            case 9:
                Tips.showTips(mActivity, "权限不足");
                break;
            default:
                break;
        }
        if (mOnVoiceRscognitionListener != null) {
            mOnVoiceRscognitionListener.onError(errorCode);
        }
    }

    /**
     * 用户取消
     */
    private void userCancel() {
        // Cancel from the finger gesture: it stops the recognizer itself, then does the same
        // cleanup as onUserCancel and also tells the listener.
        mVoiceRecognitionUtil.cancelVoice();
        Tips.showTips(mActivity, R.string.cubee_aiball_app_user_cancel);
        dismissAudioDialog();
        isRecording = false;
        AudioRecordCallBack.getInst().onSpeakCallBack(mActivity, "");
        if (mOnVoiceRscognitionListener != null) {
            mOnVoiceRscognitionListener.onUserCancel();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();


        // ACTION_DOWN only changes the label; recognition itself starts from the long-press
        // listener, which relies on super.onTouchEvent seeing the DOWN.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Logger.i("android_xw", "按下");
                changeState(STATE_RECORDING);
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.i("android_xw", "移动");
                if (isWantToCancel(x, y)) {
                    changeState(STATE_WANT_TO_CANCEL);
                } else {
                    changeState(STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
                Logger.i("android_xw", "抬起");
                // A tap released before the long press fired has no recognition to stop, so only
                // the state is reset.
                if (!isAudioReady) {
                    reset();
                    //交给父类处理，保证长按事件正常工作
                    return super.onTouchEvent(event);
                }

                // Releasing in the recording state calls stopVoice to end input; releasing in the
                // cancel zone goes through userCancel instead.
                if (mCurrentState == STATE_RECORDING) {
                    dismissAudioDialog();
                    mVoiceRecognitionUtil.stopVoice();
                } else if (mCurrentState == STATE_WANT_TO_CANCEL) {
                    userCancel();
                }
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                Logger.i("android_xw", "取消");
                // A cancelled gesture always goes through userCancel, even if recognition never
                // started.
                reset();
                userCancel();
                break;

            default:
                Logger.i("android_xw", "action:" + action);
                break;
        }
        return super.onTouchEvent(event);
    }

    private void reset() {
        isAudioReady = false;
        changeState(STATE_NORMAL);
    }

    private void changeState(int state) {
        Logger.i("android_xw", "state" + state + ",mCurrentState:" + mCurrentState);
        // The early return means repeated ACTION_MOVE events in the same zone neither reset the
        // label nor re-run wantToCancel.
        if (mCurrentState == state) {
            return;
        }
        mCurrentState = state;
        switch (state) {
            case STATE_NORMAL:
                setText(R.string.cubee_aiball_str_recorder_normal);
                break;
            case STATE_RECORDING:
                setText(R.string.cubee_aiball_str_recorder_recording);
                break;
            case STATE_WANT_TO_CANCEL:
                setText(R.string.cubee_aiball_str_recorder_want_cancel);
                wantToCancel();
                break;
        }
    }


    public void showRecordingDialog() {
        if (mAudioDialog != null) {
            mAudioDialog.showRecordingDialog();
        }
    }

    public void dismissAudioDialog() {
        if (mAudioDialog != null) {
            mAudioDialog.dismissAudioDialog();
            cancelDialogVol();
            // Clearing isRecording ends the volume polling, because mVoiceRunable sends nothing
            // once it is false.
            isRecording = false;
        }
    }

    public void wantToCancel() {
        if (mAudioDialog != null) {
            mAudioDialog.wantToCancel();
            cancelDialogVol();
        }
    }

    private Runnable mVoiceRunable = new Runnable() {

        @Override
        public void run() {
            // The first run is on a background thread started by the start message; later runs
            // come from postDelayed on mHandler, so they run on mHandler's thread.
            if (isRecording && mVoiceRecognitionUtil != null) {
                int vol = mVoiceRecognitionUtil.getCurrentDBLevel();
                Log.i("info", "=======vol=" + vol);
                Message message = mHandler.obtainMessage();
                message.what = refresh;
                message.obj = vol;
                mHandler.sendMessage(message);
            }
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case start:
                    isRecording = true;
                    new Thread(mVoiceRunable).start();
                    break;
                case refresh:
                    // Each refresh applies the level and schedules the next reading 100 ms later;
                    // the chain stops once mVoiceRunable sees isRecording false.
                    int vol = (int) msg.obj;
                    if (mAudioDialog != null) {
                        mAudioDialog.setAudioLevel(vol);
                    }
                    mHandler.postDelayed(mVoiceRunable, 100);
                    break;
                default:
                    break;
            }
        }
    };

    //发送结束消息
    public void cancelDialogVol() {
        Message message = mHandler.obtainMessage();
        message.what = end;
        mHandler.sendMessage(message);
    }


    private boolean isWantToCancel(float x, float y) {
        Logger.i("android_xw", "y:" + y + "，控件高度：" + getHeight() + ",屏幕高度:" + getWidth());
        // Sliding sideways past either edge or above the top counts as cancel, while sliding down
        // is allowed up to 40 dp below the bottom and no further than y = 500 px; for example, a
        // 100 px tall button at density 2 cancels past y = 180.
        if (x < 0 || x > getWidth()) {
            return true;
        }
        if (y < 0 || y > getHeight() + DeviceUtil.dip2px(mActivity, 40) || y > 500) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isRecording = false;
        // Pending volume messages and runnables are dropped, the dialog is dismissed and nulled so
        // the null-checked helpers become no-ops, and the recognizer is released.
        mHandler.removeCallbacksAndMessages(null);
        mAudioDialog.dismissAudioDialog();
        mAudioDialog = null;
        mVoiceRecognitionUtil.releaseVoice();

    }
}
