/*
 * Holds a texture bitmap and an optional depth bitmap and turns them into a ZBlendMesh for a
 * DepthImage. set() must run first, because it records the texture size and focus point that every
 * later calculation uses. buildBuffer picks a block count per axis, builds the mesh, passes its
 * texture vertices to the image, applies depth data when wanted, and fits the mesh to the view
 * with a hidden border. It then hands the index rows over, split into batches when a short index
 * range would overflow. Whether the bitmaps are recycled on release depends on the shouldRecycle
 * flag given to set().
 */
package org.velreren.basecore.widget.depthimage.utils;

import android.graphics.Bitmap;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.widget.depthimage.render.DepthImage;

public class PixelCloudMaker {

    Bitmap textureMap;
    Bitmap depthmap;
    /**
     * Texture width and height from set(); all mesh and scale calculations use these values.
     */
    int dwd;
    int dht;
    int depa;
    /**
     * Focus point in texture pixels; set() falls back to the bitmap centre when the value passed
     * is not positive.
     */
    int fx;
    int fy;
    private int viewWidth;
    private int viewHeight;
    private float scaleExtraWidthDirection = 0.05f;
    private float scaleExtraHeightDirection = 0.04f;
    int minPixelBlockCount;
    private boolean shouldRecycle;
    private static final int MAX_MESH_BLOCK_COUNT = 500;
    private String TAG = "PixelCloudMaker";
    private boolean noDepthInfo;

    public PixelCloudMaker(int MinPixelBlocks) {
        minPixelBlockCount = MinPixelBlocks;
    }

    public Bitmap getOriginBitmap() {
        return textureMap;
    }

    public boolean shouldRecycle() {
        return shouldRecycle;
    }

    public Bitmap getDepthBitmap() {
        return depthmap;
    }

    /**
     * Drops only the texture reference and keeps the depth map. The texture is recycled first only
     * when set() was told these bitmaps may be recycled.
     */
    public void onTextureBind() {
        if (shouldRecycle && textureMap != null)
            textureMap.recycle();
        textureMap = null;
    }

    public void recycleBitmap() {
        if (shouldRecycle) {
            if (depthmap != null)
                depthmap.recycle();
            if (textureMap != null)
                textureMap.recycle();
        }
        depthmap = null;
        textureMap = null;
    }

    public void setOrigin(Bitmap origin) {
        textureMap = origin;
    }

    public PixelCloudMaker set(Bitmap origin, Bitmap depa, int fx, int fy,
                               int depf, boolean shouldRecycle) {
        textureMap = origin;
        this.depthmap = depa;
        // A null depth map sends every later buildBuffer call down the flat path.
        noDepthInfo = depa == null;
        this.dwd = textureMap.getWidth();
        this.dht = textureMap.getHeight();
        this.depa = depf;
        if (fx > 0)
            this.fx = fx;
        else {
            this.fx = dwd >> 1;
        }
        if (fy > 0)
            this.fy = fy;
        else {
            this.fy = dht >> 1;
        }
        this.shouldRecycle = shouldRecycle;
        return this;
    }

    /**
     * Scales the image so that it fills the view after a border is trimmed. Example: texture
     * 1000x800 and view 1080x1920 give a trim of 100x64 and factors 1080/900=1.2 and
     * 1920/736≈2.61. The larger factor wins, so the image is 2608x2086 on screen and the centring
     * offsets are -764 and -83.
     */
    private void onDimensionChange(ZBlendMesh mesh, int viewSizeWidth,
                                   int viewSizeHeight) {
        viewHeight = viewSizeHeight;
        viewWidth = viewSizeWidth;

        // leave the extra border portion outside the view
        int exw = (int) (dwd * 2 * scaleExtraWidthDirection);
        int exh = (int) (dht * 2 * scaleExtraHeightDirection);
        int ex = dwd - exw;
        int ey = dht - exh;
        float fx = viewWidth * 1.0f / ex;
        float fy = viewHeight * 1.0f / ey;
        float fa = fx > fy ? fx : fy;
        int mx = (int) (dwd * fa);
        int my = (int) (dht * fa);
        int dx = viewWidth - mx;
        int dy = viewHeight - my;
        setScaleRate(mesh, viewWidth, viewHeight, fa, dx >> 1, dy >> 1);
    }


    private void setScaleRate(ZBlendMesh mesh, int viewSizeWidth, int viewSizeHeight, float fa, int dx, int dy) {
        if (mesh != null) {
            // The offsets are divided by fa to turn them into texture pixels, and the texture
            // centre is passed along with them.
            mesh.setScaleFator(viewSizeWidth, viewSizeHeight, fa, (int) (dx / fa),
                    (int) (dy / fa), dwd >> 1, dht >> 1);
        }

    }


