/*
 * Single shared instance whose text form matches Kotlin's Unit.
 */
package app.coroutine;

public final class UnitSingleton {

    public static final UnitSingleton INSTANCE = new UnitSingleton();

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }

}
