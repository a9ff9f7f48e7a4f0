/*
 * Fills the date page of PEScheduleFilterDialog and reports the chosen day back to it. When data
 * loads, it reads the filter menu from the parent dialog's shared view model and gives the entries
 * of the "calendar" item to the calendar view. A tapped day is only stored. The right bottom
 * button sends the stored date to the dialog's listener and closes the dialog, while the left
 * button only closes it. All of this happens only when the parent fragment is that dialog.
 */
package com.ixsatro.businessui.lib.pages.schedule.calendarView;

import android.text.TextUtils;
import android.view.View;

import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.business.lib.match.entity.PEScheduleFilterRetEntity;
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmFragment;
import com.ixsatro.businessui.lib.databinding.PeFragmentMatchCalendarBinding;
import com.ixsatro.businessui.lib.pages.schedule.model.PEScheduleFilterViewModel;
import com.ixsatro.businessui.lib.pages.schedule.view.PEScheduleFilterDialog;
import com.ixsatro.ui.base.BaseViewModel;

import org.greenrobot.eventbus.EventBus;

public class PEMatchCalendarFragment extends PEBaseBizVmFragment<PeFragmentMatchCalendarBinding, BaseViewModel> {


    /**
     * Last day tapped. It stays null until the first tap, and confirming before any tap closes the
     * dialog without reporting a date.
     */
    private PECalendarDate calendarDate;
    private PEScheduleFilterViewModel sharedViewModel;

    @Override
    public void initView() {
        super.initView();
        bindListener();
    }

    @Override
    public void initParams() {
        super.initParams();
    }

    @Override
    public void initData() {
        super.initData();

        // The filter state lives in the parent dialog's view model rather than in this fragment's
        // own BaseViewModel, so nothing loads when the fragment is hosted elsewhere.
        if (getParentFragment() instanceof PEScheduleFilterDialog) {
            sharedViewModel = ((PEScheduleFilterDialog) getParentFragment()).getViewModel();
            PEScheduleFilterRetEntity value = sharedViewModel.mMatchMenuRetEntity.getValue();
            if (value != null && value.retData != null && value.retData.list != null) {
                for (int i = 0; i < value.retData.list.size(); i++) {
                    PEScheduleFilterRetEntity.RetDataList item = value.retData.list.get(i);
                    if( item != null && !TextUtils.isEmpty(item.type)){
                        // Same text as PEScheduleConfig.MATCH_MENU.TYPE_FILTER_CALENDAR. Every
                        // matching item is applied in list order, so with two calendar items the
                        // later one's setDataList call comes last.
                        if(item.type.equals("calendar")){
                            setData(item);
                        }
                    }
                }
            }
        }
    }

    private void setData(PEScheduleFilterRetEntity.RetDataList data) {
        if (data == null) return;
        // A missing or empty list skips the call and leaves whatever the view already holds.
        if (PECommonUtils.INSTANCE.isListNotEmpty(data.list)) {
            getMBinding().mPECustomCalendarView.setDataList(data.list);
        }
    }


    private void bindListener() {
        getMBinding().mPECustomCalendarView.setOnDateSelectedListener(new PECalendarClickListener() {
            @Override
            public void onDateSelected(PECalendarDate date) {
                calendarDate = date;
            }
        });

        getMBinding().tvMatchListBottomLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParentFragment() instanceof PEScheduleFilterDialog) {
                    ((PEScheduleFilterDialog) getParentFragment()).dismiss();
                }
            }
        });

        getMBinding().tvMatchListBottomRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParentFragment() instanceof PEScheduleFilterDialog) {
                    // A report needs both a stored date and a dialog listener; it carries the type
                    // "calendar", a null middle argument and the date. The dialog is dismissed
                    // either way.
                    if (calendarDate != null && ((PEScheduleFilterDialog) getParentFragment()).getListener() != null) {
                        ( (PEScheduleFilterDialog) getParentFragment() ).getListener().onFilterChanged("calendar", null, calendarDate);
                    }
                    ((PEScheduleFilterDialog) getParentFragment()).dismiss();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Class<BaseViewModel> viewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public PeFragmentMatchCalendarBinding getViewBinding() {
        return PeFragmentMatchCalendarBinding.inflate(getLayoutInflater());
    }
}
