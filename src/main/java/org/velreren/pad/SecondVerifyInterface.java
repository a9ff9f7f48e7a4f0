/*
 * Declares one callback receiving an activity result's request code, result code and data.
 */
package org.velreren.pad;

import android.content.Intent;

/**
 * 二次认证任务执行完成的回调。
 */

public interface SecondVerifyInterface {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
