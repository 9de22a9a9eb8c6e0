package com.google.firebase;

import android.database.Cursor;
import android.view.View;

import androidx.room.util.CursorUtil;

import com.bumptech.glide.c_2;
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity;
import com.peldelin.todolist.plan.wish.data.entity.WishGroupEntity;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.CoroutineContext;

/**
 * Static helpers that the app's files reach under this name (not a Firebase class): Room's cursor
 * column look-ups, a view look-up, the default members of a coroutine-context element, and the
 * window / status-bar setup that c_2 also offers.
 */
public final class b_2 {

    private b_2() {
    }

    /** Index of the column; throws when the cursor has no such column (Room's CursorUtil). */
    public static int n(Cursor cursor, String column) {
        return CursorUtil.getColumnIndexOrThrow(cursor, column);
    }

    /** Index of the column, or -1 when the cursor has none (Room's CursorUtil). */
    public static int m(Cursor cursor, String column) {
        return CursorUtil.getColumnIndex(cursor, column);
    }

    /** The view with the id under root, or null when there is none. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T n(View root, int id) {
        return (T) root.findViewById(id);
    }

    /** CoroutineContext.Element.get: the element itself when the key is its own, else null. */
    public static <E extends CoroutineContext.Element> E l(CoroutineContext.Element element, CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(element, key);
    }

    /** CoroutineContext.plus for an element: the element combined with the given context. */
    public static CoroutineContext u(CoroutineContext context, CoroutineContext.Element element) {
        return CoroutineContext.DefaultImpls.plus(element, context);
    }

    /** CoroutineContext.Element.minusKey: empty when the key is the element's own, else the element. */
    public static CoroutineContext s(CoroutineContext.Element element, CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(element, key);
    }

    /** Status-bar icons follow the page (same as c_2.x). */
    public static void B(Object host, Object activity) {
        c_2.x(host, activity);
    }

    /** Edge-to-edge window with a transparent status bar (same as c_2.G). */
    public static void E(Object host, View view, Boolean light) {
        c_2.G(host, view, light);
    }

    /** Pads the view clear of the system bars (same as c_2.F). */
    public static void D(Object host, View view, Object activity, boolean bottom) {
        c_2.F(host, view, activity, bottom);
    }

    /** Puts the habit groups in their sort_num order. */
    public static void y(List<GroupEntity> groups) {
        Collections.sort(groups, (a, b) -> Integer.compare(a.getSort_num(), b.getSort_num()));
    }

    /** Puts the wish groups in their sort_num order. */
    public static void B(List<WishGroupEntity> groups) {
        Collections.sort(groups, (a, b) -> Integer.compare(a.getSort_num(), b.getSort_num()));
    }

    /** After a check-in: the home-screen widgets are redrawn so they show it. */
    public static void r(android.content.Context context) {
        com.google.android.gms.internal.measurement.d1_2.F(context);
    }

    /** True while the activity can still show a dialog: neither finishing nor destroyed. */
    public static boolean e(android.app.Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Fills the permission guide dialog (layout_battery_guide_dialog) above its buttons: the title,
     * then each section's prompt (bold when emphasized) over its details, then the footer text.
     */
    public static void d(android.content.Context context, android.view.ViewGroup container, String title,
                         List<app.dialog2.TimeTaskGuideSection> sections, String footer) {
        int index = 0;
        container.addView(guideText(context, title, 18f, true, 0xFF212121), index++);
        for (app.dialog2.TimeTaskGuideSection section : sections) {
            container.addView(guideText(context, section.getTitle(), 15f, section.getEmphasized(), 0xFF212121), index++);
            container.addView(guideText(context, section.getContent(), 13f, false, 0xFF616161), index++);
        }
        container.addView(guideText(context, footer, 13f, false, 0xFF616161), index);
    }

    private static android.widget.TextView guideText(android.content.Context context, CharSequence text, float sizeSp,
                                                     boolean bold, int color) {
        android.widget.TextView view = new android.widget.TextView(context);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        if (bold) {
            view.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        }
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        return view;
    }

    /**
     * Shows the timer guide (layout_time_task_guide_dialog, filled by TimeTaskGuideShowAction with the
     * app's name) over [activity]. While [counting] its button waits out a countdown; the button
     * closes the guide and runs [onConfirm]. Closing the guide stops the countdown.
     */
    public static void w(app.adapter.ActivityHost activity, boolean counting, kotlin.jvm.functions.Function0<?> onConfirm) {
        kotlin.jvm.internal.Ref.ObjectRef<android.os.CountDownTimer> timer = new kotlin.jvm.internal.Ref.ObjectRef<>();
        per.goweii.layer.dialog.DialogLayer layer = new per.goweii.layer.dialog.DialogLayer(activity);
        layer.b0(com.peldelin.todolist.plan.wish.R.layout.layout_time_task_guide_dialog);
        app.util3.AppUtils.setDialogDimBackground(layer);
        layer.c0(android.view.Gravity.CENTER);
        layer.a0(false);
        layer.w(false);
        kotlin.jvm.functions.Function2<Object, Object, Object> confirm = (shown, view) -> onConfirm.invoke();
        analytics.Analytics.bindButton(layer, com.peldelin.todolist.plan.wish.R.id.btn_guide_confirm, confirm);
        analytics.Analytics.bindContent(layer, new app.dialog2.TimeTaskGuideShowAction(activity,
                activity.getString(com.peldelin.todolist.plan.wish.R.string.app_name), counting, timer));
        kotlin.jvm.functions.Function1<Object, Object> stopTimer = (shown) -> {
            if (timer.element != null) {
                timer.element.cancel();
            }
            return kotlin.Unit.INSTANCE;
        };
        layer.onDismiss(stopTimer);
        layer.P();
    }

    /** Closes an input dialog: hides the soft keyboard of the input in [input] and dismisses [layer]. */
    public static void v(android.app.Activity activity, kotlin.jvm.internal.Ref.ObjectRef<android.widget.EditText> input,
                         per.goweii.layer.dialog.DialogLayer layer) {
        android.widget.EditText editText = input.element;
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (editText != null && imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        layer.d(true);
    }
}
