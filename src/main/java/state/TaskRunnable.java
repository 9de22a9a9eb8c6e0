package state;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a list's item animator back once, whichever of its two posts (the diff commit or the
 * fallback timer) runs first; the shared one-element array records that it ran.
 */
public final class TaskRunnable implements Runnable {
    public final Object owner;
    public final boolean[] finished;
    public final RecyclerView recyclerView;
    public final RecyclerView.ItemAnimator animator;
    public final int kind;

    public TaskRunnable(Object owner, boolean[] finished, RecyclerView recyclerView, RecyclerView.ItemAnimator animator, int kind) {
        this.owner = owner;
        this.finished = finished;
        this.recyclerView = recyclerView;
        this.animator = animator;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (finished[0]) return;
        finished[0] = true;
        recyclerView.setItemAnimator(animator);
    }
}
