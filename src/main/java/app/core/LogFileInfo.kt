package app.core

/** 归档日志文件的名称、修改时间与大小。 */
data class LogFileInfo(
    val fileName: String,
    val lastModified: Long,
    val size: Long,
)
