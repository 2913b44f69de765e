/*
 * Static entry point that checks the AppHelper singleton's isHaveGatherHoneyTask flag before
 * reading gatherHoneyTaskId.
 */
package cn.obnotra.iov.honey

import cn.obnotra.iov.app.sys.AppHelper

import kotlin.jvm.JvmStatic

object KartorHoneyStatistics {

    private const val TAG = "KartorHoneyStatistics"

    /**
     * JvmStatic lets Java callers invoke receiveTask on the class directly, without going through
     * INSTANCE.
     */
    @JvmStatic
    fun receiveTask(taskNo: Int) {
        AppHelper.getInstance().apply {
            if (isHaveGatherHoneyTask) {
                gatherHoneyTaskId
            }
        }
    }
}
