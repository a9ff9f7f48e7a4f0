/*
 * Sends the network requests for collect, bulk uncollect, like, follow or unfollow, collect-state
 * and follow-state checks. Each public method builds its request, either a JSON body or a
 * filled-in URL, and sends it through HttpUtils. It then reports the outcome to the one listener
 * stored in mCallBack, tagged with a STATE value. The listener has to be set through setmCallBack
 * before a response arrives, because every result is dropped while mCallBack is null. When the
 * listener also implements FollowCallAdapter, the follow methods also call its sportNo overloads
 * after the base call. A successful follow or unfollow also updates TYRFactory's stored state for
 * that sportNo.
 */
package com.ixsatro.mobile.video.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.entity.CollectEntity;
import com.ixsatro.mobile.common.entity.CollectStateEntity;
import com.ixsatro.mobile.common.entity.CollectionEntity;
import com.ixsatro.mobile.common.entity.FollowEntity;
import com.ixsatro.mobile.common.entity.FollowStateEntity;
import com.ixsatro.mobile.common.entity.PressEntity;
import com.ixsatro.mobile.video.FirstModule.Recommend.TYRFactory;

import java.util.List;

/**
 * 收藏，取消收藏，赞，取消赞，关注，取消关注
 */
public class GoodCollectAttentionNetUtils {

    /**
     * Tags that tell the listener which operation finished. Most methods hand back the value the
     * caller passed in, but check_follow_api picks FOLLOW_STATE or UNFOLLOW_STATE itself.
     */
    public enum STATE{
        UNKHONE,
        COLLECT,//收藏
        UN_COLLECT,//取消收藏
        UN_MANY_COLLECT,//取消多个收藏
        GOOD,//点赞
        UNGOOD,//取消点赞
        FOLLOW,//关注
        UNFOLLOW,//取消关注
        COLLECT_STSTE,//查询收藏
        FOLLOW_STATE,//查询是否已经关注
        UNFOLLOW_STATE//查询是否已经关注
    }

    /**
     * onSuccess(Object, STATE) is called only by collect_state_api, which passes the parsed
     * CollectStateEntity. Every other method reports success through onSuccess(STATE).
     */
    public interface BaseCallBack{
        void onSuccess(Object obj,STATE state);
        void onSuccess(STATE state);
        void onFailure(STATE state,String resMessage);
    }

    /**
     * Extra overloads that carry the sportNo, so one listener can tell concurrent follow requests
     * apart. follow_or_unfollow_api and check_follow_api call them right after the matching
     * BaseCallBack method, never instead of it.
     */
    public interface FollowCallAdapter extends BaseCallBack{
        void onSuccess(STATE state,String sportNo);
        void onFailure(STATE state,String resMessage,String sportNo);
    }

    /**
     * One listener is shared by every request on this instance. Each response goes to whatever
     * listener is set at the moment it arrives, so overlapping requests are told apart only by
     * their STATE tag.
     */
    private BaseCallBack mCallBack;

