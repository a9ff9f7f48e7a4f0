/*
 * Paints a filled speech-bubble shape behind its children: a rounded rectangle plus a curved leg
 * on one side. setBubbleParams takes the side and copies bubbleBGColor into the paint. It rebuilds
 * the corner radii with the corner next to the leg squared, and pads that side by legHeight so
 * children stay inside the body. onDraw rebuilds the path from the canvas size using logWidth and
 * legHeight, then fills it.
 */
package com.ixsatro.mobile.video.FirstModule.CustomWidget.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class BubbleRelativeLayout extends RelativeLayout {
    private Paint paint;
    private Path path;

    /**
     * logWidth is the leg's length along the body edge; legHeight is how far the leg sticks out
     * and also the padding on that side.
     */
    public int logWidth = 44;
    public int legHeight = 26; //这个需要padding了
    public float bubbleRadius = 16;
    /**
     * Corner radii as x,y pairs for top-left, top-right, bottom-right and bottom-left, the order
     * Path.addRoundRect expects. setBubbleParams replaces this array, so later changes to
     * bubbleRadius matter only after that call.
     */
    private float[] ridss = {bubbleRadius, bubbleRadius, bubbleRadius, bubbleRadius, bubbleRadius, bubbleRadius, bubbleRadius, bubbleRadius};

    public int bubbleBGColor = 0xffffffff;
    private BubbleOrientation mBubbleOrientation = BubbleOrientation.LEFT;

    public BubbleRelativeLayout(Context context) {
        this(context, null);
        init(context);
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // ViewGroups skip onDraw by default; without this the bubble would never be painted.
        setWillNotDraw(false);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        path = new Path();
        paint = new Paint();
        paint.setColor(bubbleBGColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
    }
    
    /**
     * Does not touch the paint colour, radii or orientation; those follow the restored values at
     * the next setBubbleParams.
     */
    public void reset()
    {
        logWidth = 44;
        legHeight = 26;
        bubbleRadius = 16;
        bubbleBGColor = 0xffffffff;
        path.reset();
    }

    public void setBubbleParams(final BubbleOrientation mBubbleOrientation) {
        paint.setColor(bubbleBGColor);
        this.mBubbleOrientation = mBubbleOrientation;
        // A fresh array on each call, so the radii always reflect the current bubbleRadius. With
        // NoNe no case matches, leaving all corners round and the padding unchanged.
        float[] radiis = new float[8];
        radiis[0] = bubbleRadius;
        radiis[1] = bubbleRadius;
        radiis[2] = bubbleRadius;
        radiis[3] = bubbleRadius;
        radiis[4] = bubbleRadius;
        radiis[5] = bubbleRadius;
        radiis[6] = bubbleRadius;
        radiis[7] = bubbleRadius;
        this.ridss = radiis;
        switch (mBubbleOrientation) {
            case TOP:
                // Bubble above the anchor with the leg at its bottom-right: pads the bottom and
                // squares the bottom-right corner.
                this.setPadding(0, 0, 0, legHeight);
                this.ridss[4] = 0;
                this.ridss[5] = 0;
                break;

            case LEFT:
                // Leg at the top of the right edge: pads the right and squares the top-right
                // corner.
                this.setPadding(0, 0, legHeight, 0);
                this.ridss[2] = 0;
                this.ridss[3] = 0;
                break;

            case BOTTOM:
                // Leg rising from the top-right: pads the top and squares the top-right corner.
                this.setPadding(0, legHeight, 0, 0);
                this.ridss[2] = 0;
                this.ridss[3] = 0;
                break;

            case RIGHT:
                // Leg at the top of the left edge: pads the left and squares the top-left corner.
                this.setPadding(legHeight, 0, 0, 0);
                this.ridss[0] = 0;
                this.ridss[1] = 0;
                break;
            case TOPRIGHT:
                // Leg at the bottom-left: pads the bottom and squares the bottom-left corner.
                this.setPadding(0, 0, 0, legHeight);
                this.ridss[6] = 0;
                this.ridss[7] = 0;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The background is drawn here, before the children are dispatched, so the bubble sits
        // behind the content.
        super.onDraw(canvas);
        android.util.Log.d("czg", "onDraw");
        renderBubblePath(canvas.getWidth(), canvas.getHeight());
        canvas.drawPath(path, paint);
    }

    /**
     * Rebuilds the whole path on each draw. For TOP with width 300, height 176, legHeight 26 and
     * logWidth 44, the leg runs from (300,150) down to (300,176) and curves back to (256,150), and
     * the body is the rect (0,0,300,150).
     */
    private void renderBubblePath(final float width, final float height) {
        path.reset();
        switch (mBubbleOrientation) {
            case TOP:
                path.moveTo(width , height - legHeight);
                path.lineTo(width , height);
                path.quadTo(width - logWidth /2, height - legHeight, width - logWidth, height - legHeight);
                path.close();
                // The float-coordinate addRoundRect needs API 21, so older devices draw only the
                // leg.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    path.addRoundRect(0,0,width,height-legHeight,ridss,Path.Direction.CW);
                }
                break;

            case LEFT:
                path.moveTo(width - legHeight, 0);
                path.lineTo(width, 0);
                path.quadTo(width - legHeight, logWidth /2, width - legHeight, logWidth);
                path.close();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    path.addRoundRect(0,0,width-legHeight,height,ridss,Path.Direction.CW);
                }
                break;

            case RIGHT:
                path.moveTo(legHeight, 0);
                path.lineTo(0, 0);
                path.quadTo(legHeight, logWidth / 2, legHeight, logWidth);
                path.close();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    path.addRoundRect(legHeight, 0, width, height, ridss, Path.Direction.CW);
                }
                break;

            case BOTTOM:
                path.moveTo(width , legHeight);
                // legHeight - legHeight is 0, so this leg reaches the top edge.
                path.lineTo(width , legHeight - legHeight);
                path.quadTo(width - logWidth /2, legHeight, width - logWidth, legHeight);
                path.close();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    path.addRoundRect(0, legHeight, width, height, ridss, Path.Direction.CW);
                }
                break;
            case TOPRIGHT:
                // The leg starts at the bottom-left corner and curves up to the body's bottom edge
                // at x=logWidth.
                path.moveTo(0 , height);
                path.quadTo(logWidth /2, height - legHeight, logWidth , height - legHeight);
                path.lineTo(0,height - legHeight);
                path.close();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    path.addRoundRect(0,0,width,height-legHeight,ridss,Path.Direction.CW);
                }
                break;


        }
    }



    public enum BubbleOrientation {
        TOP, LEFT, RIGHT, BOTTOM, TOPRIGHT,NoNe
    }

}
