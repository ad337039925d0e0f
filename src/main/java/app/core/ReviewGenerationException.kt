package app.core

/** The vision model wrote no review in fast mode. */
class ReviewGenerationException(message: String) : Exception(message)
