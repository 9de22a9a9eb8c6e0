/*
 * Holds the views of a habit record row and four Boolean state flags that drive their visibility,
 * with abstract setters that the subclass implements. The constructor stores the views under
 * generic names. The getters and setters at the end expose them under the names callers use:
 * setNoTarget, setPaused, setFinished and setHighlighted forward to setHidden, setPinned, setDone
 * and setExpanded.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class StatsBindingBase extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final ConstraintLayout container;
    /**
     * The subclass's setters write isDone, isExpanded, isPartNullValue and isPartNullColor; only
     * setVariable writes isChecked.
     */
    public Boolean isDone;
    public final ImageView leftImage;
    public Boolean isExpanded;
    public Boolean isPartNullValue;
    public Boolean isChecked;
    public final TextView label_1;
    public final TextView label_2;
    public final TextView label_3;
    public final TextView label_4;
    public final TextView label_5;
    public final TextView label_6;
    public final TextView label_7;
    public final ImageView rightImage;

    public final TextView title;
    public Boolean isPartNullColor;

    static {
        DEFAULT_VALUE = 0;
    }

    public abstract void setExpanded(Boolean added);

    public StatsBindingBase(View root, TextView title, ImageView leftImage, ImageView rightImage, TextView label1, TextView label2, TextView label3, TextView label4, TextView label5, TextView label6, TextView label7, ConstraintLayout container) {
        // A null binding component and zero observed fields; the subclass tracks changes through
        // its own dirty bits.
        super(null, root, 0);
        this.title = title;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        label_1 = label1;
        label_2 = label2;
        label_3 = label3;
        label_4 = label4;
        label_5 = label5;
        label_6 = label6;
        label_7 = label7;
        this.container = container;
    }

    public abstract void setDone(Boolean schedulerItem);

    public abstract void setPinned(Boolean item);

    public abstract void setHidden(Boolean value);

    // The names the record backfill list (HabitRecordAdapter) reads these views and flags under.
    public ImageView getHabitIcon() { return leftImage; }
    public ImageView getCoinIcon() { return rightImage; }
    public TextView getHabitContent() { return title; }
    public TextView getHabitCoins() { return label_1; }
    public TextView getRecordedCount() { return label_7; }
    public TextView getTargetCount() { return label_5; }
    public TextView getUnitLabel() { return label_2; }
    /** The record button: the panel holding both record texts (label_6, and label_3 for habits without a target). */
    public View getRecordButton() { return getRoot().findViewById(com.peldelin.todolist.plan.wish.R.id.wish_status_panel); }
    /**
     * Through the subclass, setPaused lands in isDone and setFinished in isPartNullColor, so the
     * names here do not match the fields they fill.
     */
    public void setNoTarget(Boolean noTarget) { setHidden(noTarget); }
    public void setPaused(Boolean paused) { setPinned(paused); }
    public void setFinished(Boolean finished) { setDone(finished); }
    public void setHighlighted(Boolean highlighted) { setExpanded(highlighted); }
}
