/*
 * Binds a wish edit form to a view model: six text inputs, seven option labels whose drawable and
 * text color follow boolean fields, panels whose visibility follows other flags, and radio buttons
 * that mirror mood style and duration state. Each observed field has a local id from 0 to 18, and
 * the dirty bit it sets carries the same number. Bit 19 comes from setViewModel and bit 20 from
 * invalidateAll, and both sit in every field's mask, so either one makes the next pass reread
 * every field. Click and input listeners are attached only on a pass with bit 20 set, and each
 * click reads the view model held at that moment.
 */
package app.binding;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import com.peldelin.todolist.plan.wish.R;
import app.adapter.DispatchHolder;
import app.callback.ClickListener;
import app.callback.ClickHandler;
import app.util3.AppHolder;
import app.wish.edit.EditWishViewModel;

import top.limuyang2.shadowlayoutlib.ShadowConstraintLayout;

/**
 * This binding keeps the detail form views in step with a EditWishViewModel. Field changes
 * set bits in mDirtyFlags. executeBindings then reads only the fields whose bits are set and
 * writes only the views that depend on them. Clicks come back through onCallbackClick.
 */
public final class DetailFormBinding extends ReminderFormBinding implements ClickHandler, app.wish.edit.EditWishFragment {

    /**
     * Filled once in the static block and shared by every instance. It maps layout view ids to
     * slots 30 to 53 of the bindings array; the count 54 passed with it in the public constructor
     * is one more than the highest slot.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The six input listeners are paired with inputs in the bit-20 block of executeBindings:
     * Changed0 with nameInput, Changed1 with noteInput, checked0 with startInput, progress0 with
     * endInput, Changed3 with targetInput and Changed2 with unitInput. The numbers given to their
     * constructors are not read anywhere in this class.
     */
    public final ReminderTextListener androidbindingadaptereditTextTextAttrChanged0 = new ReminderTextListener(this, 0);
    public final ReminderFieldListener androidbindingadaptereditTextTextAttrChanged1 = new ReminderFieldListener(this, 0);
    public final DispatchHolder androidcheckedTextAttrChanged0 = new DispatchHolder(21, this);
    public final app.habititem.DispatchHolder androidprogressAttrChanged0 = new app.habititem.DispatchHolder(22, this);
    public final ReminderTextListener androidbindingadaptereditTextTextAttrChanged3 = new ReminderTextListener(this, 1);
    public final ReminderFieldListener androidbindingadaptereditTextTextAttrChanged2 = new ReminderFieldListener(this, 1);
    /**
     * Starts with every bit set, but the constructor ends in invalidateAll, which overwrites it
     * with bit 20 alone. Bits 0 to 18 each mark one observed field, bit 19 a new view model and
     * bit 20 a full rebind. Every read and write of this field happens under the lock on this.
     */
    public long mDirtyFlags = -1L;
    /**
     * Taken from slot 1; it carries mCallback1, whose click posts TRUE on the view model's
     * dialogEvent.
     */
    public final FrameLayout closeLayout;
    /**
     * Taken from slot 20; its text is the unitLabel computed near the end of executeBindings,
     * which depends on durationVisible as well as on the unit label field.
     */
    public final TextView unitLabelText;
    /**
     * Taken from slot 27; its visibility follows unlimitedRepeat, VISIBLE (0) when true and GONE
     * (8) when false or null.
     */
    public final ConstraintLayout unlimitedLayout;
    /**
     * Each listener holds this binding and a number from 1 to 13, the sourceId onClick switches
     * on. All are created once in the constructor and attached only in the bit-20 block of
     * executeBindings.
     */
    public final ClickListener mCallback11;
    public final ClickListener mCallback12;
    public final ClickListener mCallback5;
    public final ClickListener mCallback9;
    public final ClickListener mCallback4;
    public final ClickListener mCallback10;
    public final ClickListener mCallback3;
    public final ClickListener mCallback7;
    public final ClickListener mCallback2;
    public final ClickListener mCallback8;
    public final ClickListener mCallback1;
    public final ClickListener mCallback13;
    public final ClickListener mCallback6;

    static {
        // Slot numbers here must agree with the casts in the private constructor. For example,
        // slot 38 is cast to ConstraintLayout and slot 42 to RadioGroup, so changing an entry here
        // means changing the matching cast as well.
        sViewsWithIds.put(R.id.layout_duration_func_container, 30);
        sViewsWithIds.put(R.id.enable_duration_func_not, 31);
        sViewsWithIds.put(R.id.subtitle_duration_random, 32);
        sViewsWithIds.put(R.id.select_duration_container, 33);
        sViewsWithIds.put(R.id.cb_duration_container, 34);
        sViewsWithIds.put(R.id.over_duration_show, 35);
        sViewsWithIds.put(R.id.more_select_duration_icon, 36);
        sViewsWithIds.put(R.id.subtitle_duration_container, 37);
        sViewsWithIds.put(R.id.enable_duration_func, 38);
        sViewsWithIds.put(R.id.over_duration_edit, 39);
        sViewsWithIds.put(R.id.more_select_duration_container, 40);
        sViewsWithIds.put(R.id.subtitle_duration_title, 41);
        sViewsWithIds.put(R.id.select_duration_title, 42);
        sViewsWithIds.put(R.id.more_select_duration_title, 43);
        sViewsWithIds.put(R.id.select_time_info, 44);
        sViewsWithIds.put(R.id.select_duration_info, 45);
        sViewsWithIds.put(R.id.enable_duration_container, 46);
        sViewsWithIds.put(R.id.layout_target_func_container, 47);
        sViewsWithIds.put(R.id.func_unit_info, 48);
        sViewsWithIds.put(R.id.over_day_text, 49);
        sViewsWithIds.put(R.id.common_used_text_container, 50);
        sViewsWithIds.put(R.id.target_text_quick_container, 51);
        sViewsWithIds.put(R.id.common_used_text_info, 52);
        sViewsWithIds.put(R.id.recycler_view, 53);
    }

    public DetailFormBinding(View root) {
        // The Object array returned by t_2.j is read by index in the private constructor, and
        // indexes up to 50 are cast there, so the count and table passed here decide which views
        // those casts receive.
        this(root, androidx.databinding.t_2.j(root, 54, sViewsWithIds));
    }

