/*
 * Shows habits and habit groups in a recycler view, drawing each habit in one of two row styles
 * chosen by a stored setting and wiring its record, undo, edit, chart and restore buttons. A
 * record click first checks that the habit can take a check-in. It then plays the row animation,
 * raises the counters on the entity in the adapter's list and rebinds the row. Last, a
 * BackgroundRunner task saves the habit and a CoinRecord, refreshes the widget and reschedules
 * reminders. The open popup menu is shared through activeMenuView, activeSubMenuView and
 * AppEventHub.instance.menuShowing. The context is cast to LifecycleOwner and actionListener to
 * HabitsListSingleFragment without checks.
 */
package com.peldelin.todolist.plan.wish.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import b.a0.u;
import androidx.lifecycle.LifecycleOwner;
import b.q.o;
import b.q.p;
import b.v.e.q;
import b.v.e.y;

import c.b.b.a.a_2;
import c.c.a.b_2;
import c.h.a.a.d.k.s;

import com.peldelin.todolist.plan.wish.application.HabitsApplication;
import com.peldelin.todolist.plan.wish.appwidget.PlanListAppWidget;
import com.peldelin.todolist.plan.wish.config.AppConfig;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity;
import com.peldelin.todolist.plan.wish.data.entity.TargetFinishStatusEntity;
import com.peldelin.todolist.plan.wish.databinding.GroupItemBinding;
import com.peldelin.todolist.plan.wish.databinding.StyleOneItemBinding;
import com.peldelin.todolist.plan.wish.databinding.StyleOneItemBindingImpl;
import com.peldelin.todolist.plan.wish.databinding.StyleTwoItemBinding;
import com.peldelin.todolist.plan.wish.databinding.StyleTwoItemBindingImpl;
import com.peldelin.todolist.plan.wish.db.dao.HabitsDao;
import app.habits.dao.HabitsDaoImpl;
import com.peldelin.todolist.plan.wish.db.dao.TargetRecordDao;
import com.peldelin.todolist.plan.wish.db.dao.TargetRecordDaoImpl;
import com.peldelin.todolist.plan.wish.db.model.CoinRecord;
import com.peldelin.todolist.plan.wish.event.AppEventHub;
import com.peldelin.todolist.plan.wish.notice.ReminderScheduler;
import com.peldelin.todolist.plan.wish.ui.activity.SingleHabitChartActivity;
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoActivity;
import com.peldelin.todolist.plan.wish.ui.fragment.habits.HabitsListSingleFragment;
import com.peldelin.todolist.plan.wish.util.BackgroundRunner;
import com.peldelin.todolist.plan.wish.util.DateUtils;

