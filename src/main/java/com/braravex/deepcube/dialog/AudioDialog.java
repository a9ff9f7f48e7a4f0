/*
 * Shows a recording popup that swaps an icon, a level image and a hint text, and mutes the music
 * stream while it is up. showRecordingDialog has to run first: it shows the inner dialog and saves
 * the current music volume before setting it to zero, and dismissAudioDialog restores that saved
 * value. recording, wantToCancel and setAudioLevel change views only while the inner dialog is
 * showing. Calls made before showRecordingDialog or after dismissal therefore do nothing.
 */
package com.braravex.deepcube.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braravex.commonlib.util.Logger;
import com.braravex.xiaoning.R;

/**
 * 录音Dialog
 */

public class AudioDialog extends Dialog {

    private final Context mContext;

    /**
     * The dialog that is actually displayed; the Dialog this class extends is never shown by the
     * code here.
     */
    private Dialog mDialog;

    private ImageView mIv_audio_icon;
    private ImageView mIv_audio_level;
    private TextView mTv_audio_desc;
    private final AudioManager mAudioManager;
    private final int AUDIO_STREAM_TYPE = AudioManager.STREAM_MUSIC;
    /**
     * Set by showRecordingDialog. If it is called a second time before dismissal, it reads the
     * already-muted stream and saves 0.
     */
    private int mCurrentVolume;


    public AudioDialog(Context context) {
        super(context);
        this.mContext = context;

        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);


        Logger.i("VoiceRecognitionUtil", "AudioDialog" + context);
        //实例化dialog
        mDialog = new Dialog(mContext, R.style.audio_dialog);
        //给dialog添加布局文件
        View view = LayoutInflater.from(mContext).inflate(R.layout.cubee_aiball_layout_audio_dialog, null);
        mIv_audio_icon = (ImageView) view.findViewById(R.id.iv_audio_icon);
        mIv_audio_level = (ImageView) view.findViewById(R.id.iv_audio_level);
        mTv_audio_desc = (TextView) view.findViewById(R.id.tv_audio_desc);
        // The content goes on mDialog, not on this Dialog, which is why every method checks and
        // uses mDialog.
        mDialog.setContentView(view);
    }



    /**
     * 显示正常录音布局
     */
    public void showRecordingDialog() {
        mIv_audio_icon.setVisibility(View.VISIBLE);
        mIv_audio_level.setVisibility(View.VISIBLE);
        mTv_audio_desc.setVisibility(View.VISIBLE);
        //显示录音布局
        mIv_audio_icon.setImageResource(R.drawable.cubee_aiball_icon_recorder);
        mTv_audio_desc.setText(R.string.cubee_aiball_str_recorder_normal);

        mDialog.show();
        // 录音期间静音，记下原音量以便恢复
        mCurrentVolume =  mAudioManager.getStreamVolume(AUDIO_STREAM_TYPE);
        // Saving the volume and then muting happen in this order so that the saved value is the
        // level from before recording.
        mAudioManager.setStreamVolume(AUDIO_STREAM_TYPE,0, AudioManager.FLAG_PLAY_SOUND);

    }

    /**
     * 显示手指上滑取消发送布局
     */
    public void recording() {
        if (mDialog != null && mDialog.isShowing()) {
            mIv_audio_icon.setVisibility(View.VISIBLE);
            mIv_audio_level.setVisibility(View.VISIBLE);
            mTv_audio_desc.setVisibility(View.VISIBLE);
            //显示手指上滑取消布局
            mIv_audio_icon.setImageResource(R.drawable.cubee_aiball_icon_recorder);
            mTv_audio_desc.setText("手指上滑，取消发送");
        }
    }

    /**
     * 显示想要取消布局
     */
    public void wantToCancel() {
        if (mDialog != null && mDialog.isShowing()) {

            mIv_audio_icon.setVisibility(View.VISIBLE);
            mIv_audio_level.setVisibility(View.GONE);
            mTv_audio_desc.setVisibility(View.VISIBLE);
            //显示取消布局
            mIv_audio_icon.setImageResource(R.drawable.cubee_aiball_cancel);
            mTv_audio_desc.setText("松开手指，取消发送");
        }
    }

    /**
     * dialog消失
     */
    public void dismissAudioDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            // The restore sits inside the isShowing branch, so it happens only when this method is
            // the one that closes the dialog.
            mAudioManager.setStreamVolume(AUDIO_STREAM_TYPE,mCurrentVolume, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    /**
     * 根据录音音量显示音量等级图片
     *
     * @param level 音量分为7级
     */
    public void setAudioLevel(int level) {
        if (mDialog != null && mDialog.isShowing()) {

            // Clamps the level to 1..7 so that a drawable with that number is asked for. For
            // example, 0 becomes 1 and 9 becomes 7, and 4 looks up "cubee_aiball_v4" by name.
            if (level <= 0) {
                level = 1;
            }
            if (level >= 7) {
                level = 7;
            }
            int resId = mContext.getResources().getIdentifier("cubee_aiball_v" + level, "drawable", mContext.getPackageName());
            mIv_audio_level.setImageResource(resId);
        }
    }

}
