/*
 * Holds seven final fields, each set once by the constructor in argument order: four ResourceSet
 * values, two ColorSet values and the TaggedHolder. Nothing checks the arguments for null, so any
 * field can be null.
 */
package app.results;

import app.habits.dao.TaggedHolder;
import app.resources.ResourceSet;

/** The entry values, handles and upsert holder that ObjectDelegate's build hands out, in one bundle. */
public final class ResultBundle {
    public final ResourceSet first;
    public final ResourceSet second;
    public final ResourceSet third;
    public final ResourceSet fourth;
    public final ColorSet fifth;
    public final ColorSet sixth;
    public final TaggedHolder holder;

    public ResultBundle(ResourceSet first, ResourceSet second, ResourceSet third, ResourceSet fourth, ColorSet fifth, ColorSet sixth, TaggedHolder holder) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.holder = holder;
    }
}
