/*
 * Requests the same-time match data for one match over HTTP and passes the parsed
 * NewMatchDetailEntity, or a bare failure signal, to a listener. Callers register a
 * SameTermMatchInterface before calling loadData, because the outcome arrives only through that
 * callback and never as a return value.
 */
package com.ixsatro.mobile.video.matchvideomodule.live;

import android.content.Context;

import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.net.HttpUtils;

public class SameTermMatchManager {

    public static String TAG = "SameTermMatchManager";
    private Context mContext;

    public interface SameTermMatchInterface {
        void getSameTermMatchSuccess(NewMatchDetailEntity model);
        void getSameTermMatchError();
    }

    /**
     * While this is null, both success and failure results are dropped after logging.
     */
    public SameTermMatchInterface sameTermMatchInterface = null;

    public void setSameTermMatchInterface(SameTermMatchInterface sameTermMatchInterface) {
        this.sameTermMatchInterface = sameTermMatchInterface;
    }

    public void loadData(String matchId) {

        try{
            // The match id is appended as-is to a fixed JSON path, so a null id becomes the text
            // "null" in the URL.
            String url = "https://sports.example/resource/json/sports/sameTimeMatchesNew/" + matchId + ".json";

            HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<NewMatchDetailEntity>() {
                @Override
                public void onSuccess(NewMatchDetailEntity configEntity) {
                    Logcat.d("", "--初始化数据成功");
                    if (sameTermMatchInterface != null)
                        sameTermMatchInterface.getSameTermMatchSuccess(configEntity);
                }

                @Override
                public void onFailure(String message) {
                    Logcat.d("", "--初始化数据失败onFailure");
                    if (sameTermMatchInterface != null)
                        sameTermMatchInterface.getSameTermMatchError();
                }

                // Supplies the class handed to HttpUtils as this request's response type.
                @Override
                public Class getClassType() {
                    return NewMatchDetailEntity.class;
                }
            });

        }catch (Exception e){
            // A synchronous exception from httpGet is only printed here; neither listener method
            // is called for it.
            e.printStackTrace();
        }

    }

}
