/*
 * Places a SurfaceView at child index 1 of a FrameLayout supplied by the caller and passes that
 * view's surface lifecycle to native code, tagged with this instance's id. SetFrameLayout only
 * records the container and posts a message, and the main-thread handler then attaches, reuses or
 * removes the view, so view changes run on the main looper. surfaceCreated and surfaceDestroyed
 * call native code and update surface_state, which GetSurface checks before handing out the
 * surface. The static lock serializes attach, detach, creation and destruction across all
 * instances.
 */
package com.norvabex.player.nativemediaplayer;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class CompositeView implements SurfaceHolder.Callback {
    private final String TAG = "CompositeView";

    //Container
    private FrameLayout layout_container = null;
    /**
     * The view this instance added or adopted; it is null when no view is attached.
     */
    private SurfaceView videoin_surfaceview = null;
    /**
     * The video view always sits at index 1, so the container must already hold a child at index 0
     * for addView to accept the new view.
     */
    private final int VIDEOIN_VIEW_INDEX = 1;

    /**
     * The container the view was last attached to, kept so the view can be removed from it when
     * the container changes or is cleared.
     */
    private FrameLayout original_container = null;

    private Context context_;

    /**
     * Written on the main thread by the handler and the surface callbacks and read by GetSurface
     * from other threads, hence volatile.
     */
    private volatile Surface videoin_surface = null;

    private volatile long main_thread_id_ = 0;

    // Surface holder callback
    private SurfaceHolder.Callback surface_callback = null;

    /**
     * Passed to every native surface call so that native code can tell instances apart.
     */
    private final long m_id;

    /**
     * lock is static, so it is shared by every CompositeView. Each instance has its own
     * surface_state and myhandler.
     */
    private static Object lock = new Object();

    public CompositeView(Context ctx, long id) {
        context_ = ctx;
        surface_callback = this;
        videoin_surface = null;
        videoin_surfaceview = null;

        m_id = id;

        Looper.getMainLooper();

        // All view work happens in this main-looper handler: message 0 attaches to
        // layout_container, 1 repositions the overlay and 2 detaches.
        myhandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                Log.i(TAG, "has message " + msg.what);
                switch (msg.what) {
                    case 0: {
                        synchronized(lock) {
                            Log.i(TAG, "enter set layout container");
                            if (layout_container != null) {
                                if (original_container != null) {
                                    Log.w(TAG, "old framelayout maybe not null.");
                                    // When moving to a different container, the view is unhooked
                                    // and removed from the old one so that a view is found or
                                    // built in the new one. Sending the same container again keeps
                                    // the existing view.
                                    if (videoin_surfaceview != null && original_container != layout_container) {
                                        videoin_surfaceview.getHolder().removeCallback(surface_callback);
                                        original_container.removeViewAt(VIDEOIN_VIEW_INDEX);
                                        videoin_surfaceview = null;
                                    }
                                }

                                if (videoin_surfaceview == null) {
                                    // A view already at index 1 of the new container is adopted
                                    // instead of adding a second one.
                                    if (layout_container.getChildAt(VIDEOIN_VIEW_INDEX) == null) {
                                        videoin_surfaceview = new SurfaceView(context_);
                                        videoin_surfaceview.setZOrderMediaOverlay(true);
                                        layout_container.addView(videoin_surfaceview, VIDEOIN_VIEW_INDEX,
                                                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                                        FrameLayout.LayoutParams.MATCH_PARENT));
                                        videoin_surfaceview.setVisibility(View.VISIBLE);
                                    } else {
                                        videoin_surfaceview = (SurfaceView)layout_container.getChildAt(VIDEOIN_VIEW_INDEX);
                                    }

                                    if (surface_callback != null) {
                                        Log.i(TAG, "addcallback " + videoin_surfaceview.getHolder());
                                    }
                                    videoin_surfaceview.getHolder().addCallback(surface_callback);
                                }

                                // The surface is taken at once, but GetSurface still returns null
                                // until surfaceCreated sets surface_state to 1.
                                videoin_surface = videoin_surfaceview.getHolder().getSurface();

                                // Each attach resets the overlay to four -1 values and the video
                                // size to the container's current size. That size is 0 by 0 if the
                                // container has not been laid out yet.
                                overlay_rect = new int[4];
                                for (int i = 0; i < 4; ++i)
                                    overlay_rect[i] = -1;

                                video_rect = new int[2];
                                video_rect[0] = layout_container.getWidth();
                                video_rect[1] = layout_container.getHeight();
                            }

                            // Recorded even when layout_container is null, so a later message
                            // compares against the latest container.
                            original_container = layout_container;

                            Log.i(TAG, "exit set layout container");
                        }
                        break;
                    }
                    case 1: {
                        resizeOverlay();
                        break;
                    }
                    case 2: {
                        synchronized(lock) {
                            Log.i(TAG, "enter setnull");
                            if (layout_container != null) {
                                Log.w(TAG, "current framelayout maybe not null.");
                            }

                            // Detach removes the view from the container it was attached to;
                            // original_container then takes layout_container, which is null when
                            // detach was requested.
                            if (videoin_surfaceview != null && original_container != null) {
                                videoin_surfaceview.getHolder().removeCallback(surface_callback);
                                original_container.removeViewAt(VIDEOIN_VIEW_INDEX);
                                videoin_surfaceview = null;
                            }

                            original_container = layout_container;

                            Log.i(TAG, "exit setnull11");
                        }
                        break;
                    }
                    default:
                        break;
                }//switch
            }
        };
    }

    public void SetFrameLayout(Object overlay) {
        FrameLayout p = (FrameLayout)overlay;
        // Passing the current container again does nothing, and a change posts message 0 for a
        // container or 2 for null. The field is updated now, before the handler runs, so a queued
        // message sees the newest value.
        if (layout_container == p)
            return;
        layout_container = p;

        if (overlay != null)
            myhandler.sendEmptyMessage(0);
        else
            myhandler.sendEmptyMessage(2);

    }

    public void SetVideoSurface(Object surface) {
        // Sets the surface directly; the next attach or surfaceCreated replaces it, and
        // surfaceDestroyed clears it.
        videoin_surface = (Surface)surface;
    }

    private int[] video_rect = null;
    public synchronized void SetSize(int w, int h) {
        Log.i(TAG, "SetSize resizeoverlay width = " + w + ", height = " + h);
        // Only takes effect once a view exists, because video_rect is allocated by the attach
        // message.
        if (videoin_surfaceview != null) {
            video_rect[0] = w;
            video_rect[1] = h;

            resizeOverlay();
        }
    }

    private int[] overlay_rect = null;
    public synchronized void SetOverlayPos(String param) {
        Log.i(TAG, "SetOverlayPos " + param);

        // Expects {"overlay1":{"x1":..,"y1":..,"x2":..,"y2":..}}; for x1 10, y1 20, x2 300 and y2
        // 200, overlay_rect becomes [10,20,300,200]. An x1 of -1 or less keeps the old values, any
        // exception is printed, and message 1 is posted in every case.
        try {
            JSONObject json;
            json = new JSONObject(param);
            json = json.getJSONObject("overlay1");
            int x = json.getInt("x1");
            if (x > -1) {
                int y = json.getInt("y1");
                int w = json.getInt("x2");
                int h = json.getInt("y2");

                overlay_rect[0] = x;
                overlay_rect[1] = y;
                overlay_rect[2] = w;
                overlay_rect[3] = h;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch(Exception e) {
            e.printStackTrace();
        }

        myhandler.sendEmptyMessage(1);
    }

    public Surface GetSurface(int id) {
        Log.i(TAG, "GetSurface type = " + id + ", videoin_surface = " + videoin_surface + ", surface_state = " + surface_state);
        // A surface is returned only while this instance's state is 1 (created); ids 0 and 1 both
        // return the same video surface.
        if (surface_state != 1) {
            return null;
        }

        if (id == 0) {
            return videoin_surface;
        } else if (id == 1) {
            return videoin_surface;
        } else {
            return null;
        }
    }

    private void syncsurfaceCreated (SurfaceHolder holder) {
        _surfaceCreated(holder, m_id);
        // The state becomes 1 only after native code has received the new holder.
        surface_state = 1;
    }

    private void syncsurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        _surfaceChanged(holder, format, width, height, m_id);
    }

    private void syncsurfaceDestroyed(SurfaceHolder holder) {
        _surfaceDestroyed(holder, m_id);
        // Set after native code is told, so from here on GetSurface returns null.
        surface_state = 2;
    }

    private volatile int surface_state = 0;    //0:null, 1:created, 2:destroyed
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(TAG, "surfaceCreated " + holder);

        // The pixel format is set before native code receives the holder.
        holder.setFormat(PixelFormat.RGBA_8888);

        // Under the shared lock, so creation cannot interleave with the handler attaching or
        // detaching a view.
        synchronized(lock) {
            syncsurfaceCreated(holder);

            videoin_surface = holder.getSurface();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i(TAG, "surfaceChanged w = " + width + ", h = " + height + " ,  " + holder);
        // Not under the lock: size changes go straight to native code with this instance's id.
        syncsurfaceChanged(holder, format, width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(TAG, "surfaceDestroyed enter" + holder + ", visible = " + videoin_surfaceview.getVisibility());

        synchronized(lock) {
            syncsurfaceDestroyed(holder);
            // Cleared after native code is told; together with surface_state 2, this stops
            // GetSurface from returning the surface.
            videoin_surface = null;
        }

        Log.i(TAG, "surfaceDestroyed exit " + holder + ", visible = " + videoin_surfaceview.getVisibility());
    }


    private void resizeOverlay() {
    }

    /**
     * Implemented in native code; each receives m_id so native code knows which instance the
     * holder belongs to.
     */
    native void _surfaceCreated(SurfaceHolder holder, long id);
    native void _surfaceChanged(SurfaceHolder holder, int format, int width, int height, long id);
    native void _surfaceDestroyed(SurfaceHolder holder, long id);

    /**
     * Bound to the main looper in the constructor; SetFrameLayout and SetOverlayPos post to it
     * from whichever thread calls them.
     */
    private Handler myhandler = null;
}
