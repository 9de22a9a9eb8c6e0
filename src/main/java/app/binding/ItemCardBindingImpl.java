/*
 * Concrete card binding that turns the four Boolean flags into the card's clickability and the
 * visibility of its title, subtitle, count, date and tag views. Each setter, and r() for the today
 * flag, stores the value, ORs one bit into dirtyFlags (today 2, completed 4, archived 8, expanded
 * 0x20), then calls notifyPropertyChanged and n(); h() sets 0x40 for a full pass. c() swaps the
 * flags out under the lock and recomputes only the groups whose mask includes a set bit, so a
 * change to one flag leaves views tied to other flags untouched. k() reports no observed fields.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Observable;
import androidx.databinding.t_2;

import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity;

public final class ItemCardBindingImpl extends ItemCardBinding {

    /**
     * Bit field of pending changes; it starts at -1 and is replaced by 0x40 when the constructor
     * calls h().
     */
    public long dirtyFlags;
    public final TextView dateText;

    /**
     * Slot 3 of the bindings array; shown when the completed flag is false.
     */
    public final LinearLayout tagContainer;

    public static final SparseIntArray VIEW_INDEX_MAP;


    public ItemCardBindingImpl(View root) {
        // The 24 covers slots up to 23, the highest value in VIEW_INDEX_MAP.
        this(root, t_2.j(root, 24, VIEW_INDEX_MAP));
    }

    private ItemCardBindingImpl(View root, Object[] bindings) {
        // Slot 0 is the root, 1 the card, 5 the title, 6 the subtitle and 4 the count; the date
        // text and tag container follow from slots 2 and 3.
        super(root, (CardView) bindings[1], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[4], (ConstraintLayout) bindings[0]);
        this.dirtyFlags = -1;
        this.dateText = (TextView)bindings[2];

        LinearLayout tagLayout = (LinearLayout)bindings[3];
        this.tagContainer = tagLayout;
        tagLayout.setTag(null);

        this.cardView.setTag(null);
        this.titleText.setTag(null);
        this.countText.setTag(null);
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);

        this.dateText.setTag(null);
        this.q(root);
        this.h();
    }


    static {
        // Keys are layout view ids and values are slots 7 through 23; slots 0 to 6 are the views
        // the constructor reads and have no entry here.
        VIEW_INDEX_MAP = new SparseIntArray();
        SparseIntArray map = VIEW_INDEX_MAP;
        map.put(2131362339, 7);
        map.put(2131362470, 8);
        map.put(2131362720, 9);
        map.put(2131362427, 10);
        map.put(2131362468, 11);
        map.put(2131362496, 12);
        map.put(2131362498, 13);
        map.put(2131362743, 14);
        map.put(2131361874, 15);
        map.put(2131362744, 16);
        map.put(2131362476, 17);
        map.put(2131362479, 18);
        map.put(2131362474, 19);
        map.put(2131362746, 20);
        map.put(2131362477, 21);
        map.put(2131362478, 22);
        map.put(2131362481, 23);
    }

    @Override
    public void c() {
        long flags;
        synchronized(this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The flags are read once into locals, so the whole pass works from one set of values even
        // if a setter runs meanwhile.
        Boolean today = this.todayFlag;
        Boolean completed = this.completedFlag;
        Boolean archived = this.archivedFlag;
        Boolean expanded = this.expandedFlag;

        // Today flag: the card is clickable only when it is not set
        boolean clickable = false;
        // 0x42 is the today bit plus the full-pass bit; the same mask guards setClickable below,
        // so clickable is applied only when it was just computed.
        long todayDirty = flags & 0x42L;
        if(todayDirty != 0L) {
            boolean isToday = t_2.o(today);
            if(todayDirty != 0L) {
                flags |= (isToday ? 65536L : 32768L);
            }
            clickable = !isToday;
        }

        // Completed flag switches between the date text and the tag container
        int dateVisibility = 0;
        int tagVisibility = 0;
        // Completed shows the date and hides the tag container, and not completed does the
        // reverse; for example, isCompleted true gives dateVisibility 0 and tagVisibility 8.
        long completedDirty = flags & 0x44L;
        if(completedDirty != 0L) {
            boolean isCompleted = t_2.o(completed);
            if(completedDirty != 0L) {
                flags |= (!isCompleted ? 266240L : 133120L);
            }
            dateVisibility = !isCompleted ? 8 : 0;
            tagVisibility = !isCompleted ? 0 : 8;
        }

        boolean isExpanded = false;
        int subtitleVisibility = 0;
        // 0x68 joins archived, expanded and full pass because title and count visibility depend on
        // both flags, so a change to archived alone still re-reads expanded here.
        long expandedDirty = flags & 0x68L;
        if(expandedDirty != 0L) {
            isExpanded = t_2.o(expanded);
            if(expandedDirty != 0L) {
                flags |= (isExpanded ? 17408L : 8704L);
            }

            if((flags & 0x60L) != 0L) {
                flags |= (isExpanded ? 1048576L : 524288L);
            }

            if((flags & 0x60L) != 0L) {
                // Subtitle visibility depends on expanded alone (mask 0x60): expanded gives 8
                // (GONE) and collapsed gives 0.
                subtitleVisibility = isExpanded ? 8 : 0;
            }
        }

        boolean isArchived = false;
        boolean showTitle = false;
        // The expanded branch has just set 0x400 when expanded or 0x2000 when collapsed, so
        // archived is read whenever that branch ran; showTitle is derived from it only in the
        // expanded case (0x400).
        if((flags & 0x2400L) != 0L) {
            isArchived = t_2.o(archived);
            if((flags & 0x400L) != 0L) {
                showTitle = !isArchived;
            }
        }

        boolean hideCount = true;
        int titleVisibility = 0;
        int countVisibility = 0;
        long visibilityDirty = flags & 0x68L;
        if(visibilityDirty != 0L) {
            // Worked cases: expanded and not archived gives title 0 and count 8; expanded and
            // archived gives title 8 and count 8; collapsed and not archived gives title 8 and
            // count 0; collapsed and archived hides both.
            if(!isExpanded) {
                showTitle = false;
                hideCount = isArchived;
            }
            if(visibilityDirty != 0L) {
                flags |= (showTitle ? 4194304L : 2097152L);
            }

            if((flags & 0x68L) != 0L) {
                flags |= (hideCount ? 256L : 128L);
            }

            titleVisibility = showTitle ? 0 : 8;
            countVisibility = hideCount ? 8 : 0;
        }

        // Each apply step reuses its compute mask, so views whose inputs did not change keep their
        // current state.
        if((flags & 0x42L) != 0L) {
            this.cardView.setClickable(clickable);
        }

        if((flags & 0x68L) != 0L) {
            this.titleText.setVisibility(titleVisibility);
            this.countText.setVisibility(countVisibility);
        }

        if((flags & 0x60L) != 0L) {
            this.subtitleText.setVisibility(subtitleVisibility);
        }

        if((flags & 0x44L) != 0L) {
            this.dateText.setVisibility(dateVisibility);
            this.tagContainer.setVisibility(tagVisibility);
        }
    }

    @Override
    public boolean g() {
        synchronized(this) {
            boolean pending = false;
            // True while any pending bit remains; checked under the lock that c() uses to clear
            // them.
            if(this.dirtyFlags != 0L) {
                pending = true;
            }

            return pending;
        }
    }

    @Override
    public void h() {
        synchronized(this) {
            // 0x40 lies in each of the masks 0x42, 0x44, 0x60 and 0x68, so a full pass recomputes
            // every view.
            this.dirtyFlags = 64L;
        }

        this.n();
    }

    @Override
    public boolean k(int id, Observable localeObservableField, int field) {
        // No observable fields are tracked, so every change report is declined.
        return false;
    }

    @Override
    public boolean r(int id, Object value) {
        if(3 == id) {
            Boolean selected = (Boolean)value;
            return true;
        }

        // Today has no setter, so this branch does the store, bit 2 and the notification inline,
        // in the same order as the setters.
        if(2 == id) {
            this.todayFlag = (Boolean)value;
            synchronized(this) {
                this.dirtyFlags |= 2L;
            }

            this.notifyPropertyChanged(2);
            this.n();
            return true;
        }

        // Ids 4, 6 and 5 delegate to the setters for completed, archived and expanded.
        if(4 == id) {
            Boolean completed = (Boolean)value;
            this.setCompleted(completed);
            return true;
        }

        if(6 == id) {
            Boolean archived = (Boolean)value;
            this.setArchived(archived);
            return true;
        }

        if(1 == id) {
            HabitsEntity habititem = (HabitsEntity)value;
            return true;
        }

        if(5 == id) {
            Boolean expanded = (Boolean)value;
            this.setExpanded(expanded);
            return true;
        }
        return false;
    }

    public void setArchived(Boolean archived) {
        this.archivedFlag = archived;
        synchronized(this) {
            // Bit 8 falls only in mask 0x68, so archiving changes title and count visibility and
            // nothing else.
            this.dirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(6);
        this.n();
    }

    public void setCompleted(Boolean completed) {
        this.completedFlag = completed;
        synchronized(this) {
            // Bit 4 falls only in mask 0x44, which covers the date text and the tag container.
            this.dirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(4);
        this.n();
    }

    public void setExpanded(Boolean expanded) {
        this.expandedFlag = expanded;
        synchronized(this) {
            // 0x20 falls in both 0x68 and 0x60, so expanding reruns the title, count and subtitle
            // visibility.
            this.dirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(5);
        this.n();
    }
}
