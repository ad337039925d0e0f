package app.core

import android.content.Context
import android.widget.Toast

/**
 * Posted to the main thread by CrashHandler (kind 4) after an uncaught exception is logged; run on Fingerprint kind 1's
 * executor (kind 6) to read the device id and the fingerprint of the app's device.
 */
class TaskRunnable(private val kind: Int, private val owner: Any, private val target: Any?) : Runnable {
    constructor(handler: CrashHandler, kind: Int) : this(kind, handler, null)

    override fun run() {
        if (kind == 6) {
            val source = Fingerprinter(owner as Context)
            (target as Fingerprint).fetchFingerprint(source)
            target.computeFingerprint(source)
            return
        }
        Toast.makeText((owner as CrashHandler).app, "程序出现异常，已记录到调试日志", Toast.LENGTH_LONG).show()
    }
}
