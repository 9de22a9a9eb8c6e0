package app.adapter

/** The app's activity base under the short name the dispatch actions use. */
typealias j_2 = ActivityHost
