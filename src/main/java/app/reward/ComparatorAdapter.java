/*
 * Both mode branches do the same thing: the function must be a DispatchFunction2 returning a
 * Number, or compare throws ClassCastException. Only intValue is kept, so a Double result of 0.7
 * becomes 0 and counts as equal.
 */
package app.reward;

import app.wish.edit.DispatchFunction2;

import kotlin.jvm.functions.Function2;

import java.util.Comparator;

// 把二元函数的返回值（Number）作为比较结果的 Comparator。
public final class ComparatorAdapter implements Comparator {
    public final Function2 comparator;
    public final int mode;

    public ComparatorAdapter(Function2 function, int mode) {
        this.mode = mode;
        this.comparator = function;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return ((Number) ((DispatchFunction2) this.comparator).invoke(obj, obj2)).intValue();
            default:
                return ((Number) ((DispatchFunction2) this.comparator).invoke(obj, obj2)).intValue();
        }
    }
}
