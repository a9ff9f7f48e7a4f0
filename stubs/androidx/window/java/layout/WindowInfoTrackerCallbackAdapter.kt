package androidx.window.java.layout

import android.app.Activity
import androidx.core.util.Consumer
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.concurrent.Executor

/**
 * Stand-in for androidx.window:window-java's callback adapter (window-java is not served here): lets
 * Java code follow a [WindowInfoTracker]'s layout info (folds, hinges) with a listener instead of
 * a Flow. Each listener gets its own collection of the activity's flow, run on the given executor,
 * until it is removed.
 */
class WindowInfoTrackerCallbackAdapter(private val tracker: WindowInfoTracker) {

    private val jobs = HashMap<Consumer<WindowLayoutInfo>, Job>()

    fun addWindowLayoutInfoListener(activity: Activity, executor: Executor, consumer: Consumer<WindowLayoutInfo>) {
        synchronized(jobs) {
            if (jobs.containsKey(consumer)) return
            val scope = CoroutineScope(executor.asCoroutineDispatcher())
            jobs[consumer] = tracker.windowLayoutInfo(activity)
                .onEach { consumer.accept(it) }
                .launchIn(scope)
        }
    }

    fun removeWindowLayoutInfoListener(consumer: Consumer<WindowLayoutInfo>) {
        synchronized(jobs) {
            jobs.remove(consumer)?.cancel()
        }
    }
}
