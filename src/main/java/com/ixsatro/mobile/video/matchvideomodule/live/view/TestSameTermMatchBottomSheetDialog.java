/*
 * A full-width DialogFragment pinned to the bottom of the window that hosts a
 * LiveSameTeamMatchLayout for one match id. create stores the requested height in the arguments,
 * replaces any instance already shown under the same tag and shows a new one. onViewCreated reads
 * matchId and the height from the arguments before sizing the content view and passing the id to
 * the layout. close() dismisses the dialog.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.matchvideomodule.entity.MatchGoalEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ISameTermGoalsListener;
import com.ixsatro.mobile.video.utils.ScreenUtils;

public class TestSameTermMatchBottomSheetDialog extends DialogFragment implements ISameTermGoalsListener {
    private final static String TAG = "SameTermGoalsBottomSheetDialog";
    private LiveSameTeamMatchLayout mSameTermGoalsLayout;
    private int mDialogHeight;
    private String matchId;
    private Activity activity;
    private MatchGoalEntity.ResDataDTO resDataDTO;

    /**
     * Returns null when the activity is null or finishing; args must be non-null because the
     * height is written into it.
     */
    public static TestSameTermMatchBottomSheetDialog create(BaseActivity activity, Bundle args, int dialogHeight) {
        if (activity != null && !activity.isFinishing()) {
            args.putInt("dialog_height", dialogHeight);
            FragmentManager childFragmentManager = activity.getSupportFragmentManager();
            Fragment fragment = childFragmentManager.findFragmentByTag(TAG);
            if (fragment != null) {
                // Removing the earlier fragment with the same tag keeps at most one of these
                // dialogs attached; commitAllowingStateLoss avoids an exception when the activity
                // state is already saved.
                childFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            TestSameTermMatchBottomSheetDialog latestTestSameTermMatchBottomSheetDialog = new TestSameTermMatchBottomSheetDialog(activity);
            latestTestSameTermMatchBottomSheetDialog.setArguments(args);
            latestTestSameTermMatchBottomSheetDialog.show(childFragmentManager, TAG);
            return latestTestSameTermMatchBottomSheetDialog;
        }
        return null;
    }


    public TestSameTermMatchBottomSheetDialog() {
    }

    /**
     * The no-argument constructor above lets the system recreate this fragment after
     * process death.
     */
    public TestSameTermMatchBottomSheetDialog(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getContext(), R.style.DialogFullScreen);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is bottom-aligned and takes full width with wrapped height, so the dialog's
        // height comes from the content height set in onViewCreated.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_cor8_top));
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        if (params != null) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_same_term_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int screenHeight = ScreenUtils.getScreenHeight(getContext());

        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Must run before the height calculation, since it fills mDialogHeight.
        getDataFromIntent();

        // A missing or non-positive height falls back to 70% of the screen, e.g. a 2400 px screen
        // gives 1680 px.
        params.height = mDialogHeight > 0 ? mDialogHeight : (int) (screenHeight * 0.7f);
        initView();
    }

    private void initView() {
        // Runs after onCreateView, so getView() already returns the inflated layout.
        mSameTermGoalsLayout = (LiveSameTeamMatchLayout) getView().findViewById(R.id.mSameTermGoalsLayout);
        mSameTermGoalsLayout.setMatchId(matchId);
    }

    private void getDataFromIntent() {
        Bundle bundle = getArguments();
        // Assumes arguments are present; create always supplies them, and a missing matchId key
        // yields null.
        matchId = bundle.getString("matchId");
        mDialogHeight = bundle.getInt("dialog_height");
    }


    @Override
    public void close() {
        // Implements ISameTermGoalsListener's close callback by dismissing the dialog.
        dismiss();
    }

    public void homeStatus(boolean isHome) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
