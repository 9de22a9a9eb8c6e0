package app.holders;

/**
 * Marks an object that holds listeners for others (the object delegate); it adds no member.
 */
public interface ListenerHolder {
}
