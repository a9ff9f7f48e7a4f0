/*
 * A FrameLayout that shows a host card (avatar, name, living animation, optional action label) and
 * a plan image from an ExpertEntryModel, plus static helpers for a cart image that lives
 * elsewhere. bind decides visibility from the model's can-show checks and wires click handlers;
 * each handler reports a click through ExpertStudioReport, then jumps. clear hides everything and
 * resets the model. A jump goes to LiveVideoActivity's own handler when the panel is hosted there,
 * and to RSRouter otherwise. The living animation is stopped whenever the host card hides, on
 * clear and on detach.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.expert;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.SelectNamiStreamerBean;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.ui.widget.PEPVolumeAnim;

public class ExpertStudioEntryPanel extends FrameLayout {

    /**
     * Opaque white in ARGB, applied to the living animation bars.
     */
    private static final int LIVING_ANIM_BAR_COLOR = 0xFFFFFFFF;

    private LinearLayout llRoot;
    private View llHostEntry;
    private ImageView ivHostAvatar;
    private View flHostLiving;
    private PEPVolumeAnim animHostLiving;
    private TextView tvHostName;
    private TextView tvHostAction;
    private ImageView ivPlanEntry;

    /**
     * The click handlers read this field when the click happens, so a click after a later bind or
     * clear uses the newer model.
     */
    private ExpertEntryModel boundModel;

    public ExpertStudioEntryPanel(Context context) {
        super(context);
        init(context);
    }

    public ExpertStudioEntryPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExpertStudioEntryPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors call this, so the view fields are looked up before any bind.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_expert_studio_entry_panel, this, true);
        llRoot = findViewById(R.id.ll_expert_entry_panel);
        llHostEntry = findViewById(R.id.ll_expert_host_entry);
        ivHostAvatar = findViewById(R.id.iv_expert_host_avatar);
        flHostLiving = findViewById(R.id.fl_expert_host_living);
        animHostLiving = findViewById(R.id.anim_expert_host_living);
        tvHostName = findViewById(R.id.tv_expert_host_name);
        tvHostAction = findViewById(R.id.tv_expert_host_action);
        ivPlanEntry = findViewById(R.id.iv_expert_plan_entry);
    }

    public void bind(SelectNamiStreamerBean selectedStreamer) {
        // An unselected or null bean becomes an empty model, which ends in clear().
        bind(ExpertEntryModel.from(selectedStreamer), false);
    }

    public void bind(ExpertEntryModel model) {
        bind(model, false);
    }

    public void bind(ExpertEntryModel model, boolean reportExposure) {
        // A null model is replaced by an empty one; it fails both checks, so the panel is cleared.
        boundModel = model != null ? model : new ExpertEntryModel();

        boolean showHost = boundModel.canShowHostEntry();
        boolean showPlan = boundModel.canShowPlanEntry();

        // Example: an empty streamerId and no plan image or article URL hide the whole panel, not
        // just its children.
        if (!showHost && !showPlan) {
            clear();
            return;
        }

        setVisibility(VISIBLE);
        if (llRoot != null) {
            llRoot.setVisibility(VISIBLE);
        }

        if (showHost) {
            llHostEntry.setVisibility(VISIBLE);
            bindHostName(boundModel.getNickName());
            loadCircleAvatar(boundModel.getAvatar());
            bindLivingAnim(boundModel.getStatus());
            // Without hostUrl the host card is still shown, but it is not clickable and the action
            // label is hidden.
            boolean canJump = boundModel.hasHostJumpUrl();
            if (tvHostAction != null) {
                tvHostAction.setVisibility(canJump ? VISIBLE : GONE);
            }
            if (canJump) {
                llHostEntry.setClickable(true);
                llHostEntry.setOnClickListener(v -> {
                    ExpertStudioReport.reportClick(
                            getContext(),
                            ExpertStudioReport.BLOCK_HOST,
                            boundModel);
                    jump(boundModel.getHostUrl());
                });
            } else {
                llHostEntry.setOnClickListener(null);
                llHostEntry.setClickable(false);
            }
        } else {
            llHostEntry.setVisibility(GONE);
            llHostEntry.setOnClickListener(null);
            llHostEntry.setClickable(false);
            if (tvHostAction != null) {
                tvHostAction.setVisibility(GONE);
            }
            stopLivingAnim();
        }

        // The plan image's parent must supply LinearLayout params, or this cast throws.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivPlanEntry.getLayoutParams();
        if (showPlan) {
            ivPlanEntry.setVisibility(VISIBLE);
            // A 15dp gap is added only when the host card sits above the plan image; alone, the
            // image sits flush at the top.
            params.topMargin = showHost ? ScreenUtils.dip2px(getContext(), 15) : 0;
            ivPlanEntry.setLayoutParams(params);

            GlideUtils.loadImage(getContext(), boundModel.getExpertPlanImage(), ivPlanEntry);
            ivPlanEntry.setOnClickListener(v -> {
                ExpertStudioReport.reportClick(
                        getContext(),
                        ExpertStudioReport.BLOCK_PLAN,
                        boundModel);
                jump(boundModel.getArticleListUrl());
            });
        } else {
            ivPlanEntry.setVisibility(GONE);
            ivPlanEntry.setOnClickListener(null);
        }

        // Exposure is reported only when the caller asks; the one-argument bind overloads pass
        // false.
        if (reportExposure) {
            ExpertStudioReport.reportVisibleEntriesExposure(getContext(), boundModel);
        }
    }

    public void clear() {
        // The model is reset so a late click or getBoundModel sees an empty model, not the
        // previous streamer.
        boundModel = new ExpertEntryModel();
        setVisibility(GONE);
        if (llRoot != null) {
            llRoot.setVisibility(GONE);
        }
        if (llHostEntry != null) {
            llHostEntry.setVisibility(GONE);
            llHostEntry.setOnClickListener(null);
            llHostEntry.setClickable(false);
        }
        if (tvHostAction != null) {
            tvHostAction.setVisibility(GONE);
        }
        if (ivPlanEntry != null) {
            ivPlanEntry.setVisibility(GONE);
            ivPlanEntry.setOnClickListener(null);
        }
        stopLivingAnim();
    }

    /**
     * Static, so it can bind a cart image outside this panel. Unlike the panel's handlers, the
     * listener captures this model and URL at bind time.
     */
    public static void bindCart(ImageView ivCart, ExpertEntryModel model) {
        if (ivCart == null) {
            return;
        }
        if (model == null || !model.canShowCartEntry()) {
            ivCart.setVisibility(GONE);
            ivCart.setOnClickListener(null);
            return;
        }
        ivCart.setVisibility(VISIBLE);
        GlideUtils.loadImage(ivCart.getContext(), model.getCartImage(), ivCart);
        String articleListUrl = model.getArticleListUrl();
        ivCart.setOnClickListener(v -> {
            ExpertStudioReport.reportClick(
                    ivCart.getContext(),
                    ExpertStudioReport.BLOCK_CART,
                    model);
            jumpStatic(ivCart.getContext(), articleListUrl);
        });
    }

    public static void clearCart(ImageView ivCart) {
        if (ivCart == null) {
            return;
        }
        ivCart.setVisibility(GONE);
        ivCart.setOnClickListener(null);
    }

    private void bindHostName(String nickName) {
        if (tvHostName == null) {
            return;
        }
        // An empty name is limited to one line; a real name may wrap to two lines.
        if (TextUtils.isEmpty(nickName)) {
            tvHostName.setText("");
            tvHostName.setMinLines(1);
            tvHostName.setMaxLines(1);
        } else {
            tvHostName.setText(nickName);
            tvHostName.setMinLines(1);
            tvHostName.setMaxLines(2);
        }
    }

    private void loadCircleAvatar(String avatarUrl) {
        if (ivHostAvatar == null) {
            return;
        }
        // If Glide throws, for example when given a destroyed activity, the default header is set
        // directly instead.
        try {
            if (TextUtils.isEmpty(avatarUrl)) {
                Glide.with(getContext())
                        .load(R.drawable.my_default_header)
                        .circleCrop()
                        .into(ivHostAvatar);
                return;
            }
            Glide.with(getContext())
                    .load(avatarUrl)
                    .circleCrop()
                    .placeholder(R.drawable.my_default_header)
                    .error(R.drawable.my_default_header)
                    .into(ivHostAvatar);
        } catch (Exception e) {
            ivHostAvatar.setImageResource(R.drawable.my_default_header);
        }
    }

    private void bindLivingAnim(int status) {
        if (animHostLiving == null) {
            return;
        }
        // Only status 1 starts the animation; any other value stops it and hides both the
        // animation and its frame.
        if (status == 1) {
            if (flHostLiving != null) {
                flHostLiving.setVisibility(VISIBLE);
            }
            animHostLiving.setPEColor(LIVING_ANIM_BAR_COLOR);
            animHostLiving.startAnim();
        } else {
            stopLivingAnim();
        }
    }

    private void stopLivingAnim() {
        if (animHostLiving != null) {
            animHostLiving.stopAnim();
            animHostLiving.setVisibility(GONE);
        }
        if (flHostLiving != null) {
            flHostLiving.setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before detaching so the animation does not keep running for a view that is off
        // screen.
        stopLivingAnim();
        super.onDetachedFromWindow();
    }

    private void jump(String uri) {
        jumpStatic(getContext(), uri);
    }

    private static void jumpStatic(Context context, String uri) {
        // A null context or empty URI is ignored without any jump.
        if (context == null || TextUtils.isEmpty(uri)) {
            return;
        }
        // Inside LiveVideoActivity that activity handles the URI itself and the router is not
        // used.
        Activity activity = Utils.scanForActivity(context);
        if (activity instanceof LiveVideoActivity) {
            ((LiveVideoActivity) activity).jumpExpertEntryUri(uri);
            return;
        }
        try {
            // Falls back to the plain context when no activity is found; exceptions from the
            // router are printed and swallowed.
            RSRouter.shared().jumpToWithUri(activity != null ? activity : context,
                    uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ExpertEntryModel getBoundModel() {
        return boundModel;
    }
}
