/*
 * Stand-in for the China Merchants Bank pay SDK (cmbapi), an outside pay SDK that no registry
 * serves: only the members the app calls. There is no bank app here: an intent never carries a
 * bank pay result, so nothing is ever paid.
 */
package cmbapi;

import android.content.Intent;

public interface CMBApi {
    /**
     * Hands a bank pay result in the intent to the handler; returns whether there was one.
     */
    boolean handleIntent(Intent intent, CMBEventHandler handler);
}
