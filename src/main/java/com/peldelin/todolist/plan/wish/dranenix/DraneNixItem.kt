package com.peldelin.todolist.plan.wish.dranenix

/**
 * A diary row that carries a whole note with its attachments ([detail]); the list differ compares
 * two of them field by field.
 */
class DraneNixItem(val detail: Detail) : BaseMoodItem(1) {
    class Note(val id: Long, val time: Long, val content: String?, val title: String?, val mood: Int)

    class Detail(val note: Note, private val attachments: List<String>) {
        fun attachments(): List<String> = attachments
    }
}

/** A header row of the mood list; two are the same when their headers' ids match. */
class MoodHeaderItem(val header: Header) : BaseMoodItem(0) {
    class Header(val id: Long)
}
