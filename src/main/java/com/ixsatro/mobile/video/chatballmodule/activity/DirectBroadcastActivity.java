/*
 * Plays a live stream inside a shared viewing room and manages the viewer's membership in that
 * room. onCreate reads the room details from the launching Intent, builds a share link, starts a
 * DirectBroadcastPlayer on the stream URL, sets up a ChatBallMemberPlayer for the room members,
 * and joins the room's IM group. The lifecycle callbacks pass resume, pause and destroy on to both
 * players and keep the screen on with a wake lock. A headset broadcast receiver and the
 * isInsertHeadset flag turn the speakerphone off while a wired headset is present. That routing is
 * applied again on resume, on configuration change and on member-count change. The back and exit
 * paths ask the user to confirm, then disband or leave the room.
 */
package com.ixsatro.mobile.video.chatballmodule.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.RoomEnterEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.share.ZhiBoShareDialog;
import com.ixsatro.mobile.video.widget.Toast;

public class DirectBroadcastActivity extends BaseActivity implements View.OnClickListener, ChatBallMemberPlayer.RoomListener
{
    private static final String TAG = "DirectBroadcastActivity";

    private DirectBroadcastPlayer mZhiboPlayer;
    private View zhibo_player_back_iv;
    private View zhibo_player_share_iv;
    private View report_iv;
    private TextView room_name_tv;
    private View shard_request_code_rl;

    private String playUrl;
    private String roomName;
    private String roomOwner;
    /**
     * Screen-bright wake lock. It is created and first acquired in onCreate, acquired again on
     * each onResume, and released in onPause and onDestroy.
     */
    PowerManager.WakeLock m_wklk;
    private String matchID;
    private ShareEntity shareEntity;
    private String roomID;
    private String imRoomID;

    /**
     * Set only when the Intent's "createroom" extra equals "success". The first onResume clears it
     * after showing the share dialog once.
     */
    private boolean isFirstCreate = false;

    ChatBallMemberPlayer personlPlayer;
    private RoomEnterEntity.UserInfo userinfo;

    //耳机插拔广播监听器
    private HeadsetReceiver networkReceiver;

    private AudioManager audioManager;

