package com.obnotra.storage.history

import androidx.room.Entity
import androidx.room.PrimaryKey

// 一次生成尝试的历史记录（表 history_records）
@Entity(tableName = "history_records")
data class HistoryRecord(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val timestamp: Long,
    val reviewType: String,
    val summary: String,
    val content: String,
    val personaId: String,
    val status: String,
    val errorCategory: String,
    val stageInfo: String,
)
