/*
 * Shows group analysis data as a bottom sheet inside a full-screen, transparent dialog window.
 * show builds the arguments and replaces any dialog already added under the same tag. onCreateView
 * reads the URL and colors, then builds a root FrameLayout that holds a tap-to-dismiss area on top
 * and a GroupAnalysisView sheet filling the lower 60 percent. onViewCreated then configures the
 * window and starts the request, whose result moves the sheet between the loading, data, empty and
 * error states. The sheet's close and retry callbacks dismiss the dialog or repeat the same
 * request.
 */
package com.ixsatro.mobile.video.data.grouprank;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

public class GroupAnalysisDialog extends DialogFragment {

    /**
     * Fragment tag used both to find an earlier instance and to add the new one, so show can
     * remove a previous dialog before adding this one.
     */
    private static final String TAG = "GroupAnalysisDialog";

    private static final String ARG_URL = "arg_url";
    private static final String ARG_TEXT_COLOR = "arg_text_color";
    private static final String ARG_BACKGROUND_COLOR = "arg_background_color";

    private String mUrl;

    private String mTextColor;

    private String mBackgroundColor;
    private FrameLayout mFrRoot;
    private GroupAnalysisView mGroupAnalysisView;

    /**
     * Does nothing unless the context is a FragmentActivity, because only that type supplies the
     * support FragmentManager used here. The colors travel as strings and later reach
     * GroupAnalysisView.setCurTheme.
     */
    public static void show(Context context, String url, String textColor, String backgroundColor) {
        if (context == null) {
            return;
        }

        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TEXT_COLOR, textColor);
        args.putString(ARG_BACKGROUND_COLOR, backgroundColor);
        FragmentManager fragmentManager = null;
        if (context instanceof FragmentActivity) {
            fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        }

