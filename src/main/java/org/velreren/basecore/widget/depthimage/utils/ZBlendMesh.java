/*
 * Builds a regular grid of vertices over an image, gives each vertex a depth taken from a depth
 * bitmap, and hands vertex, texture-coordinate and triangle-strip index data to a DepthImage. init
 * lays out the (meshW+1)×(meshH+1) grid row by row in image pixels in originX/originY. setZInfo
 * fills originZ from the bitmap's green channel and compresses it. setScaleFator rewrites
 * originX/originY in place into display-centered, y-up coordinates and computes the focus center.
 * mapOrigin3DInfo needs setScaleFator first, mapIndexes needs setZInfo first, and mapTexture gives
 * 0..1 coordinates only while originX/originY still hold image pixels.
 */
package org.velreren.basecore.widget.depthimage.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.widget.depthimage.render.DepthImage;

public class ZBlendMesh
{
    final private String TAG="ZBlendMesh" ;
    /**
     * Largest z seen, set while sampling in setZInfo and raised again when the exponential push
     * goes past it.
     */
    float maxDepth=0;
    /**
     * Base depth added to every green sample and the unit z is divided by in mapOrigin3DInfo; it
     * stays 25 until setZInfo replaces it.
     */
    short focusDepth=25;
    short[] originX;
    short[] originY;
    short[] originZ;
    int mwd ; //mesh of image width and height in pixel
    int mht ;
    int cx ;
    int cy ;
    /**
     * -1 means unset, in which case setScaleFator takes the focus from cx/cy.
     */
    int fx = -1 ;
    int fy = -1;
	/**
	 * Depth threshold that mapIndexes uses to split vertices between two index strips; setZInfo
	 * offsets and compresses it like the vertex depths and caps it at 20000.
	 */
	float depthSepa ;
    float scaleRate;
    float transX;
    float transY;
    private int displayWD;
    private int displayHT;
    int countWD; // count dot = elements+ 1 ,because that the leftest and rightest dots ara available
    int countHT;
    int meshWidth, meshHeight ; // mesh cube number
    /**
     * Focus point relative to the display center, shifted and scaled like the vertices; null until
     * setScaleFator runs.
     */
    private float[] focusCenter ;
    public ZBlendMesh(int w , int h, int meshW,int meshH)
    {
        this.init(w,h,meshW,meshH);
    }

    public ZBlendMesh(int w , int h, int meshW,int meshH, int focusX, int focusY, float depthBetween)
    {
        this.init(w,h,meshW,meshH);
        fx = focusX ;
        fy = focusY ;
        depthSepa= depthBetween ;
    }

    private void init(int w , int h, int meshW,int meshH)
    {
        mht=h ;
        mwd=w ;
        countHT=meshH+1 ;
        countWD=meshW+1 ;
        int count=countWD*countHT ;
        originX=new short[count];
        originY=new short[count];
        DebugLog.e("LTTLST","mesh item count "+count);
        // With w=100 and meshW=4 the pitch is 25, so columns fall at 0,25,50,75,100; fractional
        // positions are truncated by the short cast.
        float widDistance=1f*w/meshW;// ceil pitch
        float heiDistance=1f*h/meshH;
        meshWidth=meshW ;
        meshHeight=meshH ;
        short[] tmpCx=new short[countWD] ;
        for(int i=0; i<countWD;i++)
        {
            tmpCx[i]=(short)(i*widDistance);
        }
        short[] tmpCy=new short[countHT] ;
        for(int i=0;i<countHT;i++)
        {
            tmpCy[i]=(short)(i*heiDistance);
        }
        // Row-major order, index = j*countWD + i, so the vertex below index i is i+countWD, which
        // the index builders rely on.
        int index=0 ;
        for(int j=0; j<countHT;j++)
        {
            for(int i=0; i<countWD;i++)
            {
                originX[index]=tmpCx[i];
                originY[index]=tmpCy[j];
                index++;
            }
        }
    }

