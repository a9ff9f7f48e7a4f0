/*
 * Shows a list of match rooms as cards in a RecyclerView, styles each card by whether its qipu id
 * matches the current room acid, and passes a tap on a card to an IChangeLanguage callback. Every
 * row is inflated from one layout into a LanguageViewHolder. bind resets the row's views, applies
 * selected or unselected colors (taken from the skin when one is set), fills the narrator or
 * countdown lines, and then applies font sizes and the click listener when clicks are enabled. The
 * adapter fields mCurRoomAcid, skin, mFontSizeType and mEnableClick are read during binding, and
 * each public setter that changes them rebinds the whole list with notifyDataSetChanged. Binding
 * the selected row also writes mCurLanguage and reports that room's member status to the callback,
 * so both values only follow the selection after a bind pass.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.commentary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.RoundingParams;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.panel.delayMatch.DelayMatchPresenter;
import com.ixsatro.base.lib.utils.PEColorUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.api.passport.Callback;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.entity.MatchRoomInfoBean;
import com.ixsatro.businessui.lib.components.theme.entity.PESkinEntity;
import com.ixsatro.businessui.lib.utils.PETimeUtils;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.lib.host.PEFontChangerContract;
import com.ixsatro.ui.util.PEFrescoUtils;
import com.ixsatro.ui.util.PEToastUtil;
import com.ixsatro.ui.widget.PEMarqueeView;
import com.ixsatro.ui.widget.PEShapeDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses a single view type and a single holder class, and keeps all selection state at the adapter
 * level so that every holder reads the same current room acid when it binds.
 */
