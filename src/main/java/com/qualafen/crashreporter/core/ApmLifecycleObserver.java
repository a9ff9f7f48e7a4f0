/*
 * Keeps a rolling, in-memory trace of lifecycle transitions for lifecycle owners and fragments,
 * each stamped with the local time. Events arrive two ways: through onStateChanged from a
 * Lifecycle this observer is added to, and through the FragmentLifecycleCallbacks overrides from a
 * FragmentManager. Both paths go into the six on* methods, which log the transition with DebugLog
 * and append a LifeCycleTraceLog. The trace holds at most 200 entries and drops the oldest first.
 * getLifeCycleTrace hands out the backing list itself, so later events keep appearing in what
 * callers hold.
 */
package com.qualafen.crashreporter.core;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.qualafen.crashreporter.utils.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TimeZone;

public class ApmLifecycleObserver extends FragmentManager.FragmentLifecycleCallbacks implements GenericLifecycleObserver {
    private static final String TAG = "ApmLifecycleObserver";
    /**
     * Cap on trace size: adding a 201st entry removes the oldest, so the trace never holds more
     * than 200.
     */
    private final int lIFE_CYCLE_TRACE_UP_LIMITED = 200;

    private LimitedQueue<LifeCycleTraceLog> mLifeCycleTrace;

    public ApmLifecycleObserver() {
        mLifeCycleTrace = new LimitedQueue<>(lIFE_CYCLE_TRACE_UP_LIMITED);
    }


    /**
     * Returns the LimitedQueue itself, not a copy, so its toString yields one entry per line.
     */
    public LinkedList<LifeCycleTraceLog> getLifeCycleTrace() {
        return mLifeCycleTrace;
    }


    //-------------------------------------------------
    // LifecycleOwner
    //-------------------------------------------------
    public void onCreate(LifecycleOwner owner) {
        DebugLog.d(TAG, owner.getClass().getName() + "-onCreate");

        // Records the runtime class name, e.g. a concrete fragment subclass rather than Fragment.
        // The add goes through LimitedQueue.add, which trims the head when over the cap.
        mLifeCycleTrace.add(new ApmLifecycleObserver.LifeCycleTraceLog(currentTime(),
                owner.getClass().getName(), "onCreate"));
    }

    public void onStart(LifecycleOwner owner) {
        DebugLog.d(TAG, owner.getClass().getName() + "-onStart");

        mLifeCycleTrace.add(new ApmLifecycleObserver.LifeCycleTraceLog(currentTime(),
                owner.getClass().getName(), "onStart"));
    }

    public void onResume(LifecycleOwner owner) {
        DebugLog.d(TAG, owner.getClass().getName() + "-onResume");

        mLifeCycleTrace.add(new ApmLifecycleObserver.LifeCycleTraceLog(currentTime(),
                owner.getClass().getName(), "onResume"));
    }

    public void onPause(LifecycleOwner owner) {
        DebugLog.d(TAG, owner.getClass().getName() + "-onPause");

        mLifeCycleTrace.add(new ApmLifecycleObserver.LifeCycleTraceLog(currentTime(),
                owner.getClass().getName(), "onPause"));
    }

    public void onStop(LifecycleOwner owner) {
        DebugLog.d(TAG, owner.getClass().getName() + "-onStop");

        mLifeCycleTrace.add(new ApmLifecycleObserver.LifeCycleTraceLog(currentTime(),
                owner.getClass().getName(), "onStop"));
    }

    public void onDestroy(LifecycleOwner owner) {
        DebugLog.d(TAG, owner.getClass().getName() + "-onDestroy");

        mLifeCycleTrace.add(new ApmLifecycleObserver.LifeCycleTraceLog(currentTime(),
                owner.getClass().getName(), "onDestroy"));
    }


    //-------------------------------------------------
    // FragmentLifecycleCallbacks
    //-------------------------------------------------
    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, @Nullable Bundle savedInstanceState) {
        super.onFragmentCreated(fm, f, savedInstanceState);
        // In androidx every Fragment is a LifecycleOwner, so any non-null fragment passes. Routing
        // through onCreate gives fragment entries the same format as other owners.
        if (f != null && f instanceof LifecycleOwner)
            onCreate(f);
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        super.onFragmentStarted(fm, f);
        if (f != null && f instanceof LifecycleOwner)
            onStart(f);
    }

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentResumed(fm, f);
        if (f != null && f instanceof LifecycleOwner)
            onResume(f);
    }

    @Override
    public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentPaused(fm, f);
        if (f != null && f instanceof LifecycleOwner)
            onPause(f);
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment f) {
        super.onFragmentStopped(fm, f);
        if (f != null && f instanceof LifecycleOwner)
            onStop(f);
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentDestroyed(fm, f);
        if (f != null && f instanceof LifecycleOwner)
            onDestroy(f);
    }


    //-------------------------------------------------
    // GenericLifecycleObserver
    //-------------------------------------------------
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Records only these six events; any other event, such as ON_ANY, adds no entry. Each
        // event matches at most one branch, so the order of the checks does not change the result.
        if (event == Lifecycle.Event.ON_CREATE)
            onCreate(source);
        else if (event == Lifecycle.Event.ON_RESUME)
            onResume(source);
        else if (event == Lifecycle.Event.ON_START)
            onStart(source);
        else if (event == Lifecycle.Event.ON_PAUSE)
            onPause(source);
        else if (event == Lifecycle.Event.ON_STOP)
            onStop(source);
        else if (event == Lifecycle.Event.ON_DESTROY)
            onDestroy(source);
    }


    //-------------------------------------------------
    // Impl Class
    //-------------------------------------------------
    /**
     * Limited queue
     */
    private static class LimitedQueue<E> extends LinkedList<E> {
        /**
         * Largest size the list may keep after add returns.
         */
        private int limit;

        public LimitedQueue(int limit) {
            this.limit = limit;
        }

        @Override
        public boolean add(E o) {
            // Appends at the tail, then super.remove takes from the head. For example, with limit
            // 200 and 200 entries, the add makes 201 and one removal brings it back to 200.
            // Removal runs only if the add succeeded.
            boolean added = super.add(o);
            while (added && size() > limit) {
                super.remove();
            }
            return added;
        }

        @NonNull
        @Override
        public String toString() {
            // Joins the entries' toString results with "\n" and adds no trailing newline. An empty
            // queue gives "".
            Iterator<E> iterator = iterator();
            if (!iterator.hasNext())
                return "";
            StringBuilder builder = new StringBuilder();
            while (true) {
                E e = iterator.next();
                builder.append(e.toString());
                if (!iterator.hasNext())
                    return builder.toString();
                builder.append("\n");
            }
        }
    }

    /**
     * One trace entry. Its three strings are set only in the constructor and have no setters.
     */
    public static class LifeCycleTraceLog {
        private String mTime;
        private String mClassName;
        private String mState;

        public LifeCycleTraceLog(String time, String className, String state) {
            this.mTime = time;
            this.mClassName = className;
            this.mState = state;
        }

        public String getTime() {
            return mTime;
        }

        public String getClassName() {
            return mClassName;
        }

        public String getState() {
            return mState;
        }

        @NonNull
        @Override
        public String toString() {
            // Produces "<time>: <class name> - <state>", e.g. "...: MainActivity - onResume".
            return getTime() + ": " + getClassName() + " - " + getState();
        }
    }

    private String currentTime() {
        // Builds a new formatter on each call, so no formatter instance is shared between callers.
        // Times have millisecond precision and use the device's default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        Date date = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(date);
    }
}