    public void setZInfo(Bitmap depth, short focusDeth)
    {
        // A null bitmap leaves originZ null, so mapOrigin3DInfo then puts every vertex at z = -3.
        if(depth==null)
        {
            return;
        }
        int len=originX.length;
        originZ=new short[len] ;
        this.focusDepth = focusDeth ;
        int w=depth.getWidth();
        int h=depth.getHeight();
        // The grid's last row and column sit exactly at the image size, so samples are clamped to
        // the last valid pixel of the bitmap.
        w--;
        h--;
        int index=0 ;
        for(int i=0;i<len;i++)
        {
            float x=originX[i];
            float y=originY[i];
            if(x>w) x=w ;
            if(y>h) y=h ;
            int ix = (int)x ;
            int iy = (int)y ;
            try
            {
                // depth is read from the green channel
                int gray =Color.green(depth.getPixel(ix, iy));
                // Green is 0..255, so with focusDepth 25 the raw z ranges over 25..280.
                originZ[index]= (short)(this.focusDepth+gray);
                if(originZ[index]>this.maxDepth)
                    this .maxDepth=originZ[index] ;
                index ++ ;
            }
            catch(Exception e)
            {
                DebugLog.d(TAG, "on exception ");
            }
        }
        int t1 =0 ;
        // zip into space
        float minAbsZ=0.8f*this.focusDepth ;
        float ca= (maxDepth-minAbsZ)/maxDepth ;
        float maxDepth0 = maxDepth*(1-ca);
        // The threshold gets the same focusDepth offset and the same mapping as the samples, so
        // mapIndexes compares values on one scale.
        depthSepa =(depthSepa+focusDeth) ;
        float sepa = (int) (ca* depthSepa + maxDepth0) ;
        if(sepa>20000)
            depthSepa = 20000 ;
        else
            depthSepa = sepa ;
        t1=originZ.length;
        float t2 =0 ;
        for(int i=0; i<t1; i++)
        {
            try
            {
                t2 = (int) (ca* (originZ[i] )+maxDepth0 );
                // Adds 1.0322^(z - depthSepa). This is about 1 at the threshold and tiny in front
                // of it, but it grows quickly behind it: 100 units behind adds about 24.
                double tD= t2 + (Math.pow(1.0322, t2-depthSepa )) ;
                t2 = (float) tD ;
                if(t2 > maxDepth )
                {
                    // The cap keeps the result within short range for the store below.
                    if(t2>20000)
                        t2 =20000 ;
                    maxDepth = t2;
                }
                originZ[i]=(short) t2 ;
            }
            catch(Exception e)
            {
                DebugLog.d(TAG, "on exception ");
            }
        }
    }

    public void setScaleFator(int displayWidth, int displayHeight,float scaleRate,int tranX, int tranY,int cx, int cy)
    {
        this.scaleRate = scaleRate ;
        this.displayWD = displayWidth ;
        this.displayHT = displayHeight ;
        this.transX = tranX ;
        this.transY = tranY ;
        this.cx = cx ;
        this.cy = cy ;
        if(fx<0)
            fx = cx ;
        if(fy<0)
            fy=cy ;
        focusCenter = new float[2] ;
        // The focus is made relative to the display center, then shifted by the translation and
        // scaled exactly like the vertices below.
        focusCenter[0]=(fx-(displayWD>>1) ); //  origin is leftTop
        focusCenter[1]=( fy-(displayHT>>1) );
        focusCenter[0] = (focusCenter[0]+tranX ) *scaleRate ;
        focusCenter[1] = (focusCenter[1]+tranY)*scaleRate ;
        // move and scale the mesh into coordinates centered on the display
        int len=originX.length;
        short ShortWest = (short) (displayWD>>1);
        int ShortNorth = displayHT >> 1 ;
        for(int i=0;i<len;i++)
        {
            // With displayWD 1080, displayHT 1920, scale 1 and no translation, x 540 becomes 0 and
            // y 0 becomes 960, so the image top is at positive y.
            originX[i] = (short) ((originX[i]+tranX)*scaleRate - ShortWest );
            originY[i] = (short) (ShortNorth - (originY[i]+tranY)*scaleRate);//opengl coordinary
        }
    }

