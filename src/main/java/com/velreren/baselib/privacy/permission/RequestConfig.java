/*
 * Holds the settings for one permission request: the context, scene type, business parameters,
 * permissions, the texts for the scene and system dialogs, a callback and the system dialog style.
 * The private constructor leaves the nested Builder as the only way to get an instance. The
 * Builder writes each setter straight into one instance and hands that same object out from
 * build(). The getters return the stored references as they are.
 */
package com.velreren.baselib.privacy.permission;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 申请权限配置类
 */
public class RequestConfig {

    /**
     * 系统弹窗申请权限的方式 顶部
     */
    public static final int SYSTEM_DIALOG_STYLE_TOP = 1;
    /**
     * 系统弹窗申请权限的方式 中间
     */
    public static final int SYSTEM_DIALOG_STYLE_CENTER = 2;

    /**
     * Marker used on the style field and its setter; it has no members or meta-annotations, so
     * nothing limits the int to the two constants above.
     */
    public @interface SystemDialogStyle {
    }

    /**
     * 权限回调
     */
    public interface PermissionCallback {
        /**
         * @param permission 回调的权限
         * @param sceneType  权限申请的场景类型
         */
        void onGrantPermissions(List<String> permission, String sceneType);
    }

    /**
     * The only field set when the Builder is created; every other field stays null, or at its
     * default, until its setter is called.
     */
    private Context context;
    /**
     * 权限申请的场景
     */
    private String sceneType;
    /**
     * 业务方参数，用来区分不同业务方，key-val，key为module_name和biz_name的值
     */
    private Map<String, String> bizParams;
    /**
     * 需要申请的权限集合
     */
    private String[] permissions;
    /**
     * 场景弹窗title
     */
    private String sceneDialogTitle;
    /**
     * 场景弹窗描述内容
     */
    private String sceneDialogContent;
    /**
     * 系统弹窗title
     */
    private String systemDialogTitle;
    /**
     * 系统弹窗content
     */
    private String systemDialogContent;
    /**
     * 系统弹窗title,永久拒绝之后，再次申请的时候用
     */
    private String systemDialogTimeLimitTitle;
    /**
     * 系统弹窗content,永久拒绝之后，再次申请的时候用
     */
    private String systemDialogTimeLimitContent;

    /**
     * 是否允许永久拒绝之后的互动引到系统设置页
     */
    private boolean allowTimeLimitGuide = true;
    /**
     * 系统申请权限弹窗的回调
     */
    private PermissionCallback permissionCallback;
    /**
     * 系统弹窗申请权限的样式
     */
    @SystemDialogStyle
    private int systemDialogStype = SYSTEM_DIALOG_STYLE_TOP;

    public Context getContext() {
        return context;
    }

    public String getSceneType() {
        return sceneType;
    }

    public Map<String, String> getBizParams() {
        return bizParams;
    }

    /**
     * Returns the same array that was passed to setPermissions, so later changes to that array
     * show up here.
     */
    public String[] getPermissions() {
        return permissions;
    }

    public String getSceneDialogTitle() {
        return sceneDialogTitle;
    }

    public String getSceneDialogContent() {
        return sceneDialogContent;
    }

    public String getSystemDialogTitle() {
        return systemDialogTitle;
    }

    public String getSystemDialogContent() {
        return systemDialogContent;
    }

    public String getSystemDialogTimeLimitTitle() {
        return systemDialogTimeLimitTitle;
    }

    public String getSystemDialogTimeLimitContent() {
        return systemDialogTimeLimitContent;
    }

    /**
     * True unless setAllowTimeLimitGuide(false) was called on the Builder.
     */
    public boolean isAllowTimeLimitGuide() {
        return allowTimeLimitGuide;
    }

    public PermissionCallback getPermissionCallback() {
        return permissionCallback;
    }

    /**
     * SYSTEM_DIALOG_STYLE_TOP (1) unless setSystemDialogStyle was called.
     */
    public int getSystemDialogStype() {
        return systemDialogStype;
    }

    /**
     * Private, so callers must go through Builder.
     */
    private RequestConfig() {
    }

    public static final class Builder {
        /**
         * Created together with the Builder; each setter changes this object directly rather than
         * collecting values until build().
         */
        private final RequestConfig requestConfig = new RequestConfig();

        /**
         * The context is the only value the Builder demands up front; nothing checks it for null.
         */
        public Builder(Context context) {
            requestConfig.context = context;
        }

        public Builder setSceneType(String sceneType) {
            requestConfig.sceneType = sceneType;
            return this;
        }

        public Builder setBizParams(Map<String, String> bizParams) {
            requestConfig.bizParams = bizParams;
            return this;
        }

        public Builder setPermissions(String[] permissions) {
            requestConfig.permissions = permissions;
            return this;
        }

        public Builder setSceneDialogTitle(String sceneDialogTitle) {
            requestConfig.sceneDialogTitle = sceneDialogTitle;
            return this;
        }

        public Builder setSceneDialogContent(String sceneDialogContent) {
            requestConfig.sceneDialogContent = sceneDialogContent;
            return this;
        }

        public Builder setSystemDialogTitle(String systemDialogTitle) {
            requestConfig.systemDialogTitle = systemDialogTitle;
            return this;
        }

        public Builder setSystemDialogContent(String systemDialogContent) {
            requestConfig.systemDialogContent = systemDialogContent;
            return this;
        }

        public Builder setSystemDialogTimeLimitTitle(String systemDialogTimeLimitTitle) {
            requestConfig.systemDialogTimeLimitTitle = systemDialogTimeLimitTitle;
            return this;
        }

        public Builder setSystemDialogTimeLimitContent(String systemDialogTimeLimitContent) {
            requestConfig.systemDialogTimeLimitContent = systemDialogTimeLimitContent;
            return this;
        }

        public Builder setAllowTimeLimitGuide(boolean allowTimeLimitGuide) {
            requestConfig.allowTimeLimitGuide = allowTimeLimitGuide;
            return this;
        }

        public Builder setPermissionCallback(PermissionCallback callback) {
            requestConfig.permissionCallback = callback;
            return this;
        }

        /**
         * 系统申请权限的样式，默认顶部弹窗
         */
        public Builder setSystemDialogStyle(@SystemDialogStyle int style) {
            // Any int is stored as given; only the annotation points to the values 1 (top) or 2
            // (center).
            requestConfig.systemDialogStype = style;
            return this;
        }

        public RequestConfig build() {
            // Returns the same object on every call, so two build() calls give one shared config,
            // and a setter called after build() changes a config already handed out.
            return requestConfig;
        }
    }
}
