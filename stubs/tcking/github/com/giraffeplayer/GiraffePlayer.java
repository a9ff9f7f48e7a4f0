/*
 * Stand-in for the page player of the GiraffePlayer library (tcking.github.com.giraffeplayer), an
 * outside player library on ijkplayer that no registry serves: only the members the app calls.
 * There is no media engine here: the player keeps its title and whether the page is in full screen
 * (landscape), which back presses and configuration changes work on.
 */
package tcking.github.com.giraffeplayer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

public class GiraffePlayer {

    private final Activity mActivity;
    private CharSequence mTitle;
    private boolean mFullScreen;

    public GiraffePlayer(Activity activity) {
        mActivity = activity;
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    /** Follows the page into or out of full screen as the device turns. */
    public void onConfigurationChanged(Configuration newConfig) {
        mFullScreen = newConfig != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** In full screen a back press returns to portrait and is used up; otherwise the page handles it. */
    public boolean onBackPressed() {
        if (mFullScreen && mActivity != null) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mFullScreen = false;
            return true;
        }
        return false;
    }
}
