package app.core

/** The review type as the orchestrator and the history record know it. */
typealias RecordStatus = ReviewType

/** The type as the prompts name it. */
val ReviewType.desc: String get() = label

/** The type as the history record stores and shows it. */
val ReviewType.c: String get() = label