    private void buildOrigin(DepthImage image, int viewSizeWidth, int viewSizeHeight, float offset) {
        viewWidth = viewSizeWidth;
        viewHeight = viewSizeHeight;
        int actualW = dwd;
        int actualH = dht;
        // Flat path: a mesh of a single 1x1 block with no depth data applied.
        int outBw = 1, outBh = 1;
        DebugLog.d(TAG, "out block " + outBw + " " + outBh);
        ZBlendMesh mesh = new ZBlendMesh(actualW, actualH, outBw, outBh, fx, fy, depa);
        image.onTextureVerticesMade(mesh.mapTexture());
        onDimensionChange(mesh, viewSizeWidth, viewSizeHeight);
        mesh.mapOrigin3DInfo(image);
        int linesInW = mesh.getLinesCountInWidth();
        int linesInH = mesh.getLinesCountInHeight();
        // Casting through short cuts the counts to 16 bits.
        linesInW = (short) linesInW;
        linesInH = (short) linesInH;
        short[][] aSide = new short[2][];
        linesInH --;
        aSide[0] = new short[(linesInW + 1) * 2 * mesh.getMeshHeight()];
        mesh.mapIndexesOne(image, aSide, linesInH, 0);
    }

    public boolean buildBuffer(DepthImage image, int viewSizeWidth,
                               int viewSizeHeight, float offset, boolean useDepth) {
        // Returns true only when depth data exists but useDepth is false; the other two paths
        // return false.
        if (noDepthInfo) {
            buildOrigin(image, viewSizeWidth, viewSizeHeight, offset);
            return false;
        }
        if (!useDepth) {
            buildOrigin(image, viewSizeWidth, viewSizeHeight, offset);
            return true;
        }
        Bitmap depImag = depthmap;
        viewWidth = viewSizeWidth;
        viewHeight = viewSizeHeight;
        final int imageW = dwd;
        final int imageH = dht;

        int outBw, outBh;

        // When one axis reaches the cap of 500, the other axis follows the view aspect ratio
        // instead of its own length. Example: view 1080x1920 with 500 blocks across gives
        // 1920*500/1080 = 888 down.
        outBw = getMeshBlockCount(imageW, this.viewWidth);
        if(outBw == MAX_MESH_BLOCK_COUNT){
            outBh = viewHeight * outBw / viewWidth;
        }else {
            outBh = getMeshBlockCount(imageH, this.viewHeight);
            if(outBh == MAX_MESH_BLOCK_COUNT){
                outBw = viewWidth * outBh / viewHeight;
            }
        }

        DebugLog.d(TAG, "out block " + outBw + " " + outBh);

        ZBlendMesh mesh = new ZBlendMesh(imageW, imageH, outBw, outBh, fx, fy, depa);
        image.onTextureVerticesMade(mesh.mapTexture());
        // Depth is applied after the texture vertices are handed over and before the view scale is
        // set; offset is cut to a short.
        mesh.setZInfo(depImag, (short) offset);
        onDimensionChange(mesh, viewSizeWidth, viewSizeHeight);
        mesh.mapOrigin3DInfo(image);
        int linesInW = mesh.getLinesCountInWidth();
        int linesInH = mesh.getLinesCountInHeight();
        linesInW = (short) linesInW;
        linesInH = (short) linesInH;
        // 32767 is the largest short. When the index count for all rows would pass it, rows are
        // sent in batches of h1. Example: with linesInW 199, each row takes 400 entries, so h1 =
        // 81.
        int max = 32767;
        int maxHLines = mesh.getMeshHeight();
        maxHLines *= (linesInW + 1) << 1;
        if (maxHLines > max) {
            //如果不够现实,则做切分处理
            int h1 = max / ((linesInW + 1) << 1);
            linesInH--;
            short[][] edSide = new short[2][];
            edSide[0] = new short[linesInH * (linesInW + 1) * 2];
            for (int i = 0; i < linesInH; ) {
                int cont = i + h1;
                // The last batch takes only the rows that remain, linesInH - i. The final argument
                // is the starting row times linesInW.
                mesh.mapIndexesOne(image, edSide, cont < linesInH ? h1 : linesInH - i, i * linesInW);
                i = cont;
            }
        } else {
            short[][] aSide = new short[2][];
            linesInH --;
            aSide[0] = new short[(linesInW + 1) * 2 * mesh.getMeshHeight()];
            mesh.mapIndexesOne(image, aSide, linesInH, 0);
        }
        return false;

    }

    /**
     * Picks pixels per block as length/timesSide, with at least 2, and clamps the block count to
     * [1, 500]. Example: 4000 over 1080 gives 3 px and 1333 blocks, capped to 500; 800 over 1080
     * gives 2 px and 400 blocks. A timesSide of 0 throws ArithmeticException.
     */
    private int getMeshBlockCount(int length, int timesSide) {

        int i = length / timesSide;

        if (i < 2) {
            i = 2;
        }
        int size = length / i;
        if (size > MAX_MESH_BLOCK_COUNT)
            size = MAX_MESH_BLOCK_COUNT;
        else if (size < 1)
            size = 1;
        return size;
    }


    /**
     * Each fraction is clamped to [0, 0.3]. onDimensionChange trims twice this fraction of the
     * image size before fitting the image to the view.
     */
    public void setExtraViewHidingPortion(float scaleWidthDirection, float scaleHeightDirection) {
        if (scaleWidthDirection < 0) {
            scaleWidthDirection = 0;
        } else if (scaleWidthDirection > 0.3f) {
            scaleWidthDirection = 0.3f;
        }
        if (scaleHeightDirection < 0) {
            scaleHeightDirection = 0;
        } else if (scaleHeightDirection > 0.3f) {
            scaleHeightDirection = 0.3f;
        }
        this.scaleExtraWidthDirection = scaleWidthDirection;
        this.scaleExtraHeightDirection = scaleHeightDirection;
    }

}
