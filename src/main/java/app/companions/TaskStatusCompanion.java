package app.companions;

/** Companion object of TaskStatus (it holds no members). */
public final class TaskStatusCompanion {
}