    /**
     * Applies the same centering and y flip as setScaleFator but without translation or scaling.
     */
    private void rebuildPixcelCloud(float focusCenter[])
    {
        int len1=originX.length;
        short ShortWest = (short) (displayWD>>1);
        int ShortNorth = displayHT >> 1 ;
        for(int i=0;i<len1;i++)
        {
            originX[i] = (short) (originX[i]- ShortWest );
            originY[i]=(short)(ShortNorth - originY[i]);//opengl coordinary
        }
    }

    public void  mapOrigin3DInfo(DepthImage dpImage)
    {
        //Map the basic 3Dinfo,  for make the mesh and Z derivates later
        int len=originX.length;
        // Three floats per vertex: x, y, z.
        FloatBuffer out = VerticesHandle.createFloatBuffer(len*3);
        float dhw = displayWD >>1 ;
        float dhh = displayHT >>1 ;
        // Dividing by half the display size maps display-centered pixels to the -1..1 range.
        float centerX =(focusCenter[0]/ dhw );
        float centerY = 0f;
        // This is 1 for any nonzero focusDepth.
        float centerZ = this.focusDepth/(float)this.focusDepth;
        if(originZ ==null)
        {
            for(int i=0;i<len;i++)
            {
                out.put(originX[i]/dhw);
                out.put(originY[i]/dhh);
                out.put( -3);
            }
        }
        else
        {

            for(int i=0;i<len;i++)
            {
            out.put(originX[i]/dhw);
            out.put(originY[i]/dhh);
                // z is measured in focusDepth units and negated, so z equal to focusDepth gives 0
                // and z of 3*focusDepth gives -2; deeper points lie further down the negative
                // axis.
                float finalZ = -(originZ[i]/(float)this.focusDepth - centerZ);
            out.put(finalZ);
            }

        }

        // The last argument is the strip-split threshold expressed in the same focusDepth units.
        dpImage.onVerticesMade(out , centerX , centerY ,centerZ, this.depthSepa/this.focusDepth) ;

    }

    public FloatBuffer mapTexture()
    {
        int mlength = originX.length ;
        // Two floats of 4 bytes per vertex, in a direct native-order buffer as OpenGL expects.
        ByteBuffer bb = ByteBuffer.allocateDirect(mlength * 4 *2);
        FloatBuffer retBuffer = bb.order(ByteOrder.nativeOrder()).asFloatBuffer() ;
        float bwd=this.mwd;
        float bht=this.mht;
        for(int i=0;i<mlength;i++)
        {
            retBuffer.put((float) originX[i]/bwd);
            retBuffer.put((float) originY[i]/bht);
        }
        return retBuffer;
    }

    /**
     * Builds one triangle strip over the first buffHandleIndex rows of quads, pairing each vertex
     * i with i+countW below it. With countW 5 it emits 0,5,1,6,…,4,9 and then 9,5, so the repeated
     * indices form degenerate triangles joining a row's end to the next row's start. indexCache[0]
     * needs 2*count + 2*buffHandleIndex entries, and t2 is the length passed on.
     */
    public void mapIndexesOne(DepthImage dpImage ,  short[][] indexCache , int buffHandleIndex , int trianCount)
    {
        int countW=this.countWD;
        short allTrait0[] =indexCache[0];
        int count=buffHandleIndex * countW ;
        //produce index-s of cube~ Triagle
        int nextTrait= countW ;
        int i =0 , t1 =0 , t2=0 ;
        int line1End =countW -1;
        for( i =0; i <count; i++ ,i=(short)i)
        {
            t1=nextTrait+i;
            allTrait0[t2++] =(short) i;
            allTrait0[t2++]=(short) t1;
            if(i==line1End)
            {
                allTrait0[t2++]=(short) t1;  //separate triangle
                allTrait0[t2++]=(short) (i+1);
                line1End += countW ;
            }
        }
        dpImage.onIndexesMade(new IndexBuffer(allTrait0 ,trianCount, t2 ), null);
    }
    