        if (fragmentManager != null) {
            Fragment old = fragmentManager.findFragmentByTag(TAG);
            if (old != null) {
                // commitAllowingStateLoss lets the removal go through even after the activity has
                // saved its state; the removal is then not restored with that state.
                fragmentManager.beginTransaction().remove(old).commitAllowingStateLoss();
            }
            GroupAnalysisDialog dialog = new GroupAnalysisDialog();
            dialog.setArguments(args);
            dialog.show(fragmentManager, TAG);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置Dialog样式，使其变成全屏样式
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreen);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Builds the dialog directly with the full-screen style and no title feature.
        // requestFeature has to run before any content is set on the window.
        Dialog dialog = new Dialog(requireContext(), R.style.DialogFullScreen);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); // 关键
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Arguments must be read before initView, because initView passes mTextColor and
        // mBackgroundColor to the sheet's theme.
        getDataFromIntent();

        initView(inflater, container);
        return mFrRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupDialog runs here, after initView, because it needs mFrRoot for the insets
        // controller. Loading comes last so that showLoading reaches a sheet that already exists.
        setupDialog();
        loadData();
    }

    private void getDataFromIntent() {
        if (getArguments() != null) {
            mUrl = getArguments().getString(ARG_URL);
            mTextColor = getArguments().getString(ARG_TEXT_COLOR);
            mBackgroundColor = getArguments().getString(ARG_BACKGROUND_COLOR);
        }
    }


    private void setupDialog() {
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }

        Window window = getDialog().getWindow();

        // With this setting the content draws behind the system bars and the window no longer pads
        // for them; the insets listener in initView adds the bottom padding to the sheet instead.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 去除窗口背后的变暗效果
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);


    // Bottom gravity plus the match-parent width and height below make the window cover the
    // screen, while the sheet is placed by its own layout params.
    window.setGravity(Gravity.BOTTOM);

        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, mFrRoot);
        if (windowInsetsController != null) {
            windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            // The status bar is hidden, and a swipe brings it back only for a short time.
            windowInsetsController.hide(WindowInsetsCompat.Type.statusBars());
        }

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // 背景蒙层由 mFrRoot 统一管理，避免系统 dim 额外叠加。
        lp.dimAmount = 0f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P on, the window may extend into a display cutout on the short edges,
            // which keeps the backdrop edge to edge.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.setAttributes(lp);
    }

    private void initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        int screenHeight = ScreenUtils.getScreenHeight(requireContext());
        ScreenUtils.getNavigationBarHeight(requireContext());
        // For example, a 2000-pixel screen gives a 1200-pixel sheet and an 800-pixel tap area. The
        // cast truncates, so a 1999-pixel screen gives 1199 and 800.
        int sheetHeight = (int) (screenHeight * 0.6f);

        mFrRoot = new FrameLayout(requireContext());
        // The root carries the backdrop color itself, which matches the zero dimAmount set on the
        // window.
        mFrRoot.setBackgroundColor(Color.parseColor("#80000000"));

        View maskView = new View(requireContext());
        maskView.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams maskLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                screenHeight - sheetHeight
        );
        maskLp.gravity = Gravity.TOP;
        maskView.setLayoutParams(maskLp);
        // Taps above the sheet dismiss the dialog. Allowing state loss avoids the exception a
        // plain dismiss throws after the state has been saved.
        maskView.setOnClickListener(v -> dismissAllowingStateLoss());
        mFrRoot.addView(maskView);

        mGroupAnalysisView = new GroupAnalysisView(requireContext());
        FrameLayout.LayoutParams sheetLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                sheetHeight
        );
        sheetLp.gravity = Gravity.BOTTOM;
        mGroupAnalysisView.setLayoutParams(sheetLp);
        mGroupAnalysisView.setGroupAnalysisListener(new GroupAnalysisView.GroupAnalysisListener() {
            @Override
            public void onClose() {
                dismissAllowingStateLoss();
            }

            @Override
            public void onRetryLoading() {
                // Retry repeats the request with the URL kept from the arguments.
                loadData();
            }
        });
        mFrRoot.addView(mGroupAnalysisView);
        mGroupAnalysisView.setCurTheme(mTextColor, mBackgroundColor);

        // The bottom system-bar inset becomes the sheet's bottom padding, so its content sits
        // above the navigation bar. Below Android R, a zero value is checked again with the older
        // system window inset.
        ViewCompat.setOnApplyWindowInsetsListener(mFrRoot, (v, insets) -> {
            int systemBarsBottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
            if (systemBarsBottom == 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                systemBarsBottom = insets.getSystemWindowInsetBottom();
            }
            if (mGroupAnalysisView != null) {
                mGroupAnalysisView.setPadding(0, 0, 0, systemBarsBottom);
            }
            // Returning CONSUMED stops the insets from being dispatched further to child views, so
            // only this padding applies.
            return WindowInsetsCompat.CONSUMED;
        });
    }

    private void loadData() {

        // Without a URL no request is made, and the sheet stays in whatever state it started in.
        if (mUrl != null)
            getData(mUrl);
    }

    public void getData(String url) {

        // Loading is shown before the network check, so when offline the error state replaces it
        // at once.
        showLoading();

        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            showError();
        } else {
            try {
                HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<GroupAnalysisDataEntity>() {
                    @Override
                    public void onSuccess(GroupAnalysisDataEntity dataEntity) {
                        // A response that parses and reports OK still counts as empty when its
                        // retData is missing or its team list is null or empty. Only a non-empty
                        // list reaches showData.
                        if (dataEntity != null && dataEntity.isOK() && dataEntity.getRetData() != null) {
                            if (dataEntity.getRetData().getTeamVoList() == null || dataEntity.getRetData().getTeamVoList().isEmpty()) {
                                showEmpty();
                                return;
                            }
                            showData(dataEntity);
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onFailure(String statusCode) {
                        showError();
                    }

                    @Override
                    public Class getClassType() {
                        return GroupAnalysisDataEntity.class;
                    }
                });
            } catch (Exception e) {
                // An exception thrown while starting the request ends in the error state, the same
                // as onFailure.
                showError();
            }
        }
    }

    /**
     * Each state helper checks mGroupAnalysisView for null, because the field stays null until
     * initView has run.
     */
    private void showLoading() {
        if (mGroupAnalysisView != null) {
            mGroupAnalysisView.showLoading();
        }
    }

    private void showData(GroupAnalysisDataEntity dataEntity) {
        if (mGroupAnalysisView != null) {
            mGroupAnalysisView.setData(dataEntity);
        }
    }

    private void showEmpty() {
        if (mGroupAnalysisView != null) {
            mGroupAnalysisView.showEmpty();
        }
    }

    private void showError() {
        if (mGroupAnalysisView != null) {
            mGroupAnalysisView.showError();
        }
    }
}
