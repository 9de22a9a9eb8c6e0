package J1;

import android.graphics.Typeface;

/** Told the typeface a font request loaded (short name a_2): D is the call. */
public interface a_2 {
    void D(Typeface typeface);
}
