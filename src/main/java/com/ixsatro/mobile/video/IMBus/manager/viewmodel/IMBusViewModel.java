/*
 * Keeps two in-memory maps: message entries keyed by string, merged from incoming maps and
 * broadcast on EventBus under "im_bus" after each non-empty merge, and cheer entries parsed from
 * JSON and keyed by their party field. Raw H5 text is posted under "im_bus_h5" without being
 * stored. The getters return the live maps themselves, so callers see later merges and clears.
 */
package com.ixsatro.mobile.video.IMBus.manager.viewmodel;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.video.FirstModule.TopicPage.entity.IMTopicCheerEntity;
import com.ixsatro.mobile.video.IMBus.entity.IMBusEntity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class IMBusViewModel {

    /**
     * 之前的全局事件总线
     */
    private HashMap<String, IMBusEntity.MsgDTO> mIMBusEntityLiveData;

    /**
     * 话题群1V1欢呼
     */
    private HashMap<String, IMTopicCheerEntity.CheersDTO> mIMTopicCheerData;

    private void setIMBusEntity() {
        // Posts the whole map reference rather than just the entries that changed.
        EventBus.getDefault().post(new MessageEvent("im_bus", 0, mIMBusEntityLiveData));
    }

    public void setIMBusH5JSON(String text1) {
        EventBus.getDefault().post(new MessageEvent("im_bus_h5", 0, text1));
    }


    public void mergeBeansToLocal(HashMap<String, IMBusEntity.MsgDTO> map, int modifyType) {
        if (map != null && !map.isEmpty()) {
            if (mIMBusEntityLiveData == null) {
                // The first non-empty map is adopted as the store itself, so later merges write
                // into the caller's map.
                mIMBusEntityLiveData = map;
            } else {
                Iterator<Map.Entry<String, IMBusEntity.MsgDTO>> iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {

                    Map.Entry<String, IMBusEntity.MsgDTO> next = iterator.next();
                    IMBusEntity.MsgDTO localBean = mIMBusEntityLiveData.get(next.getKey());

                    if (localBean == null) {
                        mIMBusEntityLiveData.put(next.getKey(), next.getValue());
                    } else {
                        // A key already present is updated in place with modifyType and tagged
                        // 8001. New keys are inserted as given. Example: local {a} merged with {a,
                        // b} gives a updated and tagged 8001, and b added unchanged.
                        localBean.updateData(next.getValue(), modifyType);
                        localBean.setEventType(8001);
                        mIMBusEntityLiveData.put(next.getKey(), localBean);
                    }
                }
            }
            // Reached only for non-empty input, so a null or empty map posts nothing.
            setIMBusEntity();
        }
    }

    public HashMap<String, IMBusEntity.MsgDTO> getIMBusEntity() {
        return mIMBusEntityLiveData;
    }

    public HashMap<String, IMTopicCheerEntity.CheersDTO> getIMTopicCheerData() {
        return mIMTopicCheerData;
    }


    public void clearAllEvents() {
        // Empties the map but keeps the same object, so existing holders see it empty. Cheer data
        // is left untouched.
        if (mIMBusEntityLiveData != null)
            mIMBusEntityLiveData.clear();
    }

    public void parseCheerData(String json) {
        if (StringUtils.isEmpty(json))
            return;

        IMTopicCheerEntity imTopicCheerEntity = null;
        try {
            imTopicCheerEntity = JSON.parseObject(json, IMTopicCheerEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure leaves the existing cheer data unchanged.
            return;
        }

        if (imTopicCheerEntity != null && !CommonUtils.isListEmpty(imTopicCheerEntity.cheers)) {
            if (mIMTopicCheerData == null) {
                mIMTopicCheerData = new HashMap<>();
            }
            for (IMTopicCheerEntity.CheersDTO cheersDTO : imTopicCheerEntity.cheers) {
                // Entries are never removed here. When parties repeat, the later entry in the list
                // replaces the earlier one.
                mIMTopicCheerData.put(cheersDTO.party, cheersDTO);
            }
        }

    }
}