public class MultiInterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "MultiInterAdapter";
    private LayoutInflater layoutInflater;
    /**
     * Holds the adapter's own list of room references; the constructor and setRooms clear it and
     * then copy entries in, so later changes to the caller's list are not seen here.
     */
    private List<MatchRoomInfoBean> mRooms = new ArrayList<>();
    private Context context;
    /**
     * Compared against each room's qipu id to decide which row is selected; when it is null, no
     * row counts as selected and no click is ignored as a repeat.
     */
    private String mCurRoomAcid;
    private IChangeLanguage mChangeLanguage;
    private String mOldRoomAcid = "";
    /**
     * Refreshed from the host font changer only in the constructor, setRooms and
     * setChangeLanguage, so a font change is picked up by rows only after one of these calls
     * followed by a rebind.
     */
    private PEFontChangerContract.FontSizeType mFontSizeType = PEFontChangerContract.FontSizeType.STANDARD;
    /**
     * Title of the most recently bound selected room; it stays empty until a selected row has been
     * bound.
     */
    private String mCurLanguage = "";
    /**
     * Checked first in onLanguageRoomClicked; while it is false, every tap is ignored before any
     * logging or checks.
     */
    private boolean mIsChangeLanguageEnabled = true;

    private PESkinEntity skin;

    /**
     * addAll throws a NullPointerException when list is null, so callers must pass a list, which
     * may be empty. enableClick controls whether bind applies font sizes and installs the click
     * listener.
     */
    public MultiInterAdapter(
            Context context,
            List<MatchRoomInfoBean> list,
            String cur_room_acid,
            boolean enableClick,
            PESkinEntity skin
    ) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.mEnableClick = enableClick;
        this.mCurRoomAcid = cur_room_acid;
        this.skin = skin;
        this.mRooms.clear();
        this.mRooms.addAll(list);
        mFontSizeType = PEBusinessUILib.INSTANCE.getHostApi().getFontChanger().getFontType();
    }

    /**
     * Returns the value written during binding, so right after setCurRoomAcid it still holds the
     * previous title until the new selected row has been rebound.
     */
    public String getCurLanguage() {
        return mCurLanguage;
    }

    /**
     * Receives the user's choice: H5Living gets the room URL, AniLiving gets the qipu id, and
     * changeLanguage gets the room itself with a member flag that is true when the pay type is
     * "1". setMemberMatchRoom is called from bind, not from a click.
     */
    public interface IChangeLanguage {
        void changeLanguage(MatchRoomInfoBean mri, boolean isMemberRoom);

        void AniLiving(String acid);

        void H5Living(String url);

        /**
         * 设置入口是否为会员直播间权限字段
         */
        void setMemberMatchRoom(boolean isMemberRoom);
    }


    /**
     * Refreshes the font size but does not call notifyDataSetChanged, so rows that are already
     * bound keep their old sizes until something rebinds them.
     */
    public void setChangeLanguage(IChangeLanguage h5Living) {
        mChangeLanguage = h5Living;
        mFontSizeType = PEBusinessUILib.INSTANCE.getHostApi().getFontChanger().getFontType();
    }

    /**
     * Returns the live internal list rather than a copy; changing it without a notify call leaves
     * the RecyclerView out of sync with the data.
     */
    public List<MatchRoomInfoBean> getRooms() {
        return this.mRooms;
    }

    /**
     * Replaces every piece of binding state at once and rebinds all rows, which is the way to swap
     * in a new room set together with a new selection and skin.
     */
    public void setRooms(List<MatchRoomInfoBean> list, String cur_acid, boolean enableClick, PESkinEntity skin) {
        this.mEnableClick = enableClick;
        this.mCurRoomAcid = cur_acid;
        this.skin = skin;
        this.mRooms.clear();
        this.mRooms.addAll(list);
        mFontSizeType = PEBusinessUILib.INSTANCE.getHostApi().getFontChanger().getFontType();
        notifyDataSetChanged();
    }

    /**
     * A full rebind is required because the skin colors are pushed into each holder's shape
     * drawables only inside bind.
     */
    public void upateSkin(PESkinEntity skin) {
        this.skin = skin;
        notifyDataSetChanged();
    }

    /**
     * A full rebind restyles both the row that was selected before and the newly selected row,
     * since either may be anywhere in the list.
     */
    public void setCurRoomAcid(String cur_acid) {
        mCurRoomAcid = cur_acid;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View view = layoutInflater.inflate(R.layout.pe_layout_land_view_live_mulit_interpretation_item, parent, false);
        return new LanguageViewHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates LanguageViewHolder instances.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((LanguageViewHolder) holder).bind(position, mRooms.get(position), skin);
    }

    @Override
    public int getItemCount() {
        return mRooms.size();
    }

    /**
     * Checks run in this order. A type "0" room with an empty qipu id shows a toast and stops. A
     * room whose qipu id equals the current acid does nothing. A category 1 room that requires
     * login while the user is logged out opens login and stops; that callback has an empty body,
     * so the user must tap again after logging in. If no callback is set, nothing is dispatched.
     * index is not read here.
     */
    public void onLanguageRoomClicked(MatchRoomInfoBean mri, int index, boolean isH5Living, boolean isAniLiving) {
        if (!this.mIsChangeLanguageEnabled) {
            return;
        }

        PELogUtils.INSTANCE.i(TAG, "onClick==>type" + mri.getType() + ", qipuid=" + mri.getQipuId());
        if ("0".equals(mri.getType()) && TextUtils.isEmpty(mri.getQipuId())) {
            PEToastUtil.INSTANCE.showShortToast(context, "视频直播未开始");
            return;
        }

        if (mCurRoomAcid != null && mCurRoomAcid.equals(mri.getQipuId())) {
            return;
        }

        if (mChangeLanguage != null) {
            if (mri.getCategory() == 1 && TextUtils.equals(mri.getIsLogin(), "1") && !PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
                PEBusinessLib.INSTANCE.getPassportApi().loginWithSuccessCallback(new Callback<String>() {
                    @Override
                    public void onSuccess(String s) {

                    }
                });
                return;
            }

            // Type "3" sets both flags, and because H5 is checked first, a type "3" room goes to
            // H5Living with its URL and never to AniLiving.
            if (isH5Living) {
                mChangeLanguage.H5Living(mri.getUrl());
            } else if (isAniLiving) {
                mChangeLanguage.AniLiving(mri.getQipuId());
            } else {
                // For example, a room with pay type "1" is reported as a member room; any other
                // value, including null, is reported as a non-member room.
                boolean isMemberRoom = "1".equals(mri.getMatchRoomPayType());
                mChangeLanguage.changeLanguage(mri, isMemberRoom);
            }
        }
    }

    /**
     * Looks up the row's views once and creates three shape drawables per holder. bind recolors
     * and resubmits these drawables, so any colors not overwritten stay as they were from the
     * holder's previous room.
     */
    public class LanguageViewHolder extends RecyclerView.ViewHolder {

        private final FrameLayout layout_language;
        private TextView tv_language;
        private RelativeLayout layout_narrate;
        private PEMarqueeView mv_narrate_one, mv_narrate_two, mv_narrate_three;
        private ImageView aniRoomIv;
        private LinearLayout layout_player_status;

        private RelativeLayout content;

        private PESimpleDraweeView iv_marker;

        private PEShapeDrawable itemViewBg;
        private PEShapeDrawable titleBg;
        private PEShapeDrawable bodyBg;

        public LanguageViewHolder(@NonNull View itemView) {
            super(itemView);

            content = itemView.findViewById(R.id.content);
            layout_language = itemView.findViewById(R.id.layout_language);
            tv_language = itemView.findViewById(R.id.tv_language);
            layout_narrate = itemView.findViewById(R.id.layout_narrate);
            mv_narrate_one = itemView.findViewById(R.id.mv_narrate_one);
            mv_narrate_two = itemView.findViewById(R.id.mv_narrate_two);
            mv_narrate_three = itemView.findViewById(R.id.mv_narrate_three);
            iv_marker = itemView.findViewById(R.id.iv_marker);
            aniRoomIv = itemView.findViewById(R.id.aniRoomIv);
            layout_player_status = itemView.findViewById(R.id.layout_player_status);
            // The outer card gets the stroke and all four corners. The title background rounds
            // only its left corners and the body background rounds only its right corners, so the
            // two halves together fill the rounded card.
            itemViewBg = new PEShapeDrawable()
                    .setStrokeWidth(PESkinEntity.MULTIINTERPRETATION_ITEM_STROKE_WIDTH_PX)
                    .setCorners(PESkinEntity.MULTIINTERPRETATION_ITEM_CORNERS_PX);
            content.setBackground(itemViewBg);
            titleBg = new PEShapeDrawable()
                    .setCornerTL(
                            PESkinEntity.MULTIINTERPRETATION_ITEM_CORNERS_PX,
                            PESkinEntity.MULTIINTERPRETATION_ITEM_CORNERS_PX
                    )
                    .setCornerBL(
                            PESkinEntity.MULTIINTERPRETATION_ITEM_CORNERS_PX,
                            PESkinEntity.MULTIINTERPRETATION_ITEM_CORNERS_PX
                    );
            bodyBg = new PEShapeDrawable()
                    .setCornerTR(
                            PESkinEntity.MULTIINTERPRETATION_ITEM_CORNERS_PX,
                            PESkinEntity.MULTIINTERPRETATION_ITEM_CORNERS_PX
                    )
                    .setCornerBR(
                            PESkinEntity.MULTIINTERPRETATION_ITEM_CORNERS_PX,
                            PESkinEntity.MULTIINTERPRETATION_ITEM_CORNERS_PX
                    );
            tv_language.setBackground(titleBg);
            layout_language.setBackground(bodyBg);
            // The Fresco radii are given as top-left, top-right, bottom-right, bottom-left, so the
            // marker keeps a square top-left corner and rounds the other three.
            iv_marker.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadii(
                    0,
                    PESkinEntity.MULTIINTERPRETATION_ITEM_CORNERS_PX,
                    PESkinEntity.MULTIINTERPRETATION_ITEM_CORNERS_PX,
                    PESkinEntity.MULTIINTERPRETATION_ITEM_CORNERS_PX
            ));
        }

        /**
         * Set by bind and read by updateDelayMatchCountDown, so that method must only be called
         * after the holder has been bound at least once.
         */
        private MatchRoomInfoBean mLanguageRoom;

        @SuppressLint("SetTextI18n")
        public void bind(final int index, MatchRoomInfoBean languageRoom, PESkinEntity skin) {
            final MatchRoomInfoBean finalLanguageRoom = languageRoom;
            mLanguageRoom = languageRoom;

            // For example, type "2" is treated only as animation, type "1" or "4" only as H5, and
            // type "3" as both.
            final boolean isAniLiving = "2".equals(languageRoom.getType()) || "3".equals(languageRoom.getType()); //是否为动画直播间
            final boolean isH5Living = "1".equals(languageRoom.getType()) || "3".equals(languageRoom.getType()) ||
                    "4".equals(languageRoom.getType()); // 是否按h5直播间处理

            //设置角标
            if (!TextUtils.isEmpty(languageRoom.getIqyMarkerPic())) {
                iv_marker.setVisibility(View.VISIBLE);
                PEFrescoUtils.INSTANCE.loadImageAdaptiveWidthAndHeight(
                        iv_marker,
                        languageRoom.getIqyMarkerPic(),
                        itemView.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp13)
                );
            } else {
                iv_marker.setVisibility(View.GONE);
            }

            //判断当前直播间是不是选中项
            final boolean selected = mCurRoomAcid != null && mCurRoomAcid.equals(languageRoom.getQipuId());
            PELogUtils.INSTANCE.i(TAG, "bind==>selected=" + selected);
            if (mCurRoomAcid != null) {
                PELogUtils.INSTANCE.i(TAG, "bind==>mCurRoomAcid=" + mCurRoomAcid + ", qipuId=" + languageRoom.getQipuId());
            }

            // Only the selected row rolls its marquee text; every other row stops its marquee.
            boolean isMarquee = false;
            if (selected) {
                isMarquee = true;
                if (mOldRoomAcid != null && !mOldRoomAcid.equals(mCurRoomAcid)) {
                    mOldRoomAcid = mCurRoomAcid;
                }
            }

            //设置相关控件的样式
            if (selected) {
                tv_language.setTextColor(PEColorUtils.INSTANCE.getColorRes(itemView.getContext(), com.ixsatro.ui.lib.R.color.pec010101));
                tv_language.getPaint().setFakeBoldText(true);
                layout_narrate.setSelected(true);
                int color = context.getResources().getColor(com.ixsatro.ui.lib.R.color.pec010101);
                mv_narrate_one.setTextStrColor(color);
                mv_narrate_two.setTextStrColor(color);
                mv_narrate_three.setTextStrColor(color);
                aniRoomIv.setSelected(true);

                layout_player_status.setVisibility(View.VISIBLE);
                //选中为会员直播间
                boolean isMemberRoom = "1".equals(languageRoom.getMatchRoomPayType());
                if (mChangeLanguage != null) {
                    mChangeLanguage.setMemberMatchRoom(isMemberRoom);
                }


                mCurLanguage = languageRoom.getTitle();
            } else {
                tv_language.setTextColor(context.getResources().getColor(com.ixsatro.ui.lib.R.color.pec010201));
                tv_language.getPaint().setFakeBoldText(false);
                layout_narrate.setSelected(false);
                int color = context.getResources().getColor(com.ixsatro.ui.lib.R.color.pec010201);
                mv_narrate_one.setTextStrColor(color);
                mv_narrate_two.setTextStrColor(color);
                mv_narrate_three.setTextStrColor(color);
                aniRoomIv.setSelected(false);

                layout_player_status.setVisibility(View.GONE);
            }

            // With a null skin the drawables keep whatever colors they were given in an earlier
            // bind, and only the text colors above are applied.
            if (null != skin) {
                // Each category and selection combination uses its own skin keys. Unselected cards
                // use a stroke alpha of 0.2 and background alphas of 0.8, while selected cards are
                // fully opaque.
                if (languageRoom.getCategory() != 1) {
                    if (selected) {
                        itemViewBg.setStrokeColor(skin.getColor("studioSlcBorderColor"))
                                .setAlpha(1f)
                                .submit();
                        bodyBg.setLinearGradient(
                                new RectF(0,0,1,0),
                                skin.getColorList("studioResultSlcBgRange")
                        ).setAlpha(1f)
                                .submit();
                        titleBg.setSolidColor(skin.getColor("studioSlcBgColor"))
                                .setAlpha(1f)
                                .submit();
                    } else {
                        itemViewBg.setStrokeColor(skin.getColor("studioUnslcBorderColor"))
                                .setAlpha(0.2f)
                                .submit();
                        bodyBg.setLinearGradient(
                                new RectF(0,0,1,0),
                                skin.getColorList("studioResultUnslcBgRange")
                        ).setAlpha(0.8f)
                                .submit();
                        titleBg.setSolidColor(skin.getColor("studioUnslcBgColor"))
                                .setAlpha(0.8f)
                                .submit();
                    }
                } else {
                    // 处理延时赛事配置
                    if (selected) {
                        itemViewBg.setStrokeColor(skin.getColor("delayStudioSlcBorderColor"))
                                .setAlpha(1f)
                                .submit();
                        bodyBg.setLinearGradient(
                                new RectF(0,0,1,0),
                                skin.getColorList("delayStudioResultSlcBgRange")
                        ).setAlpha(1f)
                                .submit();
                        titleBg.setSolidColor(skin.getColor("delayStudioSlcBgColor"))
                                .setAlpha(1f)
                                .submit();
                    } else {
                        itemViewBg.setStrokeColor(skin.getColor("delayStudioUnslcBorderColor"))
                                .setAlpha(0.2f)
                                .submit();
                        bodyBg.setLinearGradient(
                                new RectF(0,0,1,0),
                                skin.getColorList("delayStudioResultSlcBgRange")
                        ).setAlpha(0.8f)
                                .submit();
                        titleBg.setSolidColor(skin.getColor("delayStudioSlcBgColor"))
                                .setAlpha(0.8f)
                                .submit();
                    }
                    // For category 1 rooms with a skin, this overrides the selected or unselected
                    // title color set above, so the title color no longer changes with selection.
                    tv_language.setTextColor(skin.getColor("delayStudioEnjoyingTextColor"));
                }
            }

            // All narrator lines and the animation icon are hidden first, and each branch below
            // shows only what its room type needs.
            mv_narrate_one.setVisibility(View.GONE);
            mv_narrate_two.setVisibility(View.GONE);
            mv_narrate_three.setVisibility(View.GONE);
            aniRoomIv.setVisibility(View.GONE);

            // Animation rooms show the icon and the fixed label "动画" in place of the room title,
            // and no narrator lines.
            if (isAniLiving) {  //动画
                aniRoomIv.setVisibility(View.VISIBLE);
                tv_language.setText("动画");
            } else if (languageRoom.getCategory() != 1) {
                // Ordinary rooms show up to three narrator names, and each empty name hides its
                // line. On the selected row each visible name rolls three times.
                if (!TextUtils.isEmpty(languageRoom.getNarrator1Name())) {  //第一个主解说
                    mv_narrate_one.setVisibility(View.VISIBLE);
                    mv_narrate_one.setText(languageRoom.getNarrator1Name());
                    if (isMarquee) {
                        mv_narrate_one.setRollCount(3);
                        mv_narrate_one.continueRoll();
                    } else {
                        mv_narrate_one.stopRoll();
                    }
                } else {
                    mv_narrate_one.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(languageRoom.getNarrator2Name())) {   //第二个解说
                    mv_narrate_two.setVisibility(View.VISIBLE);
                    mv_narrate_two.setText(languageRoom.getNarrator2Name());
                    if (isMarquee) {
                        mv_narrate_two.setRollCount(3);
                        mv_narrate_two.continueRoll();
                    } else {
                        mv_narrate_two.stopRoll();
                    }
                } else {
                    mv_narrate_two.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(languageRoom.getNarrator3Name())) {   //第三个解说
                    mv_narrate_three.setVisibility(View.VISIBLE);
                    mv_narrate_three.setText(languageRoom.getNarrator3Name());
                    if (isMarquee) {
                        mv_narrate_three.setRollCount(3);
                        mv_narrate_three.continueRoll();
                    } else {
                        mv_narrate_three.stopRoll();
                    }
                } else {
                    mv_narrate_three.setVisibility(View.GONE);
                }
                tv_language.setText(languageRoom.getTitle());
            } else {
                // 延时赛事
                // 开播倒计时，如果有
                long timeAbs = DelayMatchPresenter.diffTime(languageRoom);
                if (timeAbs <= 0) {
                    // 开播了，直接显示演播卡口播
                    if (!TextUtils.isEmpty(languageRoom.getCardText2())) {
                        mv_narrate_one.setVisibility(View.VISIBLE);
                        mv_narrate_one.setText(languageRoom.getCardText2());
                        if (isMarquee) {
                            mv_narrate_one.setRollCount(3);
                            mv_narrate_one.continueRoll();
                        } else {
                            mv_narrate_one.stopRoll();
                        }
                    } else {
                        mv_narrate_one.setVisibility(View.GONE);
                    }
                } else {
                    mv_narrate_one.setVisibility(View.VISIBLE);
                    PELogUtils.INSTANCE.d("DelayMatch", "setDelayMatchCountDown : " + timeAbs);
                    mv_narrate_one.setText(PETimeUtils.INSTANCE.convertSecondsToDuration((int) timeAbs));
                    if (isMarquee) {
                        mv_narrate_one.setRollCount(3);
                        mv_narrate_one.continueRoll();
                    } else {
                        mv_narrate_one.stopRoll();
                    }
                }

                // The second line shows card text 1 when it is present, and the third line is
                // always hidden for category 1 rooms.
                if (!TextUtils.isEmpty(languageRoom.getCardText1())) {   //第二个解说
                    mv_narrate_two.setVisibility(View.VISIBLE);
                    mv_narrate_two.setText(languageRoom.getCardText1());
                    if (isMarquee) {
                        mv_narrate_two.setRollCount(3);
                        mv_narrate_two.continueRoll();
                    } else {
                        mv_narrate_two.stopRoll();
                    }
                } else {
                    mv_narrate_two.setVisibility(View.GONE);
                }
                mv_narrate_three.setVisibility(View.GONE);
                tv_language.setText(languageRoom.getTitle());
            }

            //设置字体大小
            if (!mEnableClick) {
                return;
            }

            // EXTRALARGE and LARGE share the same sizes: a 13dip title and 14 for the narrator
            // lines. STANDARD uses 11dip and 12. Any other type leaves the current sizes as they
            // are.
            switch (mFontSizeType) {
                case EXTRALARGE:
                    tv_language.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
                    mv_narrate_one.setTextSize(14f);
                    mv_narrate_two.setTextSize(14f);
                    mv_narrate_three.setTextSize(14f);
                    if (isAniLiving) {
                        tv_language.setText("动画");
                    }
                    break;
                case LARGE:
                    tv_language.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
                    mv_narrate_one.setTextSize(14f);
                    mv_narrate_two.setTextSize(14f);
                    mv_narrate_three.setTextSize(14f);
                    if (isAniLiving) {
                        tv_language.setText("动画");
                    }
                    break;
                case STANDARD:
                    tv_language.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
                    mv_narrate_one.setTextSize(12f);
                    mv_narrate_two.setTextSize(12f);
                    mv_narrate_three.setTextSize(12f);
                    if (isAniLiving) {
                        tv_language.setText("动画");
                    }
                    break;
                default:
                    break;
            }

            // The listener captures this bind's room, position and type flags, and a later bind of
            // the same holder replaces it with new values.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onLanguageRoomClicked(finalLanguageRoom, index, isH5Living, isAniLiving);
                }
            });
        }

        /**
         * Updates only the first line of a category 1 row and leaves other rows untouched. The
         * countdown text is set through post, so it runs on the view's UI thread, and the log
         * records whether the caller was already on the main thread. This method does not start or
         * stop the marquee roll.
         */
        public void updateDelayMatchCountDown() {
            if (mLanguageRoom.getCategory() != 1) {
                return;
            }
            long timeAbs = DelayMatchPresenter.diffTime(mLanguageRoom);
            if (timeAbs <= 0) {
                if (!TextUtils.isEmpty(mLanguageRoom.getCardText2())) {
                    mv_narrate_one.setVisibility(View.VISIBLE);
                    mv_narrate_one.setText(mLanguageRoom.getCardText2());
                } else {
                    mv_narrate_one.setVisibility(View.GONE);
                }
            } else {
                mv_narrate_one.setVisibility(View.VISIBLE);
                mv_narrate_one.post(new Runnable() {
                    @Override
                    public void run() {
                        mv_narrate_one.setText(PETimeUtils.INSTANCE.convertSecondsToDuration(timeAbs));
                    }
                });

                PELogUtils.INSTANCE.d("DelayMatch", "updateDelayMatchCountDown : " +
                        timeAbs + " realTime " + PETimeUtils.INSTANCE.convertSecondsToDuration(timeAbs) + " isMain "
                        + (Looper.getMainLooper() == Looper.myLooper()));
            }
        }
    }

    /**
     * Set only by the constructor and setRooms, and read at the end of bind to decide whether font
     * sizing and the click listener are applied.
     */
    private boolean mEnableClick;

}
