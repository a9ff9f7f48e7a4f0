/*
 * Keeps a stack of weak references to activities, newest on top, so callers can find the newest
 * live activity, remove one entry, or finish every activity except named classes. Callers push
 * entries themselves. Each lookup walks from the top down and compares entries by identity or by
 * `javaClass.name`. The getters and pop prune cleared references only as far as their walk
 * reaches, while the finish-all variants empty the whole stack.
 */
package com.ixsatro.ui.base

import android.app.Activity
import android.text.TextUtils
import java.lang.ref.WeakReference
import java.util.Stack

object ActivityManager{

    /**
     * The newest entry sits at the highest index. Weak references let a destroyed activity be
     * collected even if it was never popped.
     */
    var weakReferences = Stack<WeakReference<Activity?>>()

    /**
     * A null activity is stored as a reference that already reads null, and a later walk removes
     * it.
     */
    fun pushActivity(activity: Activity?) {
        weakReferences.add(
            WeakReference(activity)
        )
    }

    fun getLastActivity(): Activity? {
        if (weakReferences.isEmpty()) {
            return null
        }
        // Walks down from the top, removing cleared entries until it meets a live one. For
        // example, with [A, cleared, cleared], indices 2 and 1 are removed and A is returned.
        // Removing while counting down leaves the lower indices valid.
        for(i in weakReferences.size-1 downTo 0){
            if(weakReferences[i] == null || weakReferences[i].get() == null){
                weakReferences.removeAt(i)
            }else{
                return weakReferences[i].get()
            }
        }
        return null
    }

    private fun isLocalActivity(activity: Activity?): Boolean {
        if (activity == null) {
            return false
        }
        return activity is PEBaseActivity<*>
    }

    fun popActivity(activity: Activity?) {
        if (activity == null) {
            return
        }
        if (weakReferences.isEmpty()) {
            return
        }
        // Only the topmost entry holding this exact instance is removed. Cleared entries above it
        // are pruned, and those below it stay.
        for(i in weakReferences.size-1 downTo  0){
            if(weakReferences[i]== null || weakReferences[i].get() == null){
                weakReferences.removeAt(i)
            }else{
                if(weakReferences[i].get() == activity){
                    weakReferences.removeAt(i)
                    break
                }
            }
        }
    }

    fun finishAllActivity(){
        finishAllActivity("")
    }

    /**
     * 关闭所有页面
     */


    fun finishAllActivity(exceptActSimpleName: String) {
        if (weakReferences.isEmpty()) {
            return
        }

        for(i in weakReferences.size-1 downTo 0){
            if(weakReferences[i] != null && weakReferences[i].get() != null){
                // The match is against the fully qualified class name. An activity whose name
                // matches is not finished, but its entry is still removed below, so the stack
                // always ends empty.
                if(!TextUtils.equals(weakReferences[i]?.get()?.javaClass?.name,exceptActSimpleName)){
                    weakReferences[i].get()?.finish()
                }
            }
            weakReferences.removeAt(i)
        }

    }


    fun finishAllActivity(vararg exceptActSimpleNames: String?) {
        if (weakReferences.isEmpty()) {
            return
        }
        // A null name in the set never matches, because a class name read here is never null.
        val exceptActSet = exceptActSimpleNames.toSet()
        for(i in weakReferences.size-1 downTo 0){
            var Activity = weakReferences[i]?.get();
            if(Activity == null){
                weakReferences.removeAt(i)
                continue
            }
            val actClassName = Activity.javaClass.name

            if(exceptActSet.none{
                TextUtils.equals(actClassName,it)
            }){
                Activity.finish()
            }
            // Excepted activities are also dropped from the stack, so afterwards the stack no
            // longer tracks them.
            weakReferences.removeAt(i)
        }
    }

    fun size(): Int {
        return weakReferences.size
    }

    /**
     * Only reads the stack and prunes nothing. The name must equal the fully qualified class name
     * exactly.
     */
    fun hasSpecifiedActivity(actName: String): Boolean {
        if (weakReferences.size <= 0) {
            return false
        }
        for (i in weakReferences.size - 1 downTo 0) {
            if (weakReferences[i] == null) {
                continue
            }
            val activity = weakReferences[i].get()
            val className = activity?.javaClass?.name
            if (TextUtils.equals(className, actName)) {
                return true
            }
        }
        return false
    }
}
