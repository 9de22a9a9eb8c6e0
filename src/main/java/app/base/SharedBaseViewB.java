/*
 * Abstract subclass of Analytics that adds no members of its own.
 */
package app.base;

import app.core.Analytics;

public abstract class SharedBaseViewB extends Analytics {

}
