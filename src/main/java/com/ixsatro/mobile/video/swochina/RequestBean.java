package com.ixsatro.mobile.video.swochina;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * An SWO China ad request: its id, the device, the ad unit (app, the ad spaces asked for and the
 * request time), the location, the user, the channel and the version; GenerateRequestUrl gives it
 * as the query of the request url.
 */
public class RequestBean {
    /**
     * Fastjson takes the JSON keys from the getter names, so the snake_case getters here and in
     * the nested classes (getUser_info, getRefresh_time, getSpace_info, getSpace_id) become the
     * keys sent. Renaming a getter renames a key in the request.
     */
    private String id;
    private DeviceEntry device;
    private AdunitEntry adunit;
    private GeoEntry geo;
    private UserInfoEntry user_info;
    private String channel;
    private String version;

    public static class DeviceEntry {
        private String os;

        public String getOs() {
            return os;
        }

        public void setOs(String os) {
            this.os = os;
        }
    }

    public static class AdunitEntry {
        private String app;
        private String refresh_time;
        private List<SpaceInfoEntry> space_info;

        public String getApp() {
            return app;
        }

        public void setApp(String app) {
            this.app = app;
        }

        public String getRefresh_time() {
            return refresh_time;
        }

        public void setRefresh_time(String refresh_time) {
            this.refresh_time = refresh_time;
        }

        public List<SpaceInfoEntry> getSpace_info() {
            return space_info;
        }

        public void setSpace_info(List<SpaceInfoEntry> space_info) {
            this.space_info = space_info;
        }
    }

    public static class SpaceInfoEntry {
        private String space_id;
        private String style;

        public String getSpace_id() {
            return space_id;
        }

        public void setSpace_id(String space_id) {
            this.space_id = space_id;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }
    }

    public static class GeoEntry {
        private String lat;
        private String lon;

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }
    }

    public static class UserInfoEntry {
        private String sex;
        private Map<String, String> tag;

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public Map<String, String> getTag() {
            return tag;
        }

        public void setTag(Map<String, String> tag) {
            this.tag = tag;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public DeviceEntry getDevice() {
        return device;
    }

    public void setDevice(DeviceEntry device) {
        this.device = device;
    }

    public AdunitEntry getAdunit() {
        return adunit;
    }

    public void setAdunit(AdunitEntry adunit) {
        this.adunit = adunit;
    }

    public GeoEntry getGeo() {
        return geo;
    }

    public void setGeo(GeoEntry geo) {
        this.geo = geo;
    }

    public UserInfoEntry getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoEntry user_info) {
        this.user_info = user_info;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
    /**
     * The request as url query parameters; the nested parts go as url-encoded json.
     */
    public String GenerateRequestUrl() {
        StringBuilder sb = new StringBuilder();
        append(sb, "id", id);
        append(sb, "channel", channel);
        append(sb, "version", version);
        append(sb, "device", JSON.toJSONString(device));
        append(sb, "adunit", JSON.toJSONString(adunit));
        append(sb, "geo", JSON.toJSONString(geo));
        append(sb, "user_info", JSON.toJSONString(user_info));
        return sb.toString();
    }

    /**
     * A null value adds nothing, not even the key. '&' goes only between parameters, so there is
     * never a leading or doubled '&'. Values are form-encoded: id "a b&c" gives "id=a+b%26c", and
     * with channel "x" after it the whole is "id=a+b%26c&channel=x".
     */
    private static void append(StringBuilder sb, String key, String value) {
        if (value == null) {
            return;
        }
        if (sb.length() > 0) {
            sb.append('&');
        }
        try {
            sb.append(key).append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            sb.append(key).append('=').append(value);
        }
    }
}
