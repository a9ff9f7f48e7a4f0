/*
 * Shows a permission explanation banner at the top of the window that holds the given view and
 * returns its PopupWindow. The window is also stored as a tag on that view so that other code can
 * find and dismiss it later.
 */
package org.velreren.context.permission;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velreren.baselib.utils.ui.ScreenTool;
import com.velreren.baselib.utils.ui.UIUtils;

import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.context.QyContext;
import org.velreren.context.R;

public class PermissionPopupWindow {

    /**
     * 在窗口顶部显示权限申请提示
     * @param view
     * @param title
     * @param content
     */
    public static PopupWindow createPermissionPopupWindow(final View view, final String title, final String content) {
        // Returns null for a null view, an empty title or content, or any failure while inflating
        // or showing.
        if (null != view && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            try {
                View popView = UIUtils.inflateView(view.getContext(), R.layout.permission_tip_layout, null);
                TextView titleView = popView.findViewById(R.id.title);
                TextView contentView = popView.findViewById(R.id.content);
                titleView.setText(title);
                contentView.setText(content);
                // The width is the screen width minus 40dp converted to pixels, so a 1080px screen
                // at density 3 gives 1080 − 120 = 960px.
                PopupWindow permissionPopupWindow = new PopupWindow(popView, ScreenTool.getWidth(QyContext.getAppContext()) - UIUtils.dip2px(view.getContext(), 40), ViewGroup.LayoutParams.WRAP_CONTENT);
                permissionPopupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
                permissionPopupWindow.setOutsideTouchable(true);
                // The tag key R.id.top_permission_popupwindow is where the shown window is looked
                // up later.
                view.setTag(R.id.top_permission_popupwindow, permissionPopupWindow);
                return permissionPopupWindow;
            } catch (Exception e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
        return null;
    }
}
