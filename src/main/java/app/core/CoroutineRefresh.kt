/*
 * Runs the data source's perform step inside its execute wrapper and returns whatever that wrapper
 * yields.
 */
package app.core

/**
 * 协程入口：在数据源上执行给定的操作，并返回其结果。
 */
suspend fun coroutineRefresh(
    dataSource: DataSource,
    appContextAvailable: Boolean,
    justOpened: Boolean,
    listener: (Any?) -> Any?
): Any? {
    return dataSource.execute(appContextAvailable) {
        dataSource.perform(justOpened, appContextAvailable, listener)
    }
}
