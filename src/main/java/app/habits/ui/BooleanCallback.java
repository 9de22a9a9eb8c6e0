/*
 * Callback interface that receives a single boolean state through onToggled.
 */
package app.habits.ui;

public interface BooleanCallback {
    void onToggled(boolean z);
}
