package k;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A cascading menu popup's state (AppCompat keeps this type package-private): the open levels (s),
 * the handler that opens submenus (q) and whether closing runs at once (K).
 */
public class f_2 {
    public boolean K;
    public final List s = new ArrayList();
    public final Handler q = new Handler(Looper.getMainLooper());
}
