package bridges

/** Hands the outcome of one task on to [completion] (a tasks.TaskCompletion). */
open class TaskBridge(@JvmField val completion: Any?)
