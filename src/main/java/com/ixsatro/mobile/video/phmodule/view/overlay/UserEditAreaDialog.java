/*
 * Shows a centred province-and-city picker dialog and reports the confirmed choice to an
 * IUserInfoEditListener2. The constructor builds the picker at once. setData then loads the two
 * wheel lists and preselects the entry named by areaIds, and show displays the dialog, so setData
 * must come before show for the wheels to hold items. Confirming runs a network check, then
 * returnData makes the picker call onOptionsSelect with the wheel positions, which joins names and
 * ids with "-".
 */
package com.ixsatro.mobile.video.phmodule.view.overlay;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.phmodule.view.module.bean.JsonBean;
import com.ixsatro.mobile.video.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *  选择地区弹出框
 */
public class UserEditAreaDialog {

    private OptionsPickerView pvOptions;

    /**
     * Province list for the first wheel; it starts empty so that the first setData call is
     * accepted.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    /**
     * City lists for the second wheel, one list per province at the same index as in
     * options1Items.
     */
    private ArrayList<ArrayList<JsonBean.CityBean>> options2Items = new ArrayList<>();

    // 获取编辑后的值接口
    private IUserInfoEditListener2 iUserInfoEditListener;

    private Context context;

    // 接口返回的数据
    private String areaIds;

    /**
     * areaIds is kept for the preselection done in setData; the picker is built here, but its
     * wheels stay empty until setData runs.
     */
    public UserEditAreaDialog(Context context, IUserInfoEditListener2 iUserInfoEditListener, String areaIds) {
        this.context = context;
        this.iUserInfoEditListener = iUserInfoEditListener;
        this.areaIds = areaIds;

        initView();
    }

    private void initView() {
        Dialog dialog = (pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Returns early if the dialog is confirmed before setData has loaded any
                // provinces.
                if (options1Items == null || options1Items.isEmpty() || options2Items == null) {
                    return;
                }

                JsonBean bean = options1Items.get(options1);
                String addressName;
                String cityName = "";
                String cityID = "";
                // The city part is used only when the chosen province has a non-empty city list;
                // otherwise the city name and id stay empty strings.
                int size = options2Items.size();
                if (size > 0 && options2Items.get(options1) != null && options2Items.get(options1).size() > 0) {
                    JsonBean.CityBean cityBean = options2Items.get(options1).get(options2);
                    cityName = cityBean.getName();
                    cityID = cityBean.id;
                }

                // Example: province "P" with city "C" gives "P-C"; a province with no cities gives
                // "P-". The id on the next line is joined the same way.
                addressName = bean.getPickerViewText() + "-" + cityName;

                String addressId = bean.id + "-" + cityID;
                if (iUserInfoEditListener != null) {
                    iUserInfoEditListener.setValue(addressName, addressId);
                }
            }
        }).setDividerColor(context.getResources().getColor(R.color.color_CC)).setLineSpacingMultiplier(1.6f).setContentTextSize(20).isDialog(true).setLayoutRes(R.layout.modify_user_area, new CustomListener() {
            @Override
            public void customLayout(View v) {
                View dialogCancelBut = v.findViewById(R.id.dialog_cancel_but);
                dialogCancelBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvOptions.dismiss();
                    }
                });

                View dialogSureBut = v.findViewById(R.id.dialog_sure_but);
                dialogSureBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a network the toast is shown and the dialog stays open, so
                        // nothing reaches the listener.
                        boolean connected = RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext());
                        if (!connected) {
                            ToastUtil.showCommonErrorToast(SSApplication.mSSAphoneApp.getString(R.string.common_no_net));
                            return;
                        }

                        // returnData hands the current wheel positions to onOptionsSelect above,
                        // and the dialog closes only after the listener has the value.
                        pvOptions.returnData();
                        pvOptions.dismiss();
                    }
                });
            }
        }).build()).getDialog();

        // Centres the picker's content container with no side margins, and gives the window the
        // standard dialog animation and a 50% dim behind it.
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvOptions.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(android.R.style.Animation_Dialog); // 修改动画样式
                dialogWindow.setGravity(Gravity.CENTER); // 居中显示
                dialogWindow.setDimAmount(0.5f); //设置灰度
            }
        }
    }

    /**
     * Only the first non-empty province list is accepted; later calls return early, so the wheels
     * and preselection are set once. If either list is null, the fields are still replaced but the
     * picker is not updated.
     */
    public void setData(List<JsonBean> options1Items, ArrayList<ArrayList<JsonBean.CityBean>> options2Items) {
        if (this.options1Items != null && !this.options1Items.isEmpty()) {
            return;
        }

        this.options1Items = options1Items;
        this.options2Items = options2Items;

        if (options1Items != null && options2Items != null) {
            // setPicker has to run before setSelectOptions, because the selection indexes are
            // computed from the lists just loaded.
            pvOptions.setPicker(options1Items, options2Items);
            setSelectOptions(areaIds);
        }
    }

    /**
     * Turns areaIds of the form "province-city" into wheel positions by matching each part against
     * the names in the loaded lists, not against the ids. A part that matches nothing leaves its
     * wheel at index 0. Example: for "P-C", with "P" at index 3 and "C" third in that province's
     * cities, the selection is (3, 2). Any exception is printed and no selection is made.
     */
    private String[] setSelectOptions(String areaIds) {
        if (TextUtils.isEmpty(areaIds)) {
            return null;
        }

        // With no "-" the whole string is taken as the province and city stays "", so the city
        // wheel normally stays at 0.
        String[] split = areaIds.split("-");
        String province = "";
        String city = "";
        if (split != null) {
            if (split.length >= 1) {
                province = split[0];
            }

            if (split.length >= 2) {
                city = split[1];
            }
        }

        try {
            int option1 = 0;
            int option2 = 0;

            // 选项1
            int option1Size = options1Items.size();
            // The first matching name wins; if no province matches, option1 stays 0 and cities are
            // looked up in the first province's list.
            for (int i = 0; i < option1Size; i++) {
                JsonBean jsonBean = options1Items.get(i);
                if (province != null && province.equals(jsonBean.getName())) {
                    option1 = i;
                    String name = jsonBean.getName();
                    break;
                }
            }

            // 选项2
            ArrayList<JsonBean.CityBean> options2ItemsCityList = options2Items.get(option1);
            // A null city list ends the method without moving either wheel.
            if (options2ItemsCityList == null) {
                return null;
            }

            int option2Size = options2ItemsCityList.size();
            // The city is matched by name only within the chosen province's list.
            for (int i = 0; i < option2Size; i++) {
                JsonBean.CityBean cityBean = options2ItemsCityList.get(i);
                if (city != null && city.equals(cityBean.getName())) {
                    option2 = i;
                    String name = cityBean.getName();
                    break;
                }
            }

            if (pvOptions != null) {
                pvOptions.setSelectOptions(option1, option2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void show() {
        if (pvOptions != null) {
            pvOptions.show();
        }
    }
}
