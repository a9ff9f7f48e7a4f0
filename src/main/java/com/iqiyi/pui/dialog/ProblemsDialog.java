/*
 * Bottom-anchored dialog that lists string items in a ListView and lets callers react to row taps.
 * The constructor inflates the layout, binds an adapter to the shared items list and sizes the
 * dialog to full width at the bottom with a transparent window background. setItems replaces the
 * list contents and refreshes the adapter, and show and dismiss delegate to the wrapped Dialog.
 */
package com.iqiyi.pui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.iqiyi.pui.util.PBUIHelper;

import java.util.ArrayList;
import java.util.Arrays;

import org.velreren.android.video.ui.account.R;

public class ProblemsDialog {
    private final Dialog dialog;
    private final ListView lv_problems;
    /**
     * The adapter reads from this list, so it must only change through setItems, which notifies
     * the adapter.
     */
    private final ArrayList<String> items = new ArrayList<>();
    private final ArrayAdapter<String> arrayAdapter;

    public ProblemsDialog(Activity mActivity) {
        View rootView = View.inflate(mActivity, R.layout.psdk_dialog_problems, null);
        // The listener reads the dialog field, which is assigned later in this constructor; that
        // works because clicks can only happen after construction.
        rootView.findViewById(R.id.phone_my_account_region_choice_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        lv_problems = (ListView) rootView.findViewById(R.id.lv_problems);
        // The resource id 0 is never used because getView inflates its own row layout.
        arrayAdapter = new ArrayAdapter<String>(mActivity, 0, items) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.psdk_dialog_problems_item, null);
                }
                String item = items.get(position);
                TextView tv_problem = convertView.findViewById(R.id.tv_problem);
                tv_problem.setText(item);
                View line=convertView.findViewById(R.id.psdk_bootom_dialog_line);
                if(line!=null){
                    // The divider is hidden on every row, including the last.
                    line.setVisibility(View.GONE);
                }
                return convertView;
            }
        };
        lv_problems.setAdapter(arrayAdapter);

        PBUIHelper.showBgByType(mActivity, rootView, 5);

        dialog = new Dialog(mActivity, R.style.psdk_passport_bottom_dialog);
        dialog.setContentView(rootView);
        // Width and gravity are set on the window attributes so the sheet spans the screen and
        // sits at the bottom edge.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setItems(String... strings) {
        items.clear();
        // Passing no strings leaves the list empty. The argument array is copied into items, so
        // later changes to it do not reach the list.
        items.addAll(Arrays.asList(strings));
        arrayAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        lv_problems.setOnItemClickListener(listener);
    }

    public void show() {
        dialog.show();
    }


    public void dismiss() {
        dialog.dismiss();
    }
}
