/*
 * Starts on the name-and-icon edit screen inside a single fragment container and swaps later
 * screens into that same container. The activity remembers the last fragment it placed so the back
 * key can be routed to that screen.
 */
package org.velreren.android.video.ui.account.editinfo;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.iqiyi.pexui.editinfo.MultiEditInfoNameIconUI;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AccountBaseActivity;

public class MultiEditInfoActivity extends AccountBaseActivity {

    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PBUtils.setOrientation(this);
        setContentView(R.layout.psdk_fragments);
        // Passing false keeps the first screen off the back stack, so a back-stack pop can never
        // undo it and leave the container empty.
        addFragment(new MultiEditInfoNameIconUI(), "MultiEditInfoNameIconUI", false);
    }

    public void addFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, tag);
        if (addToBackStack)
            transaction.addToBackStack(null);
        // Unlike commit(), this does not throw if the activity's state has already been saved; the
        // change can then be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
        // Records the fragment when the transaction is requested. Popping the back stack does not
        // update this field.
        currentFragment = fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed only while the name-and-icon screen is current, and that screen's
            // own onBackPress decides what happens; any other key, or back on another screen, gets
            // the default handling.
            if (currentFragment instanceof MultiEditInfoNameIconUI) {
                ((MultiEditInfoNameIconUI)currentFragment).onBackPress();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
