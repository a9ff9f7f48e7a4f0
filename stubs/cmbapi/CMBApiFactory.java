/*
 * Stand-in for the China Merchants Bank pay SDK (cmbapi), an outside pay SDK that no registry
 * serves: only the members the app calls. There is no bank app here: an intent never carries a
 * bank pay result, so nothing is ever paid.
 */
package cmbapi;

import android.app.Activity;
import android.content.Intent;

public class CMBApiFactory {
    public static CMBApi createCMBAPI(Activity activity, String appId) {
        return new CMBApi() {
            @Override
            public boolean handleIntent(Intent intent, CMBEventHandler handler) {
                return false;
            }
        };
    }
}