    /**
     * Same walk as mapIndexesOne, but each vertex's originZ decides its strip: values below
     * depthSepa go to allTrait1, others to allTrait0. On a switch, the strip being left gets i,
     * tmp1, tmp1 so its last triangles are degenerate, and the strip being entered repeats i when
     * it already has entries. Needs originZ set, with at least trianCount + count entries.
     */
    public void mapIndexes(DepthImage dpImage ,  short[][] indexCache , int buffHandleIndex , int trianCount)
    {
        int countW=this.countWD;
        short allTrait0[] =indexCache[0];
        short allTrait1[] =indexCache[1];
        int count=buffHandleIndex * countW ;
        //produce index-s of cube~ Triagle, split into two strips by depth
        int nextTrait= countW ;
        // Depths are read from offset trianCount, not from vertex 0.
        int zPos = trianCount ;
        int line1End =countW -1;
        int t2=0 , checkPos=0 ;
        int lastLabel = 0 ; // 1: last strip is allTrait0, 2: last strip is allTrait1
        for(int i=0; i<count ; i++, i=(short)i, zPos++)
        {
            short tmp1=(short) (nextTrait+i) ;
            if(originZ[zPos]<depthSepa)
            {
                if(lastLabel!=2)
                {
                    // close the strip of allTrait0 with a degenerate triangle
                    allTrait0[t2++]=(short) i ;
                    allTrait0[t2++]=tmp1 ;
                    allTrait0[t2++]=tmp1 ;
                    if(i==line1End)
                        allTrait0[t2++]=(short) (i+1) ;
                    if(checkPos>1)
                        allTrait1[checkPos++]=(short) i ;
                    lastLabel=2 ;
                }
                allTrait1[checkPos++]=(short) i ;
                allTrait1[checkPos++]=tmp1 ;
                if(i==line1End)
                {
                    allTrait1[checkPos++]=tmp1 ;  //separate triangle
                    allTrait1[checkPos++]=(short) (i+1) ;
                    line1End += countW ;
                }
            }
            else
            {
                if(lastLabel!=1)
                {
                    // close the strip of allTrait1 with a degenerate triangle
                    allTrait1[checkPos++]=(short) i ;
                    allTrait1[checkPos++]=tmp1 ;
                    allTrait1[checkPos++]=tmp1 ;
                    if(i==line1End)
                        allTrait1[checkPos++]=(short) (i+1) ;
                    if(t2>1)
                        allTrait0[t2++]=(short) i ;
                    lastLabel=1 ;
                }
                allTrait0[t2++]=(short) i ;
                allTrait0[t2++]=tmp1 ;
                if(i==line1End)
                {
                    allTrait0[t2++]=tmp1 ;  //separate triangle
                    allTrait0[t2++]=(short) (i+1) ;
                    line1End += countW ;
                }
            }
        }
        dpImage.onIndexesMade(new IndexBuffer(allTrait0 ,trianCount, t2 ), new IndexBuffer(allTrait1 ,trianCount, checkPos )) ;
    }

    /**
     * Grid lines, one more than the mesh cells in that direction.
     */
    public int getLinesCountInHeight()
    {
        return this.countHT;
    }

    public int getLinesCountInWidth()
    {
        return this.countWD ;
    }

    public int getMeshWidth()
    {
        return meshWidth ;
    }

    public int getMeshHeight()
    {
        return meshHeight;
    }
}
