/*
 * Draws one football team's formation onto the view's canvas, using the default or
 * setLocationValue-supplied width, height and margin. Each player is drawn by inflating a small
 * layout with shirt number, name and bench marker, turning it into a bitmap through
 * Tools.textview2bitmap, and drawing that bitmap at computed coordinates. setFormats stores one
 * list of rows per side plus a side flag and invalidates; onDraw then draws only the left list
 * when the flag is true, otherwise the right list mirrored horizontally. Row 0 holds the
 * goalkeeper, drawn at mid-height, and later rows spread from a fixed fraction of the width toward
 * the far edge.
 */
package com.braravex.deepcube.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.braravex.commonlib.util.DeviceUtil;
import com.braravex.commonlib.util.Logger;
import com.braravex.deepcube.live.bean.FormatBean;
import com.braravex.deepcube.util.Tools;
import com.braravex.xiaoning.R;

import java.util.ArrayList;

public class MatchView extends View {
    private Context mContext;
    private Bitmap bitmap;

    private Drawable home_drawable;
    private Drawable away_drawable;
    private Paint paint = new Paint();
    /**
     * Default drawing area in pixels; setLocationValue replaces these values, and every position
     * below is derived from them.
     */
    private int height = 498;
    private int width = 791;
    /**
     * These field initializers run after the View super constructor, so getContext() already
     * returns the context here and the dp values can be converted to pixels.
     */
    private int marginLeft = DeviceUtil.dip2px(getContext(),10);
    private int circle_width = DeviceUtil.dip2px(getContext(),22);
    private boolean isHome;
    /**
     * Both values are positions on a 710-unit reference width, scaled by width/710 at draw time;
     * with width 791, x_goalpx gives 30*791/710 = 33 and x_dmpx gives 200*791/710 = 222 in integer
     * division.
     */
    private int x_goalpx = 30,x_dmpx = 200;
    View player_view;
    private ArrayList<ArrayList<FormatBean>> leftList;
    private ArrayList<ArrayList<FormatBean>> rightList;
    public MatchView(Context context) {
        super(context);
        // Both constructors set mContext, which getTextView inflates from.
        mContext = context;
        initview(context);
    }

