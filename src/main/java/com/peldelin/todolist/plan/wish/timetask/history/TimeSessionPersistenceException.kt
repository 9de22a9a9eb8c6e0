/*
 * Wraps an exception as an IllegalStateException with a fixed persistence-failure message.
 */
package com.peldelin.todolist.plan.wish.timetask.history

class TimeSessionPersistenceException(
    cause: Exception
) : IllegalStateException("Time session could not be persisted", cause)
