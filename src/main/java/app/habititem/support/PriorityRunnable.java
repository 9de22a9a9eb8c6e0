/*
 * Wrapper that lowers the current thread to background priority and then runs the wrapped task.
 */
package app.habititem.support;

import android.os.Process;

/**
 * 以背景线程优先级执行任务
 */
public final class PriorityRunnable implements Runnable{
    public final int mode;
    public final Runnable task;

    @Override
    public final void run() {
      switch (mode){
            case 0:{
                // Priority is set on the executing thread and is not restored afterwards, so later
                // tasks on a pooled thread keep it; both cases do the same.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                task.run();
                break;
            }
          default:{
              Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
              task.run();
              break;
          }
        }
    }
    public PriorityRunnable(Runnable task,int mode) {
        this.mode=mode;
        this.task = task;
    }
}
