package script;

/**
 * Stand-in for the measurement library's script scope (the script engine is not served): the scope
 * a script runs in, holding the [evaluator] that turns its expressions into values.
 */
public final class ScriptScope {
    public final Object evaluator;

    public ScriptScope(Object evaluator) {
        this.evaluator = evaluator;
    }
}
