/*
 * Declares an empty interface with no methods, usable only as a type marker.
 */
package com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components;

public interface AddHabitComponent {}
