package app.core

/** The vision model gave no usable product summary. */
class EmptyRecognitionException : Exception()
