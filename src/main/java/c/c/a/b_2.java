package c.c.a;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Glide under its short names: e = with, l = load a resource, k = load a Uri, s = into. */
public final class b_2 {
    private final Context context;
    private Object model;

    private b_2(Context context) {
        this.context = context;
    }

    public static b_2 e(Context context) {
        return new b_2(context);
    }

    public b_2 l(int resId) {
        model = resId;
        return this;
    }

    public b_2 k(Uri uri) {
        model = uri;
        return this;
    }

    public void s(ImageView view) {
        Glide.with(context).load(model).into(view);
    }
}