    /**
     * Last known headset state. The receiver sets it on plug and clears it on unplug. The checks
     * in onCreate and onConfigurationChanged can only set it to true.
     */
    private boolean isInsertHeadset = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_broadcast);

        PowerManager pMmanager = (PowerManager) getSystemService(POWER_SERVICE);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        networkReceiver = new HeadsetReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(networkReceiver, filter);

        // The same lock is acquired in onCreate and again in each onResume, and released in
        // onPause and onDestroy. The lock is set to not reference-counted, so a single release
        // drops it however many times it was acquired.
        m_wklk = pMmanager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "cn");
        m_wklk.setReferenceCounted(false);
        m_wklk.acquire();

        Intent intent = getIntent();
        matchID = intent.getStringExtra("matchid");
        roomID = intent.getStringExtra("roomid");
        roomName = intent.getStringExtra("roomname");
        roomOwner = intent.getStringExtra("roomOwner");
        imRoomID = intent.getStringExtra("imRoomId");
        userinfo = (RoomEnterEntity.UserInfo) intent.getSerializableExtra("userInfo");
        // The share link gets matchId, app_token (the stored user ID) and inviteCode appended. A
        // link that already has a query is joined with "&", so "page?a=1" becomes
        // "page?a=1&matchId=...". Without the share extra, shareEntity stays null.
        if (intent.hasExtra("shareInfo") && intent.getSerializableExtra("shareInfo") != null)
        {
            RoomEnterEntity.ShareInfo info = (RoomEnterEntity.ShareInfo) intent.getSerializableExtra("shareInfo");
            shareEntity = new ShareEntity();
            String shareUrl = "";
            String url = info.getLink();
            if (url.contains("?"))
            {
                shareUrl = url + "&matchId=" + matchID + "&app_token=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID) + "&inviteCode=" + roomID;
            } else
            {
                shareUrl = url + "?matchId=" + matchID + "&app_token=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID) + "&inviteCode=" + roomID;
            }

            shareEntity.setShare_title(info.getTitle());
            shareEntity.setShare_desc(info.getContent());
            shareEntity.setShare_icon(info.getIcon());
            shareEntity.setShare_url(shareUrl);

        }
        if (intent.hasExtra("streamUrl"))
        {
            playUrl = intent.getStringExtra("streamUrl");
        }
        if (intent.hasExtra("createroom") && intent.getStringExtra("createroom").equals("success"))
        {
            isFirstCreate = true;
        }
        initView();
        // With no stream URL, the activity only shows a toast. The member player, the IM join and
        // the "enter_chatball" broadcast below still run.
        if (!TextUtils.isEmpty(playUrl))
        {
            mZhiboPlayer.startPlay(playUrl);
        } else
        {
            Toast.makeText(this, "播放地址为空", 1500).show();
        }

        // The member player and IM have to be set up after initView, because initView creates
        // personlPlayer. The player shows no chat, so IM keeps only this context and loads history.
        personlPlayer.onCreate();
        TencentLiveIMManager.getInstance().setBaseView(this, true);
        TencentLiveIMManager.getInstance().joinGroup(imRoomID);

        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("enter_chatball"));

        // A headset that is already plugged in sends no new plug broadcast to act on, so its state
        // is read directly here.
        if (audioManager.isWiredHeadsetOn())
        {
            isInsertHeadset = true;
            changeToHeadset();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mZhiboPlayer.onConfigurationChanged(newConfig);
        // In full screen the title bar and the interaction area are hidden. The member player is
        // told the orientation through screenDirec, set to "hori" or "vect".
        if (mZhiboPlayer.isFullScreen())
        {
            findViewById(R.id.zhibo_tool_title_ll).setVisibility(View.GONE);
            findViewById(R.id.zhibo_hudong_ll).setVisibility(View.GONE);
            if (personlPlayer != null)
            {
                personlPlayer.screenDirec = "hori";
            }
        } else
        {
            findViewById(R.id.zhibo_tool_title_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.zhibo_hudong_ll).setVisibility(View.VISIBLE);
            if (personlPlayer != null)
            {
                personlPlayer.screenDirec = "vect";
            }
        }

        // Turns the speakerphone off again after the configuration change whenever a wired headset
        // is reported.
        if (audioManager.isWiredHeadsetOn())
        {
            isInsertHeadset = true;
            changeToHeadset();
        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Takes back the lock that onPause released.
        m_wklk.acquire();
        if (isFirstCreate)
        {
            isFirstCreate = false;
            ZhiBoShareDialog.showDialog(DirectBroadcastActivity.this, shareEntity, roomID);
        }
        if (mZhiboPlayer != null)
        {
            mZhiboPlayer.resume();
        }
        if (personlPlayer != null)
        {
            personlPlayer.onresume();
        }

        // Uses either source, the live AudioManager report or the last plug broadcast, so routing
        // survives a pause while a headset is plugged.
        if (audioManager.isWiredHeadsetOn() || isInsertHeadset)
        {
            changeToHeadset();
        }
    }

    @Override
    protected void onPause()
    {
        // The lock is not reference-counted, so this single release drops it however many times it
        // was acquired.
        m_wklk.release();
        mZhiboPlayer.pause();
        personlPlayer.onpause();
        super.onPause();
    }

    @Override
    public void onBackPressed()
    {
        backPressed();
    }

    @Override
    protected void onDestroy()
    {
        m_wklk.release();
        // Cancels any routing retries posted by memberNumChange. They were posted on this same
        // view, so they must be removed from it.
        zhibo_player_back_iv.removeCallbacks(changeHeadsetRunable);
        TencentLiveIMManager.getInstance().quitGroup(imRoomID);
        if (networkReceiver != null)
        {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        if (mZhiboPlayer != null)
        {
            mZhiboPlayer.destory();
            mZhiboPlayer = null;
        }
        if (personlPlayer != null)
        {
            personlPlayer.ondestroy();
        }
        super.onDestroy();

        // The IM manager is torn down last, after quitGroup and after super.onDestroy have run.
        TencentLiveIMManager.getInstance().destory();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.shard_request_code_rl:
                ZhiBoShareDialog.showDialog(DirectBroadcastActivity.this, shareEntity, roomID);
                break;
            case R.id.zhibo_player_back_iv:
                backPressed();
                break;
            case R.id.zhibo_player_share_iv:
                ZhiBoShareDialog.showDialog(DirectBroadcastActivity.this, shareEntity, roomID);
                break;
            // The success toast appears right away. The request's callbacks are empty, so neither
            // success nor failure changes what the user sees.
            case R.id.report_img:
                requestReport();
                Toast.makeText(this, "举报成功！", 3000).show();
                break;
        }
    }

    /**
     * Has to run after the Intent fields are read, because it passes roomName, roomOwner, matchID,
     * roomID and userinfo to the views and players. The people count starts at 1 until
     * memberNumChange updates it.
     */
    private void initView()
    {
        zhibo_player_back_iv = findViewById(R.id.zhibo_player_back_iv);
        zhibo_player_back_iv.setOnClickListener(this);

        shard_request_code_rl = findViewById(R.id.shard_request_code_rl);
        shard_request_code_rl.setOnClickListener(this);

        zhibo_player_share_iv = findViewById(R.id.zhibo_player_share_iv);
        zhibo_player_share_iv.setOnClickListener(this);

        report_iv = findViewById(R.id.report_img);
        report_iv.setOnClickListener(this);

        room_name_tv = (TextView) findViewById(R.id.room_name);
        room_name_tv.setText(roomName);
        mZhiboPlayer = new DirectBroadcastPlayer(this);
        mZhiboPlayer.setTitle(roomName);
        mZhiboPlayer.setPeopleNum(1);
        mZhiboPlayer.init();

        personlPlayer = new ChatBallMemberPlayer(this, this, roomOwner, matchID, roomID, this, userinfo);
        personlPlayer.initView();

    }

    /**
     * In full screen, back only leaves full screen. Otherwise a host is asked to disband the room
     * and a member is asked to leave. If personlPlayer is null, back does nothing.
     */
    private void backPressed()
    {
        if (mZhiboPlayer.isFullScreen())
        {
            mZhiboPlayer.closeFullScreen();
        } else
        {
            if (personlPlayer == null)
            {
                return;
            }
            if (personlPlayer.isHost)
            {
                // Only the disband request is sent here. This method does not finish the activity.
                personlPlayer.confirm("确定要解散直播间，您的好友将会被强制退出?", new Runnable()
                {
                    @Override
                    public void run()
                    {
                        personlPlayer.requestDisbandRoom();
                    }
                }, null);
            } else
            {
                personlPlayer.confirm("是否确定离开直播间？", new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // After the member player has left the room, QuitRoom tells the server and
                        // finishes the activity.
                        personlPlayer.exitRoom();
                        QuitRoom();
                    }
                }, null);
            }
        }
    }

    /**
     * Shown when the network is lost. On confirm it only calls exitRoom; unlike the leave path, it
     * does not call QuitRoom or finish the activity here.
     */
    public void ConfirmQuitRoom()
    {
        if (personlPlayer == null)
        {
            return;
        }
        personlPlayer.confirm2("断网了，请检查您的网络。确认退出直播间！", new Runnable()
        {
            @Override
            public void run()
            {
                personlPlayer.exitRoom();
            }
        }, null);
    }

    public void ConfirmChangeMobileNet()
    {
        if (personlPlayer == null)
        {
            return;
        }
        // The first action is null and the exit action is passed second, so leaving the room is
        // tied to the dialog's second choice.
        personlPlayer.confirm3("您正在使用移动网络，是否继续？", null, new Runnable()
        {
            @Override
            public void run()
            {
                personlPlayer.exitRoom();
                QuitRoom();

            }
        });
    }

    /**
     * Calls the superclass onBackPressed to skip this class's override. That finishes the activity
     * through the default path without showing the confirm dialog again.
     */
    public void QuitRoom()
    {
        requestQuitRoom();
        super.onBackPressed();
    }

    @Override
    public void dismissRoom()
    {
        Toast.makeText(this, "直播间已解散", 3000).show();
        finish();
    }

    @Override
    public void hoofMember()
    {
        Toast.makeText(this, R.string.chatball_hoof_member, 3000).show();
        finish();
    }

    @Override
    public void memberNumChange(int num)
    {
        if (mZhiboPlayer != null)
        {
            mZhiboPlayer.setPeopleNum(num);
        }

        // While a headset is marked as inserted, schedules the routing runnable at 0, 1000 and
        // 2000 ms. Each run checks the flag again, so an unplug in between stops the later runs.
        for (int i = 0; i < 3 && isInsertHeadset; i++)
        {
            zhibo_player_back_iv.postDelayed(changeHeadsetRunable, i * 1000);
        }
    }

    /**
     * Sends the quit request without waiting for it: the callbacks are empty and any exception is
     * swallowed.
     */
    private void requestQuitRoom()
    {
        HaHttpParams params = HaHttpParams.newParams().put("uid", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)).
                put("roomId", roomID);
        try
        {
            SSDas.getInstance().get(SSDasReq.IM_ROOM_QUIT_MEMBER,
                    params, new SSHandler()
                    {
                        @Override
                        public void onSuccess(SResp sr)
                        {
                        }

                        @Override
                        public void onFailed(EResp msg)
                        {
                        }
                    });
        } catch (Exception e)
        {
        }

    }

    /**
     * Sends the report with the room, match, room owner, the current user and the OS tag
     * "android".
     */
    private void requestReport()
    {
        HaHttpParams params = HaHttpParams.newParams().put("roomId", roomID).
                put("matchId", matchID).put("adminUid", roomOwner).put("uid", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)).put("deviceOs", "android");
        try
        {
            SSDas.getInstance().get(SSDasReq.IM_ROOM_REPORT,
                    params, new SSHandler()
                    {
                        @Override
                        public void onSuccess(SResp sr)
                        {
                        }

                        @Override
                        public void onFailed(EResp msg)
                        {
                        }
                    });
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * A "state" of 1 means the headset was plugged in and 0 means it was unplugged. Any other
     * value is ignored. A missing extra counts as 0, so it is treated as an unplug.
     */
    class HeadsetReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            Logcat.i("king", action);
            switch (action)
            {
                case Intent.ACTION_HEADSET_PLUG:
                    int state = intent.getIntExtra("state", 0);
                    if (state == 1)
                    {
                        isInsertHeadset = true;
                        changeToHeadset();
                    } else if (state == 0)
                    {
                        isInsertHeadset = false;
                        changeToSpeaker();
                    }
                    break;
            }
        }
    }

    /**
     * Puts the audio mode back to normal and turns the speakerphone on, undoing the mode that
     * changeToReceiver sets.
     */
    public void changeToSpeaker()
    {
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * Only turns the speakerphone off and leaves the audio mode as it is.
     */
    public void changeToHeadset()
    {
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * Turns the speakerphone off and switches to communication mode on API 11 and above, or to
     * in-call mode on older versions.
     */
    public void changeToReceiver()
    {
        audioManager.setSpeakerphoneOn(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else
        {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }

    /**
     * Checks audioManager for null, so it can be called before onCreate has set it.
     */
    public void getHeadsetStatus()
    {
        if ((audioManager != null && audioManager.isWiredHeadsetOn()) || isInsertHeadset)
        {
            changeToHeadset();
        }
    }

    /**
     * Posted by memberNumChange. It applies headset routing only if the flag is still set when it
     * runs.
     */
    Runnable changeHeadsetRunable = new Runnable()
    {
        @Override
        public void run()
        {
            if (isInsertHeadset)
            {
                changeToHeadset();
            }
        }
    };

}
