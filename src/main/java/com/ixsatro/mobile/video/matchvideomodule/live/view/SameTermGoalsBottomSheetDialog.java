/*
 * Bottom-anchored dialog fragment that hosts a SameTermGoalsLayout for one match. create() writes
 * the desired height into the caller's bundle, which must also carry the match id, removes any
 * earlier instance under the same tag and shows the new one. onViewCreated then reads those
 * arguments, sizes the root view and hands loading to the layout. The layout reports back through
 * the ISameTermGoalsListener close() callback, and homeStatus() forwards to it only once the view
 * exists.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ISameTermGoalsListener;
import com.ixsatro.mobile.video.utils.ScreenUtils;

public class SameTermGoalsBottomSheetDialog extends DialogFragment implements ISameTermGoalsListener {

    private static final String TAG = "SameTermGoalsBottomSheetDialog";
    private Activity activity;
    private SameTermGoalsLayout mSameTermGoalsLayout;
    private String matchId;
    private MatchGoalEntity.ResDataDTO resDataDTO;
    /**
     * Filled from the dialog_height argument by getDataFromIntent, which must run before
     * onViewCreated computes the root height.
     */
    private int mDialogHeight;
    /**
     * create
     * @param bundle
     */
    public static SameTermGoalsBottomSheetDialog create(BaseActivity activity, Bundle bundle, int dialogHeight){
        // Returns null and shows nothing when the activity is null or finishing; otherwise the
        // bundle must be non-null, because the height is written into it.
        SameTermGoalsBottomSheetDialog bottomSheetDialog = null;
        if(activity != null && !activity.isFinishing()){
            bundle.putInt("dialog_height",dialogHeight);
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // An earlier dialog registered under the same tag is removed before the new one is
            // added. commitAllowingStateLoss lets that removal go ahead even after the activity's
            // state has been saved.
            Fragment prev = fragmentManager.findFragmentByTag(TAG);
            if (prev != null) {
                fragmentManager.beginTransaction().remove(prev).commitAllowingStateLoss();
            }

            bottomSheetDialog = new SameTermGoalsBottomSheetDialog(activity);
            bottomSheetDialog.setArguments(bundle);
            bottomSheetDialog.show(fragmentManager, TAG);
        }
        return bottomSheetDialog;

    }

    /**
     * This constructor takes an argument; a fragment rebuilt by the system after process death
     * comes through the no-arg constructor and falls back to getActivity().
     */
    public SameTermGoalsBottomSheetDialog(BaseActivity activity){
        this.activity = activity;
    }

    public SameTermGoalsBottomSheetDialog(){
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A plain Dialog with the full-screen style; onStart later moves and sizes its window.
        return new Dialog(getContext(), R.style.DialogFullScreen);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start. It anchors the window to the bottom, applies the top-rounded white
        // background and makes it full width with content height, so the root view height set in
        // onViewCreated decides how tall the sheet is.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(),R.drawable.shape_white_cor8_top));
        WindowManager.LayoutParams params = window.getAttributes();
        if(params != null){
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.DialogFullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_same_term_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int windowHeight = ScreenUtils.getScreenHeight(getContext());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        //设置弹窗高度没有值时高度为全屏幕高度的0.7倍
        getDataFromIntent();
        // With no usable height and a 2400 px screen, the root gets (int)(2400 * 0.7) = 1680 px. A
        // positive argument such as 900 is used as is.
        layoutParams.height = mDialogHeight <= 0 ? (int) (windowHeight * 0.7f) : mDialogHeight;
        initView();

    }

    private void initView() {
        mSameTermGoalsLayout = getView().findViewById(R.id.mSameTermGoalsLayout);
        // Prefers the activity given at construction and passes the match id read from the
        // arguments. Registering this fragment as the layout's listener is what lets the layout
        // call close().
        mSameTermGoalsLayout.toLoadData(activity != null ? activity : getActivity(),matchId,2);
        mSameTermGoalsLayout.setOnClickListener(this);
    }

    private void getDataFromIntent() {
        Bundle arguments = getArguments();
        // Throws if the fragment has no arguments; create() always sets them. A missing matchId
        // key yields null, and a missing dialog_height yields 0, which selects the 70% default.
        matchId = arguments.getString("matchId");
        mDialogHeight = arguments.getInt("dialog_height");

    }

    /**
     * 关闭
     */
    @Override
    public void close() {
        // Dismisses first and then has the layout release its resources. The null check covers a
        // close arriving before initView has run.
        dismiss();
        if(mSameTermGoalsLayout != null){
            mSameTermGoalsLayout.onDestoryView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the layout's resources when the view is torn down by any route other than
        // close().
        if(mSameTermGoalsLayout != null){
            mSameTermGoalsLayout.onDestoryView();
        }
    }


    /**
     * 是否主队状态
     * @param isHome
     */
    public void homeStatus(boolean isHome){
        // Ignored until onViewCreated has built the layout, so callers must wait until the view
        // exists.
        if(mSameTermGoalsLayout != null){
            mSameTermGoalsLayout.homeStatus(isHome);
        }
    }
}
