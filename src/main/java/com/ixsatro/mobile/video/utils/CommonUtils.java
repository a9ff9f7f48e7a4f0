package com.ixsatro.mobile.video.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.member.MemberListEntity;
import com.ixsatro.mobile.common.entity.member.MemberListEntity.MMemberRightsEntity;
import com.ixsatro.mobile.common.entity.member.MemberListEntity.RetDataBean.VipBean.ProductsBean;
import com.ixsatro.mobile.common.entity.member.MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean;
import com.ixsatro.mobile.common.entity.member.MemberListEntity.RightsBean;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared checks (empty lists, live pages), text helpers, the comment "extra" payload and the
 * member product and rights arrangement that the purchase pages show.
 */
public class CommonUtils {

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isListNotEmpty(Collection<?> list) {
        return !isListEmpty(list);
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** True while the context's activity exists and is neither finishing nor destroyed. */
    public static boolean isActivityValid(Context context) {
        Activity activity = Utils.scanForActivity(context);
        // This is false as well when the context wraps no activity.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Shows the text, or hides the view when there is none. */
    public static void setTextAndVisible(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /** The text in the given colour, as HTML so that markup in it still applies. */
    public static Spanned fromHtml(String text, String color) {
        // Neither text nor color is escaped, so tags in the text are parsed. Null text gives an
        // empty font tag.
        String html = "<font color='" + color + "'>" + (text == null ? "" : text) + "</font>";
        // FROM_HTML_MODE_LEGACY keeps the older parsing, so both branches render the same.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /** The plain text in the given colour (the colour may carry alpha, e.g. #99FFFFFF). */
    public static SpannableString fromSpannableString(String text, String color) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        // Color.parseColor throws IllegalArgumentException on an unparseable colour. The span
        // covers the whole text.
        span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** The "extra" sent with a comment: who writes it, from which app version and system. */
    public static String appenExtra(Context context) {
        return appendExtra(context, "", null);
    }

    public static String appendExtra2(Context context, String type) {
        return appendExtra(context, type, null);
    }

    public static String appendExtra(Context context, String type, JSONObject param) {
        JSONObject extra = new JSONObject();
        try {
            SSPreference pref = SSPreference.getInstance();
            // A missing nickname or photo goes through Utils.parseNull rather than in raw.
            extra.put("nickName", Utils.parseNull(pref.getString(SSPreference.PrefID.PREF_USER_NICKNAME)));
            extra.put("photo", Utils.parseNull(pref.getString(SSPreference.PrefID.PREF_USER_PHOTOURL)));
            extra.put("platform", "android");
            extra.put("osVersion", Build.VERSION.RELEASE);
            extra.put("model", Build.MODEL);
            if (context != null) {
                // If getPackageInfo throws, the catch keeps the fields already put and appVersion
                // is left out.
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                extra.put("appVersion", info.versionName);
            }
            if (!TextUtils.isEmpty(type)) {
                extra.put("type", type);
            }
            if (param != null) {
                // putAll runs last, so caller fields replace base fields with the same key, "type"
                // included.
                extra.putAll(param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is always a JSON object string, even after an exception.
        return extra.toJSONString();
    }

    /** Where the comments start in a detail page: the top of the scroll content's last child. */
    public static int getCommentStartPosition(ScrollView scrollView) {
        if (scrollView == null || scrollView.getChildCount() == 0) {
            return 0;
        }
        View content = scrollView.getChildAt(0);
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            ViewGroup group = (ViewGroup) content;
            // The child's top is relative to the scroll content, which starts at 0, so it can be
            // used directly as a scroll offset.
            return group.getChildAt(group.getChildCount() - 1).getTop();
        }
        // With no children, the content's height is returned, which is the end of the scroll.
        return content.getHeight();
    }

    public static void skipToCall(Context context, String tel) {
        // ACTION_DIAL only fills in the dialler; it places no call itself. The number is put into
        // the uri as given.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        // NEW_TASK lets a context that is not an activity start the dialler.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The price to pay and the saving, as texts such as "18.0": the price its row shows (the
     * adapters write it into the product); before any row was bound, a first purchase of an
     * auto-renewing product pays the first-month price, else the current price; the saving is the
     * original price less that. Null without a product.
     */
    public static String[] caculatePrice(ProductsBean bean, boolean isFirstVip) {
        if (bean == null) {
            return null;
        }
        // A price already written into mRealPrice wins over recomputing it. Float.parseFloat
        // throws on text that is not a number.
        float pay = TextUtils.isEmpty(bean.getmRealPrice()) ? payPrice(bean, isFirstVip) : Float.parseFloat(bean.getmRealPrice());
        float diff = bean.getProductOriPrice() - pay;
        // Example: original 30 and pay 18 give {"18.0", "12.0"}. Pay above the original gives a
        // saving of "0.0".
        return new String[]{String.valueOf(pay), String.valueOf(diff > 0 ? diff : 0f)};
    }

    private static float payPrice(ProductsBean bean, boolean isFirstVip) {
        // Either the page's flag or the product's own isFirst marks a first purchase.
        boolean first = isFirstVip || "1".equals(bean.getIsFirst());
        // A first-month price of zero or less counts as unset, so the current price applies.
        if (first && "1".equals(bean.getIsAutoRenew()) && bean.getFirstMonthPrice() > 0) {
            return bean.getFirstMonthPrice();
        }
        return bean.getProductNowPrice();
    }

    /** The products with their display price set, for a buyer who is (or is not) a first-time member. */
    public static List<ProductsBean> convertProductsBeanList(boolean isFirstVip, List<ProductsBean> products) {
        List<ProductsBean> list = new ArrayList<>();
        if (products == null) {
            return list;
        }
        for (ProductsBean bean : products) {
            if (bean == null) {
                continue;
            }
            // This changes the caller's beans. The returned list holds the same objects, with null
            // entries dropped.
            bean.setmRealPrice(String.valueOf(payPrice(bean, isFirstVip)));
            list.add(bean);
        }
        return list;
    }

    public static List<ProductsBean> convertProductsBeanList(List<ProductsBean> products) {
        // With isFirstVip false, only a product's own isFirst can select the first-month price.
        return convertProductsBeanList(false, products);
    }

    /** The packages that hold products, each with its products priced, in their sort order. */
    public static List<LeaguePackageListBean> convertRealLeaguePackageList(List<LeaguePackageListBean> packages) {
        List<LeaguePackageListBean> list = new ArrayList<>();
        if (packages == null) {
            return list;
        }
        for (LeaguePackageListBean bean : packages) {
            // Null packages and packages without products are dropped.
            if (bean == null || isListEmpty(bean.getProductList())) {
                continue;
            }
            bean.setProductList(convertProductsBeanList(bean.getProductList()));
            list.add(bean);
        }
        // Sorted by ascending lp_sort. Collections.sort is stable, so equal sorts keep the server
        // order.
        Collections.sort(list, (a, b) -> Integer.compare(a.getLp_sort(), b.getLp_sort()));
        return list;
    }

    /** Product ids and package ids of the general member products, each joined by ",". */
    public static String[] getVipProductIdAndPkgs(MemberListEntity entity) {
        if (entity == null || entity.getRetData() == null || entity.getRetData().getVip() == null) {
            // Returns two empty strings, never null, so both indexes can be read.
            return new String[]{"", ""};
        }
        return getVipProProductIdAndPkgs(entity.getRetData().getVip().getProducts());
    }

    public static String[] getVipProProductIdAndPkgs(List<ProductsBean> products) {
        StringBuilder ids = new StringBuilder();
        StringBuilder pkgs = new StringBuilder();
        if (products != null) {
            for (ProductsBean bean : products) {
                if (bean == null) {
                    continue;
                }
                // The separator goes before every entry but the first, which keeps ids and pkgs
                // aligned by position, e.g. "11,12" and "3,4".
                if (ids.length() > 0) {
                    ids.append(',');
                    pkgs.append(',');
                }
                ids.append(Utils.parseNull(bean.getProductId()));
                pkgs.append(bean.getPackageRuleId());
            }
        }
        return new String[]{ids.toString(), pkgs.toString()};
    }

    /**
     * The comparison table of the two member tiers: a header row (type 0, marking which tier the
     * page sells), then per right a title row (type 1) and a row per item (type 2) with what each
     * tier gives. Rights and items are matched by name.
     */
    public static List<MMemberRightsEntity> reOrgnizeMemberRights(List<RightsBean> largeRights, List<RightsBean> vipRights,
                                                                  boolean isLargeMember) throws CloneNotSupportedException {
        List<MMemberRightsEntity> result = new ArrayList<>();
        MMemberRightsEntity header = new MMemberRightsEntity();
        header.setmItemType(0);
        header.setLargeMember(isLargeMember);
        result.add(header);

        // LinkedHashMap keeps first-seen order: rights of the large tier first, then those only
        // the vip list has.
        Map<String, RightsBean[]> rights = new LinkedHashMap<>();
        collectRights(rights, largeRights, 0);
        collectRights(rights, vipRights, 1);
        for (RightsBean[] pair : rights.values()) {
            // At least one side is set, because every entry came from a non-null bean.
            RightsBean any = pair[0] != null ? pair[0] : pair[1];
            MMemberRightsEntity title = new MMemberRightsEntity();
            title.setmItemType(1);
            title.setLargeMember(isLargeMember);
            // Title and item rows take the right's fields from the large side when it has the
            // right.
            title.setId(any.getId());
            title.setRights_name(any.getRights_name());
            title.setReal_name(any.getRights_real_name());
            title.setPlatform_type(any.getPlatform_type());
            result.add(title);

            Map<String, RightsBean.RightsInfoBean[]> items = new LinkedHashMap<>();
            // Items are matched by name in the same way, one level down, large side first.
            collectItems(items, pair[0], 0);
            collectItems(items, pair[1], 1);
            for (RightsBean.RightsInfoBean[] itemPair : items.values()) {
                RightsBean.RightsInfoBean large = itemPair[0];
                RightsBean.RightsInfoBean vip = itemPair[1];
                MMemberRightsEntity row = new MMemberRightsEntity();
                row.setmItemType(2);
                row.setLargeMember(isLargeMember);
                row.setId(any.getId());
                row.setRights_name(any.getRights_name());
                row.setReal_name(any.getRights_real_name());
                row.setPlatform_type(any.getPlatform_type());
                row.setIs_visible_large_icon(large != null);
                row.setIs_visible_vip_icon(vip != null);
                if (large != null) {
                    row.setM_large_name(large.getName());
                    row.setM_large_copy(large.getCopy());
                    row.setM_large_icon(large.getIcon());
                    row.setM_large_icon_special(large.getIcon_special());
                    row.setM_large_rightInfoid(large.getId());
                    row.setM_large_pic(large.getPic());
                    // The row uses the large item's sort, and the vip item's only when the large
                    // tier lacks the item.
                    row.setSort(large.getSort());
                }
                if (vip != null) {
                    row.setM_vip_name(vip.getName());
                    row.setM_vip_copy(vip.getCopy());
                    row.setM_vip_icon(vip.getIcon());
                    row.setM_vip_icon_special(vip.getIcon_special());
                    row.setM_vip_rightInfoid(vip.getId());
                    row.setM_vip_pic(vip.getPic());
                    if (large == null) {
                        row.setSort(vip.getSort());
                    }
                }
                result.add(row);
            }
        }
        return result;
    }

    private static void collectRights(Map<String, RightsBean[]> map, List<RightsBean> rights, int side) {
        if (rights == null) {
            return;
        }
        for (RightsBean bean : rights) {
            if (bean == null) {
                continue;
            }
            // Rights with the same real name merge into one pair. A later duplicate on the same
            // side replaces the earlier one.
            String key = Utils.parseNull(bean.getRights_real_name());
            RightsBean[] pair = map.get(key);
            if (pair == null) {
                pair = new RightsBean[2];
                map.put(key, pair);
            }
            // side 0 is the large tier and 1 is vip. These are the indexes the table rows read.
            pair[side] = bean;
        }
    }

    private static void collectItems(Map<String, RightsBean.RightsInfoBean[]> map, RightsBean right, int side) {
        if (right == null || right.getRightsInfo() == null) {
            return;
        }
        for (RightsBean.RightsInfoBean info : right.getRightsInfo()) {
            if (info == null) {
                continue;
            }
            String key = Utils.parseNull(info.getName());
            RightsBean.RightsInfoBean[] pair = map.get(key);
            if (pair == null) {
                pair = new RightsBean.RightsInfoBean[2];
                map.put(key, pair);
            }
            pair[side] = info;
        }
    }
}
