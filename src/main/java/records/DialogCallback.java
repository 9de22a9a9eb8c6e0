package records;

import androidx.lifecycle.ViewModel;

/** The backfill screen's view model; the screen keeps its state in the activity and the cache. */
public class DialogCallback extends ViewModel {
}
