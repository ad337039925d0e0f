/*
 * At startup, installs the crash handler as the default uncaught-exception handler, archives and
 * trims older logs, then makes the writer AppLogger's enabled sink.
 */
package com.obnotra

import android.app.Application
import app.core.AppLogger
import app.core.CrashHandler
import app.core.LogFileWriter

/**
 * 应用入口：安装崩溃处理器，打开日志文件写入。
 */
class ObnotraApp : Application() {
    override fun onCreate() {
        super.onCreate()
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this))
        val writer = LogFileWriter(this)
        // 上次运行的日志归档，只保留最新的若干份
        writer.archiveCurrentLog()
        writer.trimArchive()
        AppLogger.sink = writer
        AppLogger.sinkEnabled = true
    }
}
