/*
 * Holds one shared CheckedChangeListener, built once when the class loads, with the same
 * EmptyCollections.EMPTY instance passed for all five constructor arguments.
 */
package app.engine.core;

import collections.EmptyCollections;
import app.habits.dao.CheckedChangeListener;

public abstract class Defaults {
    public static final CheckedChangeListener defaultSettings;

    static {
        EmptyCollections empty = EmptyCollections.EMPTY;
        defaultSettings = new CheckedChangeListener(empty, empty, empty, empty, empty);
    }
}
