/*
 * Draws a dot bitmap over each visible RecyclerView row after the rows are painted, placing it
 * relative to the row's second child view. The constructor decodes the normal and error bitmaps
 * and the top offset once, and onDrawOver reuses them on every frame. The adapter must be a
 * BaseRecyclerAdapter and each row a ViewGroup. Some item view types are skipped, two types anchor
 * the dot to the right edge, and two types draw the error bitmap. Any exception while drawing is
 * caught and printed, which ends drawing for the remaining rows in that frame.
 */
package com.braravex.deepcube.live.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.braravex.commonlib.util.Logger;
import com.braravex.deepcube.baseadpater.BaseRecyclerAdapter;
import com.braravex.xiaoning.R;

public class TimeLineDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint;
    private Bitmap mBitmap;
    private int mTopOffset = 0;
    private Bitmap mErrorBitmap;

    public TimeLineDecoration(Context context, int height){
        // Dimension resource converted to pixels and truncated to an int.
        mTopOffset  = (int) context.getResources().getDimension(R.dimen.dimen_8);
        mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cubee_aiball_icon_dot);
        mErrorBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cubee_aiball_icon_dot_error);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(context.getResources().getColor(R.color.cyan));
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        try {
            int childCount = parent.getChildCount();
            // An adapter of another type throws ClassCastException here, which the catch below
            // absorbs, so no dots are drawn.
            BaseRecyclerAdapter recyclerAdapter = (BaseRecyclerAdapter) parent.getAdapter();
            for (int position = 0; position < childCount; position++) {
                ViewGroup child = (ViewGroup) parent.getChildAt(position);
                if (child == null) {
                    Logger.i("WsClient", "当前RecyclerView的子View数量：" + childCount + ",当前下标：" + position);
                    continue;
                }
                // Negative positions, such as RecyclerView.NO_POSITION for a row being removed,
                // have no adapter item and are skipped.
                int childAdapterPosition = parent.getChildAdapterPosition(child);
                if (childAdapterPosition < 0) continue;

                int viewType = recyclerAdapter.getItemViewType(childAdapterPosition);
                // The row's second child is the anchor for the dot; a row with fewer than two
                // children yields null and is skipped below.
                View mComments = child.getChildAt(1);
                // these item types get no timeline dot
                if (mComments == null ||
                        viewType == 9001 || viewType == 9091
                        || viewType == 9092
                        || viewType == 2191
                        || viewType == 2511) {
                    continue;
                }
                // Dot top is row top plus anchor top plus offset: row top 100, anchor top 20,
                // offset 16 gives y 136.
                int drawY = child.getTop() + mComments.getTop() + mTopOffset;
                int drawX ;
                // Dot is centered horizontally on the anchor's edge: anchor left 40, row left 0,
                // bitmap width 20 gives x 30.
                if(viewType == 273 || viewType == 9093) {
                    drawX = mComments.getRight() - mBitmap.getWidth() / 2;
                }else{
                    drawX = child.getLeft() + mComments.getLeft() - mBitmap.getWidth() / 2;
                }
                // Every branch sizes the destination rectangle from mBitmap, so the error bitmap
                // is scaled to the normal dot's width and height.
                if (viewType == 2048) {
                    c.drawBitmap(mBitmap, null, new RectF(drawX, drawY, drawX + mBitmap.getWidth(), drawY + mBitmap.getHeight()), mPaint);
                } else if(viewType == 9093 || viewType == 9094){
                    c.drawBitmap(mErrorBitmap, null, new RectF(drawX, drawY, drawX + mBitmap.getWidth(), drawY + mBitmap.getHeight()), mPaint);
                }else {

                    c.drawBitmap(mBitmap, null, new RectF(drawX, drawY, drawX + mBitmap.getWidth(), drawY + mBitmap.getHeight()), mPaint);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }
}