    private DetailFormBinding(View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order. If a view
        // moves to another slot in the layout, only its index here changes; the position of the
        // argument stays the same.
        super(root, (TextView) bindings[26], (ConstraintLayout) bindings[38], (ShadowConstraintLayout) bindings[29],
                (TextView) bindings[15], (TextView) bindings[11], (TextView) bindings[13], (TextView) bindings[12],
                (TextView) bindings[14], (TextView) bindings[10], (TextView) bindings[9],
                (ShadowConstraintLayout) bindings[28], (EditText) bindings[4], (EditText) bindings[8],
                (EditText) bindings[5], (EditText) bindings[17], (EditText) bindings[25], (EditText) bindings[19],
                (ImageView) bindings[35], (ImageView) bindings[39], (ConstraintLayout) bindings[16],
                (MaterialCardView) bindings[34], (ConstraintLayout) bindings[21], (ConstraintLayout) bindings[2],
                (ConstraintLayout) bindings[24], (RadioButton) bindings[7], (RadioButton) bindings[6],
                (RadioGroup) bindings[42], (RadioGroup) bindings[50], (RadioButton) bindings[23],
                (RadioButton) bindings[22], (ConstraintLayout) bindings[0], (TextView) bindings[3],
                (ImageView) bindings[49], (TextView) bindings[18]);
        // Each view kept by this binding has its tag cleared, and then the root is tagged. This
        // finishes before any listener exists or any field is read.
        titleLabel.setTag(null);
        shadowContainer.setTag(null);
        firstLabel.setTag(null);
        secondLabel.setTag(null);
        thirdLabel.setTag(null);
        fourthLabel.setTag(null);
        fifthLabel.setTag(null);
        sixthLabel.setTag(null);
        seventhLabel.setTag(null);
        shadowFooter.setTag(null);
        nameInput.setTag(null);
        noteInput.setTag(null);
        startInput.setTag(null);
        endInput.setTag(null);
        targetInput.setTag(null);
        unitInput.setTag(null);
        panelOne.setTag(null);
        panelTwo.setTag(null);
        panelThree.setTag(null);
        panelFour.setTag(null);
        // Slots 1, 20 and 27 are held in this class's own fields; every other view used here is
        // passed to the superclass.
        this.closeLayout = (FrameLayout) bindings[1];
        this.closeLayout.setTag(null);
        this.unitLabelText = (TextView) bindings[20];
        this.unitLabelText.setTag(null);
        this.unlimitedLayout = (ConstraintLayout) bindings[27];
        this.unlimitedLayout.setTag(null);
        radioOne.setTag(null);
        radioTwo.setTag(null);
        radioThree.setTag(null);
        radioFour.setTag(null);
        panelFive.setTag(null);
        labelOne.setTag(null);
        labelTwo.setTag(null);
        setRootTag(root);
        // The callbacks are built after all views are cast and before invalidateAll, because the
        // bit-20 pass attaches them. Each number matches exactly one case in onClick.
        this.mCallback11 = new ClickListener(this, 11);
        this.mCallback12 = new ClickListener(this, 12);
        this.mCallback5 = new ClickListener(this, 5);
        this.mCallback9 = new ClickListener(this, 9);
        this.mCallback4 = new ClickListener(this, 4);
        this.mCallback10 = new ClickListener(this, 10);
        this.mCallback3 = new ClickListener(this, 3);
        this.mCallback7 = new ClickListener(this, 7);
        this.mCallback2 = new ClickListener(this, 2);
        this.mCallback8 = new ClickListener(this, 8);
        this.mCallback1 = new ClickListener(this, 1);
        this.mCallback13 = new ClickListener(this, 13);
        this.mCallback6 = new ClickListener(this, 6);
        // Sets bit 20 alone. Every field mask includes that bit, so the first pass reads all
        // nineteen fields, writes every view and attaches all listeners.
        invalidateAll();
    }

