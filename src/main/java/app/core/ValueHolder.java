/*
 * Mutable holder for one string, accessed directly through its public field.
 */
package app.core;

public final class ValueHolder {
	public String text;
}
