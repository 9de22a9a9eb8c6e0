/*
 * Maps drawable ids to tint lists, builds four-state color lists and a three-layer rating
 * drawable, and offers a second constructor that stores a string set with client options. The
 * no-argument constructor fills the fields with int arrays that getTintList scans through
 * contains, while the set constructor puts other kinds of values in the same fields. getTintList
 * casts colorIds, deleteAdapter and insertAdapter to int[], so it needs an instance from the
 * no-argument constructor. The static methods share no state with instances or with each other.
 */
package app.habits.dao;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.appcompat.widget.S0_2;
import androidx.appcompat.widget.q1_2;
import androidx.appcompat.widget.s0_2;
import androidx.appcompat.widget.y_2;

import app.adapter.CalendarUtils;
import blend.ColorBlend;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl;
import com.peldelin.todolist.plan.wish.data.entity.WishGroupEntity;
import options.ClientOptions;
import androidx.room.RoomSQLiteQuery;
import resources.ContextColors;
import androidx.sqlite.db.SupportSQLiteStatement;
import upsert.UpsertAdapter;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

// Tint lists and drawables for the app's widgets and a set of client options, as R8 had merged them
// into WishGroupDao; split out of it, nothing in the app calls them.
public final class WishGroupDaoTints {
    /**
     * After the no-argument constructor every field holds an int array of ids. After the set
     * constructor, database holds the read-only set, colorIds a separate copy of it, iconIds and
     * badgeIds the two strings and deleteAdapter the default options, and insertAdapter stays
     * null.
     */
    public final Object database;
    public final Object colorIds;
    public final Object iconIds;
    public final Object badgeIds;
    public final Object deleteAdapter;
    public Object insertAdapter;

    public WishGroupDaoTints() {
        this.database = new int[] {2131230837, 2131230835, 2131230761};
        this.colorIds = new int[] {2131230785, 2131230820, 2131230792, 2131230787, 2131230788, 2131230791, 2131230790};
        this.iconIds = new int[] {2131230834, 2131230836, 2131230778, 2131230830, 2131230831, 2131230832, 2131230833};
        this.badgeIds = new int[] {2131230810, 2131230776, 2131230809};
        this.deleteAdapter = new int[] {2131230828, 2131230838};
        this.insertAdapter = new int[] {2131230764, 2131230770, 2131230765, 2131230771};
    }

    /**
     * A null set becomes the empty set. Otherwise database holds a read-only view, so later
     * changes to the caller's set show through it, while colorIds gets a copy made here that those
     * changes do not reach.
     */
    public WishGroupDaoTints(final Set<String> set, final String iconIds, final String badgeIds) {
        final ClientOptions defaultOptions = ClientOptions.DEFAULT;
        Set<String> emptySet;
        if (set == null) {
            emptySet = Collections.EMPTY_SET;
        }
        else {
            emptySet = Collections.unmodifiableSet(set);
        }
        this.database = emptySet;
        final Map emptyMap = Collections.EMPTY_MAP;
        this.iconIds = iconIds;
        this.badgeIds = badgeIds;
        this.deleteAdapter = defaultOptions;
        final HashSet<String> set2 = new HashSet<>(emptySet);
        final Iterator iterator = emptyMap.values().iterator();
        if (iterator.hasNext()) {
            throw CalendarUtils.unexpectedEntry(iterator);
        }
        this.colorIds = Collections.unmodifiableSet(set2);
    }

    /**
     * Linear scan that stops at the first equal element, so duplicate ids are harmless; an empty
     * array gives false.
     */
    public static boolean contains(final int[] array, final int n) {
        for (int length = array.length, i = 0; i < length; ++i) {
            if (array[i] == n) {
                return true;
            }
        }
        return false;
    }

    /**
     * The colors pair by index with the four state sets. Entries 1 and 2 are the same blend of
     * baseColor and n, and entry 3 is n unchanged. ColorStateList returns the color of the first
     * state set a view's state matches, so the row order decides which color wins.
     */
    public static ColorStateList createColorStateList(final Context context, final int n) {
        final int[] array = new int[4];
        final int baseColor = q1_2.c(context, 2130968853);
        array[0] = q1_2.b(context, 2130968850);
        array[1] = ColorBlend.composite(baseColor, n);
        array[2] = ColorBlend.composite(baseColor, n);
        array[3] = n;
        return new ColorStateList(new int[][] { q1_2.b, q1_2.d, q1_2.c, q1_2.f }, array);
    }


    /**
     * Calling mutate first keeps the color filter off other drawables that share this one's
     * constant state. A null mode falls back to y_2.b.
     */
    public static void tintDrawable(final Drawable drawable, final int n, final PorterDuff.Mode mode) {
        final int[] stateSet = s0_2.a;
        drawable.mutate().setColorFilter(y_2.c(n, mode == null ? y_2.b : mode));
    }

