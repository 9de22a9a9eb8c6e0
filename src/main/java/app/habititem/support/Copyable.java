/*
 * Declares copy(), letting callers duplicate an object through this common type.
 */
package app.habititem.support;

/** 可产生自身副本的对象 */
public interface Copyable {
    Copyable copy();
}
