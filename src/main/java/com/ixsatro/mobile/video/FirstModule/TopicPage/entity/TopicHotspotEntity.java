/*
 * Models one hotspot article item: an id, a title, a content id, separate iOS and Android jump
 * addresses, shared info beans from TYNewHomeGptBean, marker data in picInfoV2, a publish time,
 * three int flags and a reply count. The class and all its nested types implement Serializable.
 * Java serialization of an item succeeds only if each non-null TYNewHomeGptBean member is
 * serializable as well; otherwise writing throws NotSerializableException.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.entity;

import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeGptBean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that value, and copies stored under the old shape then fail to read
 * back.
 */
public class TopicHotspotEntity implements Serializable {

    /**
     * articleId : 0
     * title : 测试资源
     * qipuid : 0
     * commonBaseInfo : {}
     * jumpInfo : {"artId":0}
     * specialBaseInfo : {"publishTimestamp":1636350812000,"updateTimestamp":1637122998000}
     * picInfoV2 : {"iqiyiApp":{"customTypeMarker":"","payTypeMarker":"","cornerMarker":"iqiyiVipDark","dataLabel":"","themes":""},"iqiyiOtt":{"customTypeMarker":"","payTypeMarker":"","cornerMarker":"iqiyiVipDark","dataLabel":"","themes":""},"iqiyiIpad":{"customTypeMarker":"","payTypeMarker":"","cornerMarker":"","dataLabel":"","themes":""},"iqiyiPc":{"customTypeMarker":"","payTypeMarker":"","cornerMarker":"","dataLabel":"","themes":""},"ixsatroPc":{"customTypeMarker":"","payTypeMarker":"","cornerMarker":"iqiyiVipDark","dataLabel":"","themes":""},"ixsatroApp":{"customTypeMarker":"3132","payTypeMarker":"30","cornerMarker":"iqiyiVipDark","dataLabel":"","themes":"","titleTemplateStr":"","resMapStr":""}}
     * publishTimestamp : 1637122998000
     * isHot : 0
     * isNew : 1
     * isTop : 0
     * commentReplyCount : 0
     */

    public int articleId;
    public String title;
    /**
     * Typed String even though the sample above shows a bare 0, so compare it as text or parse it
     * first.
     */
    public String qipuid;
    /**
     * iOS and Android have separate jump addresses, and here neither falls back to the other.
     */
    public String iosJumpUrl;
    public String androidJumpUrl;
    public TYNewHomeGptBean.CommonBaseInfo commonBaseInfo;
    public TYNewHomeGptBean.PicInfo picInfo;
    public TYNewHomeGptBean.JumpInfo jumpInfo;
    public TYNewHomeGptBean.SpecialBaseInfo specialBaseInfo;
    /**
     * picInfo and picInfoV2 are independent fields; nothing here copies one into the other.
     */
    public PicInfoV2 picInfoV2;
    /**
     * A boxed Long, so it can be null, while articleId and the other int fields default to 0;
     * check for null before unboxing. The sample gives this field and
     * specialBaseInfo.publishTimestamp different values, so the two are not interchangeable.
     */
    public Long publishTimestamp;
    /**
     * Each flag is an int, 0 or 1 in the sample, rather than a boolean, so test it against 1.
     */
    public int isHot;
    public int isNew;
    public int isTop;
    public int commentReplyCount;

    /**
     * Each of the six nested entries keeps only customTypeMarker, and the last one also keeps
     * payTypeMarker. Other keys from the sample, such as cornerMarker and themes, have no field
     * here and are not kept.
     */
    public static class PicInfoV2 implements Serializable {
        /**
         * ixsatroPc : {"customTypeMarker":"","payTypeMarker":"","cornerMarker":"iqiyiVipDark","dataLabel":"","themes":""}
         * iqiyiApp : {"customTypeMarker":"","payTypeMarker":"","cornerMarker":"iqiyiVipDark","dataLabel":"","themes":""}
         * iqiyiIpad : {"customTypeMarker":"","payTypeMarker":"","cornerMarker":"","dataLabel":"","themes":""}
         * iqiyiPc : {"customTypeMarker":"","payTypeMarker":"","cornerMarker":"","dataLabel":"","themes":""}
         * iqiyiOtt : {"customTypeMarker":"","payTypeMarker":"","cornerMarker":"iqiyiVipDark","dataLabel":"","themes":""}
         * ixsatroApp : {"customTypeMarker":"3132","payTypeMarker":"30","cornerMarker":"iqiyiVipDark","dataLabel":"","themes":"","titleTemplateStr":"","resMapStr":""}
         */

