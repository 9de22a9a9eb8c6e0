/*
 * RecyclerView adapter for the navigation drawer. The constructor builds a fixed list of four
 * entries, for the main page, settings, about and store, from drawable and string resources.
 * onCreateViewHolder inflates item_drawer into a DrawerItemViewHolder, and onBindViewHolder copies
 * each entry's title, subtitle and icon into it.
 */
package com.peldelin.todolist.plan.wish.ui.adapter;

import adapters.DrawerItemViewHolder;
import adapters.DrawerItem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldelin.todolist.plan.wish.R;

import java.util.ArrayList;

import utils.DrawerSubtitles;

import recycler.RecyclerAdapter;
import recycler.RecyclerViewHolder;

public class DrawlayoutItemAdapter extends RecyclerAdapter{

    public final ArrayList<DrawerItem> items=new ArrayList<>();
    public final Context context;

    public DrawlayoutItemAdapter(Context context){
        this.context=context;
        items.clear();
        items.add(new DrawerItem(R.drawable.drawer_mainpage,context.getResources().getString(R.string.drawer_mainpage),""));
        items.add(new DrawerItem(R.drawable.drawer_setting,context.getResources().getString(R.string.drawer_settings),""));
        items.add(new DrawerItem(R.drawable.drawer_aboutme,context.getResources().getString(R.string.drawer_aboutme),""));
        // Only the store entry gets a subtitle, computed once here, so it stays the same until a
        // new adapter is built.
        items.add(new DrawerItem(R.drawable.drawer_store,context.getResources().getString(R.string.drawer_store), DrawerSubtitles.getSubtitle(context)));
    }

    @Override
    public final int getItemCount(){
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolder holder, int position){
        ((DrawerItemViewHolder)holder).titleView.setText(items.get(position).title);
        String subtitle=items.get(position).subtitle;
        ((DrawerItemViewHolder)holder).subtitleView.setText(subtitle);
        // The icon is set as the view's background, so it stretches to the view's bounds instead
        // of being scaled like an image.
        Drawable icon=context.getResources().getDrawable(items.get(position).iconRes);
        ((DrawerItemViewHolder)holder).iconView.setBackground(icon);
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(ViewGroup parent,int viewType){
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View itemView= LayoutInflater.from(context).inflate(R.layout.item_drawer,parent,false);
        return new DrawerItemViewHolder(this,itemView);
    }


}