    public void setmCallBack(BaseCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Codes sent in the request "type" field. PROJECT and VIDEO both hold "1", so the server
     * receives the same value for either.
     */
    public static final String PROJECT = "1";
    public static final String VIDEO = "1";
    public static final String NEWS = "2";
    public static final String ALBUM = "4";


    /**
     * Wraps a single favourite in two layers. For example, userId "u1", categoryId "c9" and type
     * "1" give {"params":{"myFavorites":[{"userId":"u1","favoritesId":"c9","type":"1"}]}}.
     */
    public JSONObject buildCollectParams(String userId,String categoryId,String type){
        JSONObject content = new JSONObject();
        content.put("userId",userId);
        content.put("favoritesId",categoryId);
        content.put("type",type);

        JSONArray jsonArray = new JSONArray();
        jsonArray.add(content);

        JSONObject myShares = new JSONObject();
        myShares.put("myFavorites",jsonArray);

        JSONObject params = new JSONObject();
        params.put("params",myShares);

        return params;
    }

    /**
     * Builds the same layout as buildCollectParams, but with one array element for each selected
     * entry.
     */
    private JSONObject buildUnCollectParam(String userId, List<CollectionEntity> newsEntityList){
        JSONArray array = new JSONArray();
        JSONObject myFavorites = new JSONObject();

        for (CollectionEntity newsEntity : newsEntityList) {
            // Only checked entries with listType 0 are sent. Given three entries, one with
            // listType 1, one unchecked and one checked with listType 0, the array holds one
            // element. If nothing qualifies, an empty array is still sent.
            if (newsEntity.getListType() != 0 || !newsEntity.isChecked()) {
                continue;
            }

            JSONObject content = new JSONObject();
            content.put("userId",userId);
            content.put("favoritesId",newsEntity.getCommonBaseInfo().getValue());
            content.put("type",newsEntity.getType());
            array.add(content);
        }
        myFavorites.put("myFavorites",array);

        JSONObject params = new JSONObject();
        params.put("params",myFavorites);
        return params;
    }

    /**
     * Posts the bulk removal. A response with isOK true calls onSuccess(state); any other parsed
     * response passes the server's resMessage to onFailure. A transport error passes HttpUtils'
     * error text instead.
     */
    public void uncollect_many_api(String url,String userId,List<CollectionEntity> newsEntityList,final STATE state){
        HttpUtils.httpPost(url, buildUnCollectParam(userId,newsEntityList), new HttpUtils.RequestCallBack<CollectEntity>() {
            @Override
            public void onSuccess(CollectEntity entity) {
                if(entity.isOK()){
                    if(mCallBack != null){
                        mCallBack.onSuccess(state);
                    }
                }else{
                    if(mCallBack != null){
                        mCallBack.onFailure(state,entity.getResMessage());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if(mCallBack != null){
                    mCallBack.onFailure(state,error);
                }
            }

            @Override
            public Class getClassType() {
                return CollectEntity.class;
            }
        });

    }

    /**
     * Same flow as uncollect_many_api, but it posts a single favourite built by
     * buildCollectParams.
     */
    public void collect_api(String url, String userId, String categoryId, String type, final STATE state){
        HttpUtils.httpPost(url, buildCollectParams(userId,categoryId,type), new HttpUtils.RequestCallBack<CollectEntity>() {
            @Override
            public void onSuccess(CollectEntity entity) {
                if(entity.isOK()){
                    if(mCallBack != null){
                        mCallBack.onSuccess(state);
                    }
                }else{
                    if(mCallBack != null){
                        mCallBack.onFailure(state,entity.getResMessage());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if(mCallBack != null){
                    mCallBack.onFailure(state,error);
                }
            }

            @Override
            public Class getClassType() {
                return CollectEntity.class;
            }
        });
    }

    /**
     * Maps a content kind to its collect code: "A" gives "2" (NEWS), "V" gives "1" (VIDEO) and
     * "series" gives "4" (ALBUM). Any other value, such as "3", is returned unchanged, and null
     * also comes back as null because TextUtils.equals matches nothing.
     */
    public static String buildCollectType(String type){
        String value;
        if(TextUtils.equals(type,"A")){
            value = NEWS;
        }else if(TextUtils.equals(type,"V")){
            value = VIDEO;
        }else if(TextUtils.equals(type, "series")){
            value = ALBUM;
        }else{
            value = type;
        }
        return value;
    }

    /**
     * Sends a GET with no parameters to the given URL. A successful response hands the whole
     * entity to the listener. A null entity counts as a failure with an empty message, so the
     * listener never receives null data.
     */
    public void collect_state_api(String url, final STATE state){
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<CollectStateEntity>() {
            @Override
            public void onSuccess(CollectStateEntity entity) {
                if(entity != null){
                    if(entity.isOK()){
                        if(mCallBack != null){
                            mCallBack.onSuccess(entity,state);
                        }
                    }else{
                        if(mCallBack != null){
                            mCallBack.onFailure(state,entity.getResMessage());
                        }
                    }
                }else{
                    if(mCallBack != null){
                        mCallBack.onFailure(state,"");
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if(mCallBack != null){
                    mCallBack.onFailure(state,error);
                }
            }

            @Override
            public Class getClassType() {
                return CollectStateEntity.class;
            }
        });
    }

    /**
     * The caller chooses FOLLOW or UNFOLLOW through state, and the URL is expected to match that
     * choice. Success needs a non-null entity with isOK true. Anything else counts as failure, on
     * both the base and the adapter overloads.
     */
    public void follow_or_unfollow_api(String url,final String sportNo,final STATE state){
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<FollowEntity>() {
            @Override
            public void onSuccess(FollowEntity entity) {
                if(entity != null && entity.isOK()){
                    if(mCallBack != null){
                        mCallBack.onSuccess(state);
                        if(mCallBack instanceof FollowCallAdapter){
                            ((FollowCallAdapter)mCallBack).onSuccess(state,sportNo);
                        }
                    }
                    // The cache is updated only after success, and only after the listener has
                    // been told. FOLLOW and FOLLOW_STATE store "1" for the sportNo, while every
                    // other state removes its entry.
                    if(STATE.FOLLOW == state || STATE.FOLLOW_STATE == state){
                        TYRFactory.setGZState(sportNo,"1");
                    }else{
                        TYRFactory.delGZState(sportNo);
                    }
                }else{
                    if(mCallBack != null){
                        // A null response yields an empty message, so the listener always receives
                        // a non-null string here.
                        String resMessage = entity != null ? entity.getResMessage() : "";
                        mCallBack.onFailure(state,resMessage);
                        if(mCallBack instanceof FollowCallAdapter){
                            ((FollowCallAdapter)mCallBack).onFailure(state,resMessage,sportNo);
                        }
                    }

                }
            }

            @Override
            public void onFailure(String error) {
                if(mCallBack != null){
                    mCallBack.onFailure(state,error);
                    if(mCallBack instanceof FollowCallAdapter){
                        ((FollowCallAdapter)mCallBack).onFailure(state,error,sportNo);
                    }

                }
            }

            @Override
            public Class getClassType() {
                return FollowEntity.class;
            }
        });
    }

    /**
     * The URL comes from AppUrl.APP_GIT_PRESS, which takes its arguments in the order userId,
     * type, bodyType, contentId. That order differs from this method's parameter order. Success
     * needs a non-null entity with isOK true.
     */
    public void good_api(String userId,String contentId,String type,String bodyType,final STATE state){
        String url = AppUrl.APP_GIT_PRESS(userId, type, bodyType, contentId);
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<PressEntity>() {
            @Override
            public void onSuccess(PressEntity entity) {
                if(entity != null && entity.isOK()){
                    if(mCallBack != null){
                        mCallBack.onSuccess(state);
                    }
                }else{
                    if(mCallBack != null){
                        mCallBack.onFailure(state,entity != null ? entity.getResMessage() : "");
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if(mCallBack != null){
                    mCallBack.onFailure(state,error);
                }
            }

            @Override
            public Class getClassType() {
                return PressEntity.class;
            }
        });
    }

    /**
     * Returns the myShares object directly, without the outer "params" layer that the collect
     * builders add.
     */
    private JSONObject buildShareParams(String userId,String shareId,String type){
        JSONObject content = new JSONObject();
        content.put("userId",userId);
        content.put("shareId",shareId);
        content.put("type",type);

        JSONArray jsonArray = new JSONArray();
        jsonArray.add(content);

        JSONObject myShares = new JSONObject();
        myShares.put("myShares",jsonArray);

        return myShares;

    }

    /**
     * Sends the share body with httpGet and parses the reply as a FollowEntity. Outcomes reach the
     * listener in the same way as in collect_api.
     */
    private void share_api(String url,String userId,String shareid,String type,final STATE state){
        HttpUtils.httpGet(url, buildShareParams(userId,shareid,type), new HttpUtils.RequestCallBack<FollowEntity>() {
            @Override
            public void onSuccess(FollowEntity entity) {
                if(entity.isOK()){
                    if(mCallBack != null){
                        mCallBack.onSuccess(state);
                    }
                }else{
                    if(mCallBack != null){
                        mCallBack.onFailure(state,entity.getResMessage());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if(mCallBack != null){
                    mCallBack.onFailure(state,error);
                }
            }

            @Override
            public Class getClassType() {
                return FollowEntity.class;
            }
        });
    }

    /**
     * Fills the {userId} and {sportNo} placeholders by plain string replacement. The tag reported
     * to the listener comes from the server's isFollow flag, not from a caller-supplied state.
     */
    public  void check_follow_api(String userId, final String sportNo){
        String url = "https://user.video-app.example/api/follow/checkFollow?userId={userId}&sportNo={sportNo}";
        url = url.replace("{userId}",userId);
        url = url.replace("{sportNo}",sportNo);
        HttpUtils.httpGet(url,null, new HttpUtils.RequestCallBack<FollowStateEntity>() {
            @Override
            public void onSuccess(FollowStateEntity entity) {
                if(mCallBack != null){
                    // All three must hold: a non-null entity, non-null retData and isOK true. If
                    // any one fails, the outcome is reported as a failure.
                    if(entity != null && entity.getRetData() != null && entity.isOK()){
                        if(entity.getRetData().isIsFollow()){
                            mCallBack.onSuccess(STATE.FOLLOW_STATE);
                            if(mCallBack instanceof FollowCallAdapter){
                                ((FollowCallAdapter)mCallBack).onSuccess(STATE.FOLLOW_STATE,sportNo);
                            }
                        }else{
                            mCallBack.onSuccess(STATE.UNFOLLOW_STATE);
                            if(mCallBack instanceof FollowCallAdapter){
                                ((FollowCallAdapter)mCallBack).onSuccess(STATE.UNFOLLOW_STATE,sportNo);
                            }
                        }
                    }else{
                        // A bad or empty response is reported as UNFOLLOW_STATE with an empty
                        // message, on the base callback and on the adapter.
                        mCallBack.onFailure(STATE.UNFOLLOW_STATE,"");
                        if(mCallBack instanceof FollowCallAdapter){
                            ((FollowCallAdapter)mCallBack).onFailure(STATE.UNFOLLOW_STATE,"",sportNo);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if(mCallBack != null){
                    mCallBack.onSuccess(STATE.UNFOLLOW_STATE);
                    if(mCallBack instanceof FollowCallAdapter){
                        ((FollowCallAdapter)mCallBack).onSuccess(STATE.UNFOLLOW_STATE,sportNo);
                    }
                }
            }

            @Override
            public Class getClassType() {
                return FollowStateEntity.class;
            }
        });
    }

}
