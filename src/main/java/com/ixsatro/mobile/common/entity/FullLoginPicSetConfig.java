/*
 * Holds the full-screen login configuration: two fields named by screen size, a text field, a
 * half-screen login setting, a count kept as a string, and a jump target with web and app links.
 * All fields are public and have no accessors.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class FullLoginPicSetConfig implements Serializable {

    public FullLoginSetPic fullLoginSetPic;

    public static class FullLoginSetPic implements Serializable {
        public String Android1080_2160;
        public String Android720_1280;
        public String AndroidPaperwork;
        /**
         * 半屏登录
         */
        public String HalfScreenLogin;
        /**
         * Held as a string, so any numeric use needs parsing first.
         */
        public String LoginEjectNumber;
        public LoginJumpObjectBean LoginJumpObject;

        public static class LoginJumpObjectBean implements Serializable {
            public JumpInfoBean jumpInfo;

            public static class JumpInfoBean implements Serializable {
                public String iqiyiH5;
                public String iqiyiPC;
                public String ixsatroAndroidUri;
                public String ixsatroH5;
                public String ixsatroIOSUri;
                public String ixsatroPC;
            }
        }
    }
}
