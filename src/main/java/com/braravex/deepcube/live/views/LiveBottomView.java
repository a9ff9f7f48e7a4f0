/*
 * Bottom input bar for the live screen. It switches between a text field and a voice-record
 * button, and turns typed text into an event. The framework calls onFinishInflate, which finds the
 * children and wires the listeners, so setOnVoiceRscognitionListener and changeInputType are only
 * usable after that. Submitting from the keyboard sends the trimmed text through makeUpMsg, which
 * posts a map on the default EventBus. The switch icon flips which input is visible and shows or
 * hides the soft keyboard through the hosting Activity.
 */
package com.braravex.deepcube.live.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braravex.commonlib.util.Tips;
import com.braravex.deepcube.live.listener.OnVoiceRscognitionListener;
import com.braravex.deepcube.util.PersonSharePreference;
import com.braravex.deepcube.views.AudioRecorderButton;
import com.braravex.xiaoning.R;

import de.greenrobot.event.EventBus;

import java.util.TreeMap;

public class LiveBottomView extends LinearLayout implements View.OnClickListener{

    private ImageView mIvSwitchInput;
    private AudioRecorderButton mBtnInputAudio;
    private EditText mEtInput;//输入框
    private Activity mActivity;

    public LiveBottomView(@NonNull Context context) {
        this(context, null);
    }

    public LiveBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveBottomView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity, because the keyboard helpers need its focused view. Any
        // other Context throws ClassCastException here, including during XML inflation.
        mActivity = (Activity) context;
    }
    public void setOnVoiceRscognitionListener(OnVoiceRscognitionListener onVoiceRscognitionListener){
        // This forwards straight to the voice button, so it only works after onFinishInflate has
        // set mBtnInputAudio. Called earlier, it throws NullPointerException.
        mBtnInputAudio.setOnVoiceRscognitionListener(onVoiceRscognitionListener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initListener();
    }

    private void initView() {
        mIvSwitchInput = findViewById(R.id.iv_switch_input);
        mEtInput = findViewById(R.id.et_input);//编辑框
        // Turning off horizontal scrolling lets long text wrap, so the three-line cap below takes
        // effect instead of a single scrolling line.
        mEtInput.setHorizontallyScrolling(false);
        mEtInput.setMaxLines(3);//设置显示的最大行数为3
        mBtnInputAudio = findViewById(R.id.btn_input_audio);
    }

    private void initListener() {
        mIvSwitchInput.setOnClickListener(this);
        mEtInput.setOnClickListener(this);
        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action submits, and returning true consumes it. Whitespace-only input
                // counts as empty and shows a tip instead of sending. The field is cleared only
                // after a send.
                String code = mEtInput.getText().toString().trim();
                if(!TextUtils.isEmpty(code)){
                    makeUpMsg(code);
                    mEtInput.setText("");
                }else{
                    Tips.showTips(mActivity, R.string.cubee_aiball_app_no_msg);
                }
                return true;
            }
        });
    }

    private void makeUpMsg(String mes) {
        // Nested TreeMaps keep their keys sorted: code, param, ssid. For example, typing hello
        // posts {code=273, param={msg=hello}, ssid=<stored match ssid>}.
        TreeMap<String, Object> msgMap = new TreeMap<>();
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("msg", mes);
        msgMap.put("code", 273);
        msgMap.put("ssid", PersonSharePreference.getMatchSsid(getContext()));
        msgMap.put("param", map);
        EventBus.getDefault().post(msgMap);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_switch_input) {
            changeInputType();

        }
    }

    public void changeInputType(){
        // The text field's visibility is the only mode flag. Visible means text mode, so this
        // branch switches to voice and hides the keyboard.
        if ( mEtInput.getVisibility() == View.VISIBLE ) {
            mEtInput.setVisibility(View.GONE);
            mIvSwitchInput.setImageResource(R.drawable.cubee_aiball_xinying_input_check_button);
            mBtnInputAudio.setVisibility(View.VISIBLE);
            closeInput();
        } else {
            mEtInput.setVisibility(View.VISIBLE);
            mIvSwitchInput.setImageResource(R.drawable.cubee_aiball_xinying_voice_check_button);
            mBtnInputAudio.setVisibility(View.GONE);
            // Focus must be requested before openInput, because openInput does nothing when the
            // Activity has no focused view.
            mEtInput.setFocusable(true);
            mEtInput.requestFocus();
            openInput();
        }
    }

    /**
     * 关闭键盘事件
     */
    public void closeInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && mActivity.getCurrentFocus() != null) {
            // This hides the keyboard using the window token of whatever view currently has focus
            // in the Activity, which need not be the text field.
            inputMethodManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * 打开键盘事件
     */
    public void openInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && mActivity.getCurrentFocus() != null) {
            // toggleSoftInput flips the keyboard's current state rather than forcing it open, so a
            // keyboard that is already showing gets hidden.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
