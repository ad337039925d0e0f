package app.core

import android.widget.Toast

/**
 * Posted to the main thread by CrashHandler (kind 4) after an uncaught exception is logged.
 */
class TaskRunnable(private val handler: CrashHandler, kind: Int) : Runnable {
    override fun run() {
        Toast.makeText(handler.app, "程序出现异常，已记录到调试日志", Toast.LENGTH_LONG).show()
    }
}
