/*
 * Contract for a verification component that builds its view, handles the normal-verify click,
 * reports a page action and receives activity results.
 */
package com.iqiyi.pui.verify;

import android.content.Intent;
import android.view.View;

public interface IVerifySafe {
    View getView(View passportAction);

    void onClickNormalVerify();

    int getPageAction();

    void onHandleActivityResult(Intent data, int requestCode);
}
