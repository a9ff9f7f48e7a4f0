package com.iqiyi.passportsdk.register;

import com.iqiyi.passportsdk.bean.Region;
import java.util.List;
import java.util.Map;

/**
 * The area codes of phone numbers, grouped by their index letter.
 */
public interface AreaCodeCallback {

    /**
     * Keys are index letters, and each list holds that letter's regions.
     */
    void onSuccess(Map<String, List<Region>> regions);

    void onFailed();
}
