/*
 * Screen for creating a chat room for a match. It reads the room id and a page value for the
 * agreement from the launching intent. Creating needs the agreement checkbox ticked, a logged-in
 * user and a non-empty room name. onClick checks these in that order and trims the name, then
 * requestValidete shows a progress dialog and sends the IM_ROOM_CREATE request through SSDas. On a
 * valid response valiResult closes the dialog and stores the returned sign URL in the static
 * SSConfig.IM_ROOM_SIG_HOST.
 */
package com.ixsatro.mobile.video.chatballmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSConfig;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.RoomEnterEntity;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.widget.SSTitleBar;

/**
 * 创建房间
 */
public class ChatMainActivity extends BaseActivity implements View.OnClickListener{
    private SSTitleBar roomTitleBar;
    private RelativeLayout re_room_person;
    private ImageView pic_room;
    private ImageView pic_person;
    private EditText room_name;
    private Button button;
    private TextView tiaoli;
    private LinearLayout main_activity;
    private CheckBox checkBox;
    /**
     * Set true when a create request starts; it is reset to false only in valiResult, after a
     * valid response.
     */
    private boolean isLoading = false;

    /**
     * Snapshot of the checkbox state, taken in initView and refreshed on each create click.
     */
    Boolean ischeck;
    String roomName = "";//房间名
    String roomName1 = "";//房间名
    /**
     * The room size sent to the server, reset to "4" on every create click.
     */
    String maxUsers = "4";//房间最大人数
    String uid = "";//用户id


    /**
     * Taken from the "room_id" intent extra and sent as the matchId parameter; getStringExtra
     * gives null when the extra is absent.
     */
    String matchId = "";

    /**
     * From the "deal_page" extra, passed to WebViewActivity when the agreement text is tapped.
     */
    String dealPage = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatmain);

        Intent intent = getIntent();
        matchId = intent.getStringExtra("room_id");
        dealPage = intent.getStringExtra("deal_page");
        initView();
    }

    private void initView() {
        roomTitleBar = findViewById(R.id.room_title_bar);
        roomTitleBar.setTitleText(getString(R.string.create_room));


        main_activity = (LinearLayout) findViewById(R.id.chat_main);
        pic_room = (ImageView) findViewById(R.id.pic_room);
        pic_person = (ImageView) findViewById(R.id.pic_person);
        room_name = (EditText) findViewById(R.id.room_name);
        re_room_person = (RelativeLayout) findViewById(R.id.re_room_person);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        button = (Button) findViewById(R.id.create_button);

        ischeck = checkBox.isChecked();
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                checkBox.setChecked(b);
            }
        });


        room_name.addTextChangedListener(new MyEditTextChangeListener());

        button.setOnClickListener(this);

        tiaoli = (TextView) findViewById(R.id.tiaoli);
        tiaoli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.startActivity(ChatMainActivity.this, dealPage, ChatMainActivity.this.getString(R.string.create_room_protocal));
            }
        });




    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.checkbox) {
            if (!checkBox.isChecked()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        } else if (id == R.id.create_button) {
            ischeck = checkBox.isChecked();
            Log.d(null, "==========create_button ischeck===========: " + ischeck);
            // An unticked agreement stops creation before the name or login is checked.
            if (!checkBox.isChecked()) {
                ToastUtil.showShortToast("请先阅读并勾互动聊球协议");
            } else {
                //房间名
                roomName1 = room_name.getText().toString();
                // Names over 30 characters keep their first 30 plus "...", so a 35-character name
                // is sent as 33 characters.
                if (room_name.length() > 30) {
                    roomName = roomName1.substring(0, 30);
                    roomName = roomName.concat("...");
                } else {
                    roomName = room_name.getText().toString();
                }
                //最大成员人数
                maxUsers = "4";
                Log.d(null, "==========zjm===========: " + roomName);
                // A logged-out user is sent to the login screen with the "normal" argument, and no
                // request is made.
                if(LoginUtils.isLogin()){
                    if (!TextUtils.isEmpty(roomName)) {
                        requestValidete();
                    } else {
                        ToastUtil.showShortToast("请输入房间名称");
                    }
                }else{
                    IntentUtils.startLoginActivity(this, "normal");
                }


            }
        }
    }


    private void requestValidete() {
        // A progress dialog stays up until a success, failure or exception path dismisses it.
        isLoading = true;
        showDialog("");

        HaHttpParams params = HaHttpParams.newParams()
                .put("uid", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("matchId", matchId)
                .put("maxUsers", maxUsers)
                .put("roomName", roomName)
                .put("deviceId", SSDevice.Dev.getDeviceID(this));
        try {
            // The request carries the stored user id, match id, room size, room name and device
            // id.
            SSDas.getInstance().get(SSDasReq.IM_ROOM_CREATE, params, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    dismissDialog();
                    RoomEnterEntity entity = (RoomEnterEntity) sResp.getEntity();
                    // A null entity, missing retData or a non-OK result shows the server message,
                    // or a fallback when the entity itself is null, and skips valiResult.
                    if (entity == null || entity.getRetData() == null || !entity.isOK()) {
                        ToastUtil.showShortToast(entity != null ? entity.getResMessage() : "创建房间出错");
                        return;
                    }
                    valiResult(entity);
                }

                @Override
                public void onFailed(EResp eResp) {
                    dismissDialog();
                    ToastUtil.showShortToast(eResp.getErrMsg());
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while issuing the request close the dialog and show the generic
            // error.
            dismissDialog();
            ToastUtil.showShortToast("创建房间出错");
        }
    }


    private void valiResult(RoomEnterEntity entity) {
        isLoading = false;
        dismissDialog();

        // The sign URL from the response is written to a static config field shared across the
        // app.
        SSConfig.IM_ROOM_SIG_HOST = entity.getRetData().getSignUrl();
    }


    /**
     * Watches the room name field and only logs each text change.
     */
    public class MyEditTextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d(null, "==========beforeTextChanged===========: " + s.toString());

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d(null, "==========onTextChanged===========: " + s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d(null, "==========afterTextChanged===========: ");
        }
    }
}
