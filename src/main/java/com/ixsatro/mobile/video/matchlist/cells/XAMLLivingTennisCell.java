/*
 * Builds and binds one row of a match list: two sides with names and either flag logos or rounded
 * avatars, a central score block, a title line, a status strip, an optional free badge, a
 * lower-right label and an optional banner below the row. init creates every child view once, at
 * fixed positions on a 750-unit-wide frame. setData copies an XAMLModel into those views, choosing
 * text, colors and icons by matchState (0 to 3). It then calls updateLayoutParams, which grows the
 * row from 160 to 200 units when a banner is shown. onItemAttached and onItemDetached, overridden
 * from RefTableBaseItem, re-apply or reset that height and start or stop the live animation, while
 * row and banner taps go to the inherited itemClickListener or to RSRouter.
 */
package com.ixsatro.mobile.video.matchlist.cells;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.typlayers.listplayer.TYPVolumeAnim;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchlist.XAMLConst;
import com.ixsatro.mobile.video.matchlist.models.XAMLModel;
import com.ixsatro.mobile.video.utils.GlideUtils;

public class XAMLLivingTennisCell extends RefTableBaseItem {

    public static final int viewType = 111001992;
    /**
     * Model from the most recent successful setData; it is null until then, and both click
     * handlers ignore taps while it is null. refreshData, onItemAttached and getShowReportString
     * also read it.
     */
    public XAMLModel mModel = null;
    public TextView lnLab = null;
    public TextView timeLab = null;
    public TextView hNameLab = null;
    public TextView gNameLab = null;
    public TextView hScoreLab = null;
    public TextView gScoreLab = null;
    public TextView vsLab = null;
    public RSImage freeIcon = null;
    public TextView stateLab =null;
    public RSImage stateIcon = null;
    public RSImage hIcon = null;
    public RSImage gIcon = null;
    /**
     * Second avatars for each side, placed 30 units inward of hIcon and gIcon (294 vs 264, 420 vs
     * 450), so the 36-unit icons overlap by 6. They start GONE, and only setDisPlayHeader shows
     * them, when isDouble is set.
     */
    public RSImage hIcon2 = null;
    public RSImage gIcon2 = null;

    /**
     * Right-aligned label at the lower right, from x 594 with width 134, so it ends at 728;
     * setData shows it only when defJS is non-empty.
     */
    public TextView jsLab = null;

    /**
     * Banner under the row at y 136 with height 64, ending at 200. It is shown only when
     * updateLayoutParams has grown the row to 200 units, because a 160-unit row would cut it off.
     */
    public RSImage iv_activity = null;
    /**
     * One-unit divider whose top margin is kept at row height minus one (159 or 199), so it always
     * sits on the bottom edge.
     */
    public FrameLayout line = null;
    /*state-anim*/
    private LinearLayout stateAnimIconRoot;
    /**
     * Animated volume icon, created lazily by addAnimIcon and kept afterwards; attach and detach
     * start and stop it even while its container is hidden.
     */
    private TYPVolumeAnim animImageSingle;

    public XAMLLivingTennisCell(@NonNull Context context) {
        super(context);
        init(context);
    }