    /**
     * The single ids are checked first and then the three id arrays, in this order, and the first
     * match returns. An id that matches nothing yields null.
     */
    public ColorStateList getTintList(final Context context, final int n) {
        if (n == 2131230781) {
            return ContextColors.getColorStateList(context, 2131099670);
        }
        if (n == 2131230827) {
            return ContextColors.getColorStateList(context, 2131099673);
        }
        if (n == 2131230826) {
            final int[][] array = new int[3][];
            final int[] array2 = new int[3];
            final ColorStateList stateList = q1_2.d(context, 2130968904);
            // For a stateful list, rows 0 and 2 take its color for state q1_2.b and its default
            // color. Otherwise both rows come from separate lookups of the same attribute. Row 1
            // is the same in both branches.
            if (stateList != null && stateList.isStateful()) {
                array[0] = q1_2.b;
                array2[0] = stateList.getColorForState(array[0], 0);
                array[1] = q1_2.e_3;
                array2[1] = q1_2.c(context, 2130968852);
                array[2] = q1_2.f;
                array2[2] = stateList.getDefaultColor();
            }
            else {
                array[0] = q1_2.b;
                array2[0] = q1_2.b(context, 2130968904);
                array[1] = q1_2.e_3;
                array2[1] = q1_2.c(context, 2130968852);
                array[2] = q1_2.f;
                array2[2] = q1_2.c(context, 2130968904);
            }
            return new ColorStateList(array, array2);
        }
        if (n == 2131230769) {
            return createColorStateList(context, q1_2.c(context, 2130968850));
        }
        if (n == 2131230763) {
            // With n = 0 the last entry of the list is 0, a fully transparent color.
            return createColorStateList(context, 0);
        }
        if (n == 2131230768) {
            return createColorStateList(context, q1_2.c(context, 2130968848));
        }
        if (n != 2131230822 && n != 2131230823) {
            if (contains((int[]) this.colorIds, n)) {
                return q1_2.d(context, 2130968854);
            }
            if (contains((int[]) this.deleteAdapter, n)) {
                return ContextColors.getColorStateList(context, 2131099669);
            }
            if (contains((int[]) this.insertAdapter, n)) {
                return ContextColors.getColorStateList(context, 2131099668);
            }
            if (n == 2131230819) {
                return ContextColors.getColorStateList(context, 2131099671);
            }
            return null;
        }
        else {
            return ContextColors.getColorStateList(context, 2131099672);
        }
    }

    /**
     * The int parameter first names a dimension resource and is then replaced by that size in
     * pixels. Both images are used or drawn at exactly that square size.
     */
    public static LayerDrawable createRatingDrawable(final S0_2 drawableManager, final Context context, int dimensionPixelSize) {
        dimensionPixelSize = context.getResources().getDimensionPixelSize(dimensionPixelSize);
        final Drawable drawable = drawableManager.f(context, 2131230824);
        final Drawable secondDrawable = drawableManager.f(context, 2131230825);
        BitmapDrawable backgroundDrawable;
        BitmapDrawable progressDrawable;
        // A bitmap drawable that already has the target size is reused, and its bitmap is shared
        // with a new drawable for the progress layer. Any other drawable is drawn once onto a new
        // ARGB_8888 bitmap, which both layers then share.
        if (drawable instanceof BitmapDrawable && drawable.getIntrinsicWidth() == dimensionPixelSize && drawable.getIntrinsicHeight() == dimensionPixelSize) {
            backgroundDrawable = (BitmapDrawable) drawable;
            progressDrawable = new BitmapDrawable(backgroundDrawable.getBitmap());
        }
        else {
            final Bitmap bitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            drawable.draw(canvas);
            backgroundDrawable = new BitmapDrawable(bitmap);
            progressDrawable = new BitmapDrawable(bitmap);
        }
        // Only the progress layer repeats horizontally, so it can tile the image across a width
        // wider than one image.
        progressDrawable.setTileModeX(Shader.TileMode.REPEAT);
        Drawable secondaryDrawable = secondDrawable;
        // The second drawable is redrawn only when it is not a bitmap drawable of exactly the
        // target size. Otherwise it is used as it is.
        if (!(secondDrawable instanceof BitmapDrawable) || secondDrawable.getIntrinsicWidth() != dimensionPixelSize || secondDrawable.getIntrinsicHeight() != dimensionPixelSize) {
            final Bitmap bitmap2 = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            final Canvas canvas2 = new Canvas(bitmap2);
            secondDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            secondDrawable.draw(canvas2);
            secondaryDrawable = new BitmapDrawable(bitmap2);
        }
        final LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] { backgroundDrawable, secondaryDrawable, progressDrawable });
        // The ids are set by layer index and follow the array order: 0 background, 1 secondary
        // progress, 2 progress.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }
}
