/*
 * Decides which chat messages and realtime message types are shown, based on the shared
 * ExpertStudioSession's mode. In expert mode, chat keeps type 1000 messages and sub-room messages
 * whose subId matches the session's streamer. In the other mode it keeps everything except
 * sub-room messages. canShowInCurrentChat is the single switch that both the list filter and the
 * receive-time drop check go through.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.expert;

import android.text.TextUtils;

import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;

import java.util.ArrayList;
import java.util.List;

public final class ExpertImPolicy {

    /**
     * A message counts as a sub-room message only when display_type has this value and subId is
     * non-empty.
     */
    public static final String DISPLAY_TYPE_SUB_ROOM = "1";

    private ExpertImPolicy() {
    }

    public static boolean isExpertSubRoomMessage(LiveMessageEntity entity) {
        if (entity == null) {
            return false;
        }
        return DISPLAY_TYPE_SUB_ROOM.equals(entity.getDisplay_type())
                && !TextUtils.isEmpty(entity.getSubId());
    }

    public static boolean canShowInExpertChat(LiveMessageEntity entity, String streamerId) {
        if (entity == null || TextUtils.isEmpty(streamerId)) {
            return false;
        }
        // Type 1000 messages pass in both chat modes, whatever their display type or subId.
        if (entity.getType() == 1000) {
            return true;
        }
        // Example: with streamerId "42", a message with display_type "1" and subId "42" is shown,
        // while subId "7" or any other display type is dropped.
        return DISPLAY_TYPE_SUB_ROOM.equals(entity.getDisplay_type())
                && streamerId.equals(entity.getSubId());
    }

    public static boolean canShowInProfessionalChat(LiveMessageEntity entity) {
        if (entity == null) {
            return false;
        }
        if (entity.getType() == 1000) {
            return true;
        }
        // A message with display_type "1" but an empty subId is not a sub-room message, so it
        // stays in professional chat.
        return !isExpertSubRoomMessage(entity);
    }

    public static boolean canShowInCurrentChat(LiveMessageEntity entity) {
        ExpertStudioSession session = ExpertStudioSession.getInstance();
        // The session is read on every call, so the same message can pass or fail depending on
        // whether apply or clear ran before.
        if (!session.isExpertMode()) {
            return canShowInProfessionalChat(entity);
        }
        return canShowInExpertChat(entity, session.getStreamerId());
    }

    public static boolean shouldDropChatBoundAtReceiveRoot(LiveMessageEntity entity) {
        // A null message returns false here, so this check never asks for a null to be dropped.
        if (entity == null) {
            return false;
        }
        return !canShowInCurrentChat(entity);
    }

    public static List<LiveMessageEntity> filterChatList(List<LiveMessageEntity> source) {
        // A new list is always returned, never the source, even when the input is null or empty.
        if (source == null || source.isEmpty()) {
            return new ArrayList<>();
        }
        List<LiveMessageEntity> result = new ArrayList<>(source.size());
        for (LiveMessageEntity entity : source) {
            if (canShowInCurrentChat(entity)) {
                result.add(entity);
            }
        }
        return result;
    }

    // Realtime message types suppressed while the expert studio is active.
    public static boolean shouldBlockRealtime(int type) {
        // Outside expert mode no type is blocked; the listed types are suppressed only while
        // expert mode is on.
        ExpertStudioSession session = ExpertStudioSession.getInstance();
        if (!session.isExpertMode()) {
            return false;
        }
        switch (type) {
            case 1008:
            case 1021:
            case 1101:
            case 2018:
            case 2019:
            case 2020:
            case 2024:
            case 2603:
            case 2604:
            case 2605:
            case 4001:
            case 5089:
            case 5097:
            case 5098:
            case 5099:
            case 5103:
            case 5104:
            case 5105:
            case 5106:
            case 5107:
            case 5108:
            case 5109:
            case 5110:
            case 5111:
            case 5112:
            case 5113:
            case 5114:
            case 5115:
            case 5116:
            case 5117:
            case 5118:
            case 5300:
            case 7102:
            case 7104:
            case 7107:
            case 7108:
            case 7109:
            case 9106:
                return true;
            default:
                return false;
        }
    }
}
