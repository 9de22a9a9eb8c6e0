/*
 * Queues a DeleteWishTask on BackgroundExecutor for one wish whenever execute or reload runs,
 * passing the completion callback along.
 */
package app.util;

import app.dialog2.ProgressListener;
import app.files.BackgroundExecutor;

import com.peldelin.todolist.plan.wish.data.entity.WishEntity;

public final class DeleteWishRunnable implements ProgressListener, ListReloader {

    public final WishEntity wish;
    public final Runnable onComplete;
    public final int mode;

    public DeleteWishRunnable(WishEntity wish, Runnable onComplete, int i) {
        this.mode=i;
        this.wish = wish;
        this.onComplete = onComplete;
    }
    @Override
    public void execute() {
        // Mode 0 is passed on as 0 and every other mode as 1; in DeleteWishTask, mode 1 also
        // deletes the wish's records.
        switch (this.mode){
            case 0:
                WishEntity entity= wish;
                Runnable callback=onComplete;
                BackgroundExecutor.execute(new DeleteWishTask(entity,callback,0));
                break;
            default:
                Runnable callback2=onComplete;
                WishEntity entity2=wish;
                BackgroundExecutor.execute(new DeleteWishTask(entity2,callback2,1));
                break;
        }
    }

    /**
     * Reloading repeats execute, so each call queues another delete task.
     */
    @Override
    public void reload() { execute(); }
}