    /**
     * Local field 16. A change reported with field id 0 sets bit 16 (0x10000), which the 0x190000
     * mask in executeBindings tests to redraw secondLabel. Any other id returns false and leaves
     * the flags unchanged.
     */
    public final boolean onChangeViewModelDailyRepeat(int fieldId) {
        if (fieldId == 0) {
            // This lock pairs with the snapshot in executeBindings. A bit set while a pass is
            // running is either taken by that pass's snapshot or kept for the next one, so it is
            // never cleared without being seen.
            synchronized (this) {
                this.mDirtyFlags |= 0x10000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 2 sets bit 2 (4). Through the 0x180004 mask this redraws thirdLabel, the monthly
     * option, with a color and checked or unchecked drawable.
     */
    public final boolean onChangeViewModelMonthlyRepeat(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 7 sets bit 7 (0x80). Through the 0x180080 mask this redraws sixthLabel, the
     * no-repeat option.
     */
    public final boolean onChangeViewModelNoRepeat(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 17 sets bit 17 (0x20000). Through the 0x1a0000 mask this redraws seventhLabel,
     * the weekly option.
     */
    public final boolean onChangeViewModelWeeklyRepeat(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 14 sets bit 14 (0x4000). Through the 0x184000 mask this redraws fourthLabel, the
     * custom option.
     */
    public final boolean onChangeViewModelCustomRepeat(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 15 sets bit 15 (0x8000). Through the 0x188000 mask this redraws fifthLabel, the
     * yearly option.
     */
    public final boolean onChangeViewModelYearlyRepeat(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 1 sets bit 1 (2). Through the 0x180002 mask this sets the visibility of
     * panelOne.
     */
    public final boolean onChangeViewModelCountEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 10 sets bit 10 (0x400). Through the 0x180400 mask this updates panelFour's
     * visibility and the radioThree and radioFour pair.
     */
    public final boolean onChangeViewModelDurationEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 11 sets bit 11 (0x800). Through the 0x180800 mask this updates radioOne and
     * radioTwo from the mood style number.
     */
    public final boolean onChangeViewModelMoodStyle(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 6 sets bit 6 (0x40). Through the 0x180040 mask this sends maxCount to endInput.
     */
    public final boolean onChangeViewModelMaxCount(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 12 sets bit 12 (0x1000). Through the 0x181000 mask this sends durationMinutes to
     * targetInput.
     */
    public final boolean onChangeViewModelDurationMinutes(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 5 sets bit 5 (0x20). This bit is part of the 0x180220 mask, so it makes
     * executeBindings reread durationVisible first. The unit label field is then read only when
     * durationVisible is false; when it is true, unitLabelText shows the fixed string instead.
     */
    public final boolean onChangeViewModelUnitLabel(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onClick(View view, int sourceId) {
        // Cases 1 to 13 match the numbers the ClickListener fields were built with. They also
        // match where each callback is attached in executeBindings: 1 is closeLayout, 2 is
        // pickerLayout, 3 is pickerText, 11 is saveText, 12 is firstActionLayout and 13 is
        // secondActionLayout. With no view model, every click does nothing.
        switch (sourceId) {
            // mCallback1 sits on closeLayout. This case leaves through break instead of return,
            // which has the same effect because nothing follows the switch.
            case 1:
                {
                    EditWishViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        viewModel.dialogEvent.setValue(Boolean.TRUE);
                    }
                    break;
                }
            // mCallback2 sits on panelThree. Cases 2, 3 and 11 all call onSaveClick with the
            // clicked view, so three different views start the same save.
            case 2:
                {
                    EditWishViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        viewModel.onSaveClick(view);
                        return;
                    }
                    break;
                }
            // mCallback3 sits on labelOne.
            case 3:
                {
                    EditWishViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        viewModel.onSaveClick(view);
                        return;
                    }
                    break;
                }
            // Cases 4 to 10 map each option label to a selectOption number. seventhLabel (weekly)
            // gives 4, sixthLabel (no repeat) 0, secondLabel (daily) 1, fourthLabel (custom) 2,
            // thirdLabel (monthly) 5, fifthLabel (yearly) 6 and firstLabel (duration) 3.
            case 4:
                {
                    EditWishViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        viewModel.selectOption(4);
                        return;
                    }
                    break;
                }
            case 5:
                {
                    EditWishViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        viewModel.selectOption(0);
                        return;
                    }
                    break;
                }
            case 6:
                {
                    EditWishViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        viewModel.selectOption(1);
                        return;
                    }
                    break;
                }
            case 7:
                {
                    EditWishViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        viewModel.selectOption(2);
                        return;
                    }
                    break;
                }
            case 8:
                {
                    EditWishViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        viewModel.selectOption(5);
                        return;
                    }
                    break;
                }
            case 9:
                {
                    EditWishViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        viewModel.selectOption(6);
                        return;
                    }
                    break;
                }
            case 10:
                {
                    EditWishViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        viewModel.selectOption(3);
                        return;
                    }
                    break;
                }
            // mCallback11 sits on titleLabel.
            case 11:
                {
                    EditWishViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        viewModel.onSaveClick(view);
                        return;
                    }
                    break;
                }
            // mCallback12 sits on shadowFooter.
            case 12:
                {
                    EditWishViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        // editingWish is taken at the moment of the click and posted as it is.
                        viewModel.closeEvent.setValue(viewModel.editingWish);
                        return;
                    }
                    break;
                }
            // mCallback13 sits on shadowContainer. Like case 12, it posts the editingWish held at
            // click time, but on refreshEvent.
            case 13:
                {
                    EditWishViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        viewModel.refreshEvent.setValue(viewModel.editingWish);
                        return;
                    }
                    break;
                }
            // Any number outside 1 to 13 is ignored.
            default:
                break;
        }
    }

    /**
     * Runs one pass. It takes the dirty bits, reads the fields those bits name into locals and
     * re-registers each with its local id, then writes only the views whose guard masks meet the
     * bits. The boolean fields also OR further high flags into the local copy of the bits.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared in one locked step. A change that arrives after this
        // point sets a new bit that the next pass handles, so no update is lost between the read
        // and the clear.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The view model is read once, so every field in this pass comes from the same model. With
        // a null model, every field is null, every boolean reads false and every visibility
        // becomes GONE.
        EditWishViewModel viewModel = this.viewModel;
        // Every local is given a value in each branch. The default values (0, null or false) reach
        // a view only when a guard allows it, and every guard needs a bit whose read branch has
        // also run.
        int monthlyRepeatColor;
        int weeklyRepeatColor;
        int durationEnabledVisibility;
        int unlimitedVisibility;
        String durationHint;
        boolean moodStyleIsOne;
        int moreOptionsVisibility;
        boolean durationEnabled;
        boolean durationDisabled;
        boolean moodStyleIsZero;
        String customDays;
        int customRepeatColor;
        Drawable dailyRepeatBackground;
        int dailyRepeatColor;
        String maxCount;
        int countVisibility;
        Drawable noRepeatBackground;
        Drawable monthlyRepeatBackground;
        String wishContent;
        Drawable customRepeatBackground;
        Drawable yearlyRepeatBackground;
        Drawable weeklyRepeatBackground;
        int yearlyRepeatColor;
        boolean durationVisible;
        Drawable durationBackground;
        String wishPrice;
        int durationColor;
        String description;
        int customDaysVisibility;
        String durationMinutes;
        int noRepeatColor;
        // 0x1fffff covers bits 0 to 20. When none of them is set, every local takes its default in
        // the else branch, and each later guard, which needs one of these bits or a flag set
        // inside this block, skips its write.
        if ((0x1fffffL & dirtyFlags) != 0L) {
            // Every field mask has the same layout: the field's own bit plus bits 19 and 20, here
            // 0x180001 for bit 0. A field is therefore reread when it changes, when the view model
            // is replaced, or on a full rebind.
            if ((dirtyFlags & 0x180001L) != 0L) {
                ObservableField descriptionField;
                if (viewModel != null) {
                    descriptionField = viewModel.description;
                } else {
                    descriptionField = null;
                }
                // Registers under local id 0, the same id that k maps back to
                // onChangeViewModelDescription. The id used here and the bit set there must stay
                // paired.
                updateRegistration(0, descriptionField);
                if (descriptionField != null) {
                    description = (String) descriptionField.get();
                } else {
                    description = null;
                }
            } else {
                description = null;
            }
            long countEnabledDirty = dirtyFlags & 0x180002L;
            if (countEnabledDirty != 0L) {
                ObservableField countEnabledField;
                if (viewModel != null) {
                    countEnabledField = viewModel.countEnabled;
                } else {
                    countEnabledField = null;
                }
                updateRegistration(1, countEnabledField);
                // safeUnbox turns a null Boolean into false. A missing view model or an empty
                // field therefore hides panelOne (8 is View.GONE and 0 is View.VISIBLE).
                boolean countEnabled = ViewDataBinding.safeUnbox(countEnabledField != null ? (Boolean) countEnabledField.get() : null);
                if (countEnabledDirty != 0L) {
                    dirtyFlags |= countEnabled ? 274877906944L : 137438953472L;
                }
                if (!countEnabled) {
                    countVisibility = 8;
                } else {
                    countVisibility = 0;
                }
            } else {
                countVisibility = 0;
            }
            long monthlyRepeatDirty = dirtyFlags & 0x180004L;
            if (monthlyRepeatDirty != 0L) {
                ObservableField monthlyRepeatField;
                if (viewModel != null) {
                    monthlyRepeatField = viewModel.monthlyRepeat;
                } else {
                    monthlyRepeatField = null;
                }
                updateRegistration(2, monthlyRepeatField);
                boolean monthlyRepeat = ViewDataBinding.safeUnbox(monthlyRepeatField != null ? (Boolean) monthlyRepeatField.get() : null);
                if (monthlyRepeatDirty != 0L) {
                    dirtyFlags |= monthlyRepeat ? 1152925902653358080L : 576462951326679040L;
                }
                // The option-label pattern used for all seven labels: true gives colorPrimary text
                // with ic_checked, false gives disabled_text_color with ic_unchecked. Both values
                // go to the same label under the same mask, so the color and the drawable always
                // match.
                TextView monthlyRepeatView = thirdLabel;
                monthlyRepeatColor = monthlyRepeat ? ViewDataBinding.getColorFromResource(monthlyRepeatView, R.color.colorPrimary) : ViewDataBinding.getColorFromResource(monthlyRepeatView, R.color.disabled_text_color);
                monthlyRepeatBackground = monthlyRepeat ? AppHolder.getDrawable(thirdLabel.getContext(), R.drawable.ic_checked) : AppHolder.getDrawable(thirdLabel.getContext(), R.drawable.ic_unchecked);
            } else {
                monthlyRepeatBackground = null;
                monthlyRepeatColor = 0;
            }
            if ((dirtyFlags & 0x180008L) != 0L) {
                ObservableField wishContentField;
                if (viewModel != null) {
                    wishContentField = viewModel.wishContent;
                } else {
                    wishContentField = null;
                }
                // Local id 3; its value becomes the text of nameInput.
                updateRegistration(3, wishContentField);
                if (wishContentField != null) {
                    wishContent = (String) wishContentField.get();
                } else {
                    wishContent = null;
                }
            } else {
                wishContent = null;
            }
            if ((dirtyFlags & 0x180010L) != 0L) {
                ObservableField wishPriceField;
                if (viewModel != null) {
                    wishPriceField = viewModel.wishPrice;
                } else {
                    wishPriceField = null;
                }
                // Local id 4; its value becomes the text of startInput.
                updateRegistration(4, wishPriceField);
                if (wishPriceField != null) {
                    wishPrice = (String) wishPriceField.get();
                } else {
                    wishPrice = null;
                }
            } else {
                wishPrice = null;
            }
            if ((dirtyFlags & 0x180040L) != 0L) {
                ObservableField maxCountField;
                if (viewModel != null) {
                    maxCountField = viewModel.maxCount;
                } else {
                    maxCountField = null;
                }
                // Local id 6. Id 5 is skipped in this sequence because the unit label field is
                // read after this block, once durationVisible is known.
                updateRegistration(6, maxCountField);
                if (maxCountField != null) {
                    maxCount = (String) maxCountField.get();
                } else {
                    maxCount = null;
                }
            } else {
                maxCount = null;
            }
            long noRepeatDirty = dirtyFlags & 0x180080L;
            if (noRepeatDirty != 0L) {
                ObservableField noRepeatField;
                if (viewModel != null) {
                    noRepeatField = viewModel.noRepeat;
                } else {
                    noRepeatField = null;
                }
                // Local id 7; it drives sixthLabel.
                updateRegistration(7, noRepeatField);
                boolean noRepeat = ViewDataBinding.safeUnbox(noRepeatField != null ? (Boolean) noRepeatField.get() : null);
                if (noRepeatDirty != 0L) {
                    dirtyFlags |= noRepeat ? 281475245146112L : 140737622573056L;
                }
                Context context = sixthLabel.getContext();
                noRepeatBackground = noRepeat ? AppHolder.getDrawable(context, R.drawable.ic_checked) : AppHolder.getDrawable(context, R.drawable.ic_unchecked);
                TextView noRepeatView;
                int colorId;
                if (noRepeat) {
                    noRepeatView = sixthLabel;
                    colorId = R.color.colorPrimary;
                } else {
                    noRepeatView = sixthLabel;
                    colorId = R.color.disabled_text_color;
                }
                noRepeatColor = ViewDataBinding.getColorFromResource(noRepeatView, colorId);
            } else {
                noRepeatColor = 0;
                noRepeatBackground = null;
            }
            long unlimitedRepeatDirty = dirtyFlags & 0x180100L;
            if (unlimitedRepeatDirty != 0L) {
                ObservableField unlimitedRepeatField;
                if (viewModel != null) {
                    unlimitedRepeatField = viewModel.unlimitedRepeat;
                } else {
                    unlimitedRepeatField = null;
                }
                // Local id 8; it drives the visibility of unlimitedLayout.
                updateRegistration(8, unlimitedRepeatField);
                boolean unlimitedRepeat = ViewDataBinding.safeUnbox(unlimitedRepeatField != null ? (Boolean) unlimitedRepeatField.get() : null);
                if (unlimitedRepeatDirty != 0L) {
                    dirtyFlags |= unlimitedRepeat ? 4194304L : 2097152L;
                }
                if (!unlimitedRepeat) {
                    unlimitedVisibility = 8;
                } else {
                    unlimitedVisibility = 0;
                }
            } else {
                unlimitedVisibility = 0;
            }
            // durationVisible is read when bit 9 or bit 5 is set, because the unit label shown
            // later depends on it as well as on its own field.
            if ((dirtyFlags & 0x180220L) != 0L) {
                ObservableField durationVisibleField;
                if (viewModel != null) {
                    durationVisibleField = viewModel.durationVisible;
                } else {
                    durationVisibleField = null;
                }
                updateRegistration(9, durationVisibleField);
                durationVisible = ViewDataBinding.safeUnbox(durationVisibleField != null ? (Boolean) durationVisibleField.get() : null);
                // Only bits 9, 19 and 20 reach the firstLabel, unitInput-visibility and labelTwo
                // values. A change to the unit label alone leaves them at their defaults, and
                // their write guard uses the same mask, so they are not written.
                if ((dirtyFlags & 0x180200L) != 0L) {
                    dirtyFlags |= durationVisible ? 288300813632143360L : 144150406816071680L;
                }
                // The flag 0x80000000000 is set only when durationVisible is false, and it is the
                // flag that lets the unit label field be read after this block. For example,
                // durationVisible true sets 0x100000000000 instead, the read is skipped and the
                // fixed string is shown.
                if ((dirtyFlags & 0x180220L) != 0L) {
                    if (durationVisible) {
                        dirtyFlags |= 0x100000000000L;
                    } else {
                        dirtyFlags |= 0x80000000000L;
                    }
                }
                if ((dirtyFlags & 0x180200L) != 0L) {
                    // true shows unitInput (0) and gives labelTwo set_duration_func; false hides
                    // unitInput (8) and gives labelTwo params_is_null.
                    customDaysVisibility = durationVisible ? 0 : 8;
                    durationBackground = AppHolder.getDrawable(firstLabel.getContext(), durationVisible ? R.drawable.ic_checked : R.drawable.ic_unchecked);
                    if (durationVisible) {
                        durationColor = ViewDataBinding.getColorFromResource(firstLabel, R.color.colorPrimary);
                    } else {
                        durationColor = ViewDataBinding.getColorFromResource(firstLabel, R.color.disabled_text_color);
                    }
                    Resources resources;
                    int hintId;
                    if (durationVisible) {
                        resources = labelTwo.getResources();
                        hintId = R.string.set_duration_func;
                    } else {
                        resources = labelTwo.getResources();
                        hintId = R.string.params_is_null;
                    }
                    durationHint = resources.getString(hintId);
                } else {
                    durationHint = null;
                    customDaysVisibility = 0;
                    durationBackground = null;
                    durationColor = 0;
                }
            } else {
                durationHint = null;
                durationVisible = false;
                customDaysVisibility = 0;
                durationBackground = null;
                durationColor = 0;
            }
            long durationEnabledDirty = dirtyFlags & 0x180400L;
            if (durationEnabledDirty != 0L) {
                ObservableField durationEnabledField;
                if (viewModel != null) {
                    durationEnabledField = viewModel.durationEnabled;
                } else {
                    durationEnabledField = null;
                }
                updateRegistration(10, durationEnabledField);
                // durationEnabled and its negation go to radioFour and radioThree, so once this
                // field is read exactly one of the two values is true. A null field reads as
                // false, which hides panelFour.
                durationEnabled = ViewDataBinding.safeUnbox(durationEnabledField != null ? (Boolean) durationEnabledField.get() : null);
                durationDisabled = !durationEnabled;
                durationEnabledVisibility = durationEnabled ? 0 : 8;
                dirtyFlags = durationEnabledDirty != 0L ? dirtyFlags | (durationEnabled ? 4611686018427387904L : 2305843009213693952L) : dirtyFlags;
            } else {
                durationEnabled = false;
                durationDisabled = false;
                durationEnabledVisibility = 0;
            }
            if ((dirtyFlags & 0x180800L) != 0L) {
                ObservableField moodStyleField;
                if (viewModel != null) {
                    moodStyleField = viewModel.moodStyle;
                } else {
                    moodStyleField = null;
                }
                updateRegistration(11, moodStyleField);
                // A null Integer counts as 0. Each flag tests one value: 0 gives isZero true and
                // isOne false, 1 gives the reverse, and any other value, such as 2, leaves both
                // false.
                Integer moodStyleValue;
                if (moodStyleField != null) {
                    moodStyleValue = (Integer) moodStyleField.get();
                } else {
                    moodStyleValue = null;
                }
                int moodStyle;
                if (moodStyleValue == null) {
                    moodStyle = 0;
                } else {
                    moodStyle = moodStyleValue;
                }
                moodStyleIsZero = true;
                if (moodStyle == 1) {
                    moodStyleIsOne = true;
                } else {
                    moodStyleIsOne = false;
                }
                if (moodStyle != 0) {
                    moodStyleIsZero = false;
                }
            } else {
                moodStyleIsZero = false;
                moodStyleIsOne = false;
            }
            // Local id 12; its value becomes the text of targetInput.
            if ((dirtyFlags & 0x181000L) != 0L) {
                ObservableField durationMinutesField;
                if (viewModel != null) {
                    durationMinutesField = viewModel.durationMinutes;
                } else {
                    durationMinutesField = null;
                }
                updateRegistration(12, durationMinutesField);
                if (durationMinutesField != null) {
                    durationMinutes = (String) durationMinutesField.get();
                } else {
                    durationMinutes = null;
                }
            } else {
                durationMinutes = null;
            }
            // Local id 13; its value becomes the text of unitInput, whose visibility comes
            // separately from durationVisible.
            if ((dirtyFlags & 0x182000L) != 0L) {
                ObservableField customDaysField;
                if (viewModel != null) {
                    customDaysField = viewModel.customDays;
                } else {
                    customDaysField = null;
                }
                updateRegistration(13, customDaysField);
                if (customDaysField != null) {
                    customDays = (String) customDaysField.get();
                } else {
                    customDays = null;
                }
            } else {
                customDays = null;
            }
            long customRepeatDirty = dirtyFlags & 0x184000L;
            if (customRepeatDirty != 0L) {
                ObservableField customRepeatField;
                if (viewModel != null) {
                    customRepeatField = viewModel.customRepeat;
                } else {
                    customRepeatField = null;
                }
                // Local id 14; it drives fourthLabel.
                updateRegistration(14, customRepeatField);
                boolean customRepeat = ViewDataBinding.safeUnbox(customRepeatField != null ? (Boolean) customRepeatField.get() : null);
                if (customRepeatDirty != 0L) {
                    dirtyFlags |= customRepeat ? 1125904201809920L : 562952100904960L;
                }
                if (customRepeat) {
                    customRepeatColor = ViewDataBinding.getColorFromResource(fourthLabel, R.color.colorPrimary);
                } else {
                    customRepeatColor = ViewDataBinding.getColorFromResource(fourthLabel, R.color.disabled_text_color);
                }
                Context context;
                int drawableId;
                if (customRepeat) {
                    context = fourthLabel.getContext();
                    drawableId = R.drawable.ic_checked;
                } else {
                    context = fourthLabel.getContext();
                    drawableId = R.drawable.ic_unchecked;
                }
                customRepeatBackground = AppHolder.getDrawable(context, drawableId);
            } else {
                customRepeatBackground = null;
                customRepeatColor = 0;
            }
            long yearlyRepeatDirty = dirtyFlags & 0x188000L;
            if (yearlyRepeatDirty != 0L) {
                ObservableField yearlyRepeatField;
                if (viewModel != null) {
                    yearlyRepeatField = viewModel.yearlyRepeat;
                } else {
                    yearlyRepeatField = null;
                }
                // Local id 15; it drives fifthLabel.
                updateRegistration(15, yearlyRepeatField);
                boolean yearlyRepeat = ViewDataBinding.safeUnbox(yearlyRepeatField != null ? (Boolean) yearlyRepeatField.get() : null);
                if (yearlyRepeatDirty != 0L) {
                    dirtyFlags |= yearlyRepeat ? 4504699138998272L : 2252349569499136L;
                }
                if (yearlyRepeat) {
                    yearlyRepeatBackground = AppHolder.getDrawable(fifthLabel.getContext(), R.drawable.ic_checked);
                } else {
                    yearlyRepeatBackground = AppHolder.getDrawable(fifthLabel.getContext(), R.drawable.ic_unchecked);
                }
                TextView yearlyRepeatView;
                int colorId;
                if (yearlyRepeat) {
                    yearlyRepeatView = fifthLabel;
                    colorId = R.color.colorPrimary;
                } else {
                    yearlyRepeatView = fifthLabel;
                    colorId = R.color.disabled_text_color;
                }
                yearlyRepeatColor = ViewDataBinding.getColorFromResource(yearlyRepeatView, colorId);
            } else {
                yearlyRepeatColor = 0;
                yearlyRepeatBackground = null;
            }
            long dailyRepeatDirty = dirtyFlags & 0x190000L;
            if (dailyRepeatDirty != 0L) {
                ObservableField dailyRepeatField;
                if (viewModel != null) {
                    dailyRepeatField = viewModel.dailyRepeat;
                } else {
                    dailyRepeatField = null;
                }
                // Local id 16; it drives secondLabel.
                updateRegistration(16, dailyRepeatField);
                boolean dailyRepeat = ViewDataBinding.safeUnbox(dailyRepeatField != null ? (Boolean) dailyRepeatField.get() : null);
                if (dailyRepeatDirty != 0L) {
                    dirtyFlags |= dailyRepeat ? 18014398576590848L : 9007199288295424L;
                }
                if (dailyRepeat) {
                    dailyRepeatColor = ViewDataBinding.getColorFromResource(secondLabel, R.color.colorPrimary);
                } else {
                    dailyRepeatColor = ViewDataBinding.getColorFromResource(secondLabel, R.color.disabled_text_color);
                }
                Context context;
                int drawableId;
                if (dailyRepeat) {
                    context = secondLabel.getContext();
                    drawableId = R.drawable.ic_checked;
                } else {
                    context = secondLabel.getContext();
                    drawableId = R.drawable.ic_unchecked;
                }
                dailyRepeatBackground = AppHolder.getDrawable(context, drawableId);
            } else {
                dailyRepeatBackground = null;
                dailyRepeatColor = 0;
            }
            long weeklyRepeatDirty = dirtyFlags & 0x1a0000L;
            if (weeklyRepeatDirty != 0L) {
                ObservableField weeklyRepeatField;
                if (viewModel != null) {
                    weeklyRepeatField = viewModel.weeklyRepeat;
                } else {
                    weeklyRepeatField = null;
                }
                // Local id 17; it drives seventhLabel.
                updateRegistration(17, weeklyRepeatField);
                boolean weeklyRepeat = ViewDataBinding.safeUnbox(weeklyRepeatField != null ? (Boolean) weeklyRepeatField.get() : null);
                if (weeklyRepeatDirty != 0L) {
                    dirtyFlags |= weeklyRepeat ? 72057595111669760L : 36028797555834880L;
                }
                if (weeklyRepeat) {
                    weeklyRepeatColor = ViewDataBinding.getColorFromResource(seventhLabel, R.color.colorPrimary);
                } else {
                    weeklyRepeatColor = ViewDataBinding.getColorFromResource(seventhLabel, R.color.disabled_text_color);
                }
                if (weeklyRepeat) {
                    weeklyRepeatBackground = AppHolder.getDrawable(seventhLabel.getContext(), R.drawable.ic_checked);
                } else {
                    weeklyRepeatBackground = AppHolder.getDrawable(seventhLabel.getContext(), R.drawable.ic_unchecked);
                }
            } else {
                weeklyRepeatBackground = null;
                weeklyRepeatColor = 0;
            }
            // Local id 18 reads componentsEnabled for panelTwo's visibility. It has no onChange
            // method of its own; k sets its bit inline.
            long moreOptionsDirty = dirtyFlags & 0x1c0000L;
            if (moreOptionsDirty != 0L) {
                ObservableField moreOptionsField;
                if (viewModel != null) {
                    moreOptionsField = viewModel.componentsEnabled;
                } else {
                    moreOptionsField = null;
                }
                updateRegistration(18, moreOptionsField);
                boolean moreOptionsVisible = ViewDataBinding.safeUnbox(moreOptionsField != null ? (Boolean) moreOptionsField.get() : null);
                dirtyFlags = moreOptionsDirty != 0L ? dirtyFlags | (moreOptionsVisible ? 17179869184L : 8589934592L) : dirtyFlags;
                moreOptionsVisibility = moreOptionsVisible ? 0 : 8;
            } else {
                moreOptionsVisibility = 0;
            }
        } else {
            durationHint = null;
            dailyRepeatBackground = null;
            monthlyRepeatBackground = null;
            noRepeatBackground = null;
            customDaysVisibility = 0;
            durationColor = 0;
            dailyRepeatColor = 0;
            customRepeatColor = 0;
            yearlyRepeatColor = 0;
            noRepeatColor = 0;
            yearlyRepeatBackground = null;
            monthlyRepeatColor = 0;
            customRepeatBackground = null;
            durationBackground = null;
            durationVisible = false;
            durationEnabledVisibility = 0;
            moreOptionsVisibility = 0;
            countVisibility = 0;
            customDays = null;
            durationMinutes = null;
            maxCount = null;
            wishPrice = null;
            description = null;
            wishContent = null;
            weeklyRepeatColor = 0;
            weeklyRepeatBackground = null;
            durationDisabled = false;
            durationEnabled = false;
            unlimitedVisibility = 0;
            moodStyleIsOne = false;
            moodStyleIsZero = false;
        }
        String unitLabel;
        // The unit label field is read and registered under local id 5 only when the flag set
        // above for a hidden duration option is present.
        if ((dirtyFlags & 0x80000000000L) != 0L) {
            ObservableField unitLabelField;
            if (viewModel != null) {
                unitLabelField = viewModel.unitLabel;
            } else {
                unitLabelField = null;
            }
            updateRegistration(5, unitLabelField);
            if (unitLabelField != null) {
                unitLabel = (String) unitLabelField.get();
            } else {
                unitLabel = null;
            }
        } else {
            unitLabel = null;
        }
        // unitLabelDirty is kept for the write guard further down. Example: if durationVisible is
        // true, the resource string replaces the field's value; if it is false, the field's value
        // stays, or null when there is none. If none of bits 5, 9, 19 or 20 is set, unitLabelText
        // is not written.
        long unitLabelDirty = dirtyFlags & 0x180220L;
        if (unitLabelDirty != 0L) {
            // while the duration option is shown, a fixed string replaces the unit label
            if (durationVisible) {
                unitLabel = unitLabelText.getResources().getString(2132017415);
            }
        } else {
            unitLabel = null;
        }
        // Only bit 20 from invalidateAll reaches this block. Bit 19 from setViewModel does not, so
        // listeners are attached once and stay in place, and clicks read this.viewModel at the
        // moment they happen.
        if ((dirtyFlags & 0x100000L) != 0L) {
            titleLabel.setOnClickListener(mCallback11);
            shadowContainer.setOnClickListener(mCallback13);
            firstLabel.setOnClickListener(mCallback10);
            secondLabel.setOnClickListener(mCallback6);
            thirdLabel.setOnClickListener(mCallback8);
            fourthLabel.setOnClickListener(mCallback7);
            fifthLabel.setOnClickListener(mCallback9);
            sixthLabel.setOnClickListener(mCallback5);
            seventhLabel.setOnClickListener(mCallback4);
            shadowFooter.setOnClickListener(mCallback12);
            // Each input is paired with its own listener field here, while the guards below write
            // the inputs' text from view model fields.
            com.bumptech.glide.e_2.A(nameInput, this.androidbindingadaptereditTextTextAttrChanged0);
            com.bumptech.glide.e_2.A(noteInput, this.androidbindingadaptereditTextTextAttrChanged1);
            com.bumptech.glide.e_2.A(startInput, this.androidcheckedTextAttrChanged0);
            com.bumptech.glide.e_2.A(endInput, this.androidprogressAttrChanged0);
            com.bumptech.glide.e_2.A(targetInput, this.androidbindingadaptereditTextTextAttrChanged3);
            com.bumptech.glide.e_2.A(unitInput, this.androidbindingadaptereditTextTextAttrChanged2);
            panelThree.setOnClickListener(mCallback2);
            closeLayout.setOnClickListener(mCallback1);
            labelOne.setOnClickListener(mCallback3);
        }
        // The duration group writes firstLabel's drawable and color, unitInput's visibility and
        // labelTwo's hint, all from values computed under this same mask.
        if ((dirtyFlags & 0x180200L) != 0L) {
            firstLabel.setBackground(durationBackground);
            firstLabel.setTextColor(durationColor);
            unitInput.setVisibility(customDaysVisibility);
            com.bumptech.glide.e_2.z(labelTwo, durationHint);
        }
        // Each option label is written only when its own bit, bit 19 or bit 20 is set. For
        // example, a change to dailyRepeat alone redraws secondLabel and no other label.
        if ((dirtyFlags & 0x190000L) != 0L) {
            secondLabel.setBackground(dailyRepeatBackground);
            secondLabel.setTextColor(dailyRepeatColor);
        }
        if ((dirtyFlags & 0x180004L) != 0L) {
            thirdLabel.setBackground(monthlyRepeatBackground);
            thirdLabel.setTextColor(monthlyRepeatColor);
        }
        if ((dirtyFlags & 0x184000L) != 0L) {
            fourthLabel.setBackground(customRepeatBackground);
            fourthLabel.setTextColor(customRepeatColor);
        }
        if ((dirtyFlags & 0x188000L) != 0L) {
            fifthLabel.setBackground(yearlyRepeatBackground);
            fifthLabel.setTextColor(yearlyRepeatColor);
        }
        if ((dirtyFlags & 0x180080L) != 0L) {
            sixthLabel.setBackground(noRepeatBackground);
            sixthLabel.setTextColor(noRepeatColor);
        }
        if ((dirtyFlags & 0x1a0000L) != 0L) {
            seventhLabel.setBackground(weeklyRepeatBackground);
            seventhLabel.setTextColor(weeklyRepeatColor);
        }
        // Text inputs take their values from the fields: nameInput from wishContent, noteInput
        // from description, startInput from wishPrice, endInput from maxCount, targetInput from
        // durationMinutes and unitInput from customDays.
        if ((dirtyFlags & 0x180008L) != 0L) {
            com.bumptech.glide.e_2.z(nameInput, wishContent);
        }
        if ((dirtyFlags & 0x180001L) != 0L) {
            com.bumptech.glide.e_2.z(noteInput, description);
        }
        if ((dirtyFlags & 0x180010L) != 0L) {
            com.bumptech.glide.e_2.z(startInput, wishPrice);
        }
        if ((dirtyFlags & 0x180040L) != 0L) {
            com.bumptech.glide.e_2.z(endInput, maxCount);
        }
        if ((dirtyFlags & 0x181000L) != 0L) {
            com.bumptech.glide.e_2.z(targetInput, durationMinutes);
        }
        if ((dirtyFlags & 0x182000L) != 0L) {
            com.bumptech.glide.e_2.z(unitInput, customDays);
        }
        // Panel visibilities: panelOne follows countEnabled, panelTwo follows componentsEnabled,
        // panelFour follows durationEnabled and unlimitedLayout follows unlimitedRepeat.
        if ((dirtyFlags & 0x180002L) != 0L) {
            panelOne.setVisibility(countVisibility);
        }
        if ((dirtyFlags & 0x1c0000L) != 0L) {
            panelTwo.setVisibility(moreOptionsVisibility);
        }
        // radioThree receives the negation of durationEnabled and radioFour receives the value
        // itself, so the two are never given the same value.
        if ((dirtyFlags & 0x180400L) != 0L) {
            panelFour.setVisibility(durationEnabledVisibility);
            com.bumptech.glide.d_2.K(radioThree, durationDisabled);
            com.bumptech.glide.d_2.K(radioFour, durationEnabled);
        }
        // This uses the mask result saved before the unit label was chosen, so the text is written
        // whenever bits 5, 9, 19 or 20 were pending.
        if (unitLabelDirty != 0L) {
            com.bumptech.glide.e_2.z(unitLabelText, unitLabel);
        }
        if ((dirtyFlags & 0x180100L) != 0L) {
            unlimitedLayout.setVisibility(unlimitedVisibility);
        }
        // radioOne follows a mood style of 1 and radioTwo a mood style of 0. Any other number
        // gives both false.
        if ((dirtyFlags & 0x180800L) != 0L) {
            com.bumptech.glide.d_2.K(radioOne, moodStyleIsOne);
            com.bumptech.glide.d_2.K(radioTwo, moodStyleIsZero);
        }
    }

    /**
     * Returns true while any bit is set, including bits set after the last snapshot. Right after a
     * pass clears the flags it returns false until the next change.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    /**
     * This overwrites the flags instead of ORing into them. Dropping pending field bits loses
     * nothing, because bit 20 is in every field mask and makes the pass reread all fields and
     * reattach listeners.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1048576L;
        }
        requestRebind();
    }

    /**
     * Maps a local field id, the same number used with updateRegistration, to the onChange method
     * that sets the bit of that number; the object argument is not read. Id 18 sets bit 18
     * (0x40000) inline. A field id other than 0, or a local id outside 0 to 18, returns false.
     */
    @Override
    public final boolean k(int localFieldId, androidx.databinding.Observable object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelDescription(fieldId);
            case 1:
                return onChangeViewModelCountEnabled(fieldId);
            case 2:
                return onChangeViewModelMonthlyRepeat(fieldId);
            case 3:
                return onChangeViewModelWishContent(fieldId);
            case 4:
                return onChangeViewModelWishPrice(fieldId);
            case 5:
                return onChangeViewModelUnitLabel(fieldId);
            case 6:
                return onChangeViewModelMaxCount(fieldId);
            case 7:
                return onChangeViewModelNoRepeat(fieldId);
            case 8:
                return onChangeViewModelUnlimitedRepeat(fieldId);
            case 9:
                return onChangeViewModelDurationVisible(fieldId);
            case 10:
                return onChangeViewModelDurationEnabled(fieldId);
            case 11:
                return onChangeViewModelMoodStyle(fieldId);
            case 12:
                return onChangeViewModelDurationMinutes(fieldId);
            case 13:
                return onChangeViewModelCustomDays(fieldId);
            case 14:
                return onChangeViewModelCustomRepeat(fieldId);
            case 15:
                return onChangeViewModelYearlyRepeat(fieldId);
            case 16:
                return onChangeViewModelDailyRepeat(fieldId);
            case 17:
                return onChangeViewModelWeeklyRepeat(fieldId);
            case 18:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x40000L;
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Only variable id 7 is accepted, and its value is cast to EditWishViewModel, so a value of
     * another type throws ClassCastException. Any other id returns false and changes nothing.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setViewModel((EditWishViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The new model is stored before bit 19 is set, so the pass that follows reads all nineteen
     * fields from it. Existing click listeners stay attached and start using this model on their
     * next click.
     */
    @Override
    public final void setViewModel(EditWishViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    /**
     * Local field 4 sets bit 4 (0x10). Through the 0x180010 mask this sends wishPrice to
     * startInput.
     */
    public final boolean onChangeViewModelWishPrice(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 3 sets bit 3 (8). Through the 0x180008 mask this sends wishContent to nameInput.
     */
    public final boolean onChangeViewModelWishContent(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 13 sets bit 13 (0x2000). Through the 0x182000 mask this sends customDays to
     * unitInput's text.
     */
    public final boolean onChangeViewModelCustomDays(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 0 sets bit 0 (1). Through the 0x180001 mask this sends description to noteInput.
     */
    public final boolean onChangeViewModelDescription(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 8 sets bit 8 (0x100). Through the 0x180100 mask this sets unlimitedLayout's
     * visibility.
     */
    public final boolean onChangeViewModelUnlimitedRepeat(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 9 sets bit 9 (0x200). This bit affects the most views: firstLabel, unitInput's
     * visibility, labelTwo's hint and the choice of text for unitLabelText.
     */
    public final boolean onChangeViewModelDurationVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    /** The price input, whose text the inverse listener (kind 21) copies into the view model. */
    @Override
    public final TextView getSelection() { return startInput; }

    /**
     * Returns the instance last stored by setViewModel, typed as the fragment interface's Model.
     */
    @Override
    public final app.wish.edit.EditWishFragment.Model getViewModel() { return viewModel; }
}
