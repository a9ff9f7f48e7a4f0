package com.ixsatro.mobile.video.utils;

import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.membermodule.MemberRightEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The member rights that the member tab shows, taken from the app config's mall rights (those
 * marked for this app, is_ixsatro "1"): one title row per right, then a row per package.
 */
public class MemberMallRightUtils {

    /** The icon of the first right's first package, shown at the head of the rights. */
    public static String getMemberTabRightHeadIconUrl() {
        List<MemberRightEntity> rights = SSApplication.memberMallIconRight;
        if (rights == null) {
            FilterMemberRights();
            rights = SSApplication.memberMallIconRight;
        }
        // The first package row with a non-null icon wins, which may lie under a later right;
        // returns "" when there is none.
        for (MemberRightEntity entity : rights) {
            if (entity.type == MemberRightEntity.TYPE_ITEM && entity.icon_h5 != null) {
                return entity.icon_h5;
            }
        }
        return "";
    }

    /**
     * Rebuilds the list from SSApplication.mallRightsBeans and replaces it whole; with no beans it
     * becomes empty, not null.
     */
    public static void FilterMemberRights() {
        List<MemberRightEntity> result = new ArrayList<>();
        List<UpdateAppEntity.MallRightsBean> rights = SSApplication.mallRightsBeans;
        if (rights != null) {
            // p counts kept rights, real counts every row, and s counts packages within one right.
            // For rights A (2 kept packages) and B (1), the rows are A title real 0 p 0, A items
            // real 1-2 s 0-1, B title real 3 p 1, B item real 4 s 0.
            int p = 0;
            int real = 0;
            for (UpdateAppEntity.MallRightsBean bean : rights) {
                if (bean == null || !"1".equals(bean.getIs_ixsatro())) {
                    continue;
                }
                // A right gets its title row even when none of its packages is kept.
                MemberRightEntity title = new MemberRightEntity();
                title.type = MemberRightEntity.TYPE_TITLE;
                title.rights_name = bean.getRights_name();
                title.pIndex = p;
                title.realIndex = real++;
                result.add(title);
                int s = 0;
                if (bean.getMallRightPackage() != null) {
                    for (UpdateAppEntity.MallRightPackageBean pkg : bean.getMallRightPackage()) {
                        if (pkg == null || !"1".equals(pkg.getIs_ixsatro())) {
                            continue;
                        }
                        MemberRightEntity item = new MemberRightEntity();
                        item.type = MemberRightEntity.TYPE_ITEM;
                        item.rights_name = bean.getRights_name();
                        item.package_cn_name = pkg.getPackage_cn_name();
                        item.icon_h5 = pkg.getIcon_h5();
                        item.icon_h5_rights_detail = pkg.getIcon_h5_rights_detail();
                        item.pIndex = p;
                        item.sIndex = s++;
                        item.realIndex = real++;
                        result.add(item);
                    }
                }
                p++;
            }
        }
        SSApplication.memberMallIconRight = result;
    }
}
