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
        AppLogger.sink = LogFileWriter(this)
        AppLogger.sinkEnabled = true
    }
}