import e.a.a.e_2;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class HabitsListAdapter extends y<HabitsEntity, RecyclerView.ViewHolder> {
    /**
     * Cast to LifecycleOwner in the constructor and to Activity by PlanItemHelpObserver, so it
     * must be both; it also starts the chart screen and resolves strings and colors.
     */
    public Context context;
    /**
     * Every use casts this to HabitsListSingleFragment; while it is null, edit, restore, undo and
     * the not-started tip do nothing.
     */
    public AdapterActionHost actionListener;
    /**
     * Anchor row for the tutorial overlays: set when a style-one row is bound at position 0 and
     * cleared when a style-two row is bound there; the tutorial does not start while it is null.
     */
    public StyleOneViewHolder lastStyleOneHolder;

    /**
     * The action menu of the row whose showActionMenu ran last; dismissActionMenus hides it but
     * keeps the reference.
     */
    public View activeMenuView;
    /**
     * That row's finishedMenu, the menu shown for finished habits, handled the same way as
     * activeMenuView.
     */
    public View activeSubMenuView;
    /**
     * Read by the page-shown observer in the constructor, which starts the tutorial only when it
     * equals 1; a null value keeps it from starting.
     */
    public Integer helpStep;
    /**
     * Seeded from the stored hadShowPlanItemHelp entry and set to true once the tutorial begins,
     * so it starts at most once per adapter.
     */
    public boolean helpShown = false;
    /**
     * Carries the tutorial step number; the constructor attaches a PlanItemHelpObserver to it and
     * hands it 1 when the tutorial begins.
     */
    public o<Integer> helpStepData = new o<>();
    /**
     * Copy of the last list given to setHabitsList, made of clones so later changes to the shown
     * entities do not reach it; null when that list was null.
     */
    public List<HabitsEntity> habitsList;

    /**
     * Registers a menu-dismiss observer on the context and, unless the tutorial was already shown,
     * the observers that start it, which is why the context must be a LifecycleOwner.
     */
    public HabitsListAdapter(Context context) {
        // The two callbacks handed to the superclass: a decides whether two entries hold equal
        // data, b whether they are the same entry.
        super(new q.d_2<HabitsEntity>() {
            @Override
            public boolean a(HabitsEntity oldItem, HabitsEntity newItem) {
                // A group entry never matches a habit entry in either callback.
                if (oldItem.isGroup() == newItem.isGroup()) {
                    if (oldItem.isGroup()) {
                        // Groups compare by id, name and sort number, so renaming or reordering a
                        // group makes a report a change.
                        return oldItem.getGroup_id().equals(newItem.getGroup_id()) &&
                                oldItem.getGroup_name().equals(newItem.getGroup_name()) &&
                                oldItem.getGroup_sort_num().equals(newItem.getGroup_sort_num());
                    } else {
                        // Habits compare field by field with equals, except coins, which uses ==;
                        // habits_id is not among these fields, since b handles identity.
                        return oldItem.getContent().equals(newItem.getContent()) &&
                                oldItem.getBegin_time().equals(newItem.getBegin_time()) &&
                                oldItem.getEnd_time().equals(newItem.getEnd_time()) &&
                                oldItem.getCreate_time().equals(newItem.getCreate_time()) &&
                                oldItem.getType().equals(newItem.getType()) &&
                                oldItem.getIs_common().equals(newItem.getIs_common()) &&
                                oldItem.getWhen_show_in_week().equals(newItem.getWhen_show_in_week()) &&
                                oldItem.getFinish_recorded_unit_time().equals(newItem.getFinish_recorded_unit_time()) &&
                                oldItem.getRecorded_count_in_unit_time().equals(newItem.getRecorded_count_in_unit_time()) &&
                                oldItem.getCustomize_day_unit().equals(newItem.getCustomize_day_unit()) &&
                                oldItem.getNotice_times().equals(newItem.getNotice_times()) &&
                                oldItem.getHabits_status().equals(newItem.getHabits_status()) &&
                                oldItem.getCoins() == newItem.getCoins() &&
                                oldItem.getAphorism().equals(newItem.getAphorism()) &&
                                oldItem.getRepeat_unit().equals(newItem.getRepeat_unit()) &&
                                oldItem.getIcon_path().equals(newItem.getIcon_path()) &&
                                oldItem.getCoins_str().equals(newItem.getCoins_str()) &&
                                oldItem.getTarget_start_time().equals(newItem.getTarget_start_time()) &&
                                oldItem.getTarget_num().equals(newItem.getTarget_num()) &&
                                oldItem.getNum_incircle().equals(newItem.getNum_incircle()) &&
                                oldItem.getReduce_coin_per().equals(newItem.getReduce_coin_per()) &&
                                oldItem.getRandom_range().equals(newItem.getRandom_range()) &&
                                oldItem.getDescription().equals(newItem.getDescription());
                    }
                }
                return false;
            }

            @Override
            public boolean b(HabitsEntity oldItem, HabitsEntity newItem) {
                if (oldItem.isGroup() == newItem.isGroup()) {
                    if (oldItem.isGroup()) {
                        // Groups are the same entry when their ids match, even if name or order
                        // changed.
                        return oldItem.getGroup_id().equals(newItem.getGroup_id());
                    } else {
                        // Habits are the same entry when their habits_id values match.
                        return oldItem.getHabits_id() == newItem.getHabits_id();
                    }
                }
                return false;
            }
        });
        this.context = context;
        // Any value on dismissMenuEvent closes the open menus; the Boolean it carries does not
        // change what happens.
        AppEventHub.instance.dismissMenuEvent.f((LifecycleOwner) context, new p() {
            @Override
            public void a(Object o) {
                Boolean b = (Boolean) o;
                dismissActionMenus();
            }
        });
        // helpShown is read from the "status"/"hadShowPlanItemHelp" entry with false as default;
        // when it is true neither tutorial observer is registered.
        helpShown = s.n(HabitsApplication.context, "status", "hadShowPlanItemHelp", false);
        if (!helpShown) {
            AppEventHub.instance.planPageShownEvent.f((LifecycleOwner) context, new p() {
                @Override
                public void a(Object o) {
                    Boolean top = (Boolean) o;
                    // All four conditions must hold; helpShown is set before step 1 is posted so
                    // later page-shown events do not restart the tutorial.
                    if (helpStep != null && helpStep == 1 && !helpShown && lastStyleOneHolder != null) {
                        helpShown = true;
                        helpStepData.j(1);
                        // Writes true under the same "status"/"hadShowPlanItemHelp" entry read
                        // above, so later adapters skip the tutorial.
                        s.x(HabitsApplication.context, "status", "hadShowPlanItemHelp", true);
                    }
                }
            });
            // PlanItemHelpObserver shows the overlay for whatever step number helpStepData
            // receives.
            helpStepData.f((LifecycleOwner) context, new PlanItemHelpObserver(HabitsListAdapter.this));
        }
    }

    @Override
    public int c(int position) {
        // Every position reports view type 0, which h turns into a style-one or style-two habit
        // row.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder h(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // The integer stored under "status"/"planlist_style" picks the style: 0 or less gives
            // style one, anything larger gives style two.
            int style_value = s.p(context, "status", "planlist_style");

            if (style_value <= 0) {
                StyleOneItemBinding itemView = StyleOneItemBinding
                        .bind(LayoutInflater.from(context).inflate(2131558487, parent, false));
                return new StyleOneViewHolder(itemView);
            } else {
                StyleTwoItemBinding itemView = StyleTwoItemBinding
                        .bind(LayoutInflater.from(context).inflate(2131558488, parent, false));
                return new StyleTwoViewHolder(itemView);
            }
        } else {
            // Any view type other than 0 gives a group row.
            GroupItemBinding itemView = GroupItemBinding
                    .bind(LayoutInflater.from(context).inflate(2131558481, parent, false));
            return new GroupViewHolder(itemView);
        }
    }

    @Override
    public void k(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void p(List<HabitsEntity> list) {
        // The caller's list is copied into a new ArrayList before it reaches the superclass, so
        // later edits to the caller's list are not seen there; null is passed through as is.
        super.p(list != null ? new ArrayList<>(list) : null);
    }

    /**
     * Fills a reused holder. Group rows get the entity through data binding. Habit rows get icon,
     * texts, progress, every button listener and the state computed by bindStyleOne or
     * bindStyleTwo. Listeners are attached again on each bind, so each handler closes over this
     * bind's holder and entity.
     */
    @Override
    public void f(RecyclerView.ViewHolder holder, int position) {
        Log.i("lpmmove", "onBindViewHolder");
        // The entity is looked up through holder.getBindingAdapterPosition() rather than the position argument.
        HabitsEntity entity = n(holder.getBindingAdapterPosition());
        // Group rows only need the entity set on the binding.
        if (holder instanceof GroupViewHolder) {
            ((GroupViewHolder) holder).binding.setHabit(entity);
        } else if (holder instanceof StyleOneViewHolder) {
            final StyleOneViewHolder oneHolder = (StyleOneViewHolder) holder;

            // A null or empty icon path shows a packaged drawable; otherwise the path is parsed as
            // a Uri and loaded into habitIcon.
            if (entity.getIcon_path() == null || entity.getIcon_path().length() == 0) {
                b_2.e(context).l(2131230899).s(oneHolder.binding.habitIcon);
            } else {
                b_2.e(context).k(Uri.parse(entity.getIcon_path())).s(oneHolder.binding.habitIcon);
            }
            // Style one passes no text views, so only the progress bar width changes.
            updateProgressView(entity, oneHolder.binding.progressView, null, null);

            // Long-pressing an open menu closes the menus and consumes the press.
            oneHolder.binding.actionMenu.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    dismissActionMenus();
                    return true;
                }
            });
            oneHolder.binding.finishedMenu.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    dismissActionMenus();
                    return true;
                }
            });
            // Returning true consumes a long press on the record button without doing anything
            // else.
            oneHolder.binding.btnRecord.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });

            oneHolder.binding.btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click handler here first passes the view to u.x2 and stops when it
                    // returns false.
                    if (!u.x2(v)) {
                        return;
                    }
                    dismissActionMenus();
                    // The position is read at click time, since the row may have moved after it
                    // was bound; NO_POSITION means the holder no longer shows an item, so the
                    // click is dropped.
                    int pos = holder.getBindingAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The habit is taken from the adapter's current list at that position rather
                    // than from the entity captured at bind time.
                    HabitsEntity habit = HabitsListAdapter.this.c_4.f.get(pos);
                    if (actionListener != null) {
                        Fragment fragment = (HabitsListSingleFragment) actionListener;
                        Intent intent = new Intent(fragment.getActivity(), VelleNoActivity.class);
                        // The edit screen gets the habit under "HabitsEntityExtra" and is started
                        // from the fragment with request code 1, so the result goes to the
                        // fragment.
                        intent.putExtra("HabitsEntityExtra", habit);
                        fragment.startActivityForResult(intent, 1);
                    }
                }
            });

            // Hides this row's action menu directly; dismissActionMenus is not called here.
            oneHolder.binding.btnCloseMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    oneHolder.binding.actionMenu.setVisibility(View.GONE);
                }
            });

            // Unlike edit, this uses the entity captured at bind time and passes only its
            // habits_id.
            oneHolder.binding.btnChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SingleHabitChartActivity.class);
                    intent.putExtra("habit_id", entity.getHabits_id());
                    context.startActivity(intent);
                    oneHolder.binding.actionMenu.setVisibility(View.GONE);
                }
            });

            // Undo goes through UndoRecordClickListener, which asks the fragment to undo and then
            // rebinds this row with bindStyleOne.
            oneHolder.binding.btnUndo.setOnClickListener(new UndoRecordClickListener(this, holder, oneHolder));
            // Restore is handed to the fragment's restoreHabit, and the callback hides
            // finishedMenu when its onSuccess runs.
            oneHolder.binding.btnRestore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getBindingAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    HabitsEntity habit = HabitsListAdapter.this.c_4.f.get(pos);
                    if (actionListener != null) {
                        SuccessCallback callback = new SuccessCallback() {
                            @Override
                            public void onSuccess() {
                                oneHolder.binding.finishedMenu.setVisibility(View.GONE);
                            }
                        };
                        ((HabitsListSingleFragment) actionListener).restoreHabit(habit, callback);
                    }
                }
            });

            oneHolder.binding.recordAnimation.c();
            // The animation layer is hidden on each bind so a reused row does not keep an overlay
            // from an earlier click.
            oneHolder.binding.animationLayer.setVisibility(View.GONE);

            oneHolder.binding.tvContent.setText(entity.getContent());
            // A non-empty coins_str is shown in place of the numeric coins value; the record click
            // makes the same choice for the coin record.
            if (entity.getCoins_str() == null || entity.getCoins_str().length() == 0) {
                oneHolder.binding.tvCoins.setText(entity.getCoins() + "");
            } else {
                oneHolder.binding.tvCoins.setText(entity.getCoins_str() + "");
            }
            // Returning false leaves the touch unconsumed, so the click listener below still
            // fires; this listener only logs.
            oneHolder.binding.btnRecord.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.i("lptouchtest", "btnRecord onTouch:" + event.getAction());
                    return false;
                }
            });
            // The record click runs its guards in order: u.x2, recordAnimation.g(), a valid
            // position, a habit that is not finished, one that has started, and a count still
            // below the per-unit target. Counters change and saving starts only after all of them
            // pass.
            oneHolder.binding.btnRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("lptouchtest", "onClick");
                    if (!u.x2(v)) {
                        return;
                    }
                    if (oneHolder.binding.recordAnimation.g()) {
                        return;
                    }
                    dismissActionMenus();
                    int pos = holder.getBindingAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Same current-list lookup as edit, so the counters changed below belong to
                    // the entity held in the adapter's list.
                    HabitsEntity habit = HabitsListAdapter.this.c_4.f.get(pos);
                    // Status 1 is what bindStyleOne shows as finished; such a habit takes no more
                    // records.
                    if (habit.getHabits_status() == 1) {
                        return;
                    }

                    // A habit that has not started yet cannot be recorded
                    if (oneHolder.binding.notStarted) {
                        // daysBetween runs from now to the parsed begin_time; only a positive
                        // result blocks the record and shows the tip, while zero or less falls
                        // through to recording.
                        int diffDays = DateUtils.daysBetween(
                                DateUtils.currentMillis(),
                                DateUtils.parseTime(habit.getBegin_time(), DateUtils.defaultPattern())
                        );
                        if (diffDays > 0) {
                            if (actionListener != null) {
                                ((HabitsListSingleFragment) actionListener).showNotStartedTip(diffDays);
                            }
                            return;
                        }
                    }

                    // The per-unit target caps records: with a target of 3 and 3 already recorded
                    // the click does nothing.
                    if (habit.getRecorded_count_in_unit_time() >= habit.getRecord_count_in_unit_time()) {
                        return;
                    }
                    oneHolder.binding.animationLayer.setVisibility(View.VISIBLE);
                    // The listener collection reached through recordAnimation.f.f.e is cleared
                    // before adding, so listeners from earlier clicks on this reused row do not
                    // pile up; the new one hides animationLayer when the animation ends or is
                    // cancelled.
                    oneHolder.binding.recordAnimation.f.f.e.clear();
                    oneHolder.binding.recordAnimation.f.f.e.add(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            oneHolder.binding.animationLayer.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            oneHolder.binding.animationLayer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            oneHolder.binding.animationLayer.setVisibility(View.GONE);
                        }
                    });

                    oneHolder.binding.recordAnimation.h();
                    s.v();
                    // Counters change in memory first. For example, with a target of 2 and 1
                    // recorded, the count becomes 2, meets the target and
                    // finish_recorded_unit_time rises by 1. repeat_unit 4, shown as unlimited,
                    // skips this completion counting.
                    habit.setRecorded_count_in_unit_time(habit.getRecorded_count_in_unit_time() + 1);
                    if (habit.getRepeat_unit() != 4) {
                        if (habit.getRecorded_count_in_unit_time() >= habit.getRecord_count_in_unit_time()) {
                            habit.setFinish_recorded_unit_time(habit.getFinish_recorded_unit_time() + 1);
                        }

                        if (habit.getRepeat_unit() == 0) {
                            // A repeat_unit 0 habit is set to status 1 by this record and saved on
                            // its own background task, which also refreshes the widget.
                            habit.setHabits_status(1);
                            BackgroundRunner.run(new BackgroundRunner.BackgroundTask<Object>() {
                                @Override
                                public Object doInBackground() {
                                    HabitsDao habitsDao = HabitsDataBase.getInstance().habitsDao();
                                    ((HabitsDaoImpl) habitsDao).update(habit);
                                    PlanListAppWidget.updateWidget(HabitsApplication.context);
                                    return null;
                                }

                                @Override
                                public void onPostExecute(Object o) {
                                }
                            });
                        }
                    }
                    // The row is rebound from the changed entity before anything is saved, so the
                    // new counts show without waiting for the database.
                    bindStyleOne(((StyleOneViewHolder) holder), habit);

                    // The coin record stores the habit id, the current record time and a coins
                    // string from u.K1, given the same coins text the row shows and the habit's
                    // random range.
                    final CoinRecord record = new CoinRecord();
                    record.habitsId = habit.getHabits_id();
                    record.recordTime = DateUtils.currentRecordTime();
                    if (habit.getCoins_str() == null || habit.getCoins_str().length() == 0) {
                        record.coins = u.K1(habit.getCoins() + "", habit.getRandom_range()) + "";
                    } else {
                        record.coins = u.K1(habit.getCoins_str() + "", habit.getRandom_range()) + "";
                    }
                    // checkAddNumInCircle(false) returning FINISH adds a target-finish record for
                    // the habit; updateProgressView then redraws the bar from the entity.
                    if (habit.checkAddNumInCircle(false) == HabitsEntity.TargetNumStatus.FINISH) {
                        TargetFinishStatusEntity.addNewHabitTargetFinishRecord(habit);
                    }
                    updateProgressView(habit, oneHolder.binding.progressView, null, null);
                    // Saving runs on a BackgroundRunner task. The habit row is updated only when a
                    // target start time is set, the same u.l2 test that drives style two's
                    // hasTarget. Then the coin record is inserted and the widget refreshed.
                    BackgroundRunner.run(new BackgroundRunner.BackgroundTask() {
                        @Override
                        public Object doInBackground() {
                            if (!u.l2(habit.getTarget_start_time())) {
                                HabitsDao habitsDao = HabitsDataBase.getInstance().habitsDao();
                                ((HabitsDaoImpl) habitsDao).update(habit);
                            }
                            TargetRecordDao recordDao = HabitsDataBase.getInstance().targetRecordDao();
                            ((TargetRecordDaoImpl) recordDao).insert(record);
                            PlanListAppWidget.updateWidget(HabitsApplication.context);
                            // Once this unit's target is reached, each comma-separated
                            // "hour:minute" notice time is handled. Empty entries are skipped,
                            // repeat_unit 0 cancels the notice keyed by its hour, and other units
                            // schedule the next one. For "8:30,21:00" the hours are 8 and 21 and
                            // the minutes 30 and 0.
                            if (habit.getRecorded_count_in_unit_time() >= habit.getRecord_count_in_unit_time()) {
                                // An entry that throws, such as one without a colon, ends the loop
                                // inside this try, so later entries are not handled; the exception
                                // is ignored.
                                try {
                                    String[] notice_times_arr = habit.getNotice_times().split(",");
                                    for (int i = 0; i < notice_times_arr.length; i++) {
                                        String timeStr = notice_times_arr[i];
                                        if (timeStr != null && timeStr.length() != 0) {
                                            String[] timeStrArr = timeStr.split(":");
                                            long hour = Long.parseLong(timeStrArr[0]);
                                            long min = Long.parseLong(timeStrArr[1]);
                                            if (habit.getRepeat_unit() == 0) {
                                                ReminderScheduler.cancelNotice(HabitsApplication.context, hour);
                                            } else {
                                                // The scheduled window runs from nextNoticeTime to
                                                // one minute later (60 * 1000 ms); an end_time of
                                                // "-1" is kept as -1 instead of being parsed.
                                                long nextNoticeTime = DateUtils.nextNoticeTime(min, habit.getRepeat_unit(), habit.getCustomize_day_unit(), habit.getWhen_show_in_week());
                                                long end_time = habit.getEnd_time().equals("-1") ? -1 : DateUtils.parseTime(habit.getEnd_time(), DateUtils.defaultPattern());
                                                ReminderScheduler.scheduleNotice(HabitsApplication.context, hour, nextNoticeTime, nextNoticeTime + 60 * 1000, u.i3(habit.getWhen_show_in_week(), end_time));
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                            // Returns the coins string computed before the task started.
                            return record.coins;
                        }

                        @Override
                        public void onPostExecute(Object o) {
                            String coinNum = (String) o;
                            try {
                                // The "+coins" toast appears only when AppConfig.showCoinToast is
                                // on and the random range is non-zero, placed at the bottom with
                                // an offset from u.N0(context, 80.0F); any exception while
                                // building or showing it is ignored.
                                if (AppConfig.showCoinToast && habit != null && habit.getRandom_range() != 0) {
                                    Toast mToast = e_2.a(context, "+" + record.coins,
                                            null, context.getResources().getColor(2131099731),
                                            context.getResources().getColor(2131099963), 0, false, true);
                                    mToast.setGravity(Gravity.BOTTOM, 0, u.N0(context, 80.0F));
                                    mToast.show();
                                }
                            } catch (Exception e) {
                            }
                            if (actionListener != null) {
                                HabitsListSingleFragment fragment = (HabitsListSingleFragment) actionListener;
                            }
                        }
                    });
                }
            });

            // bindStyleOne sets texts and the finished and not-started state; a style-one row
            // bound at position 0, by the position argument, becomes the tutorial anchor.
            bindStyleOne(oneHolder, entity);
            if (position == 0) {
                lastStyleOneHolder = oneHolder;
            }
        } else if (holder instanceof StyleTwoViewHolder) {
            final StyleTwoViewHolder twoHolder = (StyleTwoViewHolder) holder;
            // hasTarget follows the same u.l2 test on target_start_time that updateProgressView
            // uses.
            if (!u.l2(entity.getTarget_start_time())) {
                twoHolder.binding.setHasTarget(true);
            } else {
                twoHolder.binding.setHasTarget(false);
            }

            // Style two passes its in-circle and target text views, so the counts are written as
            // text as well as drawn as a bar.
            updateProgressView(entity, twoHolder.binding.progressView, twoHolder.binding.tvNumInCircle, twoHolder.binding.tvTargetNum);
            if (entity.getIcon_path() == null || entity.getIcon_path().length() == 0) {
                b_2.e(context).l(2131230899).s(twoHolder.binding.habitIcon);
            } else {
                b_2.e(context).k(Uri.parse(entity.getIcon_path())).s(twoHolder.binding.habitIcon);
            }

            // The long-press and menu handlers below repeat the style-one ones on the style-two
            // views.
            twoHolder.binding.actionMenu.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    dismissActionMenus();

                    return true;
                }
            });
            twoHolder.binding.finishedMenu.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    dismissActionMenus();
                    return true;
                }
            });
            twoHolder.binding.btnRecord.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });

            twoHolder.binding.btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!u.x2(v)) {
                        return;
                    }
                    dismissActionMenus();
                    // Edit here checks actionListener before reading the position, then opens the
                    // edit screen with request code 1 as style one does.
                    if (actionListener != null) {
                        int pos = holder.getBindingAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        HabitsEntity habit = HabitsListAdapter.this.c_4.f.get(pos);
                        Fragment fragment = (HabitsListSingleFragment) actionListener;
                        Intent intent = new Intent(fragment.getActivity(), VelleNoActivity.class);
                        intent.putExtra("HabitsEntityExtra", habit);
                        fragment.startActivityForResult(intent, 1);
                    }
                }
            });
            twoHolder.binding.btnChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Chart again uses the entity captured at bind time.
                    Intent intent = new Intent(context, SingleHabitChartActivity.class);
                    intent.putExtra("habit_id", entity.getHabits_id());
                    context.startActivity(intent);
                    twoHolder.binding.actionMenu.setVisibility(View.GONE);
                }
            });
            // Undo goes through UndoRecordWideClickListener, which rebinds this row with
            // bindStyleTwo.
            twoHolder.binding.btnUndo.setOnClickListener(new UndoRecordWideClickListener(this, holder, twoHolder));
            twoHolder.binding.btnRestore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restore hides this row's finishedMenu when the callback's onSuccess runs.
                    if (actionListener != null) {
                        int pos = holder.getBindingAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        HabitsEntity entity = HabitsListAdapter.this.c_4.f.get(pos);
                        SuccessCallback callback = new SuccessCallback() {
                            @Override
                            public void onSuccess() {
                                twoHolder.binding.finishedMenu.setVisibility(View.GONE);
                            }
                        };
                        ((HabitsListSingleFragment) actionListener).restoreHabit(entity, callback);
                    }
                }
            });

            twoHolder.binding.recordAnimation.c();
            // Reset as for style one, so a reused row starts without an animation overlay.
            twoHolder.binding.animationLayer.setVisibility(View.GONE);

            twoHolder.binding.tvContent.setText(entity.getContent());
            if (entity.getCoins_str() == null || entity.getCoins_str().length() == 0) {
                twoHolder.binding.tvCoins.setText(entity.getCoins() + "");
            } else {
                twoHolder.binding.tvCoins.setText(entity.getCoins_str() + "");
            }

            // Same record sequence as style one, except that there is no recordAnimation.g() check
            // and no touch-logging listener; rebinding uses bindStyleTwo and the progress update
            // also fills the count text views.
            twoHolder.binding.btnRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("lptouchtest", "onClick");
                    if (!u.x2(v)) {
                        return;
                    }
                    dismissActionMenus();
                    int pos = holder.getBindingAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    HabitsEntity habit = HabitsListAdapter.this.c_4.f.get(pos);
                    if (habit.getHabits_status() == 1) {
                        return;
                    }

                    // A habit that has not started yet cannot be recorded
                    if (twoHolder.binding.notStarted) {
                        int diffDays = DateUtils.daysBetween(
                                DateUtils.currentMillis(),
                                DateUtils.parseTime(habit.getBegin_time(), DateUtils.defaultPattern())
                        );
                        if (diffDays > 0) {
                            if (actionListener != null) {
                                ((HabitsListSingleFragment) actionListener).showNotStartedTip(diffDays);
                            }
                            return;
                        }
                    }

                    if (habit.getRecorded_count_in_unit_time() >= habit.getRecord_count_in_unit_time()) {
                        return;
                    }
                    twoHolder.binding.animationLayer.setVisibility(View.VISIBLE);
                    twoHolder.binding.recordAnimation.f.f.e.clear();
                    twoHolder.binding.recordAnimation.f.f.e.add(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            twoHolder.binding.animationLayer.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            twoHolder.binding.animationLayer.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            twoHolder.binding.animationLayer.setVisibility(View.VISIBLE);
                        }
                    });
                    twoHolder.binding.recordAnimation.h();
                    s.v();

                    // Same counter rules as style one: reaching the target raises
                    // finish_recorded_unit_time unless repeat_unit is 4, and repeat_unit 0 sets
                    // status 1 and saves it on its own task.
                    habit.setRecorded_count_in_unit_time(habit.getRecorded_count_in_unit_time() + 1);
                    if (habit.getRepeat_unit() != 4) {
                        if (habit.getRecorded_count_in_unit_time() >= habit.getRecord_count_in_unit_time()) {
                            habit.setFinish_recorded_unit_time(habit.getFinish_recorded_unit_time() + 1);
                        }

                        if (habit.getRepeat_unit() == 0) {
                            habit.setHabits_status(1);
                            BackgroundRunner.run(new BackgroundRunner.BackgroundTask<Object>() {
                                @Override
                                public Object doInBackground() {
                                    HabitsDao habitsDao = HabitsDataBase.getInstance().habitsDao();
                                    ((HabitsDaoImpl) habitsDao).update(habit);
                                    PlanListAppWidget.updateWidget(HabitsApplication.context);
                                    return null;
                                }

                                @Override
                                public void onPostExecute(Object o) {
                                }
                            });
                        }
                    }
                    bindStyleTwo(((StyleTwoViewHolder) holder), habit);

                    // The coin record is built the same way as for style one, with coins_str
                    // taking the place of coins when it is non-empty.
                    final CoinRecord record = new CoinRecord();
                    record.habitsId = habit.getHabits_id();
                    record.recordTime = DateUtils.currentRecordTime();
                    if (habit.getCoins_str() == null || habit.getCoins_str().length() == 0) {
                        record.coins = u.K1(habit.getCoins() + "", habit.getRandom_range()) + "";
                    } else {
                        record.coins = u.K1(habit.getCoins_str() + "", habit.getRandom_range()) + "";
                    }
                    if (habit.checkAddNumInCircle(false) == HabitsEntity.TargetNumStatus.FINISH) {
                        TargetFinishStatusEntity.addNewHabitTargetFinishRecord(habit);
                    }
                    updateProgressView(habit, twoHolder.binding.progressView, twoHolder.binding.tvNumInCircle, twoHolder.binding.tvTargetNum);

                    // Same save and reminder steps as style one: habit update when a target start
                    // time is set, coin record insert, widget refresh, and reminder rescheduling
                    // once the target is reached.
                    BackgroundRunner.run(new BackgroundRunner.BackgroundTask() {
                        @Override
                        public Object doInBackground() {
                            if (!u.l2(habit.getTarget_start_time())) {
                                HabitsDao habitsDao = HabitsDataBase.getInstance().habitsDao();
                                ((HabitsDaoImpl) habitsDao).update(habit);
                            }
                            TargetRecordDao recordDao = HabitsDataBase.getInstance().targetRecordDao();
                            ((TargetRecordDaoImpl) recordDao).insert(record);
                            PlanListAppWidget.updateWidget(HabitsApplication.context);
                            if (habit.getRecorded_count_in_unit_time() >= habit.getRecord_count_in_unit_time()) {
                                try {
                                    String[] notice_times_arr = habit.getNotice_times().split(",");
                                    for (int i = 0; i < notice_times_arr.length; i++) {
                                        String timeStr = notice_times_arr[i];
                                        if (timeStr != null && timeStr.length() != 0) {
                                            String[] timeStrArr = timeStr.split(":");
                                            long hour = Long.parseLong(timeStrArr[0]);
                                            long min = Long.parseLong(timeStrArr[1]);
                                            if (habit.getRepeat_unit() == 0) {
                                                ReminderScheduler.cancelNotice(HabitsApplication.context, hour);
                                            } else {
                                                long nextNoticeTime = DateUtils.nextNoticeTime(min, habit.getRepeat_unit(), habit.getCustomize_day_unit(), habit.getWhen_show_in_week());
                                                long end_time = habit.getEnd_time().equals("-1") ? -1 : DateUtils.parseTime(habit.getEnd_time(), DateUtils.defaultPattern());
                                                ReminderScheduler.scheduleNotice(HabitsApplication.context, hour, nextNoticeTime, nextNoticeTime + 60 * 1000, u.i3(habit.getWhen_show_in_week(), end_time));
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                            return record.coins;
                        }

                        @Override
                        public void onPostExecute(Object o) {
                            String coinNum = (String) o;
                            try {
                                // Same toast rule as style one.
                                if (AppConfig.showCoinToast && habit != null && habit.getRandom_range() != 0) {
                                    Toast mToast = e_2.a(context, "+" + record.coins, null, context.getResources().getColor(2131099731), context.getResources().getColor(2131099963), 0, false, true);
                                    mToast.setGravity(Gravity.BOTTOM, 0, u.N0(context, 80.0F));
                                    mToast.show();
                                }
                            } catch (Exception e) {
                            }
                            if (actionListener != null) {
                                HabitsListSingleFragment fragment = (HabitsListSingleFragment) actionListener;
                            }
                        }
                    });
                }
            });

            // bindStyleTwo fills the count texts and the finished and not-started state that the
            // record click reads.
            bindStyleTwo(twoHolder, entity);
            // Binding a style-two row at position 0 clears the tutorial anchor.
            if (position == 0) {
                lastStyleOneHolder = null;
            }
        }
    }

    /**
     * Clears the shared menuShowing flag before hiding, so the next showActionMenu opens a menu
     * instead of only closing one; views that are still null or already hidden are left alone.
     */
    public void dismissActionMenus() {
        AppEventHub.instance.menuShowing = false;

        if (activeMenuView != null && activeMenuView.getVisibility() == View.VISIBLE) {
            activeMenuView.setVisibility(View.GONE);
        }
        if (activeSubMenuView != null && activeSubMenuView.getVisibility() == View.VISIBLE) {
            activeSubMenuView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the bar's width as a share of its constraints, num_incircle / target_num, when a target
     * start time is set, and 0 otherwise; the two text views get the numbers only when both are
     * non-null.
     */
    public final void updateProgressView(HabitsEntity habit, View progressView, TextView viewByHabit, TextView viewByHabit2) {
        if (!u.l2(habit.getTarget_start_time())) {
            if (viewByHabit != null && viewByHabit2 != null) {
                viewByHabit.setText(habit.getNum_incircle() + "");
                viewByHabit2.setText(habit.getTarget_num() + "");
            }
            // For 3 done out of a target of 10 the bar takes 0.3 of the available width.
            float progress = 1f * habit.getNum_incircle() / (habit.getTarget_num() * 1.0f);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) progressView.getLayoutParams();
            layoutParams.matchConstraintPercentWidth = progress;
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) progressView.getLayoutParams();
            layoutParams.matchConstraintPercentWidth = 0;
        }
    }

    /**
     * Keeps cloned copies in habitsList but submits the caller's list through p, which copies it
     * again; with needClearCurList, null is submitted first, so the new list is applied after the
     * old one is emptied.
     */
    public void setHabitsList(List<HabitsEntity> datas, boolean needClearCurList) {
        if (datas != null) {
            ArrayList<HabitsEntity> sendList = new ArrayList<HabitsEntity>();
            for (int cloneId = 0; cloneId < datas.size(); cloneId++) {
                try {
                    // An entity whose clone throws CloneNotSupportedException is logged and left
                    // out, so habitsList can be shorter than datas.
                    sendList.add(datas.get(cloneId).clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            habitsList = sendList;
        } else {
            habitsList = datas;
        }
        if (needClearCurList) {
            p(null);
        }
        p(datas);
    }

    /**
     * Works out four strings from repeat_unit. msgOne is the recorded count, msgTwo comes from
     * a_2.y on the entity, msgThree is a tip picked by whether any unit was completed, and msgFour
     * is the count label. When msgOne equals msgTwo the row switches to the finished-total view
     * showing finish_recorded_unit_time. The not-started flag read by the record click is also set
     * here.
     */
    public final void bindStyleOne(final StyleOneViewHolder holder, HabitsEntity entity) {
        int finish_recorded_unit_time = entity.getFinish_recorded_unit_time();
        holder.binding.setIsUnlimited(false);
        String msgOne = "";
        String msgTwo = "";
        String msgThree = "";
        String msgFour = "";
        switch (entity.getRepeat_unit()) {
            // The default branch and case 1 produce the same strings.
            default: {
                // A null recorded count is treated as 0 in every branch.
                int recorded_count_in_unit_time = entity.getRecorded_count_in_unit_time() == null ? 0 : entity.getRecorded_count_in_unit_time();
                if (finish_recorded_unit_time > 0) {
                    msgThree = context.getResources().getString(2131886193);
                } else {
                    msgThree = context.getResources().getString(2131886192);
                }
                msgFour = context.getResources().getString(2131886531);
                msgOne = a_2.v(recorded_count_in_unit_time, "");
                msgTwo = a_2.y(entity, new StringBuilder(), "");
                break;
            }
            case 1: {
                int recorded_count_in_unit_time = entity.getRecorded_count_in_unit_time() == null ? 0 : entity.getRecorded_count_in_unit_time();
                if (finish_recorded_unit_time > 0) {
                    msgThree = context.getResources().getString(2131886193);
                } else {
                    msgThree = context.getResources().getString(2131886192);
                }
                msgFour = context.getResources().getString(2131886531);
                msgOne = a_2.v(recorded_count_in_unit_time, "");
                msgTwo = a_2.y(entity, new StringBuilder(), "");
                break;
            }
            case 2: {
                int recorded_count_in_unit_time = entity.getRecorded_count_in_unit_time() == null ? 0 : entity.getRecorded_count_in_unit_time();
                if (finish_recorded_unit_time > 0) {
                    msgThree = context.getResources().getString(2131886566);
                } else {
                    msgThree = context.getResources().getString(2131886564);
                }

                msgFour = context.getResources().getString(2131886565);
                msgOne = a_2.v(recorded_count_in_unit_time, "");
                msgTwo = a_2.y(entity, new StringBuilder(), "");
                break;
            }
            case 3: {
                int recorded_count_in_unit_time = entity.getRecorded_count_in_unit_time() == null ? 0 : entity.getRecorded_count_in_unit_time();
                if (finish_recorded_unit_time > 0) {
                    msgThree = context.getResources().getString(2131886163);
                } else {
                    msgThree = context.getResources().getString(2131886161);
                }

                // Case 3 formats its label with customize_day_unit.
                msgFour = String.format(context.getResources().getString(2131886162), entity.getCustomize_day_unit());
                msgOne = a_2.v(recorded_count_in_unit_time, "");
                msgTwo = a_2.y(entity, new StringBuilder(), "");
                break;
            }
            case 4: {
                // Case 4 is the unlimited kind: it sets isUnlimited and leaves msgTwo and msgThree
                // empty.
                holder.binding.setIsUnlimited(true);
                msgOne = a_2.v(entity.getRecorded_count_in_unit_time() == null ? 0 : entity.getRecorded_count_in_unit_time(), "");
                msgFour = context.getResources().getString(2131886531);
                break;
            }
            case 5: {
                int recorded_count_in_unit_time = entity.getRecorded_count_in_unit_time() == null ? 0 : entity.getRecorded_count_in_unit_time();
                if (finish_recorded_unit_time > 0) {
                    msgThree = context.getResources().getString(2131886363);
                } else {
                    msgThree = context.getResources().getString(2131886361);
                }
                msgFour = context.getResources().getString(2131886362);
                msgOne = a_2.v(recorded_count_in_unit_time, "");
                msgTwo = a_2.y(entity, new StringBuilder(), "");
                break;
            }
        }

        // finishedTotalLayout starts hidden on each bind, so a reused row shows it only when this
        // entity calls for it.
        holder.binding.finishedTotalLayout.setVisibility(View.GONE);
        boolean showFinishedTotal = false;
        // For an active habit (status 0), unlimited habits show the count alone with an empty
        // target. Other habits show count and target until msgOne equals msgTwo, when the
        // total-finished label, finish count and tip replace them. Any other status only shows
        // finishedTotalLayout.
        if (entity.getHabits_status() == 0) {
            if (entity.getRepeat_unit() == 4) {
                holder.binding.tvCountLabel.setText(msgFour);
                holder.binding.tvCount.setText(msgOne);
                holder.binding.tvTargetCount.setText("");
            } else {
                if (msgOne.equals(msgTwo)) {
                    holder.binding.finishedTotalLayout.setVisibility(View.VISIBLE);
                    holder.binding.tvCountLabel.setText(context.getResources().getString(2131886183));
                    holder.binding.tvCount.setText(finish_recorded_unit_time + "");
                    holder.binding.tvFinishedTip.setText(msgThree);
                    showFinishedTotal = true;
                } else {
                    holder.binding.tvCountLabel.setText(msgFour);
                    holder.binding.tvCount.setText(msgOne);
                    holder.binding.tvTargetCount.setText(msgTwo);
                }
            }
        } else {
            holder.binding.finishedTotalLayout.setVisibility(View.VISIBLE);
        }

        // isFinished is true for every status other than 0.
        holder.binding.setIsFinished(entity.getHabits_status() == 0 ? false : true);
        holder.binding.setShowFinishedTotal(showFinishedTotal);

        // notStarted is true while begin_time lies in the future; a null begin_time leaves the
        // flag from the previous bind of this reused row.
        if (entity.getBegin_time() != null) {
            long begin_time = DateUtils.parseTime(entity.getBegin_time(), DateUtils.defaultPattern());
            if (begin_time > System.currentTimeMillis()) {
                ((StyleOneItemBindingImpl) holder.binding).notStarted = true;
            } else {
                ((StyleOneItemBindingImpl) holder.binding).notStarted = false;
            }
        }
    }

    /**
     * Builds the same four strings as bindStyleOne for each repeat_unit, but chooses the texts
     * without looking at habits_status.
     */
    public final void bindStyleTwo(final StyleTwoViewHolder holder, HabitsEntity entity) {
        int finish_recorded_unit_time = entity.getFinish_recorded_unit_time();
        holder.binding.setIsUnlimited(false);

        String msgOne = "";
        String msgTwo = "";
        String msgThree = "";
        String msgFour = "";
        switch (entity.getRepeat_unit()) {
            default: {
                int recorded_count_in_unit_time = entity.getRecorded_count_in_unit_time() == null ? 0 : entity.getRecorded_count_in_unit_time();
                if (finish_recorded_unit_time > 0) {
                    msgThree = context.getResources().getString(2131886193);
                } else {
                    msgThree = context.getResources().getString(2131886192);
                }
                msgFour = context.getResources().getString(2131886531);
                msgOne = a_2.v(recorded_count_in_unit_time, "");
                msgTwo = a_2.y(entity, new StringBuilder(), "");
                break;
            }
            case 1: {
                int recorded_count_in_unit_time = entity.getRecorded_count_in_unit_time() == null ? 0 : entity.getRecorded_count_in_unit_time();
                if (finish_recorded_unit_time > 0) {
                    msgThree = context.getResources().getString(2131886193);
                } else {
                    msgThree = context.getResources().getString(2131886192);
                }
                msgFour = context.getResources().getString(2131886531);
                msgOne = a_2.v(recorded_count_in_unit_time, "");
                msgTwo = a_2.y(entity, new StringBuilder(), "");
                break;
            }
            case 2: {
                int recorded_count_in_unit_time = entity.getRecorded_count_in_unit_time() == null ? 0 : entity.getRecorded_count_in_unit_time();
                if (finish_recorded_unit_time > 0) {
                    msgThree = context.getResources().getString(2131886566);
                } else {
                    msgThree = context.getResources().getString(2131886564);
                }

                msgFour = context.getResources().getString(2131886565);
                msgOne = a_2.v(recorded_count_in_unit_time, "");
                msgTwo = a_2.y(entity, new StringBuilder(), "");
                break;
            }
            case 3: {
                int recorded_count_in_unit_time = entity.getRecorded_count_in_unit_time() == null ? 0 : entity.getRecorded_count_in_unit_time();
                if (finish_recorded_unit_time > 0) {
                    msgThree = context.getResources().getString(2131886163);
                } else {
                    msgThree = context.getResources().getString(2131886161);
                }

                msgFour = String.format(context.getResources().getString(2131886162), entity.getCustomize_day_unit());
                msgOne = a_2.v(recorded_count_in_unit_time, "");
                msgTwo = a_2.y(entity, new StringBuilder(), "");
                break;
            }
            case 4: {
                holder.binding.setIsUnlimited(true);
                msgOne = a_2.v(entity.getRecorded_count_in_unit_time() == null ? 0 : entity.getRecorded_count_in_unit_time(), "");
                msgFour = context.getResources().getString(2131886531);
                break;
            }
            case 5: {
                int recorded_count_in_unit_time = entity.getRecorded_count_in_unit_time() == null ? 0 : entity.getRecorded_count_in_unit_time();
                if (finish_recorded_unit_time > 0) {
                    msgThree = context.getResources().getString(2131886363);
                } else {
                    msgThree = context.getResources().getString(2131886361);
                }
                msgFour = context.getResources().getString(2131886362);
                msgOne = a_2.v(recorded_count_in_unit_time, "");
                msgTwo = a_2.y(entity, new StringBuilder(), "");
                break;
            }
        }
        // Same text rules as bindStyleOne's active case, applied whatever the status.
        holder.binding.finishedTotalLayout.setVisibility(View.GONE);
        boolean showFinishedTotal = false;
        if (entity.getRepeat_unit() == 4) {
            holder.binding.tvCountLabel.setText(msgFour);
            holder.binding.tvCount.setText(msgOne);
            holder.binding.tvTargetCount.setText("");
        } else {
            if (msgOne.equals(msgTwo)) {
                holder.binding.finishedTotalLayout.setVisibility(View.VISIBLE);
                holder.binding.tvCountLabel.setText(context.getResources().getString(2131886183));
                holder.binding.tvCount.setText(finish_recorded_unit_time + "");
                holder.binding.tvFinishedTip.setText(msgThree);
                showFinishedTotal = true;
            } else {
                holder.binding.tvCountLabel.setText(msgFour);
                holder.binding.tvCount.setText(msgOne);
                holder.binding.tvTargetCount.setText(msgTwo);
            }
        }

        holder.binding.setIsFinished(entity.getHabits_status() == 0 ? false : true);
        holder.binding.setShowFinishedTotal(showFinishedTotal);
        // notStarted follows begin_time the same way as in bindStyleOne.
        long begin_time = DateUtils.parseTime(entity.getBegin_time(), DateUtils.defaultPattern());
        if (begin_time > System.currentTimeMillis()) {
            ((StyleTwoItemBindingImpl) holder.binding).notStarted = true;
        } else {
            ((StyleTwoItemBindingImpl) holder.binding).notStarted = false;
        }
    }

    /**
     * Declares no methods; each use casts the value to HabitsListSingleFragment.
     */
    public interface AdapterActionHost {
    }

    /**
     * Passed to the fragment's restoreHabit and undoRecord; the implementations here hide the
     * finished menu, or reverse the counters and rebind, inside onSuccess.
     */
    public interface SuccessCallback {
        void onSuccess();
    }

    /**
     * Group row holder; it passes the binding's h view to the base holder and keeps the binding
     * for setHabit.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {
        public GroupItemBinding binding;

        public GroupViewHolder(GroupItemBinding itemView) {
            super(itemView.h);
            binding = itemView;
        }
    }

    /**
     * Style-one row holder; it alone offers showActionMenu, and it is the type stored in
     * lastStyleOneHolder.
     */
    public class StyleOneViewHolder extends RecyclerView.ViewHolder {
        public StyleOneItemBinding binding;

        public StyleOneViewHolder(StyleOneItemBinding itemView) {
            super(itemView.h);
            binding = itemView;
        }

        /**
         * Works as a toggle across the list: if menuShowing says a menu is open anywhere, a call
         * only closes it. Otherwise it closes stale menus, records this row's menus as the active
         * ones and sets the flag. It then shows finishedMenu for a finished habit (status 1) and
         * actionMenu for any other.
         */
        public void showActionMenu() {
            if (AppEventHub.instance.menuShowing) {
                dismissActionMenus();
                return;
            }

            dismissActionMenus();
            activeMenuView = binding.actionMenu;
            activeSubMenuView = binding.finishedMenu;
            AppEventHub.instance.menuShowing = true;
            int position = getBindingAdapterPosition();
            HabitsEntity entity = HabitsListAdapter.this.c_4.f.get(position);
            int status = entity.getHabits_status();
            if (status == 1) {
                // Restore is tinted with a fixed resource color.
                binding.btnRestore.setColorFilter(context.getResources().getColor(2131099963));
                binding.finishedMenu.setVisibility(View.VISIBLE);
            } else {
                // Undo is only possible once something was recorded
                if (entity.getRecorded_count_in_unit_time() == 0) {
                    // With nothing recorded the undo button is disabled and tinted through
                    // SkinCompatResources; UndoRecordClickListener checks the count again on
                    // click.
                    binding.btnUndo.setEnabled(false);
                    binding.btnUndo.setColorFilter(SkinCompatResources.getColor(context, 2131099789));
                } else {
                    binding.btnUndo.setEnabled(true);
                    binding.btnUndo.setColorFilter(SkinCompatResources.getColor(context, 2131099787));
                }

                binding.actionMenu.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Style-two row holder; it has no showActionMenu.
     */
    public class StyleTwoViewHolder extends RecyclerView.ViewHolder {
        public StyleTwoItemBinding binding;

        public StyleTwoViewHolder(StyleTwoItemBinding itemView) {
            super(itemView.h);
            binding = itemView;
        }
    }
}
