/*
 * Two shared instances that carry no data, so they differ only as separate objects.
 */
package app.dratevik.event;

public final class TaskEmptyState extends TaskState {
  public static final TaskEmptyState PENDING = new TaskEmptyState();
  public static final TaskEmptyState COMPLETED = new TaskEmptyState();
}
