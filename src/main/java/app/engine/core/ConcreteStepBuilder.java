/*
 * Abstract subclass of StepBuilder that declares no members of its own.
 */
package app.engine.core;

public abstract class ConcreteStepBuilder extends StepBuilder {
}
