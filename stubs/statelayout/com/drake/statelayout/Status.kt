// Stand-in for the StateLayout library (liangjingkanji, com.drake.statelayout): no registry serves it.
// Only the classes that the app names, written from those callers.
package com.drake.statelayout

enum class Status { LOADING, EMPTY, ERROR, CONTENT }
