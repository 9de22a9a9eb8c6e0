package app.habits.dao

/** The runner that lets one block run at a time (a TypedHolder built with a Boolean). */
typealias SerialRunner = TypedHolder
