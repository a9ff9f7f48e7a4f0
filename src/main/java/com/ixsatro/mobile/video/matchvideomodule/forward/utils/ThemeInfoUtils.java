/*
 * Picks the chat-room theme settings for a match from the app-wide chatroom config, trying the
 * match id first, then the league id, then the league type.
 */
package com.ixsatro.mobile.video.matchvideomodule.forward.utils;

import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.video.SSApplication;

public class ThemeInfoUtils {

    /**
     * Cached: once it is non-null, getChatroomInfo returns it on every later call whatever
     * arguments are passed.
     */
    private NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO;
    /**
     * 根据赛事获取对应的聊天室主题信息
     * @param sMatchId
     * @param leagueId
     * @param leagueType
     */
    public NewChatroomCfgDTO.ChatroomInfoItemDTO getChatroomInfo(String sMatchId, String leagueId, String leagueType) {
        // The lookup runs only while nothing is cached, so a miss or a missing config is tried
        // again on the next call.
        if (chatroomInfoItemDTO == null){
            NewChatroomCfgDTO.ChatroomCfgDTO chatroomCfgDTO= SSApplication.getNewChatroomCfg();
            if (chatroomCfgDTO!=null){
                //根据matchId获取数据，如果为空，则继续向下
                if (chatroomCfgDTO.getMatchIdPicCfg()!=null&&chatroomCfgDTO.getMatchIdPicCfg().containsKey(sMatchId)){
                    chatroomInfoItemDTO = chatroomCfgDTO.getMatchIdPicCfg().get(sMatchId);
                }else if (chatroomCfgDTO.getLeagueIdPicCfg()!=null&&chatroomCfgDTO.getLeagueIdPicCfg().containsKey(leagueId)){
                    chatroomInfoItemDTO = chatroomCfgDTO.getLeagueIdPicCfg().get(leagueId);
                }else if (chatroomCfgDTO.getLeagueTypePicCfg()!=null&&chatroomCfgDTO.getLeagueTypePicCfg().containsKey(leagueType)){
                    chatroomInfoItemDTO = chatroomCfgDTO.getLeagueTypePicCfg().get(leagueType);
                }
            }
        }
        // Null when no level held its key.
        return chatroomInfoItemDTO;
    }
}
