/*
 * Receives the login result Bundle, or null when the login did not succeed.
 */
package com.iqiyi.pui.login.third;

import android.os.Bundle;

public interface SimpleThirdCallback {
    void callback(Bundle bundle);
}
