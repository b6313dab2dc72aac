package model

/** Two values kept together, e.g. the corners of a search area. */
data class NewPair<A, B>(val first: A, val second: B)
