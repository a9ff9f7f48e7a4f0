/*
 * Turns a selected streamer and its room config into a flat, serializable snapshot, and answers
 * which entry points (host card, plan image, cart image) have enough data to be shown. from() is
 * where the fields get filled. The can-show checks read only those fields, so a model built from a
 * null or unselected bean fails all of them.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.expert;

import android.text.TextUtils;

import com.ixsatro.mobile.video.matchvideomodule.live.module.NamiLiveRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.SelectNamiStreamerBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExpertEntryModel implements Serializable {

    private String streamerId;
    private String nickName;
    private String avatar;
    private int status;
    private String hostUrl;
    private String articleListUrl;
    private String cartImage;
    private String expertPlanImage;
    /**
     * Set to an empty list by the constructor and replaced only when the config carries tips, so
     * models built here or by from() never return a null list.
     */
    private List<String> chatEnterTips;

    public ExpertEntryModel() {
        chatEnterTips = new ArrayList<>();
    }

    public static ExpertEntryModel from(SelectNamiStreamerBean bean) {
        ExpertEntryModel model = new ExpertEntryModel();
        // A null or unselected bean, or one without a streamer, gives an empty model: streamerId
        // stays null and every can-show check returns false.
        if (bean == null || !bean.isSelected() || bean.getStreamer() == null) {
            return model;
        }
        NamiLiveRoomEntity.NamiStreamer streamer = bean.getStreamer();
        NamiLiveRoomEntity.NamiLiveRoomConfig config = bean.getConfig();
        model.streamerId = streamer.getStreamerId();
        model.nickName = streamer.getNickName();
        model.avatar = streamer.getAvator();
        model.status = streamer.getStatus();
        model.hostUrl = streamer.getHostUrl();
        model.articleListUrl = streamer.getArticleListUrl();

        if (config != null) {
            model.cartImage = config.getCartImage();
            model.expertPlanImage = config.getExpertPlanImage();
            if (config.getPlaceholder() != null && config.getPlaceholder().getChatEnterTip() != null) {
                // Copied, so later changes to the config's list do not reach this model.
                model.chatEnterTips = new ArrayList<>(config.getPlaceholder().getChatEnterTip());
            }
        }
        return model;
    }

    public boolean canShowHostEntry() {
        return !TextUtils.isEmpty(streamerId);
    }

    public boolean hasHostJumpUrl() {
        return !TextUtils.isEmpty(hostUrl);
    }

    /**
     * The plan and cart entries both need articleListUrl because both jump to it; an image without
     * that URL is not enough.
     */
    public boolean canShowPlanEntry() {
        return !TextUtils.isEmpty(expertPlanImage) && !TextUtils.isEmpty(articleListUrl);
    }

    public boolean canShowCartEntry() {
        return !TextUtils.isEmpty(cartImage) && !TextUtils.isEmpty(articleListUrl);
    }

    public String getStreamerId() {
        return streamerId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getStatus() {
        return status;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public String getArticleListUrl() {
        return articleListUrl;
    }

    public String getCartImage() {
        return cartImage;
    }

    public String getExpertPlanImage() {
        return expertPlanImage;
    }

    public List<String> getChatEnterTips() {
        return chatEnterTips;
    }
}
