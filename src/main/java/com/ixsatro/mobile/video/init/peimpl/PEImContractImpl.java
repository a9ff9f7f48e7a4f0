/*
 * Passes every chat-room call straight to the PEImChatRoomImpl singleton, so all instances of this
 * class share the one chat-room state held there. The class keeps no fields of its own and adds no
 * checks; argument order and validation are whatever PEImChatRoomImpl expects. Only startWork and
 * stopWork change an argument, swapping the given context for its application context, and
 * getGlobalImApi builds a new object instead of delegating.
 */
package com.ixsatro.mobile.video.init.peimpl;

import android.content.Context;

import com.ixsatro.business.lib.chat.api.IPESsportChatRoomReceiver;
import com.ixsatro.business.lib.chat.api.PEImOnResponseListener;
import com.ixsatro.business.lib.im.IPEGlobalImApi;
import com.ixsatro.business.lib.im.PEImContract;
import com.ixsatro.pebusinessim.lib.chat.PEImChatRoomImpl;

import java.util.Map;

public class PEImContractImpl implements PEImContract {
    @Override
    public void init(Context context, String deviceID, short appid, String app_key, String packageName, String appVer, long roomId, String atoken, int atype, String qiyiVersion, String passportId, String agent_type, String sign_key) {
        // init takes agent_type and sign_key last, after passportId, while initWithoutAuthcookie
        // takes them right after app_key, so the two argument lists do not line up by position.
        PEImChatRoomImpl.INSTANCE.init(context,  deviceID,  appid,  app_key,  packageName,  appVer,  roomId,  atoken,  atype,  qiyiVersion,  passportId,  agent_type,  sign_key);
    }

    @Override
    public void initWithoutAuthcookie(Context context, String deviceID, short appid, String app_key, String agent_type, String sign_key, String packageName, String appVer, long roomId, String qiyiVersion, String passportId) {
        PEImChatRoomImpl.INSTANCE.initWithoutAuthcookie(context, deviceID, appid, app_key, agent_type, sign_key, packageName, appVer, roomId, qiyiVersion, passportId);
    }

    @Override
    public void joinRoom(Context context, long rId, IPESsportChatRoomReceiver chatRoomReceiver) {
        PEImChatRoomImpl.INSTANCE.joinRoom(context, rId, chatRoomReceiver);
    }

    @Override
    public void setPtid(int ptid) {
        PEImChatRoomImpl.INSTANCE.setPtid(ptid);
    }

    @Override
    public void setPid(int pid) {
        PEImChatRoomImpl.INSTANCE.setPid(pid);
    }

    @Override
    public void setExtraParams(Object... objects) {
        // The varargs array is forwarded as one array, so the receiver sees the same elements in
        // the same order.
        PEImChatRoomImpl.INSTANCE.setExtraParams(objects);
    }

    @Override
    public void startWork(Context context) {
        // Passing the application context keeps the long-lived singleton from holding a reference
        // to an Activity or other short-lived context.
        PEImChatRoomImpl.INSTANCE.startWork(context.getApplicationContext());

    }

    @Override
    public void stopWork(Context context) {
        // Uses the application context just as startWork does, so start and stop hand the
        // singleton the same context.
        PEImChatRoomImpl.INSTANCE.stopWork(context.getApplicationContext());

    }

    @Override
    public void registerMsgRevLis(IPESsportChatRoomReceiver respRecListener) {
        PEImChatRoomImpl.INSTANCE.registerMsgRevLis(respRecListener);
    }

    @Override
    public void pullLatestMsg(Context context, String ts, PEImOnResponseListener responseListener) {
        PEImChatRoomImpl.INSTANCE.pullLatestMsg(context, ts, responseListener);

    }

    @Override
    public void shutupWithoutAuthcookie(Context context, Map<String, String> shutupParams, PEImOnResponseListener responseListener) {
        PEImChatRoomImpl.INSTANCE.shutupWithoutAuthcookie(context, shutupParams, responseListener);
    }

    @Override
    public void delMsgWithoutAuthcookie(Context context, Map<String, String> delParams, PEImOnResponseListener responseListener) {
        PEImChatRoomImpl.INSTANCE.delMsgWithoutAuthcookie(context, delParams, responseListener);

    }

    @Override
    public void tipOffWithoutAuthcookie(Context context, Map<String, String> tipParams, PEImOnResponseListener responseListener) {
        PEImChatRoomImpl.INSTANCE.tipOffWithoutAuthcookie(context, tipParams, responseListener);

    }

    @Override
    public void isSuperAdminWithoutAuthcookie(Context context, PEImOnResponseListener responseListener) {
        PEImChatRoomImpl.INSTANCE.isSuperAdminWithoutAuthcookie(context, responseListener);

    }

    @Override
    public IPEGlobalImApi getGlobalImApi() {
        // Each call returns a fresh PEGlobalImApiImpl, so a caller that needs one shared instance
        // must keep the returned object.
        return new PEGlobalImApiImpl();
    }
}
