package app.habits.dao

import app.handler.DispatchHandler

/** The target a DispatchHandler of kind 24 gets: the handler it belongs to. */
class g(@JvmField val handler: DispatchHandler)
