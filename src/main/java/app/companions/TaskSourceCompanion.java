package app.companions;

/** Companion object of TaskSourceType (it holds no members). */
public final class TaskSourceCompanion {
}
