/*
 * Models a version-update response for Jackson in three levels. The top-level bean wraps a
 * VersBean under data, and VersBean holds one VerBean each for android and ios. Every level
 * ignores unknown JSON properties. All VerBean fields, force included, are kept as plain strings,
 * so any numeric or yes/no meaning is left to the code that reads them.
 */
package com.braravex.deepcube.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.braravex.commonlib.Bean.BaseBean;

import java.io.Serializable;

/**
 * Extra keys in the response are skipped instead of making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateVerBean extends BaseBean {
   private static final long serialVersionUID = 1L;
   private VersBean data;

    public VersBean getData() {
        return data;
    }

    public void setData(VersBean data) {
        this.data = data;
    }

    /**
     * Declared static so Jackson can create it without an enclosing UpdateVerBean instance.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class VersBean implements Serializable {
       private static final long serialVersionUID = 1L;
       private VerBean android;
       private VerBean ios;
       public VerBean getAndroid() {
           return android;
       }

       public void setAndroid(VerBean android) {
           this.android = android;
       }

       public VerBean getIos() {
           return ios;
       }

       public void setIos(VerBean ios) {
           this.ios = ios;
       }
   }

   /**
    * Property names come from the underscored getters and setters, such as getUpdate_content, so
    * they match the snake_case JSON keys directly.
    */
   @JsonIgnoreProperties(ignoreUnknown = true)
   public static class VerBean implements Serializable {
       private static final long serialVersionUID = 1L;
       private String update_content;//更新内容
       private String version;//版本号
       private String version_time;
       /**
        * Held as text; nothing in this class parses or checks it.
        */
       private String force;
       private String downurl;

        public String getUpdate_content() {
            return update_content;
        }

        public void setUpdate_content(String update_content) {
            this.update_content = update_content;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getVersion_time() {
            return version_time;
        }

        public void setVersion_time(String version_time) {
            this.version_time = version_time;
        }

        public String getForce() {
            return force;
        }

        public void setForce(String force) {
            this.force = force;
        }

        public String getDownurl() {
            return downurl;
        }

        public void setDownurl(String downurl) {
            this.downurl = downurl;
        }


    }
}
