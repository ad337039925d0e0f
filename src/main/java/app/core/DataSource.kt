package app.core

/** The database that coroutineRefresh runs on: [execute] runs a block in the database's context, [perform] uses a connection. */
interface DataSource {
    suspend fun execute(inTransaction: Boolean, block: suspend () -> Any?): Any?

    suspend fun perform(isReadOnly: Boolean, inTransaction: Boolean, block: (Any?) -> Any?): Any?
}