        private IxsatroPcDTO ixsatroPc;
        private IqiyiAppDTO iqiyiApp;
        private IqiyiIpadDTO iqiyiIpad;
        private IqiyiPcDTO iqiyiPc;
        private IqiyiOttDTO iqiyiOtt;
        private IxsatroAppDTO ixsatroApp;


        /**
         * These six entries are private with accessors, unlike the outer class's public fields;
         * their own nested classes go back to public fields.
         */
        public IxsatroPcDTO getIxsatroPc() {
            return ixsatroPc;
        }

        public void setIxsatroPc(IxsatroPcDTO ixsatroPc) {
            this.ixsatroPc = ixsatroPc;
        }

        public IqiyiAppDTO getIqiyiApp() {
            return iqiyiApp;
        }

        public void setIqiyiApp(IqiyiAppDTO iqiyiApp) {
            this.iqiyiApp = iqiyiApp;
        }

        public IqiyiIpadDTO getIqiyiIpad() {
            return iqiyiIpad;
        }

        public void setIqiyiIpad(IqiyiIpadDTO iqiyiIpad) {
            this.iqiyiIpad = iqiyiIpad;
        }

        public IqiyiPcDTO getIqiyiPc() {
            return iqiyiPc;
        }

        public void setIqiyiPc(IqiyiPcDTO iqiyiPc) {
            this.iqiyiPc = iqiyiPc;
        }

        public IqiyiOttDTO getIqiyiOtt() {
            return iqiyiOtt;
        }

        public void setIqiyiOtt(IqiyiOttDTO iqiyiOtt) {
            this.iqiyiOtt = iqiyiOtt;
        }

        public IxsatroAppDTO getIxsatroApp() {
            return ixsatroApp;
        }

        public void setIxsatroApp(IxsatroAppDTO ixsatroApp) {
            this.ixsatroApp = ixsatroApp;
        }

        public static class IxsatroPcDTO implements Serializable {
            /**
             * customTypeMarker :
             * payTypeMarker :
             * cornerMarker : iqiyiVipDark
             * dataLabel :
             * themes :
             */

            public String customTypeMarker;
        }

        public static class IqiyiAppDTO implements Serializable {
            /**
             * customTypeMarker :
             * payTypeMarker :
             * cornerMarker : iqiyiVipDark
             * dataLabel :
             * themes :
             */

            public String customTypeMarker;
        }

        public static class IqiyiIpadDTO implements Serializable {
            /**
             * customTypeMarker :
             * payTypeMarker :
             * cornerMarker :
             * dataLabel :
             * themes :
             */

            public String customTypeMarker;
        }

        public static class IqiyiPcDTO implements Serializable {
            /**
             * customTypeMarker :
             * payTypeMarker :
             * cornerMarker :
             * dataLabel :
             * themes :
             */

            public String customTypeMarker;
        }

        public static class IqiyiOttDTO implements Serializable {
            /**
             * customTypeMarker :
             * payTypeMarker :
             * cornerMarker : iqiyiVipDark
             * dataLabel :
             * themes :
             */

            public String customTypeMarker;
        }

        /**
         * The only entry in the sample with non-empty markers, and the only one here that also
         * keeps payTypeMarker.
         */
        public static class IxsatroAppDTO implements Serializable {
            /**
             * customTypeMarker : 3132
             * payTypeMarker : 30
             * cornerMarker : iqiyiVipDark
             * dataLabel :
             * themes :
             * titleTemplateStr :
             * resMapStr :
             */

            public String customTypeMarker;
            public String payTypeMarker;
        }
    }
}