    public XAMLLivingTennisCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XAMLLivingTennisCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so the view tree is built exactly once per cell. RSRect
     * positions and SCREEN_VALUE margins all use the same 750-unit-wide frame as the row, which is
     * 160 units tall by default.
     */
    public void init(Context context) {
        setClickable(true);
        // Default frame is 750 by 160 units; updateLayoutParams and resetLayoutParam later change
        // only its height.
        setLayoutParams(RSEngine.getFrame(new RSRect(0,0,750, 160)));
        setBackgroundColor(Color.parseColor("#F9FCFF"));
        {
            LinearLayout titleLayout = new LinearLayout(context);
            titleLayout.setOrientation(LinearLayout.HORIZONTAL);
            titleLayout.setHorizontalGravity(Gravity.LEFT);
            titleLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
            // Title row from x 24 to 524, holding lnLab and then timeLab 12 units to its right.
            titleLayout.setLayoutParams(RSEngine.getFrame(new RSRect(24,20, 500,26)));
            addView(titleLayout);

            // lnLab shows leagueTitleNF and timeLab shows nowSet; both are single-line and sized
            // to their own text inside the title row.
            lnLab = RSUIFactory.textView(context,
                    null,"",
                    TYFont.shared().regular,20,
                    Color.parseColor("#E6333333"));
            lnLab.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            lnLab.setSingleLine();
            titleLayout.addView(lnLab);

            timeLab = RSUIFactory.textView(context,
                    null,"",
                    TYFont.shared().regular,20,
                    Color.parseColor("#F46F2C"));
            LinearLayout.LayoutParams timeLabParam = new LinearLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            timeLabParam.leftMargin = RSScreenUtils.SCREEN_VALUE(12);
            timeLab.setLayoutParams(timeLabParam);
            timeLab.setSingleLine();
            titleLayout.addView(timeLab);
        }
        // Badge pinned to the top-right corner: x 688 plus width 62 reaches 750, the frame's right
        // edge.
        freeIcon = RSUIFactory.image(context,
                new RSRect(688,0,62,34,true), null, 0);
        addView(freeIcon);

        {
            // Horizontally centered 200-unit status strip holding the static stateIcon, then the
            // animation container, then stateLab 8 units further right; setData decides per
            // matchState which icon, if any, is visible.
            LinearLayout stateLayout = new LinearLayout(context);
            stateLayout.setOrientation(LinearLayout.HORIZONTAL);
            stateLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
            stateLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
            FrameLayout.LayoutParams stateLayoutParam = new FrameLayout.LayoutParams(
                    RSScreenUtils.SCREEN_VALUE(200),
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            stateLayoutParam.topMargin = RSScreenUtils.SCREEN_VALUE(20);
            stateLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
            stateLayout.setLayoutParams(stateLayoutParam);
            addView(stateLayout);
            // state view1
            stateIcon = RSUIFactory.image(context, null,"",
                    R.drawable.ty_nml_state_playing_1);
            stateIcon.setLayoutParams(RSEngine.getLinearSize(18,18));
            stateLayout.addView(stateIcon);
            //state-anim view2
            stateAnimIconRoot = new LinearLayout(context);
            stateAnimIconRoot.setOrientation(LinearLayout.HORIZONTAL);
            stateAnimIconRoot.setGravity(Gravity.CENTER);
            stateAnimIconRoot.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            stateLayout.addView(stateAnimIconRoot);
            // Its text is statusDesc, except in state 2 when hasHF or hasJJ is set and setData
            // replaces it with a fixed label.
            stateLab = RSUIFactory.textView(context, null,"",
                    TYFont.shared().regular,20, Color.parseColor("#F46F2C"));
            LinearLayout.LayoutParams stateLabParam = new LinearLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            stateLabParam.leftMargin = RSScreenUtils.SCREEN_VALUE(8);
            stateLab.setLayoutParams(stateLabParam);
            stateLayout.addView(stateLab);
        }

        {
            // Home-side name, 180 units wide from x 80, so it ends at 260, just left of hIcon at
            // 264; end alignment pushes short names toward that icon.
            hNameLab = RSUIFactory.textView(context, null,"",
                    TYFont.shared().regular,26,
                    Color.parseColor("#333333"));
            ///frame-layout //offset 750: x:80 y: 66
            FrameLayout.LayoutParams hNameLabParam = new FrameLayout.LayoutParams(
                    RSScreenUtils.SCREEN_VALUE(180),
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            hNameLabParam.leftMargin = RSScreenUtils.SCREEN_VALUE(80);
            hNameLabParam.topMargin = RSScreenUtils.SCREEN_VALUE(66);
            hNameLab.setTextAlignment(TEXT_ALIGNMENT_TEXT_END);
            hNameLab.setLayoutParams(hNameLabParam);
            hNameLab.setSingleLine();
            hNameLab.setEllipsize(TextUtils.TruncateAt.END);
            addView(hNameLab);
        }

        // Icons run left to right as hIcon 264, hIcon2 294, gIcon2 420 and gIcon 450, each 36
        // wide; the score block between them spans 300 to 458.
        hIcon = RSUIFactory.image(context,
                new RSRect(264,66,36,36,true),
                "", 0);
        hIcon.setClickable(true);
        addView(hIcon);
        hIcon2 = RSUIFactory.image(context,
                new RSRect(294,66,36,36,true),
                "", 0);
        hIcon2.setClickable(true);
        hIcon2.setVisibility(GONE);
        addView(hIcon2);
        gIcon2 = RSUIFactory.image(context,
                new RSRect(420,66,36,36,true),
                "", 0);
        gIcon2.setClickable(true);
        gIcon2.setVisibility(GONE);
        addView(gIcon2);
        gIcon = RSUIFactory.image(context,
                new RSRect(450,66,36,36,true),
                "", 0);
        gIcon.setClickable(true);
        addView(gIcon);

        // Away-side name from x 490 to 670, just right of gIcon, which ends at 486; unlike
        // hNameLab it keeps the default start alignment.
        gNameLab = RSUIFactory.textView(context,
                null,"",
                TYFont.shared().regular,
                26,
                Color.parseColor("#333333"));
        /// frame-layout //offset 750: x:490 y:66
        FrameLayout.LayoutParams gNameLabParam = new FrameLayout.LayoutParams(
                RSScreenUtils.SCREEN_VALUE(180),
                FrameLayout.LayoutParams.WRAP_CONTENT);
        gNameLabParam.leftMargin = RSScreenUtils.SCREEN_VALUE(490);
        gNameLabParam.topMargin = RSScreenUtils.SCREEN_VALUE(66);
        gNameLab.setLayoutParams(gNameLabParam);
        gNameLab.setSingleLine();
        gNameLab.setEllipsize(TextUtils.TruncateAt.END);
        addView(gNameLab);

        {
            // Score block 158 wide at x 300, holding home score, the middle label, then away
            // score. Bottom gravity lines up texts of different sizes on their lower edge.
            LinearLayout scoreLayout = new LinearLayout(context);
            scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
            scoreLayout.setHorizontalGravity(Gravity.CENTER);
            scoreLayout.setVerticalGravity(Gravity.BOTTOM);
            FrameLayout.LayoutParams scoreLayoutParam = new FrameLayout.LayoutParams(
                    RSScreenUtils.SCREEN_VALUE(158),
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            scoreLayoutParam.leftMargin = RSScreenUtils.SCREEN_VALUE(300);
            scoreLayoutParam.topMargin = RSScreenUtils.SCREEN_VALUE(66);
            scoreLayout.setLayoutParams(scoreLayoutParam);
            addView(scoreLayout);

            hScoreLab = RSUIFactory.textView(context,
                    null,"",
                    XAMLConst.getTfIqyBold(getContext()),32,
                    Color.parseColor("#333333"));
            hScoreLab.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            scoreLayout.addView(hScoreLab);

            // Middle label whose text, size, color and typeface setData swaps per state: a "— VS
            // —" separator, a colon, or one of two fixed texts.
            vsLab = RSUIFactory.textView(context,
                    null,"",
                    TYFont.shared().semibold,32,
                    Color.parseColor("#333333"));
            LinearLayout.LayoutParams vsLabParam = new LinearLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            vsLabParam.leftMargin = RSScreenUtils.SCREEN_VALUE(4);
            vsLabParam.rightMargin = RSScreenUtils.SCREEN_VALUE(4);
            vsLab.setLayoutParams(vsLabParam);
            scoreLayout.addView(vsLab);

            gScoreLab = RSUIFactory.textView(context,
                    null,"",
                    XAMLConst.getTfIqyBold(getContext()),
                    32,
                    Color.parseColor("#333333"));
            gScoreLab.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            scoreLayout.addView(gScoreLab);
        }

        jsLab = RSUIFactory.textView(context,
                new RSRect(594,108,134,26,true),
                "",
                TYFont.shared().regular,
                18,
                Color.parseColor("#A8333333"));
        jsLab.setTextAlignment(TEXT_ALIGNMENT_TEXT_END);
        jsLab.setSingleLine();
        jsLab.setEllipsize(TextUtils.TruncateAt.END);
        addView(jsLab);
        iv_activity = RSUIFactory.image(context,
                new RSRect(0,136,750,64,true),
                null, 0);
        iv_activity.setVisibility(GONE);
        iv_activity.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(iv_activity);
        line = new FrameLayout(context);
        line.setBackgroundColor(Color.parseColor("#1A333333"));
        line.setLayoutParams(RSEngine.getFrame(0,159,750,1,true));
        addView(line);

        // Whole-row tap: forwards the bound model to the inherited itemClickListener, and does
        // nothing if no model has been bound or no listener is set.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mModel == null) {
                    return ;
                }
                if(itemClickListener != null) {
                    itemClickListener.onTableItemClick(mModel);
                }
            }
        });

