package com.peldelin.todolist.plan.wish.about;

import android.view.View;

/**
 * The views of activity_about that AboutActivity keeps, under the field names it reads: the root
 * (twice), the back button, the production row, the Facebook, Twitter and YouTube rows, and the
 * title, version and label texts.
 */
public final class AboutBinding {
    public final View database;
    public final View insertAdapter;
    public final View deleteAdapter;
    public final View resourceEncoders;
    public final View dataRewinders;
    public final View imageHeaderParsers;
    public final View transcoders;
    public final View cacheRegistry;
    public final View objectPool;
    public final View registry;

    public AboutBinding(View root, View content, View btnBack, View llProduction, View clFacebook,
                        View clTwitter, View clYoutube, View tvTitle, View tvVersion, View tvLabel) {
        this.database = root;
        this.insertAdapter = content;
        this.deleteAdapter = btnBack;
        this.resourceEncoders = llProduction;
        this.dataRewinders = clFacebook;
        this.imageHeaderParsers = clTwitter;
        this.transcoders = clYoutube;
        this.cacheRegistry = tvTitle;
        this.objectPool = tvVersion;
        this.registry = tvLabel;
    }
}
