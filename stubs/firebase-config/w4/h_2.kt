package w4

import java.util.concurrent.Executor

/** Stand-in for Firebase's direct executor (short name w4.h_2): runs each task at once on the caller's thread. */
enum class h_2 : Executor {
    INSTANCE;

    override fun execute(command: Runnable) = command.run()
}
