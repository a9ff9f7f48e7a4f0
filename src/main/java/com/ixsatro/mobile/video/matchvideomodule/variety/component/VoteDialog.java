/*
 * Bottom-anchored dialog that hosts a VoteLayout for one article. create removes any dialog
 * already shown under the same tag and shows a new one, passing the article id and height through
 * the arguments bundle. onViewCreated reads them back, sizes the root view and loads the vote
 * data, and the layout can close the dialog through IVoteDialogListener. The activity comes from
 * the constructor or, after recreation, from the host in onCreate.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.component;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.matchvideomodule.entity.MatchGoalEntity;
import com.ixsatro.mobile.video.matchvideomodule.variety.listener.IVoteDialogListener;
import com.ixsatro.mobile.video.utils.ScreenUtils;

public class VoteDialog extends DialogFragment implements IVoteDialogListener {

    private final static String TAG = "VoteDialog";
    private int mDialogHeight;
    private MatchGoalEntity.ResDataDTO resDataDTO;
    private VoteLayout mVoteLayout;
    private Activity activity;
    private String articleId;
    private String focusId;

    /**
     * Returns null when the activity is null or finishing. The caller's bundle must be non-null
     * and is changed by adding dialog_height.
     */
    public static VoteDialog create(BaseActivity activity, Bundle bundle, int height) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        bundle.putInt("dialog_height", height);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment != null) {
            // Removes an earlier dialog under the same tag so only one is attached;
            // commitAllowingStateLoss lets this run after state is saved.
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        VoteDialog voteDialog = new VoteDialog(activity);
        voteDialog.setArguments(bundle);
        voteDialog.show(fragmentManager, TAG);
        return voteDialog;
    }

    /**
     * Fragment recreation calls this public no-arg constructor.
     */
    public VoteDialog() {
    }

    /**
     * The activity is held in a field and not in arguments; a dialog the system recreates
     * through the no-arg constructor takes it from its host in onCreate.
     */
    public VoteDialog(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getContext(), R.style.DialogFullScreen);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_cor8_top));
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        if (params != null) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(params);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen);
        if (activity == null) {
            activity = getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_vote_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int mScreentHeight = ScreenUtils.getScreenHeight(getContext());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Arguments must be read before the height is computed below.
        getDataFromIntent();
        // A missing or non-positive height falls back to 70% of the screen: a screen 2000 px tall
        // gives 1400 px.
        layoutParams.height = mDialogHeight <= 0 ? (int) (mScreentHeight * 0.7f) : mDialogHeight;
        initView();
    }

    private void initView() {
        mVoteLayout = getView().findViewById(R.id.mVoteLayout);
        // Loads with mode 2, where the sliding menu uses 1.
        mVoteLayout.toLoadData(activity, articleId, 2);
        // Hands this dialog to the layout as its listener, which is how voteDialogClose arrives.
        mVoteLayout.setOnClickListener(this);
    }

    /**
     * Does nothing until the view has been created.
     */
    public void updateVoteLayout() {
        if (mVoteLayout != null) {
            mVoteLayout.requestFocusVote(articleId);
        }
    }

    /**
     * Without arguments, the ids stay null and the height stays 0, which selects the 70% fallback.
     */
    private void getDataFromIntent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            articleId = bundle.getString("articleId");
            focusId = bundle.getString("focusId");
            mDialogHeight = bundle.getInt("dialog_height");
        }
    }

    @Override
    public void voteDialogClose() {
        // Dismisses first, then releases the layout; onDestroyView releases it again whenever the
        // view is torn down.
        dismiss();
        if (mVoteLayout != null) {
            mVoteLayout.onDestoryView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mVoteLayout != null) {
            mVoteLayout.onDestoryView();
        }
    }

    /**
     * Forwarded only once the view exists.
     */
    public void homeStatus(boolean isHome) {
        if (mVoteLayout != null)
            mVoteLayout.homeStatus(isHome);
    }
}
