/*
 * Exposes the raw EGL10 context through an EglBase context.
 */
package org.cyrivio;

import javax.microedition.khronos.egl.EGLContext;

public class EglBase10 extends EglBase {
    interface Context extends EglBase.Context {
        EGLContext getRawContext();
    }
}
