package app.core

/** What ProcessLambda runs: process the window manager with the action. */
interface ProcessOwner {
    suspend fun process(wm: ProcessWindowManager, action: Function2<*, *, *>): Any?
}

/** The window manager that ProcessOwner.process works on. */
interface ProcessWindowManager
