/*
 * Exposes the raw android.opengl EGL context through an EglBase context.
 */
package org.cyrivio;

import android.opengl.EGLContext;

public class EglBase14 extends EglBase {
    interface Context extends EglBase.Context {
        android.opengl.EGLContext getRawContext();
    }
}
