/*
 * Turns four Boolean flags into visibility for six views of a habit record row. Each setter stores
 * its flag, ORs one bit into mDirtyFlags, notifies the matching property id and requests a rebind.
 * executeBindings then takes and clears the bits under the lock and updates only the views whose
 * inputs changed: title follows isExpanded, labelText and labelLinearLayout follow isDone, label_4
 * follows isPartNullValue, and label_3 and label_6 follow both part-null flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity;

public final class StatsBindingImpl extends StatsBindingBase {
    /**
     * View ids mapped to slots 7 through 14. The constructor's bindings array has 15 slots, and
     * slots 0 to 6 are the views whose tags it clears.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The -1 start value never survives construction, because the constructor ends with
     * invalidateAll, which sets 0x40.
     */
    public long mDirtyFlags = -1L;
    public final TextView labelText;
    public final LinearLayout labelLinearLayout;

    static {
        sViewsWithIds.put(2131362044, 7);
        sViewsWithIds.put(2131362339, 8);
        sViewsWithIds.put(2131362470, 9);
        sViewsWithIds.put(2131362720, 10);
        sViewsWithIds.put(2131362427, 11);
        sViewsWithIds.put(2131362468, 12);
        sViewsWithIds.put(2131362496, 13);
        sViewsWithIds.put(2131362498, 14);
    }

        public StatsBindingImpl(View root) {
            // Passes root, 15 and sViewsWithIds to t_2.j and hands the resulting array to the
            // private constructor.
            this(root, androidx.databinding.t_2.j(root, 15, sViewsWithIds));
        }

        private StatsBindingImpl(View root, Object[] bindings) {
            // Slot order differs from parameter order; for example, label_6 is slot 4 and label_3
            // is slot 5. Each cast throws ClassCastException if a slot holds another view type.
            super(root, (TextView) bindings[1], (ImageView) bindings[8], (ImageView) bindings[11], (TextView) bindings[12], (TextView) bindings[9], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[13], (TextView) bindings[4], (TextView) bindings[14], (ConstraintLayout) bindings[0]);
            this.title.setTag(null);
            this.label_3.setTag(null);
            this.label_4.setTag(null);
            this.label_6.setTag(null);
            this.labelText = (TextView) bindings[2];
            this.labelText.setTag(null);
            this.labelLinearLayout = (LinearLayout) bindings[3];
            this.labelLinearLayout.setTag(null);
            this.container.setTag(null);
            // invalidateAll runs last so that the first executeBindings sets every view: 0x40
            // falls inside each of the masks 0x41, 0x50, 0x60 and 0x62.
            this.setRootTag(root);
            invalidateAll();
        }

        @Override
        public final boolean hasPendingBindings() {
            synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }


        @Override
        public final void invalidateAll() {
            synchronized (this) {
                // 0x40 is the full-refresh bit. The other bits are 0x1 for isDone, 0x2 for
                // isPartNullColor, 0x10 for isExpanded and 0x20 for isPartNullValue, each set by
                // its setter.
                mDirtyFlags = 0x40L;
            }
            requestRebind();
        }

        @Override
        public final boolean onFieldChange(int localFieldId, Object field, int fieldId) {
            return false;
        }

        @Override
        public final boolean setVariable(int variableId, Object variable) {
            boolean variableSet = true;
            if (4 == variableId) {
                setPinned((Boolean) variable);
            } else if (6 == variableId) {
                setDone((Boolean) variable);
            } else if (1 == variableId) {
                // only type-checked
                HabitsEntity habitsEntity = (HabitsEntity) variable;
            } else if (3 == variableId) {
                // isChecked is stored with no dirty bit and no rebind, and executeBindings never
                // reads it.
                isChecked = (Boolean) variable;
            } else if (2 == variableId) {
                setExpanded((Boolean) variable);
            } else if (5 == variableId) {
                setHidden((Boolean) variable);
            } else {
                // Unknown ids return false; a value of the wrong type for a known id throws
                // ClassCastException.
                variableSet = false;
            }
            return variableSet;
        }

        @Override
        public final void executeBindings() {
            long dirtyFlags;
            synchronized (this) {
                // Bits are copied and cleared under the lock, so a setter that runs during this
                // pass leaves its bit for the next pass.
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0L;
            }

            Boolean isDone = this.isDone;

            Boolean isPartNullColor = this.isPartNullColor;

            Boolean isExpanded = this.isExpanded;

            Boolean isPartNullValue = this.isPartNullValue;

            int label6Visibility = 8;
            int label3Visibility = 0;
            long doneFlags = dirtyFlags & 0x41L;
            int labelLayoutVisibility;
            int labelTextVisibility;
            if (doneFlags != 0L) {
                // safeUnbox turns null into false. With isDone true, labelText becomes VISIBLE (0)
                // and labelLinearLayout GONE (8); with false or null the two swap.
                boolean doneValue = safeUnbox(isDone);
                if (doneFlags != 0L) {
                    // These ORed bits, like those in the isExpanded block below, fall outside
                    // every mask tested later, so they change no branch.
                    dirtyFlags |= !doneValue ? 262400L : 131200L;
                }
                labelLayoutVisibility = !doneValue ? 0 : 8;
                labelTextVisibility = !doneValue ? 8 : 0;
            } else {
                labelTextVisibility = 0;
                labelLayoutVisibility = 0;
            }

            long expandedFlags = dirtyFlags & 0x50L;
            int titleVisibility;
            if (expandedFlags != 0L) {
                boolean expandedValue = safeUnbox(isExpanded);
                if (expandedFlags != 0L) {
                    dirtyFlags |= expandedValue ? 4194304L : 2097152L;
                }
                if (expandedValue) {
                    // An expanded row hides title (8); false or null keeps it VISIBLE.
                    titleVisibility = 8;
                } else {
                    titleVisibility = 0;
                }
            } else {
                titleVisibility = 0;
            }

            boolean hidden;
            int label4Visibility;
            if ((dirtyFlags & 0x62L) != 0L) {
                // This block also runs when only isPartNullColor changed (bit 0x2), because
                // label_3 and label_6 need both flags.
                hidden = safeUnbox(isPartNullValue);
                if ((dirtyFlags & 0x60L) != 0L) {
                    dirtyFlags |= hidden ? 1024L : 512L;
                }
                if ((dirtyFlags & 0x62L) != 0L) {
                    // hidden true ORs in 0x110000 and hidden false ORs in 0x88000. Either value
                    // holds a bit of 0x90000, so the next block always runs after this one, and
                    // 0x10000 marks the hidden case.
                    dirtyFlags |= hidden ? 1114112L : 557056L;
                }
                // label_4 is decided only when isPartNullValue itself changed or on a full refresh
                // (0x60); a change to isPartNullColor alone leaves label_4 as it was.
                if ((dirtyFlags & 0x60L) != 0L && hidden) {
                    label4Visibility = 8;
                } else {
                    label4Visibility = 0;
                }
            } else {
                hidden = false;
                label4Visibility = 0;
            }

            boolean partNullColorSet;
            boolean showLabel3;
            if ((dirtyFlags & 0x90000L) != 0L) {
                partNullColorSet = safeUnbox(isPartNullColor);
                if ((dirtyFlags & 0x10000L) != 0L) {
                    // Bit 0x10000 is set only when hidden is true, so only in that case does
                    // showLabel3 start as the negated colour flag.
                    showLabel3 = !partNullColorSet;
                } else {
                    showLabel3 = false;
                }
            } else {
                partNullColorSet = false;
                showLabel3 = false;
            }

            // label_3 is shown only when hidden is set and the colour flag is not; label_6 is gone if either is set
            long conditionFlags = dirtyFlags & 0x62L;
            // Example: hidden true and colour flag false give showLabel3 true and force
            // partNullColorSet true, so label_3 is VISIBLE (0) and label_6 GONE (8). Both false
            // give label_3 GONE and label_6 VISIBLE.
            if (conditionFlags != 0L) {
                if (!hidden) {
                    showLabel3 = false;
                }
                if (hidden) {
                    partNullColorSet = true;
                }
                if (conditionFlags != 0L) {
                    dirtyFlags |= showLabel3 ? 16384L : 8192L;
                }
                if ((dirtyFlags & 0x62L) != 0L) {
                    dirtyFlags |= partNullColorSet ? 4096L : 2048L;
                }
                label3Visibility = showLabel3 ? 0 : 8;
                if (!partNullColorSet) {
                    label6Visibility = 0;
                }
            } else {
                label6Visibility = 0;
            }

            // Each view is written only under the mask of the flags it depends on, so a call to an
            // unrelated setter leaves it alone.
            if ((0x50L & dirtyFlags) != 0L) {
                this.title.setVisibility(titleVisibility);
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                this.label_3.setVisibility(label3Visibility);
                this.label_6.setVisibility(label6Visibility);
            }
            if ((dirtyFlags & 0x60L) != 0L) {
                this.label_4.setVisibility(label4Visibility);
            }
            if ((dirtyFlags & 0x41L) != 0L) {
                this.labelText.setVisibility(labelTextVisibility);
                this.labelLinearLayout.setVisibility(labelLayoutVisibility);
            }
        }

        @Override
        public final void setPinned(Boolean isPinned) {
            // Fills isDone, which drives labelText and labelLinearLayout; bit 0x1 and property id
            // 4 match setVariable id 4.
            this.isDone = isPinned;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(4);
            super.requestRebind();
        }

        @Override
        public final void setDone(Boolean isExpanded) {
            // Fills isPartNullColor, which together with isPartNullValue decides label_3 and
            // label_6; its bit is 0x2.
            this.isPartNullColor = isExpanded;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        }

        @Override
        public final void setExpanded(Boolean v) {
            // Fills isExpanded, which alone decides title; its bit is 0x10.
            this.isExpanded = v;
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
        }

        @Override
        public final void setHidden(Boolean isChecked) {
            // Fills isPartNullValue, used for label_3, label_4 and label_6; its bit is 0x20.
            this.isPartNullValue = isChecked;
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
        }


    /** Set while the habit's begin date lies ahead; the row shows it as not started. */
    public boolean notStarted;
}
