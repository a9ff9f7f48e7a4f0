/*
 * Wraps GoodCollectAttentionNetUtils for a blogger's follow and collect state, and registers
 * itself as the network callback in the constructor. The two check methods ask for the current
 * states; their answers land in mStateMap under the keys "follow" and "collect", and the
 * callback's onResult fires only once both keys are present. The four action methods save or
 * delete a collect or a follow, and each outcome goes to onFollowOrCollectState as three flags.
 * The caller must set callBack before answers arrive, because answers that come in while it is
 * null are dropped.
 */
package com.ixsatro.mobile.video.phmodule.view.listener;

import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.entity.CollectStateEntity;
import com.ixsatro.mobile.video.net.GoodCollectAttentionNetUtils;

import java.util.HashMap;

public class BloggerHelper implements GoodCollectAttentionNetUtils.BaseCallBack {

    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
    /**
     * This class never clears the map, so once both keys exist, every later state answer
     * overwrites its key and fires onResult again with the full map.
     */
    public HashMap<String,Boolean> mStateMap;
    public ResultCallBack callBack;
    public BloggerHelper() {
        goodCollectAttentionNetUtils.setmCallBack(this);
        mStateMap = new HashMap<>();
    }

    /**
     * 检查关注状态
     * @param userId
     * @param sportNo
     */
    public void checkFollowState(String userId,String sportNo){
        goodCollectAttentionNetUtils.check_follow_api(userId,sportNo);
    }

    /**
     * 检查收藏状态
     */
    public void checkCollectState(String userId,String mFid,String sportNo){
        // The placeholders are filled with String.replace, which throws NullPointerException on a
        // null userId or mFid; the type comes from buildCollectType applied to sportNo.
        String url = "https://comment.example/comment_api/favorites/exists?userId={userId}&favoritesId={fid}&type={type}".replace("{userId}",userId)
                .replace("{fid}",mFid)
                .replace("{type}", GoodCollectAttentionNetUtils.buildCollectType(sportNo));

        goodCollectAttentionNetUtils.collect_state_api(url, GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE);
    }

    public void onResult(){
        // A size of 2 means both the follow answer and the collect answer have arrived, in either
        // order. Only these two keys are ever put, so the map never grows past 2.
        if(mStateMap.size()==2){
            if(callBack!=null){
                callBack.onResult(mStateMap);
            }
        }
    }


    /**
     * actionType is true for collect and false for follow, success tells whether the request
     * succeeded, and isAction is true for doing and false for undoing. For example, a failed
     * unfollow reports false, false, false.
     */
    private void onActionResult(boolean actionType,boolean success, boolean isAction) {
        if(callBack!=null){
           callBack.onFollowOrCollectState(actionType,success,isAction);
        }
    }


    /**
     * 收藏操作
     * @param userId
     * @param aid
     * @param sportNo
     */
    public void collectApi(String userId,String aid,String sportNo){
        goodCollectAttentionNetUtils.collect_api("https://comment.example/comment_api/favorites/save",userId,aid,GoodCollectAttentionNetUtils.buildCollectType(sportNo), GoodCollectAttentionNetUtils.STATE.COLLECT);
    }

    /**
     * 取消收藏
     * @param userId
     * @param aid
     * @param sportNo
     */
    public void unCollectApi(String userId,String aid,String sportNo){
        goodCollectAttentionNetUtils.collect_api("https://comment.example/comment_api/favorites/del",userId,aid,GoodCollectAttentionNetUtils.buildCollectType(sportNo), GoodCollectAttentionNetUtils.STATE.UN_COLLECT);
    }

    /**
     * 关注接口
     * @param userId
     */
    public void followAPi(String userId,String sportNo){
        // Fills the {userId} and {sportNo} placeholders of the follow template; the unfollow
        // method below gets its URL from a builder method instead.
        String followUrl = AppUrl.APP_ATTENTION.replace("{userId}",userId).replace("{sportNo}",sportNo);
        goodCollectAttentionNetUtils.follow_or_unfollow_api(followUrl,sportNo, GoodCollectAttentionNetUtils.STATE.FOLLOW);

    }

    /**
     * 取消关注
     * @param userId
     * @param sportNo
     */
    public void UnFollowApi(String userId,String sportNo){
        String followUrl = AppUrl.APP_ATTENTION_DEL(userId, sportNo);
        goodCollectAttentionNetUtils.follow_or_unfollow_api(followUrl,sportNo, GoodCollectAttentionNetUtils.STATE.UNFOLLOW);

    }

    @Override
    public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
        // The placeholder object passed here is not a CollectStateEntity, so a collect-state
        // answer that comes through this overload records "collect" as false.
        onSuccess("",state);
    }

    @Override
    public void onSuccess(Object obj, GoodCollectAttentionNetUtils.STATE state) {
        if(state == GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE){
            //如果状态是收藏状态
            if(obj instanceof CollectStateEntity){
                if( ((CollectStateEntity) obj).getRetData().isExists()  ){
                    mStateMap.put("collect",true);
                }else{
                    mStateMap.put("collect",false);
                }
            }else{
                // Any other answer object, including null, counts as not collected.
                mStateMap.put("collect",false);
            }
            onResult();
        }else if(state == GoodCollectAttentionNetUtils.STATE.UNFOLLOW_STATE){
            mStateMap.put("follow",false);
            onResult();
        }else if(state == GoodCollectAttentionNetUtils.STATE.FOLLOW_STATE){
            mStateMap.put("follow",true);
            onResult();
        }else if(state == GoodCollectAttentionNetUtils.STATE.COLLECT){
            //收藏成功
            onActionResult(true,true,true);
        }else if(state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT){
            //取消收藏
            onActionResult(true,true,false);
        }else if(state == GoodCollectAttentionNetUtils.STATE.FOLLOW){
            //关注成功
            onActionResult(false,true,true);
        }else if(state == GoodCollectAttentionNetUtils.STATE.UNFOLLOW){
            //取消关注
            onActionResult(false,true,false);
        }

    }

    @Override
    public void onFailure(GoodCollectAttentionNetUtils.STATE state, String msg) {
        // A failed state query still fills its key with false, so onResult can still fire once
        // both keys are present.
        if(state == GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE){
            mStateMap.put("collect",false);
            onResult();
        }else if(state == GoodCollectAttentionNetUtils.STATE.UNFOLLOW_STATE){
            mStateMap.put("follow",false);
            onResult();
        }else if(state == GoodCollectAttentionNetUtils.STATE.FOLLOW_STATE){
            mStateMap.put("follow",false);
            onResult();
        }else if(state == GoodCollectAttentionNetUtils.STATE.FOLLOW_STATE){
            //先默认关注
            mStateMap.put("follow",true);
            onResult();
        }else if(state == GoodCollectAttentionNetUtils.STATE.COLLECT){
            //收藏失败
            onActionResult(true,false,true);
        }else if(state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT){
            //取消收藏失败
            onActionResult(true,false,false);
        }else if(state == GoodCollectAttentionNetUtils.STATE.FOLLOW){
            //关注失败
            onActionResult(false,false,true);
        }else if(state == GoodCollectAttentionNetUtils.STATE.UNFOLLOW){
            //取消关注失败
            onActionResult(false,false,false);
        }
    }


    /**
     * Implemented by the caller. onResult receives the shared map itself, not a copy, so later
     * answers change what it holds.
     */
    public interface ResultCallBack{
        //默认回调查询结果
        void onResult(HashMap<String,Boolean> stateMap);
        //关注或收藏后回调的状态
        void onFollowOrCollectState(boolean actionType,boolean success,boolean isAction);
    }

}
