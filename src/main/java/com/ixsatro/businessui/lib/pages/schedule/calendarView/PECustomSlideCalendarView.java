/*
 * Shows a calendar as horizontally paged months in a ViewPager2, with a year-month header and
 * previous/next buttons kept in step with the current page. The month list comes from
 * PECalendarMonthPagerAdapter. This view is also the adapter's click listener, so day taps pass
 * through onDateSelected to any listener set from outside. Swipes and button clicks both end in
 * switchPage, which holds the current index, the current month and the button visibility. A date
 * range or day label given to this view is passed straight on to the adapter.
 */
package com.ixsatro.businessui.lib.pages.schedule.calendarView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.ixsatro.businessui.lib.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 自定义日历滑动视图
 */
public class PECustomSlideCalendarView extends LinearLayout implements PECalendarClickListener {
    
    private ViewPager2 mViewPager;
    private TextView mMonthYearText;
    private Button mPrevBtn, mNextBtn;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private TextView tv_6;
    private TextView tv_7;
    
    private PECalendarMonthPagerAdapter mPagerAdapter;
    private PECalendarClickListener mOnDateSelectedListener;
    
    private Calendar mCurrentCalendar;
    /**
     * Gives a four-digit year and a two-digit month, each followed by the literal characters 年 and
     * 月.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
    private Date mStartDate;
    private Date mEndDate;
    /**
     * Index of the page on screen; switchPage keeps it equal to the pager position, and the
     * buttons step one page either way from it.
     */
    private int mCurrentPage = 0;

    public PECustomSlideCalendarView(Context context) {
        super(context);
        init(context);
    }

    public PECustomSlideCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pe_view_custom_slide_calendar, this);
        
        mCurrentCalendar = Calendar.getInstance();
        
        // 初始化视图
        mMonthYearText = findViewById(R.id.month_year_text);
        mPrevBtn = findViewById(R.id.prev_btn);
        mNextBtn = findViewById(R.id.next_btn);

        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        tv_4 = findViewById(R.id.tv_4);
        tv_5 = findViewById(R.id.tv_5);
        tv_6 = findViewById(R.id.tv_6);
        tv_7 = findViewById(R.id.tv_7);

        mViewPager = findViewById(R.id.view_pager);
        
        // 初始化适配器
        mPagerAdapter = new PECalendarMonthPagerAdapter(context, this);
        // Start and end are still null at this point, because nothing sets them during
        // construction; setDateRange supplies the real range later.
        mPagerAdapter.setDateRange(mStartDate, mEndDate);
        mViewPager.setAdapter(mPagerAdapter);

        mViewPager.setCurrentItem(0, false);
        // Reading item 0 needs the adapter to build at least one month before any range is set; on
        // an empty month list this get(0) throws.
        mCurrentCalendar = mPagerAdapter.getMonthList().get(0);
        mCurrentPage = 0;
        mPrevBtn.setVisibility(View.GONE);
        // With a single month there is nothing to page to, so both buttons go; otherwise only next
        // is offered, because page 0 has no previous.
        if(mPagerAdapter.getMonthList().size() <= 1){
            mPrevBtn.setVisibility(View.GONE);
            mNextBtn.setVisibility(View.GONE);
        } else {
            mNextBtn.setVisibility(View.VISIBLE);
        }

        // 设置ViewPager监听
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Swipes arrive here, and so does each setCurrentItem call made by the buttons, so
                // one click runs switchPage twice with the same index and the second run sets the
                // same state again.
                switchPage(position);
            }
        });
        // switchPage already updates mCurrentPage, so the pager follows it directly
        mPrevBtn.setOnClickListener(v -> {
            // The button is invisible on page 0, and invisible views get no clicks, so the index
            // cannot drop below zero; next is held within range the same way on the last page.
            switchPage(mCurrentPage - 1);
            mViewPager.setCurrentItem(mCurrentPage);
        });
        mNextBtn.setOnClickListener(v -> {
            switchPage(mCurrentPage + 1);
            mViewPager.setCurrentItem(mCurrentPage);
        });
    }
    /**
     * Expects 0 <= position < month count, since get(position) throws outside that range. Example
     * with three months: position 0 hides previous and shows next, position 2 shows previous and
     * hides next, and position 1 shows both.
     */
    public void switchPage(int position) {
        if(position== 0) {
            mPrevBtn.setVisibility(View.INVISIBLE);
        } else {
            mPrevBtn.setVisibility(View.VISIBLE);
        }
        if(position== mPagerAdapter.getMonthList().size() - 1) {
            mNextBtn.setVisibility(View.INVISIBLE);
        } else {
            mNextBtn.setVisibility(View.VISIBLE);
        }
        mCurrentPage = position;
        mCurrentCalendar = mPagerAdapter.getMonthList().get(position);
        mMonthYearText.setText(sdf.format(mCurrentCalendar.getTime()));
    }

    /**
     * 更新头部显示
     */
    public void updateHeader(PECalendarDate selectedDate) {
    }

    @Override
    public void onDateSelected(PECalendarDate calendarDate) {
        
            // 转发点击事件
            if (mOnDateSelectedListener != null) {
                // The outer listener receives the date first; the header update runs only when
                // such a listener exists.
                mOnDateSelectedListener.onDateSelected(calendarDate);
                // 更新头部显示
                updateHeader(calendarDate);
            }
        
    }

    // 外部接口方法
    /**
     * 设置可时间选择范围
     */
    public void setDateRange(Date startDate, Date endDate) {
        this.mStartDate = startDate;
        this.mEndDate = endDate;
        // Only the adapter's range changes here; the current page index and the button visibility
        // are not recomputed.
        mPagerAdapter.setDateRange(startDate, endDate);
    }

    public void setDateLabel(Date date, String label) {
        // The adapter handles the label entirely; this view keeps no copy of it.
        mPagerAdapter.setDateLabel(date, label);
    }


    /**
     * 设置日期选择监听器
     */
    public void setOnDateSelectedListener(PECalendarClickListener listener) {
        // Passing null is allowed and stops day taps from being forwarded.
        this.mOnDateSelectedListener = listener;
    }


}
