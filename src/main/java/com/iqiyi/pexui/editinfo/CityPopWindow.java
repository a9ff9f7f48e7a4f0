/*
 * A full-screen popup for choosing a province and a city from two side-by-side lists. Both lists
 * read static state shared on Province and City: sProvinces, sCurrentCitys and the checked items.
 * Tapping a province marks it with Province.check and redraws both lists; tapping a city marks it
 * and redraws the city list. The confirm button is enabled only when a province and a city are
 * both checked. A parent page that implements CityBtnInterface is told about cancel and confirm.
 */
package com.iqiyi.pexui.editinfo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.bean.City;
import com.iqiyi.passportsdk.bean.Province;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.base.PUIPage;

public class CityPopWindow extends PopupWindow {
    private final TextView textView;
    /**
     * Stays null when the parent page does not implement CityBtnInterface, and every use checks
     * for that.
     */
    private CityBtnInterface cityBtnInterface;

    public CityPopWindow(final Activity activity, final PUIPage parentPage, final View.OnClickListener cityOkListener) {
        super(activity.getLayoutInflater().inflate(R.layout.psdk_city_popup, null), LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        this.setFocusable(true);

        if (parentPage instanceof CityPopWindow.CityBtnInterface) {
            this.cityBtnInterface = (CityPopWindow.CityBtnInterface) parentPage;
        }

        TextView cancel = (TextView) this.getContentView().findViewById(R.id.tv_cancel);
        // Kept as a field so the item click lambdas and updateSaveButton can enable or disable
        // this confirm button.
        textView = (TextView) this.getContentView().findViewById(R.id.tv_sexy_ok);

        RecyclerView rv_prov = (RecyclerView) this.getContentView().findViewById(R.id.rv_prov);
        final RecyclerView rv_city = (RecyclerView) this.getContentView().findViewById(R.id.rv_city);

        rv_prov.setLayoutManager(new LinearLayoutManager(activity));
        rv_prov.setAdapter(new RecyclerView.Adapter<CityViewHolder>() {
            @NonNull
            @Override
            public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View itemView = View.inflate(activity, R.layout.psdk_item_city, null);
                CityViewHolder vh = new CityViewHolder(itemView);
                // The listener is set once per holder and reads the Province from the view tag,
                // which onBindViewHolder resets, so a recycled row always acts on the item it
                // currently shows.
                vh.tv_city.setOnClickListener(v -> {
                    Province.check((Province) v.getTag());
                    rv_prov.getAdapter().notifyDataSetChanged();
                    // The city list is also refreshed because a province click can change what
                    // City.sCurrentCitys holds for that list.
                    rv_city.getAdapter().notifyDataSetChanged();
                    updateSaveButton(textView);
                });
                return vh;
            }

            @Override
            public void onBindViewHolder(@NonNull CityViewHolder holder, int position) {
                Province province = Province.sProvinces.get(position);
                holder.tv_city.setChecked(province.isChecked);
                holder.tv_city.setText(province.name);
                holder.tv_city.setTag(province);
            }

            @Override
            public int getItemCount() {
                return Province.sProvinces.size();
            }
        });
        // Scrolls so the checked item sits one row below the top. Math.max clamps any position
        // below 1 to 0, so position 5 scrolls to 4 and position 0 or -1 scrolls to 0.
        rv_prov.scrollToPosition(Math.max(0, Province.getCheckedPositon() - 1));

        rv_city.setLayoutManager(new LinearLayoutManager(activity));
        rv_city.setAdapter(new RecyclerView.Adapter<CityViewHolder>() {
            @NonNull
            @Override
            public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View itemView = View.inflate(activity, R.layout.psdk_item_city, null);
                CityViewHolder vh = new CityViewHolder(itemView);
                vh.tv_city.setOnClickListener(v -> {
                    City.check((City) v.getTag());
                    rv_city.getAdapter().notifyDataSetChanged();
                    updateSaveButton(textView);
                });
                return vh;
            }

            @Override
            public void onBindViewHolder(@NonNull CityViewHolder holder, int position) {
                City city = City.sCurrentCitys.get(position);
                holder.tv_city.setChecked(city.isChecked);
                holder.tv_city.setText(city.name);
                holder.tv_city.setTag(city);
            }

            @Override
            public int getItemCount() {
                return City.sCurrentCitys.size();
            }
        });
        rv_city.scrollToPosition(Math.max(0, City.getCheckedPositon() - 1));

        // Cancel dismisses first and then reports false to the parent page.
        cancel.setOnClickListener(v -> {
            dismiss();
            if (null != cityBtnInterface) {
                cityBtnInterface.onCityBtnClick(false);
            }
        });

        // Confirm calls the supplied listener and then reports true, but does not dismiss the
        // popup here.
        this.textView.setOnClickListener(v -> {
            if (null != cityOkListener) {
                cityOkListener.onClick(v);
            }
            if (null != CityPopWindow.this.cityBtnInterface) {
                CityPopWindow.this.cityBtnInterface.onCityBtnClick(true);
            }
        });

        // Tapping the background dismisses the popup without notifying cityBtnInterface.
        getContentView().findViewById(R.id.root_layout).setOnClickListener(v -> dismiss());
    }

    /**
     * The button is enabled only when Province.sCheckedProvince and City.sCheckedCity are both
     * non-null; a null button is ignored.
     */
    public void updateSaveButton(TextView tvSexyOk) {
        if (tvSexyOk == null) {
            return;
        }

        tvSexyOk.setEnabled(Province.sCheckedProvince != null && City.sCheckedCity != null);
    }

    public static class CityViewHolder extends RecyclerView.ViewHolder {
        public RadioButton tv_city;

        public CityViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_city = (RadioButton) itemView.findViewById(R.id.tv_city);
        }
    }

    public interface CityBtnInterface {
        void onCityBtnClick(boolean clickOK);
    }
}
