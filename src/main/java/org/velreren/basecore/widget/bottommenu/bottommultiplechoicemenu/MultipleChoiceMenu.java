/*
 * Holds one row of the multiple-choice menu, with its label, starting checked state, label alpha
 * and whether the row accepts clicks. The adapter reads these when binding, and toggling a row in
 * the dialog does not change mChecked.
 */
package org.velreren.basecore.widget.bottommenu.bottommultiplechoicemenu;

public class MultipleChoiceMenu {

    private String mOperName;

    /**
     * Read when the adapter is built to seed the selected count, and used as a row's state until
     * it is toggled.
     */
    private boolean mChecked;

    /**
     * Applied to the row's label text only; it defaults to fully opaque.
     */
    private float mAlpha = 1f;

    private boolean mClickable = true;

    public MultipleChoiceMenu(String name){
        mOperName = name;
    }

    public MultipleChoiceMenu(String name, boolean checked){
        mOperName = name;
        mChecked = checked;
    }

    public String getOperName() {
        return mOperName;
    }

    public void setOperName(String operName) {
        mOperName = operName;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public float getAlpha() {
        return mAlpha;
    }

    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }
}
