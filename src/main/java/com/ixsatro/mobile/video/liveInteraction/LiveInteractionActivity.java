/*
 * Hosts the live interaction page. It reads the JSON "params" extra into fragment arguments, adds
 * LiveInteractionFragment, and answers the fragment's callbacks by closing the page, sending IM
 * text or sending the current gift through the fragment's presenter.
 */
package com.ixsatro.mobile.video.liveInteraction;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.liveInteraction.presenter.LiveInteractionPresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.MatchLiveInteractionFragment;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftEntity;
import com.ixsatro.mobile.video.utils.StringUtils;

public class LiveInteractionActivity extends BaseActivity implements MatchLiveInteractionFragment.MatchLiveInteractionCallBack {
    private LiveInteractionFragment mLiveInteractionFragment;
    private String mUgcID;
    private String mMatchID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_interaction);

        mLiveInteractionFragment = new LiveInteractionFragment();

        if (getIntent() != null) {
            String params = getIntent().getStringExtra("params");
            // With no params, or params that fail to parse, no fragment is added and the page
            // stays empty.
            if(!StringUtils.isEmpty(params)) {
                try {
                    JSONObject paramsJSON = JSONObject.parseObject(params);
                    mUgcID = paramsJSON.getString("ugcid");
                    mMatchID = paramsJSON.getString("matchid");
                    Bundle bundle = new Bundle();
                    // getBooleanValue returns false when the key is absent, so the optional
                    // use_other_im key may be left out.
                    bundle.putBoolean("use_other_im", paramsJSON.getBooleanValue("use_other_im"));
                    bundle.putString("matchid", mMatchID);
                    bundle.putString("liveid", paramsJSON.getString("liveid"));
                    bundle.putString("ugcid", mUgcID);
                    bundle.putString("cover", paramsJSON.getString("cover"));

                    initPage();

                    mLiveInteractionFragment.setArguments(bundle);
                    // commitAllowingStateLoss does not throw if state was already saved, but the
                    // transaction may then be lost when state is restored.
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,mLiveInteractionFragment).commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void finishFromLiveFragment() {
        finish();
    }

    /**
     * The text goes into the room's IM group, which the fragment joined with the room id.
     */
    @Override
    public void sendMessage(String message, int format) {
        TencentLiveIMManager.getInstance().sendTxtMessage(message, String.valueOf(format));
    }

    /**
     * The gift that the room built on its presenter goes to the server, as the anchor room sends its own.
     */
    @Override
    public void sendGiftToService(String groupId) {
        // The argument is not read. The gift comes from the presenter's current entity, and
        // nothing is sent while that entity is null; the fragment's presenter must exist by the
        // time this is called.
        LiveInteractionPresenter presenter = mLiveInteractionFragment.getPresenter();
        SendGiftEntity sendGiftEntity = presenter.getSendGiftEntity();
        if (sendGiftEntity != null) {
            presenter.sendGift(mMatchID,
                    sendGiftEntity.getTargetId(),
                    sendGiftEntity.getGiftId(),
                    sendGiftEntity.getChartId(),
                    sendGiftEntity.getSendMsgContent(),
                    "1",
                    sendGiftEntity.getSendType(),
                    TencentLiveIMManager.getInstance().getImUserName(),
                    "",
                    sendGiftEntity.getGiftThumb(),
                    sendGiftEntity.getTargetName(),
                    SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL),
                    sendGiftEntity.getTagetIcon(),
                    sendGiftEntity.getNickName(),
                    TencentLiveIMManager.getInstance().getUserLevelPlus(),
                    TencentLiveIMManager.getInstance().getUserLevel(),
                    sendGiftEntity.getGiftSize(),
                    sendGiftEntity.getSubId());
        }
    }

    @Override
    public String getPageExtra() {
        // Example: ugcid "42" gives "_42", and a missing ugcid gives "_null".
        return "_" + mUgcID;
    }

    @Override
    protected String getCont() {
        // Example: matchid "7" and ugcid "42" give "7_42".
        return  mMatchID + "_" + mUgcID;
    }

}
