/*
 * Collects tap targets in a queue and, on b, converts them all and runs them as one sequence on
 * the activity.
 */
package c.f.a;

import android.app.Activity;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/** TapTargetView's TapTargetSequence under its short names: c_4 = the targets, e = the listener, b = start. */
public class e_2 {
    private final Activity activity;
    public final Queue<d_2> c_4 = new LinkedList<>();
    public TapTargetSequence.Listener e;

    public e_2(Activity activity) {
        this.activity = activity;
    }

    /**
     * Iteration keeps insertion order and does not drain the queue, so a second call to b shows
     * the same targets again.
     */
    public void b() {
        List<TapTarget> targets = new ArrayList<>();
        for (d_2 target : c_4) {
            targets.add(target.toTapTarget());
        }
        new TapTargetSequence(activity).targets(targets).listener(e).start();
    }
}
