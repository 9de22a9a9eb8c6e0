package com.bumptech.glide;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Glide's entry points under the short names the app calls: f/h = Glide.with, c = the request
 * manager look-up (its e/f/h give the RequestManager for a context).
 */
public final class b_2 {
    private b_2() {
    }

    public static Retriever c(Context context) {
        return new Retriever();
    }

    public static l_2 f(Context context) {
        return new l_2(Glide.with(context));
    }

    public static l_2 h(Context context) {
        return new l_2(Glide.with(context));
    }

    public static l_2 h(Fragment fragment) {
        return new l_2(Glide.with(fragment));
    }

    public static l_2 h(View view) {
        return new l_2(Glide.with(view));
    }

    /** The request manager look-up; each member gives the RequestManager for the context. */
    public static final class Retriever {
        Retriever() {
        }

        public l_2 e(Context context) {
            return new l_2(Glide.with(context));
        }

        public l_2 f(Context context) {
            return new l_2(Glide.with(context));
        }

        public l_2 h(Context context) {
            return new l_2(Glide.with(context));
        }
    }
}
