package com.bumptech.glide;

import android.net.Uri;
import android.widget.ImageView;

/**
 * Glide's RequestManager under the short names the app calls: k = as, n = load(Uri),
 * o = load(resource id); the request it gives has y = load, v = into.
 */
public final class l_2 {
    public final RequestManager manager;

    public l_2(RequestManager manager) {
        this.manager = manager;
    }

    public <T> Request<T> k(Class<T> resourceClass) {
        return new Request<>(manager.as(resourceClass));
    }

    public Request<android.graphics.drawable.Drawable> n(Uri uri) {
        return new Request<>(manager.load(uri));
    }

    public Request<android.graphics.drawable.Drawable> o(int resourceId) {
        return new Request<>(manager.load(Integer.valueOf(resourceId)));
    }

    /** Glide's RequestBuilder under the short names the app calls: y = load, v = into (m and d below). */
    public static final class Request<T> {
        public final RequestBuilder<T> builder;

        Request(RequestBuilder<T> builder) {
            this.builder = builder;
        }

        public Request<T> y(Object model) {
            return new Request<>(builder.load(model));
        }

        public void v(ImageView view) {
            builder.into(view);
        }

        /** m = centerCrop. */
        public Request<T> m() {
            return new Request<>(builder.centerCrop());
        }

        /** d = diskCacheStrategy. */
        public Request<T> d(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
            return new Request<>(builder.diskCacheStrategy(strategy));
        }
    }
}
