/*
 * Unchecked exception that carries only a message and is an IllegalArgumentException.
 */
package app.engine.core;

public final class ConfigException extends IllegalArgumentException {
    public ConfigException(String message) {
        super(message);
    }
}
