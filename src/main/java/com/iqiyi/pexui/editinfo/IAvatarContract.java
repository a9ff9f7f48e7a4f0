/*
 * Groups the avatar contract: Type lists where a new avatar comes from, IAvatarUI is the side that
 * shows updates and save results, and IAvatarHolder picks and saves.
 */
package com.iqiyi.pexui.editinfo;

public interface IAvatarContract {
    enum Type {
        /**
         * 微信
         */
        TYPE_WX,
        /**
         * QQ
         */
        TYPE_QQ,
        /**
         * 相册
         */
        TYPE_ALBUM,
        /**
         * 拍照
         */
        TYPE_CAMERA
    }

    interface IAvatarUI{
        void updateAvatar(String url,boolean refreshIcon);

        void saveFail(String msg);

        void saveSuccess();

    }

    interface IAvatarHolder{
        void selectAvatar(Type type);

        void saveAvatar(String url,boolean isQiyiAvatar);
    }
}
