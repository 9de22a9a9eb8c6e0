/*
 * Task state for a task that has not begun yet, carrying its day gap to the start. Equality and
 * hash depend only on that count.
 */
package app.dratevik.event;

public final class TaskNotStart extends TaskState {
  public final int diffStartDay;  // 距离开始日期的天数

  public TaskNotStart(int diffStartDay) {
    this.diffStartDay = diffStartDay;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof TaskNotStart)) return false;
    TaskNotStart that = (TaskNotStart) other;
    return diffStartDay == that.diffStartDay;
  }

  @Override
  public int hashCode() {
    return diffStartDay;
  }

  @Override
  public String toString() {
    return "TaskNotStart(diffStartDay=" + diffStartDay + ")";
  }
}