    public MatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initview(context);

    }

    private void initview(Context context) {

        paint.setColor(Color.WHITE);

    }

    /**
     * X offset of the first outfield row, recomputed on every draw from x_dmpx and the current
     * width.
     */
    private int last_d1_dis = 0;

    /**
     * A fresh layout is inflated on every call and also stored in player_view; a true flag selects
     * the cubee_aiball_shape_circle_away background and false the red one, and replaced == 1 shows
     * the bench icon.
     */
    private View getTextView(boolean isHome,FormatBean bean){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        player_view = inflater.inflate(R.layout.cubee_aiball_layout_match_formation, null, false);
        TextView tv_player_number = (TextView) player_view.findViewById(R.id.tv_player_number);
        TextView tv_name = (TextView) player_view.findViewById(R.id.tv_name);
        ImageView img_bench = (ImageView) player_view.findViewById(R.id.img_bench_down);
        tv_player_number.setTextColor(getContext().getResources().getColor(R.color.white));
        tv_player_number.setText(bean.shirtnumber);//设置球员号码


        tv_name.setText(bean.person);// 设置球员姓名

        if(isHome)      tv_player_number.setBackgroundResource(R.drawable.cubee_aiball_shape_circle_away);
        else            tv_player_number.setBackgroundResource(R.drawable.cubee_aiball_shape_circle_red);
        if (bean.replaced == 1) {
            img_bench.setVisibility(View.VISIBLE);//补位
        } else {
            img_bench.setVisibility(View.GONE);
        }
        return player_view;
    }

    /**
     * The lists are kept by reference and only read during onDraw; each needs a non-empty row 0
     * for the goalkeeper, and with only one row the row spacing divides by zero, the
     * ArithmeticException is caught and only the keeper gets drawn.
     */
    public void setFormats(ArrayList<ArrayList<FormatBean>> leftList,ArrayList<ArrayList<FormatBean>> rightList,boolean isHome){
        this.leftList = leftList;
        this.rightList = rightList;
        this.isHome = isHome;
        invalidate();
    }
    /**
     * Glide loads into a circle_width-square target; postInvalidate is used because it may be
     * called off the UI thread, and it schedules a redraw once the drawable arrives.
     */
    private SimpleTarget target = new SimpleTarget<Drawable>(circle_width,circle_width) {

        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            try {
                home_drawable = resource;
                Logger.i("info", "=====SimpleTarget=执行到了啊 啊==");
                postInvalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private SimpleTarget target2 = new SimpleTarget<Drawable>(circle_width,circle_width) {

        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            try {
                away_drawable = resource;
                postInvalidate();
                Logger.i("info", "=====SimpleTarget=target2=执行到了啊 啊==");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private String s_home_img;
    private String s_away_img;
    /**
     * Both URLs are stored before setImageView runs, so that method can read them.
     */
    public void setQyImg(String home_url, String away_url) {
        s_home_img = home_url;
        s_away_img = away_url;
        setImageView(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before setFormats is called both lists are null; the resulting NullPointerException is
        // caught inside the draw method, so nothing is drawn.
        if(isHome) drawLeft(canvas, leftList);
        else drawRight(canvas, rightList);
    }
    private void setImageView(boolean isLeft) {
    }
    //自己画
    private void drawLeft(Canvas canvas,ArrayList<ArrayList<FormatBean>> list){
        try {
            // The keeper is centred horizontally on marginLeft plus the scaled x_goalpx offset;
            // with width 791 that is marginLeft + 33 - half the bitmap width, and vertically at
            // 498/2 - circle_width/2.
            bitmap = Tools.textview2bitmap(getTextView(true,list.get(0).get(0)),circle_width);
            Logger.i("info", "======drawLeft=marginLeft=" + marginLeft+";width="+width+";;;===circle_width="+circle_width);
            Logger.i("info","======drawLeft=width=" + (marginLeft + width * x_goalpx / 710 - circle_width/3) + ";;;===height=" + (height / 2-circle_width/2));
            canvas.drawBitmap(bitmap,
                    marginLeft + width * x_goalpx / 710 - bitmap.getWidth()/2,
                    height / 2- circle_width/2, paint);

            //最后一道防守线的距离
            last_d1_dis = x_dmpx * width/710;
            // Remaining width is split evenly between the outfield rows; with width 791 and four
            // rows (keeper plus three) the spacing is (791-222)/3 = 189, giving rows at x = 222,
            // 411 and 600.
            int line_dis = (width-last_d1_dis)/(list.size()-1);//每排之间的距离
            Logger.i("info","==最后一个后卫后=="+last_d1_dis+"=line_dis="+line_dis);
            for(int i=1;i<list.size();i++){
                ArrayList<FormatBean> beans = list.get(i);
                int p_x = last_d1_dis + (i - 1)*line_dis;
                // Each row divides the height into size+1 bands so players sit evenly with equal
                // gaps top and bottom; four players in a 498 height get bands of 99, at 99, 198,
                // 297 and 396 minus half a circle.
                int line_heigth = height/(beans.size()+1);//每行高度
                for(int j=0;j<beans.size();j++){
                    int p_y = j*line_heigth+line_heigth-circle_width/2;
                    Logger.i("info", "====getShirtnumber=" + beans.get(j).shirtnumber + ";p_x=" + p_x + ";p_y=" + p_y);
                    bitmap = Tools.textview2bitmap(getTextView(true,beans.get(j)),circle_width);
                    // The fixed 30px shift moves every outfield player right of the computed row
                    // position.
                    canvas.drawBitmap(bitmap, p_x - bitmap.getWidth()/2+30, p_y , paint);
                }
            }
            if(bitmap!=null)bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void drawRight(Canvas canvas,ArrayList<ArrayList<FormatBean>> list){
        try {
            bitmap = Tools.textview2bitmap(getTextView(false,list.get(0).get(0)),circle_width);
            Logger.i("info","======drawright=width=" + (width-marginLeft+width * x_goalpx / 710 - circle_width/3) + ";;;===height=" + (height / 2-circle_width/2));
            canvas.drawBitmap(bitmap,
                    width-marginLeft-width * x_goalpx / 710-bitmap.getWidth()/2,
                    height / 2-circle_width/2, paint);
            //最后一道防守线的距离
            last_d1_dis = x_dmpx * width/710;
            int line_dis = (width-last_d1_dis)/(list.size()-1);//每排之间的距离
            Logger.i("info","==最后一个后卫后=="+last_d1_dis+"=line_dis="+line_dis);
            for(int i=1;i<list.size();i++){
                ArrayList<FormatBean> beans = list.get(i);
                // Rows are mirrored from the right edge and shifted one circle_width further left;
                // with width 791 the first row sits at 791 - 222 - circle_width.
                int p_x = width - (last_d1_dis + (i - 1)*line_dis)-circle_width;
                int line_heigth = height/(beans.size()+1);//每行高度
                for(int j=0;j<beans.size();j++){
                    int p_y = j*line_heigth+line_heigth-circle_width/2;
                    bitmap = Tools.textview2bitmap(getTextView(false,beans.get(j)),circle_width);
                    Logger.i("info","====getShirtnumber=" + list.get(i).get(j).shirtnumber +";p_x="+p_x+";p_y="+p_y);
                    canvas.drawBitmap(bitmap,p_x -bitmap.getWidth()/2+30,p_y, paint);
                }
            }
            if(bitmap!=null)bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //画3线站位--左边
    public void drawLeft3(Canvas canvas,ArrayList<FormatBean> daomen,ArrayList<FormatBean> hw,ArrayList<FormatBean> wfw,ArrayList<FormatBean> qz){
        // Three-line layout with separate goalkeeper, back, midfield and forward lists, using the
        // one-argument textview2bitmap and fixed fractions of half the width instead of the
        // 710-unit scale.
        try {
            //画守门员
            bitmap = this.bitmap = Tools.textview2bitmap(getTextView(true,daomen.get(0)));
            // width/2 is integer-divided before the double multiply; with width 791 this gives
            // marginLeft + 395*0.12 = marginLeft + 47 after the cast.
            int p_x = (int) (marginLeft + width/2 * 0.12);
            canvas.drawBitmap(bitmap,p_x - 33,height / 2 - 17, paint);

            //画前卫
            int line_heigth = height/(qz.size()+1);
            for (int i = 0; i < qz.size(); i++) {
                bitmap = this.bitmap = Tools.textview2bitmap(getTextView(true,qz.get(i)));
                p_x = (int) (width / 2 - width / 2 * 0.15);
                canvas.drawBitmap(bitmap, p_x - 17, line_heigth * (i + 1) - 17, paint);
            }

            // Column step between the forward, midfield and back lines; with width 791 and
            // marginLeft m it is (395 - (int)(m + 102.7))/3.
            int line_width = (width/2-(int) (marginLeft + width/2 * 0.26))/3;//每排的间距

            //画中后卫
            line_heigth = height/(wfw.size()+1);
            for(int i=0;i<wfw.size();i++){
                bitmap = this.bitmap = Tools.textview2bitmap(getTextView(true,wfw.get(i)));
                p_x = (int) (width / 2 - width / 2 * 0.15);
                // Midfielders sit one column step left of the forwards and backs two steps, so
                // lines move toward the left goal.
                canvas.drawBitmap(bitmap, p_x - line_width - 17,line_heigth * (i + 1) - 17, paint);
            }

            //画后卫
            line_heigth = height/(hw.size()+1);
            for(int i=0;i<hw.size();i++){
                bitmap = this.bitmap = Tools.textview2bitmap(getTextView(true,hw.get(i)));
                p_x = (int) (width / 2 - width / 2 * 0.15);
                canvas.drawBitmap(bitmap,p_x - line_width*2 - 17,line_heigth * (i + 1) - 17, paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //画3线站位--右边
    public void drawRight3(Canvas canvas,ArrayList<FormatBean> daomen,ArrayList<FormatBean> hw,ArrayList<FormatBean> wfw,ArrayList<FormatBean> qz){
        // Mirror of drawLeft3: the keeper is placed from the right edge and the midfield and back
        // lines step rightwards from the forwards.
        try {
            //画守门员
            bitmap = this.bitmap = Tools.textview2bitmap(getTextView(false,daomen.get(0)));
            int p_x = width - marginLeft;
            canvas.drawBitmap(bitmap, p_x - (int) (width / 2 * 0.18) + 10, height / 2 - 17, paint);

            //画前卫
            int line_heigth = height/(qz.size()+1);
            for (int i = 0; i < qz.size(); i++) {
                bitmap = this.bitmap = Tools.textview2bitmap(getTextView(false,qz.get(i)));
                p_x = (int) (width / 2 + width / 2 * 0.15);
                canvas.drawBitmap(bitmap, p_x - 17, line_heigth * (i +1)-17, paint);
            }

            // Uses 0.24 where drawLeft3 uses 0.26, so the right-side column step is slightly wider
            // for the same width.
            int line_width = (width/2-(int) (marginLeft + width/2 * 0.24))/3;//每排的间距

            //画中后卫
            line_heigth = height/(wfw.size()+1);
            for (int i = 0; i < wfw.size(); i++) {
                bitmap = this.bitmap = Tools.textview2bitmap(getTextView(false,wfw.get(i)));
                p_x = (int) (width / 2 + width / 2 * 0.15);
                canvas.drawBitmap(bitmap, p_x + line_width - 17,line_heigth * (i + 1) - 17, paint);
            }

            //画后卫
            line_heigth = height/(hw.size()+1);
            for (int i = 0; i < hw.size(); i++) {
                bitmap = this.bitmap = Tools.textview2bitmap(getTextView(false,hw.get(i)));
                p_x = (int) (width / 2 + width / 2 * 0.15);
                canvas.drawBitmap(bitmap,p_x + line_width * 2 - 17,line_heigth * (i + 1) - 17, paint);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The new values are not followed by an invalidate, so they take effect on the next draw, for
     * example the one scheduled by setFormats.
     */
    public void setLocationValue(int type, int marginLeft, int height, int width) {
        this.marginLeft = marginLeft;
        this.height = height;
        this.width = width;

        Logger.i("info", "=====marginLeft=" + this.marginLeft + "====height=" + height + "==width=" + width);
    }

    public void removeAllView() {
    }
}
