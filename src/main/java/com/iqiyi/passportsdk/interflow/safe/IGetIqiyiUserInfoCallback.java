package com.iqiyi.passportsdk.interflow.safe;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Outcome of the iQIYI user lookup: either authorization is needed, or login can proceed directly.
 */
public interface IGetIqiyiUserInfoCallback {
    /**
     * 当前app未登录爱奇艺，需要授权（或使用其他方式登录爱奇艺）
     *
     * @param reason  需要授权的原因
     * @param extInfo 附加信息
     */
    void onNeedIqiyiAuth(@Nullable String reason, @Nullable String extInfo);

    /**
     * 当前可以直接登录
     *
     * @param uname       昵称
     * @param icon        图像url
     */
    void onLoginDirectly(@NonNull String uname, @NonNull String icon);
}
