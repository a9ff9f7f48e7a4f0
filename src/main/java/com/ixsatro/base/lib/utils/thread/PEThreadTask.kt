/*
 * Wraps a block as a Runnable that receives its task name when run.
 */
package com.ixsatro.base.lib.utils.thread

class PEThreadTask(private val taskName : String = "" , private val block:(taskName:String)->Unit) : Runnable {
    override fun run() {
        block.invoke(taskName)
    }
}