        // Banner tap: a non-empty androidJumpUri wins and is opened through RSRouter; only without
        // one does the tap fall back to the same listener as the row.
        iv_activity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mModel == null) {
                    return ;
                }
                if (!TextUtils.isEmpty(mModel.androidJumpUri)) {
                    RSRouter.shared().jumpToWithUri(getContext(), mModel.androidJumpUri);
                } else if(itemClickListener != null) {
                    itemClickListener.onTableItemClick(mModel);
                }
            }
        });
    }

    /**
     * Creates the animated icon only once. Because of the child-count check, later calls, such as
     * every setData with matchState 1, reuse the existing animation instead of stacking another
     * 18-by-18 icon. Only the first call starts it here; later restarts come from onItemAttached.
     */
    public void addAnimIcon() {
        if ( stateAnimIconRoot.getChildCount() == 0) {
            LinearLayout.LayoutParams animLayoutLp = new LinearLayout.LayoutParams(
                    RSScreenUtils.SCREEN_VALUE(18),
                    RSScreenUtils.SCREEN_VALUE(18));
            animImageSingle = new TYPVolumeAnim(getContext(),Color.parseColor("#F46F2C"));
            animImageSingle.setLayoutParams(animLayoutLp);
            stateAnimIconRoot.addView(animImageSingle);
            animImageSingle.startAnim();
        }
    }

    /**
     * Re-binds the current model with isScrolling false and the index held by the base class
     * (mIndex), so changes made to the model in place show up. With no model yet, setData stops
     * right after its super call.
     */
    public void refreshData() {
        setData(mModel,false,mIndex);
    }

    /**
     * Binds obj only if it is an XAMLModel; anything else, null included, still goes to the base
     * class and then leaves the views as they were. Because a cell can be bound again, each
     * matchState branch re-sets the texts, colors, sizes and icon visibility it relies on. A
     * matchState outside 0 to 3 runs none of the branches, so the score area keeps its previous
     * styling.
     */
    @Override
    public void setData(Object obj, boolean isScrolling, int ind) {
        super.setData(obj, isScrolling, ind);
        if(obj == null || !(obj instanceof XAMLModel)) {
            return;
        }
        mModel = (XAMLModel) obj;
        //更新IM数据
        mModel.updateDataFromIM();
        // The IM refresh above runs first, so every field read below reflects it. isNationalFlag 1
        // selects flag logos; any other value selects rounded avatars with optional partner icons.
        if(mModel.isNationalFlag == 1) {
            //国家+LOGO
            setDisPlayLogo();
        } else {
            //圆角头像
            setDisPlayHeader();
        }
        lnLab.setText(mModel.leagueTitleNF );
        hNameLab.setText( mModel.hName );
        gNameLab.setText( mModel.gName );
        // MIDDLE truncation keeps both the start and the end of an overlong name visible, while
        // END keeps only the start.
        if (mModel.isDouble) {
            hNameLab.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            gNameLab.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        } else {
            hNameLab.setEllipsize(TextUtils.TruncateAt.END);
            gNameLab.setEllipsize(TextUtils.TruncateAt.END);
        }
        line.setVisibility(mModel.hasLine?View.VISIBLE:View.GONE);
        // The badge shows only for free matches with matchState below 2. Its URL is loaded only
        // while it is visible, so a hidden badge starts no image request.
        freeIcon.setVisibility( mModel.isFree && mModel.matchState < 2 ? View.VISIBLE:View.GONE);
        if (freeIcon.getVisibility()==View.VISIBLE) {
            freeIcon.setImageUrl(mModel.topIcon);
        }
        timeLab.setText(mModel.nowSet);
        // A null or empty defJS hides the label entirely instead of leaving blank text.
        if (mModel.defJS != null && mModel.defJS.length() >0) {
            jsLab.setText(mModel.defJS);
            jsLab.setVisibility(VISIBLE);
        } else {
            jsLab.setVisibility(GONE);
        }
        // State 3 hides the status text. The 22 size set here is the default, and state 1 lowers
        // it to 20.
        stateLab.setVisibility(mModel.matchState==3?View.GONE:View.VISIBLE);
        stateLab.setText(mModel.statusDesc);
        stateLab.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE_T(22));
        // State 0: blank scores, a muted "— VS —" separator, and neither status icon.
        if(mModel.matchState == 0) {
            hScoreLab.setText("");
            gScoreLab.setText("");
            vsLab.setTextColor(Color.parseColor("#54333333"));
            vsLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(24));
            vsLab.setText("— VS —");
            vsLab.setTypeface(TYFont.shared().semibold);

            stateLab.setTextColor(Color.parseColor("#A8333333"));
            stateIcon.setVisibility(View.GONE);
            stateAnimIconRoot.setVisibility(View.GONE);
            vsLab.setTypeface(TYFont.shared().semibold);
        } else if(mModel.matchState == 1) {
            hScoreLab.setText("" + mModel.hScoreValue);
            gScoreLab.setText("" + mModel.gScoreValue);

            hScoreLab.setTextColor(Color.parseColor("#F45B2C"));
            gScoreLab.setTextColor(Color.parseColor("#F45B2C"));
            vsLab.setTextColor(Color.parseColor("#F45B2C"));
            vsLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(32));
            vsLab.setText(" : ");
            vsLab.setTypeface(TYFont.shared().bold);

            stateLab.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE_T(20));
            stateLab.setTextColor(Color.parseColor("#F46F2C"));
            stateIcon.setLayoutParams(RSEngine.getLinearSize(18,18));
            if (mModel.liveType == 1) {
                stateIcon.setDefResource(R.drawable.ty_nml_state_playing_1);
            } else {
                stateIcon.setDefResource(R.drawable.ty_nml_state_playing_2);
            }
            stateIcon.setVisibility(View.GONE);
            stateAnimIconRoot.setVisibility(View.VISIBLE);
            addAnimIcon();

            vsLab.setTypeface(XAMLConst.getTfIqyBold(getContext()));
        } else if(mModel.matchState == 2) {
            stateLab.setTextColor(Color.parseColor("#A8333333"));
            hScoreLab.setTextColor(Color.parseColor(mModel.hsColor));
            gScoreLab.setTextColor(Color.parseColor(mModel.gsColor));
            hScoreLab.setText("" + mModel.hScoreValue);
            gScoreLab.setText("" + mModel.gScoreValue);
            vsLab.setTextColor(Color.parseColor("#80333333"));
            vsLab.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE_T(20));
            vsLab.setText(" 完 ");
            vsLab.setTypeface(TYFont.shared().semibold);
            if (!mModel.hasHF && !mModel.hasJJ) {
                stateIcon.setVisibility(View.GONE);
            } else {
                stateIcon.setLayoutParams(RSEngine.getLinearSize(24,24));
                stateIcon.setDefResource(R.drawable.ty_nml_state_end);
                stateIcon.setVisibility(View.VISIBLE);
                if (mModel.hasHF && mModel.hasJJ) {
                    stateLab.setText("集锦,回放");
                } else if (mModel.hasHF) {
                    stateLab.setText("回放");
                } else {
                    stateLab.setText("集锦");
                }
            }
            stateAnimIconRoot.setVisibility(View.GONE);
            vsLab.setTypeface(TYFont.shared().semibold);
        } else if(mModel.matchState == 3) {
            stateAnimIconRoot.setVisibility(View.GONE);
            stateIcon.setVisibility(View.GONE);
            vsLab.setTextColor(Color.parseColor("#54333333"));
            vsLab.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE_T(20));
            vsLab.setText("-延期-");
            vsLab.setTypeface(TYFont.shared().semibold);
            hScoreLab.setText("");
            gScoreLab.setText("");
            vsLab.setTypeface(TYFont.shared().semibold);
        }
        // Runs last, so the row height and banner follow the newly bound model.
        updateLayoutParams(mModel);
    }

    /**
     * Flag-logo style: hides the partner icons, drops the round background shape, and loads both
     * main icons with a team placeholder. Each success listener clears the view's current image
     * resource and returns false, so Glide still puts the loaded drawable into the view. Failure
     * listeners also return false, which leaves Glide's normal failure handling in place.
     */
    private void setDisPlayLogo() {
        if (mModel == null) {
            return;
        }
        // Any exception in this block is printed and skips the loads that follow it.
        try {
            hIcon2.setVisibility(View.GONE);
            gIcon2.setVisibility(View.GONE);
            hIcon.setBackgroundDrawable(null);
            gIcon.setBackgroundDrawable(null);
            Glide.with(getContext()).load(mModel.hIcon).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    hIcon.setImageResource(0);
                    return false;
                }
            }).placeholder(R.drawable.def_team).into(hIcon);

            Glide.with(getContext()).load(mModel.gIcon).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    gIcon.setImageResource(0);
                    return false;
                }
            }).placeholder(R.drawable.def_team).into(gIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Avatar style: each icon gets a round white-stroke background and a Glide request that fits
     * the image and then rounds its corners with a 20-unit radius, over a default-header
     * placeholder. Partner icons hIcon2 and gIcon2 are loaded only for isDouble and are hidden
     * otherwise, so rebinding a cell from a double to a single match removes them.
     */
    private void setDisPlayHeader() {
        if (mModel == null) {
            return;
        }
        try {
            hIcon.setBackgroundDrawable(ContextCompat.getDrawable(getContext(),R.drawable.shape_cor45_white_stroke_1a));
            Glide.with(getContext()).load(mModel.hIcon)
                    .apply(RequestOptions.bitmapTransform(new MultiTransformation(new FitCenter(),new RoundedCorners(RSScreenUtils.SCREEN_VALUE(20)))))
                    .listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    hIcon.setImageResource(0);
                    return false;
                }
            }).placeholder(R.drawable.my_default_header).into(hIcon);

            gIcon.setBackgroundDrawable(ContextCompat.getDrawable(getContext(),R.drawable.shape_cor45_white_stroke_1a));
            Glide.with(getContext()).load(mModel.gIcon)
                    .apply(RequestOptions.bitmapTransform(new MultiTransformation(new FitCenter(),new RoundedCorners(RSScreenUtils.SCREEN_VALUE(20)))))
                    .listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    gIcon.setImageResource(0);
                    return false;
                }
            }).placeholder(R.drawable.my_default_header).into(gIcon);

            if (mModel.isDouble) {
                hIcon2.setVisibility(View.VISIBLE);
                gIcon2.setVisibility(View.VISIBLE);
                hIcon2.setBackgroundDrawable(ContextCompat.getDrawable(getContext(),R.drawable.shape_cor45_white_stroke_1a));
                gIcon2.setBackgroundDrawable(ContextCompat.getDrawable(getContext(),R.drawable.shape_cor45_white_stroke_1a));
                Glide.with(getContext()).load(mModel.hIcon2)
                        .apply(RequestOptions.bitmapTransform(new MultiTransformation(new FitCenter(),new RoundedCorners(RSScreenUtils.SCREEN_VALUE(20)))))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                hIcon2.setImageResource(0);
                                return false;
                            }
                        }).placeholder(R.drawable.my_default_header).into(hIcon2);

                Glide.with(getContext()).load(mModel.gIcon2)
                        .apply(RequestOptions.bitmapTransform(new MultiTransformation(new FitCenter(),new RoundedCorners(RSScreenUtils.SCREEN_VALUE(20)))))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                gIcon2.setImageResource(0);
                                return false;
                            }
                        }).placeholder(R.drawable.my_default_header).into(gIcon2);
            } else {
                hIcon2.setVisibility(View.GONE);
                gIcon2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the row height from the banner. With a null item or an empty androidLongPic it returns
     * at once, leaving height, line and banner as they were. Otherwise, states 0 and 1 show the
     * banner with height 200 and the line at 199, while states 2 and 3 hide it with 160 and 159.
     * The image request runs before the state check, so it is made even when the banner is then
     * hidden. Example: state 1 with a banner gives a 200-unit row whose banner covers y 136 to
     * 200.
     */
    public void updateLayoutParams(XAMLModel item) {
        // Exceptions, such as from casting the line's layout params, are printed and swallowed,
        // keeping any changes already applied.
        try {
            if (item == null || iv_activity == null) {
                return;
            }
            if (TextUtils.isEmpty(item.androidLongPic)) {
                return;
            }
            GlideUtils.loadAllImage(getContext(), item.androidLongPic, iv_activity);
            if (item.matchState == 0) {
                iv_activity.setVisibility(View.VISIBLE);
                getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(200);
                ((FrameLayout.LayoutParams)line.getLayoutParams()).topMargin = RSScreenUtils.SCREEN_VALUE(199);
            } else if (item.matchState == 1) {
                iv_activity.setVisibility(View.VISIBLE);
                getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(200);
                ((FrameLayout.LayoutParams)line.getLayoutParams()).topMargin = RSScreenUtils.SCREEN_VALUE(199);
            } else if(item.matchState == 2) {
                iv_activity.setVisibility(View.GONE);
                getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(160);
                ((FrameLayout.LayoutParams)line.getLayoutParams()).topMargin = RSScreenUtils.SCREEN_VALUE(159);
            } else if(item.matchState == 3) {
                iv_activity.setVisibility(View.GONE);
                getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(160);
                ((FrameLayout.LayoutParams)line.getLayoutParams()).topMargin = RSScreenUtils.SCREEN_VALUE(159);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the row to its init layout: banner hidden, line at 159, height 160. It runs on
     * detach, so the next attach starts from this base before updateLayoutParams re-applies the
     * banner layout.
     */
    private void resetLayoutParam() {
        try {
            if (iv_activity != null) {
                iv_activity.setVisibility(GONE);
            }
            if (line != null) {
                ((FrameLayout.LayoutParams)line.getLayoutParams()).topMargin = RSScreenUtils.SCREEN_VALUE(159);
            }
            getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(160);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-applies the height for the still-bound model, undoing the detach reset, then restarts the
     * live animation if one was ever created, even if its container is hidden.
     */
    @Override
    public void onItemAttached() {
        super.onItemAttached();
        updateLayoutParams(mModel);
        if (animImageSingle != null) {
            animImageSingle.startAnim();
        }
    }

    /**
     * Resets the layout before stopping the animation. mModel stays set, so a later attach can
     * restore the same layout.
     */
    @Override
    protected void onItemDetached() {
        resetLayoutParam();
        if (animImageSingle != null) {
            animImageSingle.stopAnim();
        }

    }

    /**
     * Never returns null: a missing model and a missing showDataPostString both give an empty
     * string.
     */
    public String getShowReportString() {
        if (mModel != null && mModel.showDataPostString != null) {
            return mModel.showDataPostString;
        } else {
            return "";
        }
    }
}
