package com.peldelin.todolist.plan.wish.dranenix

import app.dratevik.event.DraneNixEntity

/** Deletes one mood note (CallbackDispatcher kind 12); [item] holds the note's record. */
class DraneNixDeleteAction(val item: Item) {
    class Item(val record: DraneNixEntity)
}
