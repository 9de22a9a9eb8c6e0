/*
 * Value holder whose equality and hash both use id and data; toString prints a fixed empty name
 * and type 0 beside them.
 */
package com.peldelin.todolist.plan.wish.dranenix

class RuleItem(val id: String, val data: Long?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is RuleItem && id == other.id && data == other.data
    }
    override fun hashCode(): Int = id.hashCode() * 961 + data.hashCode()
    override fun toString(): String = "RuleItem(name=, id=$id, type=0, data=$data)"
}
