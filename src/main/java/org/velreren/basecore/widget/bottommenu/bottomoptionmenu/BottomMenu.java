/*
 * Holds the data for one row of the bottom option menu: a name, an optional description, an
 * optional mark drawable, a select-colour code, and an optional extra View with the RelativeLayout
 * rule that places it. Each constructor chains through this(operName) or a shorter overload, so it
 * sets only the fields it takes and leaves the rest null or 0. The adapter in CustomBottomMenu
 * reads these values through the getters each time a row is bound.
 */
package org.velreren.basecore.widget.bottommenu.bottomoptionmenu;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 底部菜单选项
 */
public class BottomMenu {
    /**
     * The adapter compares mSelectColor against these two codes. Any other value, including the
     * default 0 from a constructor without a colour, gets the default text style.
     */
    public static final int COLOR_GREEN = 1; //选项选中文本颜色-绿色
    public static final int COLOR_GOLD = 2;  //选项选中文本颜色-金色
    private String mOperName;         //选项名称
    private String mOperDes;          //选项描述
    private Drawable mOperMark;       //选项标记图片
    private int mSelectColor;         //选项的选中色
    private View mMarkView;           //标记底部View,位于右侧
    /**
     * This stays 0 unless a verb constructor or setVerb sets it. The adapter applies it only when
     * the mark View already has RelativeLayout layout params; otherwise the View goes to the right
     * of the name.
     */
    private int mVerb;                //标记底部View的布局方位，RelativeLayout.LEFT_OF、RelativeLayout.RIGHT_OF、RelativeLayout.BELOW、RelativeLayout.ALIGN_PARENT_RIGHT等
    public BottomMenu(String operName) {
        this.mOperName = operName;
    }

    public BottomMenu(String operName, Drawable operMark) {
        this(operName);
        this.mOperMark = operMark;
    }

    public BottomMenu(String operName, int selectColor) {
        this(operName);
        this.mSelectColor = selectColor;
    }

    public BottomMenu(String operName, View markView) {
        this(operName);
        this.mMarkView = markView;
    }

    public BottomMenu(String operName, Drawable operMark, int selectColor) {
        this(operName, operMark);
        this.mSelectColor = selectColor;
    }

    /**
     * This chains through the markView overload, so the mark drawable stays null.
     */
    public BottomMenu(String operName, int selectColor, View markView) {
        this(operName, markView);
        this.mSelectColor = selectColor;
    }

    public BottomMenu(String operName, int selectColor, View markView, int verb) {
        this(operName, markView);
        this.mSelectColor = selectColor;
        this.mVerb = verb;
    }

    public BottomMenu(String operName, Drawable operMark, int selectColor, View markView) {
        this(operName, operMark, selectColor);
        this.mMarkView = markView;
    }

    public BottomMenu(String operName, Drawable operMark, int selectColor, View markView, int verb) {
        this(operName, operMark, selectColor);
        this.mMarkView = markView;
        this.mVerb = verb;
    }

    /**
     * No overload takes both a description and a mark View, so call setRightMarkView after
     * construction to get both.
     */
    public BottomMenu(String operName, Drawable operMark, int selectColor, String operDes) {
        this(operName, operMark, selectColor);
        this.mOperDes = operDes;
    }

    public String getOperName() {
        return mOperName;
    }

    public void setOperName(String operName) {
        this.mOperName = operName;
    }

    public String getOperDes() {
        return mOperDes;
    }

    public void setOperDes(String operDes) {
        this.mOperDes = operDes;
    }

    public Drawable getOperMark() {
        return mOperMark;
    }

    public void setOperMark(Drawable operMark) {
        this.mOperMark = operMark;
    }

    public int getSelectColor() {
        return mSelectColor;
    }

    public void setSelectColor(int selectColor) {
        this.mSelectColor = selectColor;
    }

    public View getRightMarkView() {
        return mMarkView;
    }

    /**
     * On every bind the adapter detaches this View from its current parent and adds it to the
     * bound row. If two entries shown together share one instance, it ends up in only one row.
     */
    public void setRightMarkView(View markView) {
        this.mMarkView = markView;
    }

    public int getVerb() {
        return mVerb;
    }

    public void setVerb(int verb) {
        this.mVerb = verb;
    }
}
