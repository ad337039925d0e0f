package app.core

/** 使用须知的一段：标题（可为空）和正文。 */
data class NoticeSection(val title: String, val body: String)
