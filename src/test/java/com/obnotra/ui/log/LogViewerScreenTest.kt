package com.obnotra.ui.log

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.core.AppLogger
import app.core.CrashHandler
import app.core.LogEntry
import app.core.LogFileWriter
import app.core.LogLevel
import com.obnotra.ObnotraApp
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LogViewerScreenTest {
    @get:Rule val rule = createComposeRule()
    private val app = RuntimeEnvironment.getApplication()
    private val logDir = File(app.filesDir, "logs")

    @Before
    fun startLogging() {
        // A previous run's log, then the start-up calls ObnotraApp makes.
        logDir.mkdirs()
        File(logDir, "app.log").writeText("previous run line\n")
        synchronized(AppLogger.buffer) { AppLogger.buffer.clear() }
        val writer = LogFileWriter(app)
        writer.archiveCurrentLog()
        writer.trimArchive()
        AppLogger.sink = writer
        AppLogger.sinkEnabled = true
    }

    private fun show() = rule.setContent { LogViewerScreen(onBack = {}) }
    // Top bar buttons in order: back, archives, export, clear.
    private fun topBarButton(index: Int) = rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))[index].performClick()
    private fun waitForText(text: String) =
        rule.waitUntil(5000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    private fun waitForNo(text: String) =
        rule.waitUntil(5000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }
    private fun waitForToast(text: String) = rule.waitUntil(5000) {
        ShadowLooper.idleMainLooper()
        ShadowToast.getTextOfLatestToast()?.startsWith(text) == true
    }
    private fun appLog() = File(logDir, "app.log").let { if (it.exists()) it.readText() else "" }

    @Test
    fun levelChipAndSearchNarrowTheEntries() {
        AppLogger.info("Net", "request ok")
        AppLogger.log(LogLevel.WARN, "Cache", "cache slow")
        AppLogger.log(LogLevel.ERROR, "Net", "request failed")
        show()
        waitForText("request ok")
        rule.onNodeWithText("cache slow").assertExists()
        rule.onAllNodesWithText("ERROR")[0].performClick()
        waitForNo("request ok")
        rule.onNodeWithText("request failed").assertExists()
        rule.onNodeWithText("全部").performClick()
        rule.onNodeWithText("搜索日志…").performTextInput("CACHE")
        waitForNo("request ok")
        rule.onNodeWithText("cache slow").assertExists()
    }

    @Test
    fun previousRunLogOpensFromTheArchiveSheet() {
        val archive = File(logDir, "archive").listFiles()!!.single()
        show()
        topBarButton(1)
        waitForText("历史启动日志")
        rule.onNodeWithText(formatArchiveTime(archive.name, archive.lastModified())).performClick()
        waitForText("previous run line")
    }

    @Test
    fun exportCopiesTheShownLines() {
        show()
        topBarButton(2)
        waitForToast("暂无日志可导出")
        AppLogger.info("Net", "request ok")
        AppLogger.log(LogLevel.WARN, "Cache", "cache slow")
        rule.onAllNodesWithText("WARN")[0].performClick()
        topBarButton(2)
        waitForToast("已复制到剪贴板")
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        val text = clip.getItemAt(0).text.toString()
        assertTrue(text.endsWith("[WARN] Cache: cache slow"))
        assertFalse(text.contains("request ok"))
    }

    @Test
    fun clearEmptiesScreenAndFilesAndKeysNeverReachTheFile() {
        AppLogger.info("Net", "Authorization: Bearer sk-secret123456789")
        rule.waitUntil(5000) { appLog().contains("Authorization") }
        assertFalse(appLog().contains("secret123456789"))
        show()
        waitForText("Authorization")
        topBarButton(3)
        rule.onNodeWithText("清除").performClick()
        rule.onNodeWithText("暂无日志").assertExists()
        rule.waitUntil(5000) { appLog().contains("日志已清空") }
        assertFalse(appLog().contains("Authorization"))
        assertEquals(0, File(logDir, "archive").listFiles()!!.size)
    }

    @Test
    fun anUncaughtExceptionIsLoggedAndToasted() {
        Thread { throw IllegalStateException("worker failed") }.apply { start(); join() }
        waitForToast("程序出现异常")
        rule.waitUntil(5000) { appLog().contains("[ERROR] NovaAppCrash: 未捕获异常 thread=") && appLog().contains("worker failed") }
        // The main thread's looper has ended, so its exception goes on to the handler installed before.
        val handedOn = mutableListOf<Throwable>()
        val installed = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handedOn += e }
        try {
            CrashHandler(app as ObnotraApp).uncaughtException(Looper.getMainLooper().thread, IllegalStateException("main failed"))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(installed)
        }
        assertEquals("main failed", handedOn.single().message)
    }

    @Test
    fun archiveNamesOutsideTheArchiveReadAsEmpty() = runBlocking {
        File(logDir, "archive/sub").mkdirs()
        File(logDir, "archive/sub/x.log").writeText("x")
        File(logDir, "archive/x.txt").writeText("x")
        for (name in listOf("", "../app.log", "sub/x.log", "sub\\x.log", "x.txt")) assertEquals("", AppLogger.readText(name))
    }

    @Test
    fun fullLogRotatesAndTheNewestTenArchivesStay() = runBlocking {
        File(logDir, "app.log").writeBytes(ByteArray(512 * 1024))
        AppLogger.sink!!.write(LogEntry(1, 0, LogLevel.INFO, "T", "after rotation"))
        assertEquals(512 * 1024L, File(logDir, "app.old.log").length())
        assertTrue(appLog().endsWith("T: after rotation\n"))
        val archiveDir = File(logDir, "archive")
        val previousRun = archiveDir.list()!!.single()
        for (i in 1..12) File(archiveDir, "app_$i.log").apply { writeText("$i") }.setLastModified(i * 1000L)
        AppLogger.sink!!.trimArchive()
        assertEquals((4..12).map { "app_$it.log" }.toSet() + previousRun, archiveDir.list()!!.toSet())
    }
}
