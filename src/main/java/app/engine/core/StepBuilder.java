/*
 * Abstract contract: each subclass turns a raw List into a Step through build.
 */
package app.engine.core;

import java.util.List;

import steps.Step;

public abstract class StepBuilder {
    public abstract Step build(List list);
}
