/*
 * Lists pay packages in an AdapterView. Each row is a full-width image with a button on top, and
 * both are sized from the screen width. setData replaces the list and refreshes the view. getView
 * inflates and sizes a row only when no recycled view is given, and keeps a ViewHolder in the
 * view's tag. On every call it binds the current package. Clicks on the image or the button ask
 * the presenter to open the product page, but only when the package's jump flag is "1".
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.PayPackageEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.ui.BuyTicketsContract;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class OpenVipAdapter extends BaseAdapter  {
    public static final String TAG = "OpenVipAdapter";

    protected Context mContext;
    /**
     * Set only by the two-argument constructor; both click handlers call it.
     */
    protected BuyTicketsContract.Presenter mPresenter;
    List<PayPackageEntity.RetDataBean.ListBean> packageList = new ArrayList<>();



    public OpenVipAdapter(Context context) {
        mContext = context;
    }

    public OpenVipAdapter(Context context, BuyTicketsContract.Presenter presenter) {
        this.mContext = context;
        mPresenter = presenter;
    }

    @Override
    public int getCount() {
        return packageList.size();
    }

    @Override
    public Object getItem(int position) {

        return packageList == null ? 0 : packageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    public void setData(List<PayPackageEntity.RetDataBean.ListBean> list) {
        packageList.clear();
        packageList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder viewHolder = null;
        // Only new rows are inflated, sized and given a holder; a recycled convertView already
        // carries its size and holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_vip_layout, parent, false);

            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();

            int viewWidth = ScreenUtils.getScreenWidth(mContext);
            // item keeps a 730:280 aspect ratio relative to the screen width
            float tt = viewWidth * 280.0f / 730.0f;
            // For a screen 1080 wide: 1080 × 280 / 730 ≈ 414.25, adding 0.5 gives 414.75, and the
            // cast truncates it to a height of 414.
            int viewHeight = (int) (0.5f + tt);

            layoutParams.width = viewWidth;
            layoutParams.height = viewHeight;
            convertView.setLayoutParams(layoutParams);


            viewHolder = new ViewHolder();
            viewHolder.init(convertView, mContext);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Binding on every call gives recycled rows the current package and fresh click listeners.
        viewHolder.bindDataIntoView(position, packageList.get(position));


        return convertView;
    }




    public class ViewHolder {
        SimpleDraweeView bg_image;
        Button bg_button;
        RelativeLayout.LayoutParams layoutParams;

        public void init(View convertView, Context context) {
            bg_image = (SimpleDraweeView) convertView.findViewById(R.id.item_open_vip_image);
            bg_button = (Button) convertView.findViewById(R.id.item_open_vip_button);

            layoutParams = (RelativeLayout.LayoutParams)  bg_button.getLayoutParams();

            // For a screen 1080 wide the button becomes 324 × 108, with a right margin of 32 and a
            // bottom margin of 151 after truncation.
            layoutParams.width = (int) (ScreenUtils.getScreenWidth(context) * 0.3);
            layoutParams.height = (int) (ScreenUtils.getScreenWidth(context) *  0.5 * 0.2);
            layoutParams.setMargins(0, 0, (int) (ScreenUtils.getScreenWidth(context) * 0.03), (int) (ScreenUtils.getScreenWidth(context) * 0.14));
            Logcat.d(TAG, "Button  ---  layoutParams.width = " + layoutParams.width + "    layoutParams.height = " + layoutParams.height);
            bg_button.setLayoutParams(layoutParams);
        }


        public void bindDataIntoView(int position, final PayPackageEntity.RetDataBean.ListBean listBean) {

            // The button's computed width and height are passed as the size arguments for the
            // image load.
            FrescoUtils.loadImageURI(bg_image, listBean.getUrl_android(), layoutParams.width, layoutParams.height);


            bg_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Only a jump flag of "1" opens the page; any other value makes the click do
                    // nothing.
                    if(listBean.getIs_jump().equals("1"))
                    {
                        mPresenter.openBallTicketProductPage(listBean);
                    }

                }
            });



            // The image gets the same rule as the button, so tapping either one opens the page.
            bg_image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if(listBean.getIs_jump().equals("1"))
                    {
                        mPresenter.openBallTicketProductPage(listBean);
                    }
                }
            });


        }


    }

}
