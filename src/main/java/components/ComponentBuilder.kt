package components

import com.google.firebase.components.ComponentContainer

/** Builds a component from the container it is given (Firebase's component factory). */
interface ComponentBuilder {
    fun buildComponent(h: ComponentContainer): Any?
}
