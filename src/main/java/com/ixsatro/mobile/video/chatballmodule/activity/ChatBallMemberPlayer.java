/*
 * Runs a four-slot video chat room on an activity's screen and gives the room's host controls to
 * dissolve the room or remove members. onCreate picks this device's room user id, configures the
 * AV room, starts local preview, then fetches an auth buffer over HTTP and enters the room on the
 * main thread. Room callbacks place each user with video into one of four views, slot 0 kept for
 * the host, and tag each view with that user's id; later camera toggles, name labels and removals
 * find a slot by that tag. A handler loop started by onresume broadcasts this user's orientation
 * and camera state every 3000 ms, and incoming heartbeats return through imHeartMessage. initView
 * must run before onCreate, or the local preview gets a null view.
 */
package com.ixsatro.mobile.video.chatballmodule.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSConfig;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.ByteEntity;
import com.ixsatro.mobile.common.entity.RoomEnterEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.chatballmodule.presenter.ChatBallPlayerPresenter;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.tencent.avroom.TXCAVRoom;
import com.tencent.avroom.TXCAVRoomCallback;
import com.tencent.avroom.TXCAVRoomConfig;
import com.tencent.avroom.TXCAVRoomConstants;
import com.tencent.avroom.TXCAVRoomLisenter;
import com.tencent.avroom.TXCAVRoomParam;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChatBallMemberPlayer implements ChatBallPlayerPresenter {

    Activity activity;
    Context context;
    private static final String TAG = "ChatBallMemberPlayer";
    /**
     * True when the stored user id equals roomOwnerID (set in onCreate); this device then uses
     * roomHostId as its own room id.
     */
    public boolean isHost;
    /**
     * The room id text joined to the match id text and parsed as a long, e.g. roomid "12" and
     * matchid "34" give 1234. Every device derives the same value, so each can recognise the
     * host's stream and put it in slot 0.
     */
    private long roomHostId;
    private RoomListener roomListener;
    private String roomOwnerID;
    private String matchid;
    private String roomid;
    /**
     * This device's id inside the AV room: roomHostId for the host, otherwise a random
     * non-negative int picked in onCreate.
     */
    private long myId;
    private TXCAVRoom mAVRoom;
    /**
     * Raised once on this device's own successful entry and once per remote video that becomes
     * available, lowered when one goes away; each change is passed to
     * roomListener.memberNumChange.
     */
    private int memberNum;
    /**
     * The four video views in slot order 0..3, filled by initView. Each view's tag holds a Long
     * user id, and 0 marks a free slot.
     */
    private List<TXCloudVideoView> remoteViews = new ArrayList<>();
    private TXCAVRoomConfig config;
    private Dialog dialog;
    private Dialog dialog2;
    private Dialog dialog3;
    private Dialog loadingDialog;
    /**
     * The heartbeat message code; onpause, onresume, ondestroy and the auth callbacks use the
     * literal 0 for the same message.
     */
    private static final int MESSAGE_CHECK_ROOM = 0;
    RoomEnterEntity.UserInfo userinfo;
    String appid;
    /**
     * Stays 0 unless the app id preference holds a value; passed to the AV room and to the auth
     * request.
     */
    private int SDKAPPID = 0;
    /**
     * Local camera flag, flipped by each closeCamera call; video_show mirrors it as "1" or "0".
     */
    private boolean cameraState = true;
    /**
     * Camera flag as text, sent as show_video in every heartbeat and as show in camera toggle
     * messages.
     */
    private String video_show = "1";
    /**
     * Sent as orin_type in heartbeats; receivers treat "hori" as camera off and "vect" as camera
     * on (see imHeartMessage).
     */
    public String screenDirec="vect";

    //四个人的布局
    TXCloudVideoView cloudVideoView0;
    FrameLayout rtmproom_frame_0;
    ImageView player_head_img0;
    ImageView quite_member_img0;
    ImageView close_camera_img0;
    TextView username_tx0;
    /**
     * Per-slot ids taken from heartbeats (slots 0..3 below); the remove action sends them as the
     * target uid when set.
     */
    private String ixsatro_id0;
    FrameLayout rtmproom_frame_1;
    TXCloudVideoView cloudVideoView1;
    ImageView player_head_img1;
    ImageView quite_member_img1;
    ImageView close_camera_img1;
    TextView username_tx1;
    private String ixsatro_id1;
    FrameLayout rtmproom_frame_2;
    TXCloudVideoView cloudVideoView2;
    ImageView player_head_img2;
    ImageView quite_member_img2;
    ImageView close_camera_img2;
    TextView username_tx2;
    private String ixsatro_id2;
    FrameLayout rtmproom_frame_3;
    TXCloudVideoView cloudVideoView3;
    ImageView player_head_img3;
    ImageView quite_member_img3;
    ImageView close_camera_img3;
    TextView username_tx3;

    private String username;
    private String ixsatro_id3;
    /**
     * Width given to every name label, equal to the square side computed in initParamlayout.
     */
    int personNameWidth;
    FrameLayout.LayoutParams params;

    /**
     * Shared click handler for the camera toggle and remove buttons of all four slots, dispatched
     * by view id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                // Slot 0's remove button is the dissolve button; memberPlayerViewVisible shows it
                // only on the host device.
                case R.id.rtmproom_dissolution_room_iv_0:
                    confirm("确定要解散直播间，您的好友将会被强制退出！", new Runnable() {
                        @Override
                        public void run() {
                            requestDisbandRoom();
                        }
                    }, null);
                    break;
                case R.id.rtmproom_delete_people_iv_1:
                    // The shown name is copied into a field before the prompt is built, so the
                    // prompt names whoever is in the slot at tap time.
                    username = username_tx1.getText().toString();
                    confirm(String.format("确定要将您的好友%s请出房间吗?", username), new Runnable() {
                        @Override
                        public void run() {
                            // The ixsatro id comes from heartbeats. Before any heartbeat has
                            // arrived, the slot's tag (the room user id) is sent instead.
                            if(TextUtils.isEmpty(ixsatro_id1)){
                                requestHoofMember(cloudVideoView1.getTag() + "");//防止没有加载用户加载出来
                            }else{
                                requestHoofMember(ixsatro_id1);
                            }

                        }
                    }, null);
                    break;
                case R.id.rtmproom_delete_people_iv_2:
                    username = username_tx2.getText().toString();
                    confirm(String.format("确定要将您的好友%s请出房间吗?", username), new Runnable() {
                        @Override
                        public void run() {
                            if(TextUtils.isEmpty(ixsatro_id2)){
                                requestHoofMember(cloudVideoView2.getTag() + "");
                            }else{
                                requestHoofMember(ixsatro_id2);
                            }
                        }
                    }, null);

                    break;
                case R.id.rtmproom_delete_people_iv_3:
                    username = username_tx3.getText().toString();
                    confirm(String.format("确定要将您的好友%s请出房间吗?", username), new Runnable() {
                        @Override
                        public void run() {
                            if(TextUtils.isEmpty(ixsatro_id3)){
                                requestHoofMember(cloudVideoView3.getTag() + "");
                            }else{
                                requestHoofMember(ixsatro_id3);
                            }
                        }
                    }, null);
                    break;
                // Each toggle passes its slot's tagged user id. memberPlayerViewVisible shows a
                // toggle only on this device's own slot (slot 0 for the host, the own slot for
                // members), so the shared cameraState flip matches the tapped slot.
                case R.id.rtmproom_stop_record_iv_0:
                    closeCamera((Long) cloudVideoView0.getTag());
                    break;
                case R.id.rtmproom_stop_record_iv_1:
                    closeCamera((Long) cloudVideoView1.getTag());
                    break;
                case R.id.rtmproom_stop_record_iv_2:
                    closeCamera((Long) cloudVideoView2.getTag());
                    break;
                case R.id.rtmproom_stop_record_iv_3:
                    closeCamera((Long) cloudVideoView3.getTag());
                    break;
            }
        }

    };
    /**
     * Drives the heartbeat loop; see MyHanlder.
     */
    private MyHanlder hanlder;


    /**
     * Only stores arguments and creates the heartbeat handler; no room or network work starts
     * until onCreate.
     */
    public ChatBallMemberPlayer(Activity activity, Context context, String roomOwnerID, String matchid, String roomid, RoomListener listener, RoomEnterEntity.UserInfo userinfo) {
        this.activity = activity;
        this.context = context;
        this.roomOwnerID = roomOwnerID;
        this.matchid = matchid;
        this.roomid = roomid;
        this.roomListener = listener;
        this.userinfo = userinfo;
        hanlder = new MyHanlder(this);
    }

    /**
     * Callbacks to the owner: member count changes, this user being removed, and the room being
     * dissolved.
     */
    public interface RoomListener {
        void memberNumChange(int num);

        void hoofMember();

        void dismissRoom();
    }

    /**
     * Sizes the four slots as squares in a 2x2 grid that fits below a title, above a bottom bar
     * and beside a screen-wide 16:9 strip. Example at 1080x1920 and density 3: gap 72, title 168,
     * bar 150, 1080/16*9 = 67*9 = 603 by integer division, so playerHeight = 1920-168-150-603 =
     * 999; min((1080-72)/2, 999/2) = min(504, 499) = 499, giving 499x499 views and a 499 px name
     * width.
     */
    private void initParamlayout() {
        int playerGap = ScreenUtils.dip2px(context,24);//两个player之间的gap
        int titleHeight = ScreenUtils.dip2px(context,56);//碗筷label的高度
        int bottomHearBarHeight = ScreenUtils.dip2px(context,50);//心跳条的高度
        int width = ScreenUtils.getScreenWidth(context);
        int height = ScreenUtils.getScreenHeight(context);
        int playerHeight = (height  -titleHeight -bottomHearBarHeight-width/16*9);
        int max = Math.min((width-playerGap)/2,playerHeight/2);

        params = new FrameLayout.LayoutParams(max, max);
        personNameWidth = max;
    }

    /**
     * Binds each slot's frame, video view, head image, camera toggle, remove button and name
     * label, then sizes them and wires clicks. Slot 0 binds the dissolve button as its remove
     * button, while slots 1..3 bind the delete-people buttons.
     */
    public void initView() {
        //初始化params
        initParamlayout();

        rtmproom_frame_0 = (FrameLayout) activity.findViewById(R.id.rtmproom_frame_0);
        cloudVideoView0 = (TXCloudVideoView) activity.findViewById(R.id.rtmproom_video_0);
        player_head_img0 = (ImageView) activity.findViewById(R.id.rtmproom_head_0);
        close_camera_img0 = (ImageView) activity.findViewById(R.id.rtmproom_stop_record_iv_0);
        quite_member_img0 = (ImageView) activity.findViewById(R.id.rtmproom_dissolution_room_iv_0);
        username_tx0 = (TextView) activity.findViewById(R.id.rtmproom_username_tv_0);

        rtmproom_frame_1 = (FrameLayout) activity.findViewById(R.id.rtmproom_frame_1);
        cloudVideoView1 = (TXCloudVideoView) activity.findViewById(R.id.rtmproom_video_1);
        player_head_img1 = (ImageView) activity.findViewById(R.id.rtmproom_head_1);
        close_camera_img1 = (ImageView) activity.findViewById(R.id.rtmproom_stop_record_iv_1);
        quite_member_img1 = (ImageView) activity.findViewById(R.id.rtmproom_delete_people_iv_1);
        username_tx1 = (TextView) activity.findViewById(R.id.rtmproom_username_tv_1);

        rtmproom_frame_2 = (FrameLayout) activity.findViewById(R.id.rtmproom_frame_2);
        cloudVideoView2 = (TXCloudVideoView) activity.findViewById(R.id.rtmproom_video_2);
        player_head_img2 = (ImageView) activity.findViewById(R.id.rtmproom_head_2);
        close_camera_img2 = (ImageView) activity.findViewById(R.id.rtmproom_stop_record_iv_2);
        quite_member_img2 = (ImageView) activity.findViewById(R.id.rtmproom_delete_people_iv_2);
        username_tx2 = (TextView) activity.findViewById(R.id.rtmproom_username_tv_2);

        rtmproom_frame_3 = (FrameLayout) activity.findViewById(R.id.rtmproom_frame_3);
        cloudVideoView3 = (TXCloudVideoView) activity.findViewById(R.id.rtmproom_video_3);
        player_head_img3 = (ImageView) activity.findViewById(R.id.rtmproom_head_3);
        close_camera_img3 = (ImageView) activity.findViewById(R.id.rtmproom_stop_record_iv_3);
        quite_member_img3 = (ImageView) activity.findViewById(R.id.rtmproom_delete_people_iv_3);
        username_tx3 = (TextView) activity.findViewById(R.id.rtmproom_username_tv_3);
        // Tags start as 0L because getCurrentPlayerIndex casts every tag to Long without a null
        // check, and 0 is the free-slot mark findAvailableView looks for.
        cloudVideoView0.setTag(0l);
        cloudVideoView1.setTag(0l);
        cloudVideoView2.setTag(0l);
        cloudVideoView3.setTag(0l);



        // Video views and head images share one params object, so they are the same square.
        cloudVideoView0.setLayoutParams(params);
        cloudVideoView1.setLayoutParams(params);
        cloudVideoView2.setLayoutParams(params);
        cloudVideoView3.setLayoutParams(params);
        //头像的宽高
        player_head_img0.setLayoutParams(params);
        player_head_img1.setLayoutParams(params);
        player_head_img2.setLayoutParams(params);
        player_head_img3.setLayoutParams(params);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) username_tx0.getLayoutParams();
        layoutParams.width = personNameWidth;
        username_tx0.setLayoutParams(layoutParams);
        layoutParams = (FrameLayout.LayoutParams) username_tx1.getLayoutParams();
        layoutParams.width = personNameWidth;
        username_tx1.setLayoutParams(layoutParams);
        layoutParams = (FrameLayout.LayoutParams) username_tx2.getLayoutParams();
        layoutParams.width = personNameWidth;
        username_tx2.setLayoutParams(layoutParams);
        layoutParams = (FrameLayout.LayoutParams) username_tx3.getLayoutParams();
        layoutParams.width = personNameWidth;
        username_tx3.setLayoutParams(layoutParams);

        // The add order defines slot indexes used by findAvailableView, memberPlayerViewVisible
        // and memberCloseCamera.
        remoteViews.add(cloudVideoView0);
        remoteViews.add(cloudVideoView1);
        remoteViews.add(cloudVideoView2);
        remoteViews.add(cloudVideoView3);



        //设置点击事件，关闭iv,
        close_camera_img0.setOnClickListener(onClickListener);
        close_camera_img1.setOnClickListener(onClickListener);
        close_camera_img2.setOnClickListener(onClickListener);
        close_camera_img3.setOnClickListener(onClickListener);

        //踢人点击事件
        quite_member_img0.setOnClickListener(onClickListener);
        quite_member_img1.setOnClickListener(onClickListener);
        quite_member_img2.setOnClickListener(onClickListener);
        quite_member_img3.setOnClickListener(onClickListener);

    }

    /**
     * Puts the local preview into this device's slot (slot 0 for the host, the first free slot
     * otherwise), then requests room auth, which enters the room once it returns. The preview and
     * enterRoom calls are both guarded by the context's monitor.
     */
    private void startPlayer() {
        synchronized (context) {
            mAVRoom.startLocalPreview(findAvailableView(myId, true));
        }
        getRoomAuth(myId, SDKAPPID, roomid);
    }

    /**
     * Must be called after initView. Resolves the app id and this device's room id, builds the AV
     * room with a 15 fps capture, a pause image and render mode 1, installs the room listener,
     * then starts preview and the room entry.
     */
    public void onCreate() {
        appid = SSPreference.getInstance().getString(SSPreference.PrefID.IM_SDKAPPID_PRODUCTION);
        if (!TextUtils.isEmpty(appid)) {
            // Integer.valueOf is used only when the preference is non-empty; otherwise SDKAPPID
            // stays 0.
            SDKAPPID = Integer.valueOf(appid);
        }
        roomHostId = Long.parseLong(roomid + matchid);
        // The host is the device whose stored user id equals the room owner id; only it uses
        // roomHostId, which puts its stream in slot 0 on every device.
        if (SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID).equals(roomOwnerID)) {
            myId = roomHostId;
            isHost = true;
        } else {
            Random random = new Random();
            // Members get a random id so they do not collide with roomHostId; findAvailableView
            // then places them in slots 1..3.
            myId = Math.abs(random.nextInt());
            isHost = false;
        }
        config = new TXCAVRoomConfig();

        // The image the AV room shows for this stream while video is paused or the app is in the
        // background.
        Bitmap imgPause = BitmapFactory.decodeResource(context.getResources(), R.drawable.zhibo_close_camera_img);
        config.pauseImg(imgPause); //视频暂停或者后台时，推流默认图片
        config.setCaptureVideoFPS(15);   //设置视频采集帧率
        config.setRemoteRenderMode(1);
        mAVRoom = new TXCAVRoom(context, config, myId, SDKAPPID);
        mAVRoom.setRenderMode(1);
        // Sets the encode bitrate to 400 and the aspect constant to 3.
        mAVRoom.setVideoBitrateAndvideoAspect(400, 3);//设置编码码率及视频画面比例
        mAVRoom.setAvRoomLisenter(new TXCAVRoomLisenter() {
            @Override
            public void onAVRoomEvent(long userID, int event, Bundle param) {
                // Events carrying user id 0 are ignored.
                if(userID == 0) return;
                // On a disconnect warning the room is exited and a failure toast is shown once the
                // exit completes.
                if (TXCAVRoomConstants.AVROOM_WARNING_DISCONNECT == event) {
                    mAVRoom.exitRoom(new TXCAVRoomCallback() {
                        @Override
                        public void onComplete(int code) {
                            Toast.makeText(context, "进入房间失败，请返回重试", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }

            @Override
            public void onAVRoomStatus(long userID, Bundle params) {

            }

            @Override
            public void onMemberChange(long userID, boolean isEnter) {

            }

            @Override
            public void onVideoStateChange(long userid, boolean videoAvaliable) {
                // This device's own video was placed by startPlayer, so only other users are
                // handled here.
                if (userid == myId) {//自己进入房间
                    return;
                } else {//别人进入
                    if (videoAvaliable) {
                        // The count rises even when all three member slots are taken; then
                        // findAvailableView returns null and no remote rendering starts.
                        memberNum++;
                        TXCloudVideoView targetView = findAvailableView(userid, videoAvaliable);
                        if (targetView != null) {//别人进入房间,开始画面渲染
                            mAVRoom.startRemoteView(targetView, userid);
                        }

                        if (context != null) {
                            if (myId != userid) {
                                Toast.makeText(context, "有好友加入直播间", Toast.LENGTH_SHORT).show();
                            }
                        }
                        roomListener.memberNumChange(memberNum);
                    } else {//别人离开房间
                        // Stops rendering, then frees every slot tagged with this user and resets
                        // its overlay.
                        memberNum--;
                        roomListener.memberNumChange(memberNum);
                        mAVRoom.stopRemoteView(userid);
                        memberQuitView(userid, videoAvaliable);
                        if (context != null) {
                            if (myId != userid) {
                                Toast.makeText(context, "有好友离开直播间", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                }
            }
        });

        /*
         * 开始本地推流和预览
         */
        startPlayer();
    }

    /**
     * 获取房间鉴权信息
     * @param account 用户ID
     * @param sdkAppId SDKAppID
     */

    private void getRoomAuth(final long account, final int sdkAppId, final String roomid){
        // Builds the auth URL from the room-sig host with the account, the room id as authId, the
        // app id and privilegeMap "-1". The returned bytes become the room auth buffer.
        String param = String.format("%s?account=%s&authId=%s&appId=%s&privilegeMap=%s",
                SSConfig.IM_ROOM_SIG_HOST,
                String.valueOf(account),
                roomid,
                String.valueOf(sdkAppId),
                "-1");
        try {
            SSDas.getInstance().get(param, ByteEntity.class, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    final byte[] bytes = (byte[]) sResp.getEntity();
                    // Room entry and the toasts run on the main looper, since the HTTP callback
                    // thread is not assumed to be the UI thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Long room = Long.parseLong(roomid);
                            synchronized (context) {
                                mAVRoom.enterRoom(new TXCAVRoomParam(room).authBuffer(bytes), new TXCAVRoomCallback() {
                                    @Override
                                    public void onComplete(int i) {
                                        // Code 0 is success: count this device and report it. Any
                                        // other code finishes the activity and cancels any pending
                                        // heartbeat.
                                        if (i == 0) {
                                            if (context != null) {
                                                Toast.makeText(context,"加入房间成功",Toast.LENGTH_LONG).show();
                                            }
                                            memberNum++;
                                            roomListener.memberNumChange(memberNum);
                                        } else {
                                            if (context != null) {
                                                Toast.makeText(context, "加入房间失败" + i, Toast.LENGTH_LONG).show();
                                                activity.finish();
                                            }
                                            hanlder.removeMessages(0);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }

                @Override
                public void onFailed(EResp eResp) {
                    Logcat.d(TAG,eResp.getErrMsg());
                    // Failure to fetch auth cancels the heartbeat and finishes the activity.
                    hanlder.removeMessages(0);
                    if (context != null) {
                        Toast.makeText(context, "房间认证失败",Toast.LENGTH_LONG).show();
                    }
                    activity.finish();
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while issuing the request are only printed; no toast or finish
            // follows.
            e.printStackTrace();
        }
    }

    /**
     * Pauses the AV room, mutes local and remote audio and stops the heartbeat loop until
     * onresume.
     */
    protected void onpause() {
        mAVRoom.onPause();
        mAVRoom.setLocalMute(true);
        mAVRoom.setRemoteMute(true, 0);
        hanlder.removeMessages(0);
    }

    /**
     * Removing before sending leaves exactly one heartbeat chain; without it, repeated resumes
     * would start parallel 3-second loops. Does nothing before onCreate has created the room.
     */
    protected void onresume() {
        if (mAVRoom != null) {
            mAVRoom.onResume();
            mAVRoom.setLocalMute(false);
            mAVRoom.setRemoteMute(false, 0);
            hanlder.removeMessages(0);
            hanlder.sendEmptyMessage(0);
        }
    }

    /**
     * The heartbeat is cancelled first so no message is scheduled after the room is destroyed; the
     * IM manager singleton is released as well.
     */
    protected void ondestroy() {
        hanlder.removeMessages(0);
        if (mAVRoom != null) {
            mAVRoom.stopLocalPreview();
            mAVRoom.stopRemoteView(0);
            mAVRoom.destory();
        }
        TencentLiveIMManager.getInstance().destory();
    }

    /**
     * The activity finishes only when the exit callback fires; if the room was never created
     * nothing happens and the activity stays.
     */
    public void exitRoom() {
        if (mAVRoom != null) {
            mAVRoom.setAudioMode(3);
            mAVRoom.exitRoom(new TXCAVRoomCallback() {
                @Override
                public void onComplete(int i) {
                    activity.finish();
                }
            });
        }

    }

    /**
     * Sets audio mode 3 without leaving the room.
     */
    public void resetAudio() {
        if (mAVRoom != null) {
            mAVRoom.setAudioMode(3);
        }
    }

    /**
     * Claims a slot for a user and prepares its overlay. The host's id always takes slot 0,
     * overwriting its tag; others take the first of slots 1..3 whose tag is null or 0. Example:
     * tags [host, 555, 0, 0] put user 777 in slot 2. No check is made for a user already in a
     * slot, so a repeat call for the same id claims another one. Returns null when slots 1..3 are
     * all taken or the list is empty.
     */
    @Override
    public TXCloudVideoView findAvailableView(long userid, boolean videoAvaliable) {

        if (remoteViews == null || remoteViews.size() == 0) {
            return null;
        }

        //主播固定放在第一个位置上
        if (userid == roomHostId) {
            remoteViews.get(0).setTag(userid);
            remoteViews.get(0).setVisibility(View.VISIBLE);
            memberPlayerViewVisible(0, userid, videoAvaliable);
            return remoteViews.get(0);
        }

        //一下是其他成员

        for (int i = 1; i < remoteViews.size(); i++) {
            if (remoteViews.get(i).getTag() == null || (Long) remoteViews.get(i).getTag() == 0) {
                remoteViews.get(i).setTag(userid);
                remoteViews.get(i).setVisibility(View.VISIBLE);
                memberPlayerViewVisible(i, userid, videoAvaliable);
                return remoteViews.get(i);
            }
        }
        return null;
    }

    @Override
    public void memberQuitView(long userid, boolean videoAvaliable) {
        if (remoteViews == null)
            return;
        for (int i = 0; i < remoteViews.size(); i++) {
            if (remoteViews.get(i).getTag() != null && (Long) remoteViews.get(i).getTag() == userid) {
                remoteViews.get(i).onDestroy();
                remoteViews.get(i).setTag(0l);
                remoteViews.get(i).setVisibility(View.INVISIBLE);
                memberPlayerViewVisible(i, userid, videoAvaliable);
            }
        }
    }

    @Override
    public void memberHoofRoom(String userid) {
        // Acts only when the removed id matches this user, either as the stored user id or as the
        // room id in text; other devices ignore the message.
        if (SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID).equals(userid) || String.valueOf(myId).equals(userid)) {
            roomListener.hoofMember();
        }
    }

    @Override
    public void dismissRoom() {
        if (roomListener != null) {
            roomListener.dismissRoom();
        }
    }

    /**
     * Flips the single local camera flag whatever id is passed, updates that slot's overlay, and
     * broadcasts {userid, show} as IM type "1011". The AV room's capture is not touched here; only
     * the overlay and the message change.
     */
    @Override
    public void closeCamera(long userid) {
        cameraState = !cameraState;
        if (cameraState) {
            video_show = "1";//显示摄像头
        } else {
            video_show = "0";//关闭摄像头
        }
        memberCloseCamera(getCurrentPlayerIndex(userid), cameraState);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid",userid);
        jsonObject.put("show",video_show);
        TencentLiveIMManager.getInstance().sendTextMessage(jsonObject.toString(), String.valueOf(1011));
    }

    @Override
    public void closeMemberCamera(long userId, String videoState) {
        // Messages about this device's own id are ignored, so other users cannot switch this
        // overlay. "1" shows the video; any other value hides it.
        if (userId != myId) {//只是关闭其他人的摄像头，自己不关自己的摄像头。
            if ("1".equals(videoState))
                memberCloseCamera(getCurrentPlayerIndex(userId), true);
            else {
                memberCloseCamera(getCurrentPlayerIndex(userId), false);
            }
        }
    }

    /**
     * Records the sender's id and name, then sets the camera overlay. "hori" or show "0" hides
     * video; otherwise "vect" shows it; any other direction with show not "0" changes nothing.
     * Example: ("vect", "0") hides, because the first test wins.
     */
    public void imHeartMessage(String ixsatroId, long userId, String nickname, String direction, String showVideo) {
        setUsername(ixsatroId, userId, nickname);
        if("hori".equals(direction)||"0".equals(showVideo)){
            closeMemberCamera(userId,"0");
        }else if("vect".equals(direction)) {
            closeMemberCamera(userId, "1");
        }
    }

    /**
     * The nickname is written only while the label is GONE. After that, later heartbeats change
     * the stored ixsatro id but not the shown name. If the user is in no slot, nothing is
     * recorded.
     */
    private void setUsername(String ixsatroId, long userId, String nickname) {
        // Index -1 (user in no slot) matches none of the branches below.
        int i = getCurrentPlayerIndex(userId);
        if(i==0){
            ixsatro_id0 = ixsatroId;
            if(username_tx0.getVisibility() ==View.GONE) {
                username_tx0.setText(nickname);
                username_tx0.setVisibility(View.VISIBLE);
            }
        }else if(i==1){
            ixsatro_id1 = ixsatroId;
            if(username_tx1.getVisibility() ==View.GONE) {
                username_tx1.setText(nickname);
                username_tx1.setVisibility(View.VISIBLE);
            }
        }else if(i==2){
            ixsatro_id2 = ixsatroId;
            if(username_tx2.getVisibility() ==View.GONE) {
                username_tx2.setText(nickname);
                username_tx2.setVisibility(View.VISIBLE);
            }
        }else if(i==3){
            ixsatro_id3 = ixsatroId;
            if(username_tx3.getVisibility() ==View.GONE) {
                username_tx3.setText(nickname);
                username_tx3.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Same tag match as getCurrentPlayerIndex, returning the view instead of its index.
     */
    private TXCloudVideoView getCurrentPlyerView(long userid) {
        for (int i = 0; i < remoteViews.size(); i++) {
            if ((Long) remoteViews.get(i).getTag() == userid) {
                return remoteViews.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the first slot whose tag equals the id, or -1. Because free slots hold 0, an id of 0
     * returns the first free slot.
     */
    private int getCurrentPlayerIndex(long userid) {
        for (int i = 0; i < remoteViews.size(); i++) {
            if ((Long) remoteViews.get(i).getTag() == userid) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sets one slot's buttons, name and head image. On the host device, slot 0 shows its own
     * toggle, dissolve button and name, while slots 1..3 show the remove button only while video
     * is available and otherwise reset the head image and hide remove and name. On a member
     * device, slot 0 hides host controls and the name; slots 1..3 show a toggle and name only for
     * this device's own slot, reset on leave, and always hide the remove button.
     */
    private void memberPlayerViewVisible(int index, long userid, boolean videoAvaliable) {
        if (index == 0) {
            if (myId == roomHostId) {
                close_camera_img0.setVisibility(View.VISIBLE);
                quite_member_img0.setVisibility(View.VISIBLE);
                username_tx0.setText(userinfo.getNickName());
                username_tx0.setVisibility(View.VISIBLE);
            } else {
                close_camera_img0.setVisibility(View.GONE);
                quite_member_img0.setVisibility(View.GONE);
                player_head_img0.setImageResource(R.drawable.chatball_anchor_head);
                // The label is left GONE so that setUsername fills it from the host's first
                // heartbeat.
                username_tx0.setVisibility(View.GONE);
            }
        } else if (index == 1) {
            if (myId == roomHostId) {
                close_camera_img1.setVisibility(View.GONE);
                if (videoAvaliable) {
                    quite_member_img1.setVisibility(View.VISIBLE);
                } else {
                    player_head_img1.setImageResource(R.drawable.zhibo_head);
                    quite_member_img1.setVisibility(View.GONE);
                    username_tx1.setVisibility(View.GONE);

                }
            } else {
                if(videoAvaliable){
                    if(myId == userid){
                        close_camera_img1.setVisibility(View.VISIBLE);
                        username_tx1.setText(userinfo.getNickName());
                        username_tx1.setVisibility(View.VISIBLE);
                    }
                }else{
                    close_camera_img1.setVisibility(View.GONE);
                    username_tx1.setVisibility(View.GONE);
                    player_head_img1.setImageResource(R.drawable.zhibo_head);
                }
                quite_member_img1.setVisibility(View.GONE);

            }
        } else if (index == 2) {

            if (myId == roomHostId) {
                if (videoAvaliable) {
                    quite_member_img2.setVisibility(View.VISIBLE);
                } else {
                    player_head_img2.setImageResource(R.drawable.zhibo_head);
                    quite_member_img2.setVisibility(View.GONE);
                    username_tx2.setVisibility(View.GONE);
                }

                close_camera_img2.setVisibility(View.GONE);
            } else {
                if(videoAvaliable){
                    if(myId == userid){
                        close_camera_img2.setVisibility(View.VISIBLE);
                        username_tx2.setText(userinfo.getNickName());
                        username_tx2.setVisibility(View.VISIBLE);
                    }
                }else{
                    close_camera_img2.setVisibility(View.GONE);
                    username_tx2.setVisibility(View.GONE);
                    player_head_img2.setImageResource(R.drawable.zhibo_head);

                }
                quite_member_img2.setVisibility(View.GONE);

            }

        } else if (index == 3) {

            if (myId == roomHostId) {
                close_camera_img3.setVisibility(View.GONE);
                if (videoAvaliable) {
                    quite_member_img3.setVisibility(View.VISIBLE);
                } else {
                    player_head_img3.setImageResource(R.drawable.zhibo_head);
                    quite_member_img3.setVisibility(View.GONE);
                    username_tx3.setVisibility(View.GONE);
                }

            } else {
                if(videoAvaliable){
                    if(myId == userid){
                        close_camera_img3.setVisibility(View.VISIBLE);
                        username_tx3.setText(userinfo.getNickName());
                        username_tx3.setVisibility(View.VISIBLE);
                    }
                }else{
                    player_head_img3.setImageResource(R.drawable.zhibo_head);
                    close_camera_img3.setVisibility(View.GONE);
                    username_tx3.setVisibility(View.GONE);
                }
                quite_member_img3.setVisibility(View.GONE);

            }

        }
    }

    /**
     * On shows the record icon, the normal head image and the video; off shows the forbid icon,
     * the closed-camera image and hides the video. Index -1 changes nothing.
     */
    private void memberCloseCamera(int index, boolean cameraState) {
        if (index == 0) {
            close_camera_img0.setImageResource(cameraState ? R.drawable.zhibo_record : R.drawable.zhibo_forbid_record);
            player_head_img0.setImageResource(cameraState ? R.drawable.chatball_anchor_head : R.drawable.zhibo_close_camera_img);
            cloudVideoView0.setVisibility(cameraState ? View.VISIBLE : View.INVISIBLE);
        } else if (index == 1) {
            close_camera_img1.setImageResource(cameraState ? R.drawable.zhibo_record : R.drawable.zhibo_forbid_record);
            player_head_img1.setImageResource(cameraState ? R.drawable.zhibo_head : R.drawable.zhibo_close_camera_img);
            cloudVideoView1.setVisibility(cameraState ? View.VISIBLE : View.INVISIBLE);

        } else if (index == 2) {
            close_camera_img2.setImageResource(cameraState ? R.drawable.zhibo_record : R.drawable.zhibo_forbid_record);
            player_head_img2.setImageResource(cameraState ? R.drawable.zhibo_head : R.drawable.zhibo_close_camera_img);
            cloudVideoView2.setVisibility(cameraState ? View.VISIBLE : View.INVISIBLE);
        } else if (index == 3) {
            close_camera_img3.setImageResource(cameraState ? R.drawable.zhibo_record : R.drawable.zhibo_forbid_record);
            player_head_img3.setImageResource(cameraState ? R.drawable.zhibo_head : R.drawable.zhibo_close_camera_img);
            cloudVideoView3.setVisibility(cameraState ? View.VISIBLE : View.INVISIBLE);

        }
    }


    /**
     * Heartbeat loop: each message sends event 100001 with this device's id, orientation and
     * camera flag as IM type "1001", then schedules the next one 3000 ms later. The loop runs
     * until message 0 is removed by onpause, ondestroy or an entry failure.
     */
    private class MyHanlder extends Handler {
        WeakReference<ChatBallMemberPlayer> liveVideoActivityWeakReference;

        public MyHanlder(ChatBallMemberPlayer liveVideoActivity) {
            liveVideoActivityWeakReference = new WeakReference<ChatBallMemberPlayer>(liveVideoActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips the work once the player has been garbage-collected.
            if (liveVideoActivityWeakReference == null || liveVideoActivityWeakReference.get() == null) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_CHECK_ROOM:{
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("event_id","100001");
                    jsonObject.put("userid", String.valueOf(myId));
                    jsonObject.put("orin_type",screenDirec);//屏幕方向
                    jsonObject.put("show_video",video_show);
                    String s = jsonObject.toString();
                    TencentLiveIMManager.getInstance().sendTextMessage(s, String.valueOf(1001));
                    sendEmptyMessageDelayed(0,3000);
                    break;
                }
            }
        }
    }

//----------对话框

    public void confirm(final String msg, final Runnable runnable1, final Runnable runnable2) {
        if (context == null)
            return;
        if (dialog2 != null) {
            if (dialog2.isShowing()) {
                dialog2.dismiss();
                dialog2 = null;
            }
        }
        if (dialog3 != null) {
            if (dialog3.isShowing()) {
                dialog3.dismiss();
                dialog3 = null;
            }
        }
        if (dialog != null) {
            if (dialog.isShowing()) {
                return;
            }
        }
        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);//不可以取消
        dialog.setCanceledOnTouchOutside(false);//窗口意外点不消失
        window.getAttributes().gravity = Gravity.CENTER;
        final View inflate = LayoutInflater.from(context).inflate(R.layout.app_dialog_confirm, null, false);
        dialog.setContentView(inflate);
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.dialog_sure_but) {
                    if (runnable1 != null) {
                        runnable1.run();
                    }
                } else {
                    if (runnable2 != null) {
                        runnable2.run();
                    }
                }
            }
        };
        TextView dialog_title_tv = (TextView) inflate.findViewById(R.id.dialog_title_tv);
        TextView dialog_message_tv = (TextView) inflate.findViewById(R.id.dialog_message_tv);
        TextView dialog_sure_but = (TextView) inflate.findViewById(R.id.dialog_sure_but);
        TextView dialog_cancel_but = (TextView) inflate.findViewById(R.id.dialog_cancel_but);
        dialog_sure_but.setText("确定");
        dialog_sure_but.setOnClickListener(onClickListener);
        dialog_cancel_but.setText("取消");
        dialog_cancel_but.setOnClickListener(onClickListener);

        dialog_title_tv.setText("提示");
        dialog_title_tv.setVisibility(View.VISIBLE);
        dialog_message_tv.setText(msg);
        dialog.show();
    }

    /**
     * Single-button variant held in dialog2: the cancel button and divider are hidden, so only the
     * sure button, labelled for exit, can close it and run runnable1.
     */
    public void confirm2(final String msg, final Runnable runnable1, final Runnable runnable2) {
        if (context == null)
            return;
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
        if (dialog3 != null) {
            if (dialog3.isShowing()) {
                dialog3.dismiss();
                dialog3 = null;
            }
        }
        if (dialog2 != null) {
            if (dialog2.isShowing()) {
                return;
            }
        }
        dialog2 = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog2.getWindow();
        dialog2.setCancelable(false);//不可以取消
        dialog2.setCanceledOnTouchOutside(false);//窗口意外点不消失
        window.getAttributes().gravity = Gravity.CENTER;
        final View inflate = LayoutInflater.from(context).inflate(R.layout.app_dialog_confirm, null, false);
        dialog2.setContentView(inflate);
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
                if (v.getId() == R.id.dialog_sure_but) {
                    if (runnable1 != null) {
                        runnable1.run();
                    }
                } else {
                    if (runnable2 != null) {
                        runnable2.run();
                    }
                }
            }
        };
        TextView dialog_title_tv = (TextView) inflate.findViewById(R.id.dialog_title_tv);
        TextView dialog_message_tv = (TextView) inflate.findViewById(R.id.dialog_message_tv);
        TextView dialog_sure_but = (TextView) inflate.findViewById(R.id.dialog_sure_but);
        TextView dialog_cancel_but = (TextView) inflate.findViewById(R.id.dialog_cancel_but);
        inflate.findViewById(R.id.line).setVisibility(View.GONE);
        dialog_cancel_but.setVisibility(View.GONE);
        dialog_sure_but.setText("退出");
        dialog_sure_but.setOnClickListener(onClickListener);

        dialog_title_tv.setText("提示");
        dialog_title_tv.setVisibility(View.VISIBLE);
        dialog_message_tv.setText(msg);
        dialog2.show();
    }



    /**
     * Same two-button prompt as confirm, held in dialog3 and exclusive with the other two dialogs.
     */
    public void confirm3(final String msg, final Runnable runnable1, final Runnable runnable2) {
        if (context == null)
            return;
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
        if (dialog2 != null) {
            if (dialog2.isShowing()) {
                dialog2.dismiss();
                dialog2 = null;
            }
        }
        if (dialog3 != null) {
            if (dialog3.isShowing()) {
                return;
            }
        }
        dialog3 = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog3.getWindow();
        dialog3.setCancelable(false);//不可以取消
        dialog3.setCanceledOnTouchOutside(false);//窗口意外点不消失
        window.getAttributes().gravity = Gravity.CENTER;
        final View inflate = LayoutInflater.from(context).inflate(R.layout.app_dialog_confirm, null, false);
        dialog3.setContentView(inflate);
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog3.dismiss();
                if (v.getId() == R.id.dialog_sure_but) {
                    if (runnable1 != null) {
                        runnable1.run();
                    }
                } else {
                    if (runnable2 != null) {
                        runnable2.run();
                    }
                }
            }
        };
        TextView dialog_title_tv = (TextView) inflate.findViewById(R.id.dialog_title_tv);
        TextView dialog_message_tv = (TextView) inflate.findViewById(R.id.dialog_message_tv);
        TextView dialog_sure_but = (TextView) inflate.findViewById(R.id.dialog_sure_but);
        TextView dialog_cancel_but = (TextView) inflate.findViewById(R.id.dialog_cancel_but);
        dialog_sure_but.setText("确定");
        dialog_sure_but.setOnClickListener(onClickListener);
        dialog_cancel_but.setText("取消");
        dialog_cancel_but.setOnClickListener(onClickListener);

        dialog_title_tv.setText("提示");
        dialog_title_tv.setVisibility(View.VISIBLE);
        dialog_message_tv.setText(msg);
        dialog3.show();
    }


    /**
     * 主路解散房间
     */
    public void requestDisbandRoom() {
        // Shows a loading dialog, then sends uid and roomId to the disband endpoint. Success
        // finishes the activity; failure or an exception while sending leaves the user in the room
        // with a retry toast.
        showDialog("");
        HaHttpParams params = HaHttpParams.newParams()
                .put("uid", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("roomId", roomid);
        try {
            SSDas.getInstance().get(SSDasReq.IM_ROOM_DISBAND, params, new SSHandler() {
                @Override
                public void onSuccess(SResp SResp) {
                    dismissDialog();
                    Toast.makeText(context, "直播间已解散", Toast.LENGTH_LONG).show();
                    activity.finish();
                }

                @Override
                public void onFailed(EResp eResp) {
                    dismissDialog();
                    Toast.makeText(context, "解散房间失败,请重试", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            dismissDialog();
            Toast.makeText(context, "解散房间异常,请重试", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 主播踢人
     */
    private void requestHoofMember(String toUid) {
        // The room owner's id is sent as adminUid and the target as uid. Success only closes the
        // loading dialog; this method does not change any slot.
        showDialog("");
        HaHttpParams params = HaHttpParams.newParams()
                .put("adminUid", roomOwnerID)
                .put("uid", toUid)
                .put("roomId", roomid);
        try {
            SSDas.getInstance().get(SSDasReq.IM_ROOM_HOOF_MEMBER, params, new SSHandler() {
                @Override
                public void onSuccess(SResp SResp) {
                    dismissDialog();
                }

                @Override
                public void onFailed(EResp eResp) {
                    dismissDialog();
                    Toast.makeText(context, "踢人失败,请重试" + eResp.getErrMsg(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            dismissDialog();
            Toast.makeText(context, "网络异常,请重试", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each call replaces loadingDialog with a new dialog, and dismissDialog acts only on the
     * latest one. Nothing is shown without a context.
     */
    private void showDialog(String msg) {
        if (context != null) {
            loadingDialog = DialogUtil.createLoadingPage(context, msg);
            if (!loadingDialog.isShowing())
                loadingDialog.show();
        }
    }

    /**
     * Does nothing when no loading dialog exists or it is already hidden.
     */
    private void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog.cancel();
        }
    }

    /**
     * Returns false every time; the host flag is kept in isHost instead.
     */
    public boolean getIsAnchor() {
        return false;
    }

}
