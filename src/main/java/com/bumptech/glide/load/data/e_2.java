package com.bumptech.glide.load.data;

/** Glide's DataFetcher under its short name, as the Uri fetcher factories hand it out. */
public interface e_2 extends DataFetcher<Object> {
}
