/*
 * Declares an empty final class with no fields or methods.
 */
package com.peldelin.todolist.plan.wish.ui.activity.backup;

public final class BackupMarker {
}
