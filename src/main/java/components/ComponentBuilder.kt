package components

import app.habits.dao.CheckedChangeListener

/** Builds a component from the container it is given. */
interface ComponentBuilder {
    fun buildComponent(h: CheckedChangeListener): Any?
}
