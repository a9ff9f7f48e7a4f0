/*
 * Holds one routing registration: a business id, plugin and sub id, four raw query-string
 * parameter fields, optional redirect target fields, and decoded key-value maps of the parameter
 * strings. RegistryJsonUtil.parse fills both the strings and the maps. The bean travels between
 * components as a Parcelable, and its text form is the JSON that RegistryJsonUtil.toJsonString
 * produces.
 */
package org.velreren.video.router.registry;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.util.Map;

/**
 * 注册信息实例Bean
 */
public class RegistryBean implements Parcelable {
    //注册信息字段
    public String biz_id;
    public String biz_plugin;
    public String biz_sub_id;

    //跳转参数字段信息
    public String biz_params;
    public String biz_dynamic_params;
    public String biz_extend_params;
    public String biz_statistics;

    //重定向信息
    public String redirect_biz_id;
    public String redirect_biz_plugin;
    /**
     * Holds the string "true" when the parsed JSON carried a biz_redirect object; toJsonString
     * writes the redirect block only for that exact value.
     */
    public String redirect_exist;

    /**
     * Decoded forms of the four parameter strings, filled by RegistryJsonUtil.parse; editing a map
     * does not change its string field, and toJsonString reads only the strings.
     */
    public transient Map<String, String> bizParamsMap = new ArrayMap<>();
    public transient Map<String, String> bizDynamicParams = new ArrayMap<>();
    public transient Map<String, String> bizExtendParams = new ArrayMap<>();
    public transient Map<String, String> bizStatistics = new ArrayMap<>();

    public static final Creator<RegistryBean> CREATOR = new Creator<RegistryBean>() {
        @Override
        public RegistryBean createFromParcel(Parcel in) {
            return new RegistryBean(in);
        }

        @Override
        public RegistryBean[] newArray(int size) {
            return new RegistryBean[size];
        }
    };

    /**
     * Reads the ten strings and then the four maps in exactly the order writeToParcel writes them;
     * changing the order on either side shifts every later field.
     */
    protected RegistryBean(Parcel in) {
        biz_id = in.readString();
        biz_plugin = in.readString();
        biz_sub_id = in.readString();
        biz_params = in.readString();
        biz_dynamic_params = in.readString();
        biz_extend_params = in.readString();
        biz_statistics = in.readString();
        redirect_biz_id = in.readString();
        redirect_biz_plugin = in.readString();
        redirect_exist = in.readString();

        ClassLoader cl = RegistryBean.class.getClassLoader();
        // readMap adds into the maps already created by the field initializers, so they are
        // non-null after unparceling.
        in.readMap(bizParamsMap, cl);
        in.readMap(bizDynamicParams, cl);
        in.readMap(bizExtendParams, cl);
        in.readMap(bizStatistics, cl);
    }

    public RegistryBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(biz_id);
        dest.writeString(biz_plugin);
        dest.writeString(biz_sub_id);
        dest.writeString(biz_params);
        dest.writeString(biz_dynamic_params);
        dest.writeString(biz_extend_params);
        dest.writeString(biz_statistics);
        dest.writeString(redirect_biz_id);
        dest.writeString(redirect_biz_plugin);
        dest.writeString(redirect_exist);

        dest.writeMap(bizParamsMap);
        dest.writeMap(bizDynamicParams);
        dest.writeMap(bizExtendParams);
        dest.writeMap(bizStatistics);
    }

    @Override
    public String toString() {
        return RegistryJsonUtil.toJsonString(this);
    }
}
