/*
 * Shows a danmaku settings panel with four sliders (opacity, speed, text size, display area) that
 * read and write a shared DanmakuConfigModel, keyed by integer type 1 to 4, with type 5 used for
 * reset. Model values reach the sliders through refreshData at construction and through the
 * observer once showAsView() subscribes it; each set*Data method turns a float in 0..1 into a
 * slider position and a label. While the user drags, onProgressChanged updates only the label, and
 * onStopTrackingTouch turns the position back into a float and writes it to the model. The view is
 * attached with showAsView(parent) and detached with dismissView, while show, hide and the
 * slide-out animation toggle the inflated panel inside it.
 */
package com.ixsatro.appbusinessui.lib.components.danmaku.setting;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.databinding.PeLayoutDanmakuSettingBinding;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.danmaku.lib.setting.PEDanmakuConfig;
import com.ixsatro.ui.util.PEToastUtil;
import com.ixsatro.ui.widget.PELifecycleSizeFrameLayout;

import java.util.Objects;

/**
 * 弹幕设置信息管理器
 */
public class PEDanMuSettingView extends PELifecycleSizeFrameLayout implements SeekBar.OnSeekBarChangeListener, LifecycleOwner {

    /**
     * Shared per cache type through getInstance, so other holders of the same model see changes
     * made here and send changes back through observer.
     */
    public DanmakuConfigModel mDanmakuCofnigModel;

    private Context context;

    /**
     * 0:未设置 1：不透明度 2：弹幕速度 3：文字大小  4 : 显示区域
     */
    private int mCurrentType;
    private float mCurrentValue;
    private PeLayoutDanmakuSettingBinding binding;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private ViewStub viewStub;
    private View backgroundView;
    /**
     * Passed to DanmakuConfigModel.getInstance to choose which stored configuration this panel
     * edits.
     */
    private int mCacheType;


    public PEDanMuSettingView(ViewStub viewStub, Context context, int cacheType) {
        super(context);
        this.viewStub = viewStub;
        this.context = context;
        this.mCacheType = cacheType;
        // The layout must be set before initView calls viewStub.inflate(), which replaces the stub
        // with this layout.
        viewStub.setLayoutResource(R.layout.pe_layout_danmaku_setting);
        initView(context);
    }

