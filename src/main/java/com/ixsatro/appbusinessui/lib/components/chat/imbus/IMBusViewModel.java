/*
 * Holds a map of bus message entries keyed by string and broadcasts it on the default EventBus.
 * mergeBeansToLocal adopts the first non-empty input map as the store itself. Later merges either
 * insert new keys or update existing entries in place and tag them with event type 8001. Each
 * non-empty merge posts the whole map under "im_bus", while raw JSON is posted separately under
 * "im_bus_h5".
 */
package com.ixsatro.appbusinessui.lib.components.chat.imbus;

import com.ixsatro.base.lib.utils.bean.PEMessageEvent;
import com.ixsatro.business.lib.imbus.entity.PEImBusEntity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class IMBusViewModel {

    private HashMap<String, PEImBusEntity.MsgDTO> mIMBusEntityLiveData;

    private void setIMBusEntity(){
        PEMessageEvent messageEvent = new PEMessageEvent("im_bus", 0, mIMBusEntityLiveData);
        EventBus.getDefault().post(messageEvent);
    }

    public void setIMBusH5JSON(String json) {
        PEMessageEvent messageEvent = new PEMessageEvent("im_bus_h5", 0, json);
        EventBus.getDefault().post(messageEvent);
    }

    public void mergeBeansToLocal(HashMap<String, PEImBusEntity.MsgDTO> input, int from){
        if(input == null || input.isEmpty()){
            return;
        }
        //首次
        if(mIMBusEntityLiveData == null){
            // The caller's map becomes the store, so both sides share any later changes to it.
            mIMBusEntityLiveData = input;
        } else {
            //储存原有数据
            for (Map.Entry<String, PEImBusEntity.MsgDTO> entry : input.entrySet()) {
                //是否存在旧数据
                PEImBusEntity.MsgDTO oldData = mIMBusEntityLiveData.get(entry.getKey());
                if(oldData == null){
                    mIMBusEntityLiveData.put(entry.getKey(), entry.getValue());
                } else {
                    //字段处理
                    oldData.updateData(entry.getValue(), from);

                    oldData.setEventType(8001);

                    mIMBusEntityLiveData.put(entry.getKey(), oldData);
                }
            }
        }

        setIMBusEntity();
    }

    public HashMap<String, PEImBusEntity.MsgDTO> getIMBusEntity() {
        return mIMBusEntityLiveData;
    }

    /**
     * This empties the map but keeps the instance, so the next merge takes the update path instead
     * of adopting the input map.
     */
    public void clearAllEvents(){
        if(mIMBusEntityLiveData != null) {
            mIMBusEntityLiveData.clear();
        }
    }
}
