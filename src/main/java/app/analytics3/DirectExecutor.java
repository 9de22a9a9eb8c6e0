/*
 * A task's exceptions propagate straight out of execute, and the shared INSTANCE holds no state.
 */
package app.analytics3;

import java.util.concurrent.Executor;

// 同步 Executor，在调用线程上直接执行任务。
public final class DirectExecutor implements Executor {
  public static final DirectExecutor INSTANCE = new DirectExecutor();

  @Override
  public final void execute(Runnable command) {
    command.run();
  }
}
