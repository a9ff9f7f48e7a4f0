/*
 * Decides which broadcast line (room) of a match to use and whether trial viewing applies to it,
 * by scanning the entity's matchRoomInfo list (or matchDelayRoomInfosV2 for delay lines). A line
 * is chosen by the passed shareDefRoom, else by isDefault "1", else by taking the first entry.
 * Flags are compared against the string "1", so null or any other value counts as off. The two
 * auth checks also need the current time to fall strictly inside the trySeeInfoNew window. Each
 * lookup catches every exception and falls back to "" or false, and the last method turns a prompt
 * type into clickable text that reports 1 or 2 to a listener.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ixsatro.mobile.common.entity.cms.PayInfoBean;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.entity.match.MatchRoomInfo;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ITrySeeTipClickListener;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.List;

public class TrySeeUtils {
    /**
     * Built on the first getInstance call; the class has no other fields, so every caller shares
     * an instance that holds no state.
     */
    private static TrySeeUtils mInstance;

    public static TrySeeUtils getInstance() {
        if (null == mInstance) {
            mInstance = new TrySeeUtils();
        }
        return mInstance;
    }

    /**
     * 获取选中线路的试看方式
     */
    public String getTrySeeWay(NewMatchDetailEntity.RetDataBean bean, String shareDefRoom) {
        // A null bean or null shareDefRoom throws inside the try and ends as "", the same result
        // as finding no match.
        try {
            List<MatchRoomInfo> matchRoomInfos = bean.matchRoomInfo;
            if (CommonUtils.isListEmpty(matchRoomInfos)) {
                return "";
            }
            for (int i = 0; i < matchRoomInfos.size(); i++) {
                MatchRoomInfo matchRoomInfo = matchRoomInfos.get(i);
                if (null == matchRoomInfo) {
                    continue;
                }
                // Only the first entry whose room equals shareDefRoom counts; its trySeeWay is
                // returned as stored, which may itself be null.
                if (shareDefRoom.equals(matchRoomInfo.room)) {
                    return matchRoomInfo.trySeeWay;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取都需要登录规则
     */
    public boolean isNeedAuth(NewMatchDetailEntity.RetDataBean retDataBean, String shareDefRoom, String trySeeWay) {
        // Returns true only when the chosen line's trySeeWay equals the argument, its isTrySee is
        // "1" and now lies inside the trial window; a null playInfo, trySeeInfoNew or trySeeWay
        // argument ends in the catch and gives false.
        try {
            PlayInfoBean mPlayInfoBean = retDataBean.playInfo;
            List<MatchRoomInfo> matchRoomInfos = retDataBean.matchRoomInfo;
            if (CommonUtils.isListEmpty(matchRoomInfos)) {
                return false;
            }
            // Holds whether the chosen line qualifies, not whether it is the default line.
            boolean isDefault = false;
            for (int i = 0; i < matchRoomInfos.size(); i++) {
                MatchRoomInfo matchRoomInfo = matchRoomInfos.get(i);
                if (null == matchRoomInfo) {
                    continue;
                }

                //外部跳转带shareDefRoom线路为主
                if (TextUtils.isEmpty(shareDefRoom)) {
                    if ("1".equals(matchRoomInfo.isDefault)) {
                        //线路符合规则，并且可试看
                        if (trySeeWay.equals(matchRoomInfo.trySeeWay) && "1".equals(matchRoomInfo.isTrySee)) {
                            isDefault = true;
                        }
                        break;
                    }
                } else {
                    //以选中线路为准
                    if (shareDefRoom.equals(matchRoomInfo.room)) {
                        //线路符合规则，并且可试看
                        if (trySeeWay.equals(matchRoomInfo.trySeeWay) && "1".equals(matchRoomInfo.isTrySee)) {
                            isDefault = true;
                        }
                        break;
                    }
                }

                //没有默认线路时取第一个线路
                if (i == matchRoomInfos.size() - 1 && TextUtils.isEmpty(shareDefRoom)) {
                    if (trySeeWay.equals(matchRoomInfos.get(0).trySeeWay) && "1".equals(matchRoomInfos.get(0).isTrySee)) {
                        isDefault = true;
                        break;
                    }
                }
            }

            // Both bounds are strict: with start 1000 and end 2000, now = 1000 or 2000 gives
            // false, and 1500 gives true.
            long mNowLong = System.currentTimeMillis();
            //当前时间需在试看时间段内
            return isDefault && (mNowLong > mPlayInfoBean.trySeeInfoNew.trySeeStartTimeStamp) && (mNowLong < mPlayInfoBean.trySeeInfoNew.trySeeEndTimeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断选中线路是否可以试看
     */
    public boolean getRoomCanTrySee(NewMatchDetailEntity.RetDataBean bean, String shareDefRoom) {
        // Unlike the checks above, no trial window or trySeeWay is tested, and an empty
        // shareDefRoom skips every entry, so it returns false.
        try {
            boolean isDefault = false;
            List<MatchRoomInfo> matchRoomInfos = bean.matchRoomInfo;
            if (CommonUtils.isListEmpty(matchRoomInfos)) {
                return false;
            }
            for (int i = 0; i < matchRoomInfos.size(); i++) {
                MatchRoomInfo matchRoomInfo = matchRoomInfos.get(i);
                if (null == matchRoomInfo) {
                    continue;
                }
                if (TextUtils.isEmpty(shareDefRoom)) {
                    continue;
                }
                //以选中线路为准
                if (shareDefRoom.equals(matchRoomInfo.room)) {
                    // Only the matching line's own flag counts; a match with isTrySee "0" gives
                    // false even if other lines allow trial.
                    isDefault = "1".equals(matchRoomInfo.isTrySee);
                    break;
                }
            }
            return isDefault;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //只判断线路是否可试看，不判断试看方式
    public boolean isNeedAuthWithOutTrySeeWay(NewMatchDetailEntity.RetDataBean retDataBean, String shareDefRoom) {
        // Picks the line with the same three-step order as isNeedAuth but drops the trySeeWay
        // match, so only isTrySee and the time window decide.
        try {
            PlayInfoBean mPlayInfoBean = retDataBean.playInfo;
            List<MatchRoomInfo> matchRoomInfos = retDataBean.matchRoomInfo;
            if (CommonUtils.isListEmpty(matchRoomInfos)) {
                return false;
            }
            boolean isDefault = false;
            for (int i = 0; i < matchRoomInfos.size(); i++) {
                MatchRoomInfo matchRoomInfo = matchRoomInfos.get(i);
                if (null == matchRoomInfo) {
                    continue;
                }
                //外部跳转带shareDefRoom线路为主
                if (TextUtils.isEmpty(shareDefRoom)) {
                    if ("1".equals(matchRoomInfo.isDefault)) {
                        //线路可试看
                        if ("1".equals(matchRoomInfo.isTrySee)) {
                            isDefault = true;
                        }
                        break;
                    }
                } else {
                    //以选中线路为准
                    if (shareDefRoom.equals(matchRoomInfo.room)) {
                        //线路可试看
                        if ("1".equals(matchRoomInfo.isTrySee)) {
                            isDefault = true;
                        }
                        break;
                    }
                }

                //没有默认线路时取第一个线路
                if (i == matchRoomInfos.size() - 1 && TextUtils.isEmpty(shareDefRoom)) {
                    // The fallback tests entry 0 even when it is null, which throws and ends as
                    // false through the catch.
                    if ("1".equals(matchRoomInfos.get(0).isTrySee)) {
                        isDefault = true;
                        break;
                    }
                }
            }

            long mNowLong = System.currentTimeMillis();
            //当前时间需在试看时间段内
            return isDefault && (mNowLong > mPlayInfoBean.trySeeInfoNew.trySeeStartTimeStamp) && (mNowLong < mPlayInfoBean.trySeeInfoNew.trySeeEndTimeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取当前可试看线路
     */
    public String getCanTrySeeRoom(NewMatchDetailEntity.RetDataBean bean, String shareDefRoom) {
        // Result starts empty and stays "" when no line allows trial; an exception returns
        // whatever had been found before it.
        String isDefaultTrySeeRoom = "";
        try {
            List<MatchRoomInfo> matchRoomInfos = bean.matchRoomInfo;
            if (CommonUtils.isListEmpty(matchRoomInfos)) {
                return "";
            }
            for (int i = 0; i < matchRoomInfos.size(); i++) {
                MatchRoomInfo matchRoomInfo = matchRoomInfos.get(i);
                if (null == matchRoomInfo) {
                    continue;
                }
                //外部线路
                if (!TextUtils.isEmpty(shareDefRoom)) {
                    if (shareDefRoom.equals(matchRoomInfo.room) && "1".equals(matchRoomInfo.isTrySee)) {
                        isDefaultTrySeeRoom = matchRoomInfo.room;
                        break;
                    }
                } else {
                    if ("1".equals(matchRoomInfo.isTrySee)) {
                        isDefaultTrySeeRoom = matchRoomInfo.room;
                        break;
                    }
                }
            }

            //外部线路不可试看时取第一个可试看线路
            if (!TextUtils.isEmpty(shareDefRoom) && TextUtils.isEmpty(isDefaultTrySeeRoom)) {
                for (int i = 0; i < matchRoomInfos.size(); i++) {
                    MatchRoomInfo matchRoomInfo = matchRoomInfos.get(i);
                    if (null == matchRoomInfo) {
                        continue;
                    }

                    if ("1".equals(matchRoomInfo.isTrySee)) {
                        isDefaultTrySeeRoom = matchRoomInfo.room;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDefaultTrySeeRoom;
    }


    /**
     * 获取默认线路名称
     */
    public String getRoomName(NewMatchDetailEntity.RetDataBean bean) {
        // Returns the room of the first entry flagged default, else entry 0's room; a default
        // entry with an empty room also falls through to entry 0.
        String room = "";
        try {
            List<MatchRoomInfo> matchRoomInfos = bean.matchRoomInfo;
            if (CommonUtils.isListEmpty(matchRoomInfos)) {
                return "";
            }
            for (int i = 0; i < matchRoomInfos.size(); i++) {
                MatchRoomInfo matchRoomInfo = matchRoomInfos.get(i);
                if (null == matchRoomInfo) {
                    continue;
                }
                if ("1".equals(matchRoomInfo.isDefault)) {
                    room = matchRoomInfo.room;
                    break;
                }
            }

            if (TextUtils.isEmpty(room)) {
                // A null entry 0 throws here and the method returns "".
                room = matchRoomInfos.get(0).room;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return room;
    }

    /**
     * 获取默认延迟线路
     */
    public String getDelayRoomName(NewMatchDetailEntity.RetDataBean bean) {
        // Same selection as getRoomName, applied to the delay-line list instead of the normal
        // lines.
        String room = "";
        try {
            List<MatchRoomInfo> matchRoomInfos = bean.matchDelayRoomInfosV2;
            if (CommonUtils.isListEmpty(matchRoomInfos)) {
                return "";
            }
            for (int i = 0; i < matchRoomInfos.size(); i++) {
                MatchRoomInfo matchRoomInfo = matchRoomInfos.get(i);
                if (null == matchRoomInfo) {
                    continue;
                }
                if ("1".equals(matchRoomInfo.isDefault)) {
                    room = matchRoomInfo.room;
                    break;
                }
            }

            if (TextUtils.isEmpty(room)) {
                room = matchRoomInfos.get(0).room;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return room;
    }

    //是否显示声音模式  1显示
    public boolean hasAudioRoom(NewMatchDetailEntity.RetDataBean bean) {
        // True as soon as any non-null entry has isShowAudio "1"; null bean or empty list gives
        // false.
        boolean hasRomm = false;
        try {
            List<MatchRoomInfo> matchRoomInfos = bean.matchRoomInfo;
            if (CommonUtils.isListEmpty(matchRoomInfos)) {
                return false;
            }
            for (int i = 0; i < matchRoomInfos.size(); i++) {
                MatchRoomInfo matchRoomInfo = matchRoomInfos.get(i);
                if (null == matchRoomInfo) {
                    continue;
                }
                if ("1".equals(matchRoomInfo.isShowAudio)) {
                    hasRomm = true;
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return hasRomm;
    }

    public boolean isFree(PayInfoBean bean) {
        // A missing or empty isFree counts as free, so "" and "1" give true, "0" gives false, and
        // only a null bean is always false.
        return bean != null && (TextUtils.isEmpty(bean.getIsFree()) || "1".equals(bean.getIsFree()));
    }

    public boolean isDelayFree(MatchBaseInfoBean.DelayInfo bean) {
        // Same rule as isFree for delay info: empty or "1" means free.
        return bean != null && (TextUtils.isEmpty(bean.getIsFree()) || "1".equals(bean.getIsFree()));
    }

    /**
     * @param type 1 "观看完整比赛请购买" 2 "请购买" 3 "使用观赛券看完整比赛立即兑换" 4 "立即兑换"
     *             5 "观看完整比赛请购买，已是会员请登录" 6 "购买 或 登录"
     */
    public void trySeeBuyOrLoginStr(final Context mContext, TextView textView, int type, final ITrySeeTipClickListener trySeeTipClickListener) {
        // A null context returns before touching the view; a null textView instead throws inside
        // the try and is only logged.
        if (mContext == null) {
            return;
        }
        try {
            // start and end mark the first clickable range in str with end exclusive; start2 stays
            // -1 unless the type has a second, login range. An unknown type keeps str empty.
            int start = 0;
            int end = 0;
            int start2 = -1;
            int end2 = -1;
            String str = "";
            switch (type) {
                case 1:
                    str = "观看完整比赛请购买";
                    // Indexes 6 to 9 cover the last three characters, the purchase request; type 5
                    // reuses this range for the same opening phrase.
                    start = 6;
                    end = 9;
                    break;
                case 2:
                    str = "请购买";
                    start = 0;
                    end = 3;
                    break;
                case 3:
                    str = "使用观赛券看完整比赛立即兑换";
                    // Indexes 10 to 14 cover the final four characters, the redeem action, of the
                    // 14-character string.
                    start = 10;
                    end = 14;
                    break;
                case 4:
                    str = "立即兑换";
                    start = 0;
                    end = 4;
                    break;
                case 5:
                    str = "观看完整比赛请购买，已是会员请登录";
                    start = 6;
                    end = 9;
                    // The string has 17 characters; 14 to its length covers the closing
                    // three-character login request.
                    start2 = 14;
                    end2 = str.length();
                    break;
                case 6:
                    str = "购买 或 登录";
                    start = 0;
                    end = 2;
                    // In the 7-character text, 0 to 2 is the purchase word and 5 to the end is the
                    // login word; the connector in between is not clickable.
                    start2 = 5;
                    end2 = str.length();
                    break;
                default:
                    break;
            }

            // The first range reports 1 to the listener and the second range reports 2, so the
            // listener can tell buy or redeem from login; a null listener makes taps do nothing.
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (trySeeTipClickListener != null) {
                        trySeeTipClickListener.onTrySeeTipClick(1);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // 设置文本颜色
                    ds.setColor(ds.linkColor);
                    // 去除下划线
                    ds.setUnderlineText(false);
                }
            };

            SpannableStringBuilder ss = new SpannableStringBuilder();
            ss.append(str);
            // Both the click span and the color span use the same start and end, so the tappable
            // text is exactly the colored text.
            ss.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_fdcda9)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ClickableSpan span2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (trySeeTipClickListener != null) {
                        trySeeTipClickListener.onTrySeeTipClick(2);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // 设置文本颜色
                    ds.setColor(ds.linkColor);
                    // 去除下划线
                    ds.setUnderlineText(false);
                }
            };

            // Only types 5 and 6 set start2, so only they get the second clickable range.
            if (start2 != -1) {
                ss.setSpan(span2, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_fdcda9)), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // ClickableSpan.onClick only fires when the TextView has a LinkMovementMethod; without
            // it the ranges would show color but ignore taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            // A transparent highlight stops the pressed link from getting a colored background
            // while it is touched.
            textView.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));

            // Text is set after the movement method and highlight color, so the spans are shown
            // with both already in place.
            textView.setText(ss);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