    private void initView(Context context) {
        mDanmakuCofnigModel = DanmakuConfigModel.getInstance(context, mCacheType);
        binding = PeLayoutDanmakuSettingBinding.bind(viewStub.inflate());
        binding.vDanmuLeftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getBindingRootView() != null) {
                    startTransOutAnimFromLeft(getBindingRootView());
                }
            }
        });
        // While pressed, each thumb is drawn 1.5dp to the side, converted to pixels for the
        // current density, with no vertical offset.
        int thumbX = PEScreenUtils.INSTANCE.dip2px(getContext(), 1.5f);
        int thumbY = 0;
        binding.sbAlpha.setPressedThumbOffset(thumbX, thumbY);
        binding.sbSpeed.setPressedThumbOffset(thumbX, thumbY);
        binding.sbTextSize.setPressedThumbOffset(thumbX, thumbY);
        binding.sbDisplayArea.setPressedThumbOffset(thumbX, thumbY);

        // Sized to the panel's width and pushed left by that same width, so it sits just left of
        // the panel; index 0 places it behind the other children.
        backgroundView = new View(getContext());
        FrameLayout.LayoutParams backgroundViewParams = new FrameLayout.LayoutParams(binding.getRoot().getLayoutParams().width, FrameLayout.LayoutParams.MATCH_PARENT);
        backgroundViewParams.rightMargin = binding.getRoot().getLayoutParams().width;
        backgroundViewParams.gravity = Gravity.END;
        addView(backgroundView, 0, backgroundViewParams);

        binding.tvReset.setOnClickListener(v -> {
            reportClick(5);
            // Type 5 is not a slider type; it is written with a zero value when reset is tapped.
            mDanmakuCofnigModel.set(5, 0f);
            PEToastUtil.INSTANCE.showShortToast(getContext(), getResources().getString(R.string.pe_danmu_setting_reset_success));
        });

        // Four steps give five positions, indices 0 to 4, so speed and text size map to fractions
        // 0, 0.25, 0.5, 0.75 and 1.
        binding.sbSpeed.setMaxSteps(4);
        binding.sbTextSize.setMaxSteps(4);

        // Runs before the listeners are attached, so filling the sliders here cannot trigger
        // onProgressChanged.
        refreshData();

        binding.sbAlpha.setOnSeekBarChangeListener(this);
        binding.sbSpeed.setOnSeekBarChangeListener(this);
        binding.sbTextSize.setOnSeekBarChangeListener(this);
        binding.sbDisplayArea.setOnSeekBarChangeListener(this);

        // Clicks on the area outside the panel close the whole view; the empty listener on the
        // panel root consumes its clicks so they do not reach this one.
        setOnClickListener(v -> dismissView());
        binding.getRoot().setOnClickListener(v -> {
        });
        // The panel starts hidden; show() must be called to display it.
        hide();
    }

    /**
     * Values for types other than 1 to 4 update no slider, but the reset button state is still
     * recomputed.
     */
    public void setData(int type, float value) {
        switch (type) {
            case 1:
                setAlphaData(value);
                break;
            case 2:
                setSpeedData(value);
                break;
            case 3:
                setTextSizeData(value);
                break;
            case 4:
                setDisplayAreaData(value);
                break;
            default:
                break;
        }
        refreshResetBtnState();

    }

    /**
     * Enables reset as soon as any of the four settings differs from its default; it is disabled
     * only when all four match exactly.
     */
    private void refreshResetBtnState() {
        if (!Objects.equals(mDanmakuCofnigModel.get(1),
                PEDanmakuConfig.getDefault(1))) {
            binding.tvReset.setEnabled(true);
            return;
        }

        if (!Objects.equals(mDanmakuCofnigModel.get(2),
                PEDanmakuConfig.getDefault(2))) {
            binding.tvReset.setEnabled(true);
            return;
        }

        if (!Objects.equals(mDanmakuCofnigModel.get(3),
                PEDanmakuConfig.getDefault(3))) {
            binding.tvReset.setEnabled(true);
            return;
        }

        if (!Objects.equals(mDanmakuCofnigModel.get(4),
                PEDanmakuConfig.getDefault(4))) {
            binding.tvReset.setEnabled(true);
            return;
        }

        binding.tvReset.setEnabled(false);

    }

    private void refreshData() {
        setData(1, mDanmakuCofnigModel.get(1));
        setData(2, mDanmakuCofnigModel.get(2));
        setData(3, mDanmakuCofnigModel.get(3));
        setData(4, mDanmakuCofnigModel.get(4));
    }


    public void showAsView() {

        // Live updates only work when the context is a LifecycleOwner; otherwise the sliders keep
        // the values loaded at construction.
        if (context instanceof LifecycleOwner) {
            LifecycleOwner owner = (LifecycleOwner) context;
            mDanmakuCofnigModel.observeEvent(owner, observer);
        }

    }

    /**
     * Model events fill the sliders without writing back, since the model is written only in
     * onStopTrackingTouch; the setProgress calls still fire onProgressChanged, which only redraws
     * labels.
     */
    public Observer observer = new Observer<ListLiveData.Event<Integer, Float>>() {
        @Override
        public void onChanged(ListLiveData.Event<Integer, Float> value) {
            float v = value.getValue();
            switch (value.getKey()) {
                case 1:
                    setAlphaData(v);
                    break;
                case 2:
                    setSpeedData(v);
                    break;
                case 3:
                    setTextSizeData(v);
                    break;
                case 4:
                    setDisplayAreaData(v);
                    break;
            }
            refreshResetBtnState();
        }
    };


    public View getBindingRootView() {
        return binding != null ? binding.getRoot() : null;
    }

    public void showAsView(ViewGroup parent) {
        // Removes every existing child so this view becomes the parent's only child, sized to fill
        // it.
        if (parent.getChildCount() > 0) {
            parent.removeAllViews();
        }
        parent.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void show() {
        binding.getRoot().setTranslationX(0f);
        binding.getRoot().setVisibility(VISIBLE);
    }


    /**
     * The dismiss listener is notified even when the view was not attached.
     */
    public void dismissView() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        onDismiss();
    }

    /**
     * 界面 是否 已经显示状态
     */
    public boolean isShowing() {
        // Reports attachment to a parent, unlike isShow, which reports the panel's visibility.
        return getParent() != null;
    }

    /**
     * 显示区域
     */
    private void setDisplayAreaData(float v) {
        if (v < 0.1f) {
            v = 0.1f;
        }
        if (v > 1f) {
            v = 1f;
        }
        // Progress counts 5% steps above 10%, so 0.1 to 1 maps to 0..18; for example 0.55 gives
        // (55 - 10) / 5 = 9, shown as 9 * 5 + 10 = 55%.
        int displayValue = (int) ((v * 100f - 10f) / 5f);
        binding.sbDisplayArea.setProgress(displayValue);
        binding.tvDisplayAreaRight.setText(String.format("%s%%", displayValue * 5 + 10));
    }

    /**
     * 文字大小
     */
    private void setTextSizeData(float v) {
        v = v > 1 ? 1 : v;
        // The value is scaled by the step count and truncated, so 0.5 gives index 2 and 1 gives 4.
        // FONT_SIZE_NAMES must therefore hold at least maxSteps + 1 entries.
        int index = (int) (binding.sbTextSize.getMaxSteps() * v);
        String size = PEDanmakuConfig.FONT_SIZE_NAMES[index];
        binding.sbTextSize.setCurrentStepIndex(index);
        binding.tvTextSizeRight.setText(size);
    }

    /**
     * 设置速度数据
     */
    private void setSpeedData(float v) {
        v = v > 1 ? 1 : v;
        // Same mapping as text size: 0.75 times 4 steps gives index 3, which also selects the
        // entry in SPEED_NAMES.
        int i = (int) ((binding.sbSpeed.getMaxSteps() * v));
        String speedName = PEDanmakuConfig.SPEED_NAMES[i];
        binding.sbSpeed.setCurrentStepIndex(i);
        binding.tvSpeedRight.setText(speedName);
    }

    /**
     * 设置透明度数据
     */
    private void setAlphaData(float v) {
        if (v < 0.1f) {
            v = 0.1f;
        }
        if (v > 1f) {
            v = 1f;
        }
        // Progress is the percentage minus 10, so 0.1 to 1 maps to 0..90; for example 0.5 gives
        // 40, shown as 50%.
        int i = (int) ((v) * 100f - 10f);
        binding.sbAlpha.setProgress(i);
        binding.tvAlphaRight.setText(String.format("%s%%", i + 10));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int seekBarId = seekBar.getId();
        if (seekBarId == R.id.sb_alpha) {
            binding.tvAlphaRight.setText(String.format("%s%%", progress + 10));
        } else if (seekBarId == R.id.sb_speed) {
            // Step sliders take their label from the current step index rather than the raw
            // progress.
            binding.tvSpeedRight.setText(PEDanmakuConfig.SPEED_NAMES[binding.sbSpeed.getCurrentStepIndex()]);
        } else if (seekBarId == R.id.sb_text_size) {
            binding.tvTextSizeRight.setText(PEDanmakuConfig.FONT_SIZE_NAMES[binding.sbTextSize.getCurrentStepIndex()]);
        } else if (seekBarId == R.id.sb_display_area) {
            binding.tvDisplayAreaRight.setText(String.format("%s%%", progress * 5 + 10));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        int seekBarId = seekBar.getId();
        if (seekBarId == R.id.sb_alpha) {
            // Inverts setAlphaData: progress 40 gives (40 + 10) / 100 = 0.5.
            mCurrentValue = (progress + 10) / 100f;
            mCurrentType = 1;
        } else if (seekBarId == R.id.sb_speed) {
            // Step index over step count: index 2 of 4 gives 0.5, the value setSpeedData maps back
            // to index 2.
            mCurrentValue = (float) binding.sbSpeed.getCurrentStepIndex() / binding.sbSpeed.getMaxSteps();
            mCurrentType = 2;
        } else if (seekBarId == R.id.sb_text_size) {
            mCurrentValue = (float) binding.sbTextSize.getCurrentStepIndex() / binding.sbTextSize.getMaxSteps();
            mCurrentType = 3;
        } else if (seekBarId == R.id.sb_display_area) {
            mCurrentType = 4;
            // Inverts setDisplayAreaData: progress 9 gives (45 + 10) / 100 = 0.55.
            mCurrentValue = (progress * 5f + 10) / 100f;
        }
        mDanmakuCofnigModel.set(mCurrentType, mCurrentValue);
        reportClick(mCurrentType);
    }

    private boolean reportClick(int type) {
        return false;
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        //解决setPresed防止修改子view的Pressed状态
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    private void log(String msg) {
        PELogUtils.INSTANCE.i("danmuCfgModel", msg);
    }

    private void onDismiss() {
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    @Override
    public void refreshSystemWindowInsets(int left, int top, int right, int bottom) {
        // Applies the top, right and bottom insets as margins on the right-hand view; the left
        // inset is not used.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.vDanmuRightView.getLayoutParams();
        params.topMargin = top;
        params.rightMargin = right;
        params.bottomMargin = bottom;
        binding.vDanmuRightView.setLayoutParams(params);
    }

    public void hide() {
        if (binding == null) {
            return;
        }
        binding.getRoot().setVisibility(GONE);
    }

    public boolean isShow() {

        if (binding == null) {
            return false;
        }
        return binding.getRoot().getVisibility() == VISIBLE;
    }

    private void startTransOutAnimFromLeft(final View view) {
        // Does nothing once the panel is already hidden.
        if (view.getVisibility() != VISIBLE) {
            return;
        }
        // The panel slides out by a full screen width and is then hidden. Its translationX is
        // not reset here, so show() clears the translation before showing it again.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0f, PEScreenUtils.INSTANCE.getScreenWidth(getContext()));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // The slide lasts 500 ms, and the panel is set to GONE when it ends.
        animator.setDuration(500);
        animator.start();
    }
}
