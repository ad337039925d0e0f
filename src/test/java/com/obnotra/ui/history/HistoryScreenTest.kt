/*
 * Tests HistoryScreen and HistoryRepository over the app's single HistoryDatabase instance. Its
 * rows outlive a test, so each test clears the table first. The UI test saves three records and
 * checks their vertical order on screen. It then searches, deletes one row and clears everything,
 * reading counts back through the repository. The second test checks clearOldest and clearAll
 * directly on the repository and DAO.
 */
package com.obnotra.ui.history

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.core.HistoryRepository
import com.obnotra.storage.history.HistoryDatabase
import com.obnotra.storage.history.HistoryRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HistoryScreenTest {
    @get:Rule
    val rule = createComposeRule()

    private val dao = HistoryDatabase.getInstance(ApplicationProvider.getApplicationContext()).historyDao()
    private val store = HistoryRepository(dao)

    private fun record(time: Long, summary: String, content: String, status: String = "success") =
        HistoryRecord(0, time, "五星好评", summary, content, "none", status, "", "完成")

    private fun waitForText(text: String, count: Int) =
        rule.waitUntil(5000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size == count }

    @Test
    fun listsNewestFirstAndSearchesDeletesAndClears() {
        runBlocking {
            dao.clearAll()
            store.saveRecord(record(1000, "旧商品", "旧评价"))
            store.saveRecord(record(2000, "新商品", "新评价"))
            store.saveRecord(record(3000, "失败商品", "", status = "fail"))
        }
        rule.setContent { HistoryScreen(onNavigateBack = {}) }
        // Only the two successful records have contents containing this text; the failed record's
        // content is empty.
        waitForText("评价", 2)
        val tops = listOf("失败商品", "新商品", "旧商品").map {
            rule.onNodeWithText(it).getUnclippedBoundsInRoot().top
        }
        // The tops are ascending when listed from time 3000 down to 1000, so the list shows the
        // newest first.
        assertEquals(tops.sorted(), tops)
        rule.onNodeWithText("新评价").assertExists()

        rule.onNodeWithText("搜索历史记录").performTextInput("旧")
        // After the search, only the matching record's summary remains on screen.
        waitForText("商品", 1)
        rule.onNodeWithText("旧评价").assertExists()

        // Deleting the only row shown empties the filtered list, while the other two rows stay in
        // the table.
        rule.onAllNodesWithContentDescription("删除")[0].performClick()
        waitForText("暂无历史记录", 1)
        assertEquals(2, runBlocking { store.getCount() })

        rule.onNodeWithContentDescription("清空历史").performClick()
        rule.onNodeWithText("清空").performClick()
        // Clearing goes through a confirmation button and finishes asynchronously, hence the wait
        // on the count.
        rule.waitUntil(5000) { runBlocking { store.getCount() } == 0 }
        rule.onAllNodesWithContentDescription("删除").assertCountEquals(0)
    }

    @Test
    fun pruningKeepsNewestAndSettingsClearEmptiesTable() = runBlocking(Dispatchers.IO) {
        dao.clearAll()
        for (i in 1..5) store.saveRecord(record(i * 1000L, "商品$i", "评价$i"))
        // Keeping 2 of the records timed 1000 to 5000 leaves 5000 and 4000, which getAll returns
        // newest first.
        store.clearOldest(2)
        assertEquals(listOf("商品5", "商品4"), dao.getAll().map { it.summary })

        // SettingsLoadTask.clearHistory calls the same DAO's clearAll.
        dao.clearAll()
        assertTrue(dao.getAll().isEmpty())
    }
}
