/*
 * Wraps a FloatBuffer of vertex data together with three float values. The static helpers allocate
 * direct, native-order float buffers at 4 bytes per float.
 */
package org.velreren.basecore.widget.depthimage.utils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 对顶点缓冲的一个快速封装
 **/
public class VerticesHandle {
    FloatBuffer mVertexBuffer;
    float fx, fy, fz;

    public VerticesHandle(float[] vertices, float x, float y, float z) {
        this.fx = x;
        this.fy = y;
        this.fz = z;
        mVertexBuffer = createFloatBuffer(vertices);
    }

    public VerticesHandle(FloatBuffer buffer, float x, float y, float z) {
        this.fx = x;
        this.fy = y;
        this.fz = z;
        mVertexBuffer = buffer;
    }

    public FloatBuffer get() {
        return mVertexBuffer;
    }


    public static FloatBuffer createFloatBuffer(float[] t) {
        // (number of coordinate values * 4 bytes per float)
        FloatBuffer mBuffer;
        ByteBuffer bBuffer = ByteBuffer.allocateDirect(
                // (# of coordinate values * 4 bytes per float)
                t.length * 4);
        // Native order is set before the float view is taken, because the view keeps the byte
        // order in force when it is created.
        bBuffer.order(ByteOrder.nativeOrder());
        mBuffer = bBuffer.asFloatBuffer();
        ((Buffer) mBuffer).position(0);
        // After put, the position sits at the end of the data, so a reader that starts at the
        // position needs it reset to 0 first.
        mBuffer.put(t);
        return mBuffer;
    }


    /**
     * Allocates room for t floats, zero-filled with position 0, for callers to fill later.
     */
    public static FloatBuffer createFloatBuffer(int t) {
        FloatBuffer mBuffer;
        ByteBuffer bBuffer = ByteBuffer.allocateDirect(
                // (# of coordinate values * 4 bytes per float)
                t * 4);
        bBuffer.order(ByteOrder.nativeOrder());
        mBuffer = bBuffer.asFloatBuffer();
        return mBuffer;
    }

}
