/*
 * Connects a VelleNoViewModel to a form of seven selectable labels, text inputs, radio buttons and
 * panels that are shown or hidden, in both directions. Each observable field of the view model is
 * registered under an index n from 0 to 25. When one changes, k routes that index to an onChange
 * method that sets bit n of dirtyFlags. executeBindings then copies and clears those bits under
 * the object lock, re-reads only the marked fields, and writes the derived text, colors,
 * drawables, checked states and visibilities to the views. Clicks travel the other way: each
 * ClickListener carries an integer id, and onClick turns that id into a call or event on whichever
 * view model is current at tap time.
 */
package app.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.media.session.a_2;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ClickHandler;
import app.callback.ClickListener;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;
import com.example.breatheview.BreatheView;
import com.google.android.material.card.MaterialCardView;
import com.warkiz.widget.IndicatorSeekBar;

import app.common.ResourceDrawables;

import top.limuyang2.shadowlayoutlib.ShadowConstraintLayout;

import app.velleno.callbacks.VelleNoViewModel;

/**
 * Data binding implementation for the habit edit form.
 */
public final class BreatheSettingsBinding extends HabitFormBinding implements ClickHandler {

    /**
     * Pairs each key with a slot number from 42 to 104. The public constructor hands this map, the
     * root view and the count 105 to t_2.j, and the private constructor then reads the returned
     * array by slot number.
     */
    public static final SparseIntArray VIEW_ID_TO_INDEX = new SparseIntArray();

    /**
     * Listener objects built with this binding and an integer id. They are attached only during
     * the full-bind pass. The nine with ids 1 to 3 go to the nine text inputs through e_2.A, and
     * the four with id 0 go to radioThree, radioFour, radioSix and radioSeven through d_2.M.
     */
    public final HabitFormActionListener actionListener1 = new HabitFormActionListener(this, 1);

    public final HabitFormCheckListener checkListener1 = new HabitFormCheckListener(this, 1);

    public final HabitFormFieldListener fieldListener1 = new HabitFormFieldListener(this, 1);

    public final HabitFormToggleListener toggleListener1 = new HabitFormToggleListener(this, 1);

    public final HabitFormActionListener actionListener2 = new HabitFormActionListener(this, 2);

    public final HabitFormCheckListener checkListener2 = new HabitFormCheckListener(this, 2);

    public final HabitFormFieldListener fieldListener2 = new HabitFormFieldListener(this, 2);

    public final HabitFormToggleListener toggleListener2 = new HabitFormToggleListener(this, 2);

    public final HabitFormActionListener actionListener3 = new HabitFormActionListener(this, 3);

    public final HabitFormActionListener actionListener0 = new HabitFormActionListener(this, 0);

    public final HabitFormCheckListener checkListener0 = new HabitFormCheckListener(this, 0);

    public final HabitFormFieldListener fieldListener0 = new HabitFormFieldListener(this, 0);

    public final HabitFormToggleListener toggleListener0 = new HabitFormToggleListener(this, 0);

    /**
     * Bit n, for n from 0 to 25, is set by the onChange method that k picks for registration index
     * n; for example, bit 9 is set by onChangeSoundOn for repeatEveryWeek. Every write to this
     * field here happens inside synchronized(this). The -1 start value does not survive
     * construction, because invalidateAll at the end of the constructor overwrites it with
     * 0x8000000.
     */
    public long dirtyFlags = -1L;
    /**
     * Only ever set to zero in this class, by executeBindings and invalidateAll.
     * hasPendingBindings still reports true while it is non-zero, so it is checked together with
     * dirtyFlags.
     */
    public long pendingFlags = -1L;

    /**
     * Receives repeatUnitText, or a fixed string resource while repeatCustomDays is true; the
     * sessionChanged step of executeBindings decides which.
     */
    public final TextView sessionLabel;

    /**
     * Hidden while repeatOnce is true and visible otherwise, the inverse of most visibility fields
     * in this binding.
     */
    public final LinearLayout hintContainer;

    /**
     * Visible while iconRequired is true and set to GONE otherwise.
     */
    public final ConstraintLayout contentContainer;

    /**
     * Visible while hasCalendarEvents is true and set to GONE otherwise.
     */
    public final FrameLayout overlayContainer;

    /**
     * Each is built in the constructor with this binding and an id that onClick switches on, and
     * each is attached to a view during the full bind. For example, onAddClick has id 10 and is
     * set on frameTwo, so a tap on frameTwo reaches case 10.
     */
    public final ClickListener onAddClick;
    public final ClickListener onBackClick;
    public final ClickListener onStartClick;
    public final ClickListener onStopClick;
    public final ClickListener onResetClick;
    public final ClickListener onPauseClick;
    public final ClickListener onSoundClick;
    public final ClickListener onVibrateClick;
    public final ClickListener onLightClick;
    public final ClickListener onMenuClick;
    public final ClickListener onCloseClick;
    public final ClickListener onNextClick;
    public final ClickListener onSaveClick;
    public final ClickListener onRemoveClick;

    static {
        // The slot values run from 42 to 104 without gaps or repeats, so no two entries share a
        // slot.
        VIEW_ID_TO_INDEX.put(2131363304, 42);
        VIEW_ID_TO_INDEX.put(2131361998, 43);
        VIEW_ID_TO_INDEX.put(2131363250, 44);
        VIEW_ID_TO_INDEX.put(2131363091, 45);
        VIEW_ID_TO_INDEX.put(2131363294, 46);
        VIEW_ID_TO_INDEX.put(2131362696, 47);
        VIEW_ID_TO_INDEX.put(2131362414, 48);
        VIEW_ID_TO_INDEX.put(2131362734, 49);
        VIEW_ID_TO_INDEX.put(2131363289, 50);
        VIEW_ID_TO_INDEX.put(2131362378, 51);
        VIEW_ID_TO_INDEX.put(2131362661, 52);
        VIEW_ID_TO_INDEX.put(2131362770, 53);
        VIEW_ID_TO_INDEX.put(2131363297, 54);
        VIEW_ID_TO_INDEX.put(2131363480, 55);
        VIEW_ID_TO_INDEX.put(2131362722, 56);
        VIEW_ID_TO_INDEX.put(2131363482, 57);
        VIEW_ID_TO_INDEX.put(2131362659, 58);
        VIEW_ID_TO_INDEX.put(2131362756, 59);
        VIEW_ID_TO_INDEX.put(2131363292, 60);
        VIEW_ID_TO_INDEX.put(2131362663, 61);
        VIEW_ID_TO_INDEX.put(2131362720, 62);
        VIEW_ID_TO_INDEX.put(2131363283, 63);
        VIEW_ID_TO_INDEX.put(2131361961, 64);
        VIEW_ID_TO_INDEX.put(2131362427, 65);
        VIEW_ID_TO_INDEX.put(2131361879, 66);
        VIEW_ID_TO_INDEX.put(2131361881, 67);
        VIEW_ID_TO_INDEX.put(2131361880, 68);
        VIEW_ID_TO_INDEX.put(2131362707, 69);
        VIEW_ID_TO_INDEX.put(2131361952, 70);
        VIEW_ID_TO_INDEX.put(2131362969, 71);
        VIEW_ID_TO_INDEX.put(2131362890, 72);
        VIEW_ID_TO_INDEX.put(2131362766, 73);
        VIEW_ID_TO_INDEX.put(2131363299, 74);
        VIEW_ID_TO_INDEX.put(2131363236, 75);
        VIEW_ID_TO_INDEX.put(2131363042, 76);
        VIEW_ID_TO_INDEX.put(2131363475, 77);
        VIEW_ID_TO_INDEX.put(2131363477, 78);
        VIEW_ID_TO_INDEX.put(2131363476, 79);
        VIEW_ID_TO_INDEX.put(2131363380, 80);
        VIEW_ID_TO_INDEX.put(2131363033, 81);
        VIEW_ID_TO_INDEX.put(2131362780, 82);
        VIEW_ID_TO_INDEX.put(2131363301, 83);
        VIEW_ID_TO_INDEX.put(2131363272, 84);
        VIEW_ID_TO_INDEX.put(2131363268, 85);
        VIEW_ID_TO_INDEX.put(2131363293, 86);
        VIEW_ID_TO_INDEX.put(2131363010, 87);
        VIEW_ID_TO_INDEX.put(2131362436, 88);
        VIEW_ID_TO_INDEX.put(2131363460, 89);
        VIEW_ID_TO_INDEX.put(2131363049, 90);
        VIEW_ID_TO_INDEX.put(2131362142, 91);
        VIEW_ID_TO_INDEX.put(2131363298, 92);
        VIEW_ID_TO_INDEX.put(2131362199, 93);
        VIEW_ID_TO_INDEX.put(2131362767, 94);
        VIEW_ID_TO_INDEX.put(2131363302, 95);
        VIEW_ID_TO_INDEX.put(2131363271, 96);
        VIEW_ID_TO_INDEX.put(2131363045, 97);
        VIEW_ID_TO_INDEX.put(2131362699, 98);
        VIEW_ID_TO_INDEX.put(2131363280, 99);
        VIEW_ID_TO_INDEX.put(2131363037, 100);
        VIEW_ID_TO_INDEX.put(2131362724, 101);
        VIEW_ID_TO_INDEX.put(2131363286, 102);
        VIEW_ID_TO_INDEX.put(2131363021, 103);
        VIEW_ID_TO_INDEX.put(2131363469, 104);
    }

    /**
     * Passes the root view, the count 105 and VIEW_ID_TO_INDEX to t_2.j, and forwards the
     * resulting array. The private constructor reads indexes 0 to 100 of that array, all below
     * 105.
     */
    public BreatheSettingsBinding(View view) {
        this(view, androidx.databinding.t_2.j(view, 105, VIEW_ID_TO_INDEX));
    }

    /**
     * Each slot is cast to the type that its parameter in the HabitFormBinding constructor
     * expects, in parameter order. A slot holding a different view type fails with
     * ClassCastException while the binding is being built.
     */
    private BreatheSettingsBinding(View root, Object[] bindings) {
        super(root, (ConstraintLayout) bindings[67], (BreatheView) bindings[70],
                (ConstraintLayout) bindings[64],
                (ShadowConstraintLayout) bindings[40],
                (TextView) bindings[9], (TextView) bindings[4],
                (TextView) bindings[6], (TextView) bindings[5],
                (TextView) bindings[7], (TextView) bindings[8],
                (TextView) bindings[10],
                (ShadowConstraintLayout) bindings[39],
                (IndicatorSeekBar) bindings[91],
                (EditText) bindings[3], (EditText) bindings[37],
                (TextView) bindings[93], (EditText) bindings[17],
                (EditText) bindings[23], (EditText) bindings[12],
                (EditText) bindings[29], (EditText) bindings[22],
                (EditText) bindings[33], (EditText) bindings[14],
                (FrameLayout) bindings[51],
                (FrameLayout) bindings[16],
                (ImageView) bindings[48],
                (ImageView) bindings[65],
                (ImageView) bindings[88],
                (RecyclerView) bindings[58],
                (RecyclerView) bindings[52],
                (RecyclerView) bindings[61],
                (ConstraintLayout) bindings[69],
                (FrameLayout) bindings[1],
                (ConstraintLayout) bindings[11],
                (MaterialCardView) bindings[47],
                (ConstraintLayout) bindings[28],
                (ConstraintLayout) bindings[2],
                (ConstraintLayout) bindings[21],
                (ConstraintLayout) bindings[32],
                (LinearLayout) bindings[72],
                (ImageView) bindings[71],
                (ImageView) bindings[87],
                (RadioButton) bindings[35],
                (RadioButton) bindings[36],
                (RadioButton) bindings[25],
                (RadioButton) bindings[24],
                (RadioButton) bindings[34],
                (RadioGroup) bindings[100],
                (RadioButton) bindings[20],
                (RadioButton) bindings[19],
                (RadioGroup) bindings[97],
                (RadioButton) bindings[31],
                (RadioButton) bindings[30],
                (ImageView) bindings[90],
                (ConstraintLayout) bindings[0],
                (ImageView) bindings[75],
                (ImageView) bindings[96],
                (ImageView) bindings[84],
                (TextView) bindings[27], (TextView) bindings[13],
                (TextView) bindings[26]);
        // These views are fields inherited from HabitFormBinding and filled by the super call
        // above; each one's tag is reset to null here.
        this.shadowContainer.setTag(null);
        this.firstLabel.setTag(null);
        this.secondLabel.setTag(null);
        this.thirdLabel.setTag(null);
        this.fourthLabel.setTag(null);
        this.fifthLabel.setTag(null);
        this.sixthLabel.setTag(null);
        this.seventhLabel.setTag(null);
        this.shadowFooter.setTag(null);
        this.nameInput.setTag(null);
        this.noteInput.setTag(null);
        this.amountInput.setTag(null);
        this.startInput.setTag(null);
        this.recordCountInput.setTag(null);
        this.unitInput.setTag(null);
        this.goalInput.setTag(null);
        this.limitInput.setTag(null);
        this.keywordInput.setTag(null);
        this.frameTwo.setTag(null);
        this.frameThree.setTag(null);
        this.panelTwo.setTag(null);
        this.panelThree.setTag(null);
        this.panelFour.setTag(null);
        this.panelFive.setTag(null);
        this.panelSix.setTag(null);
        // The four views this class declares itself are read from slots 15, 18, 38 and 41, and
        // their tags are cleared in the same way.
        this.sessionLabel = (TextView) bindings[15];
        this.sessionLabel.setTag(null);
        this.hintContainer = (LinearLayout) bindings[18];
        this.hintContainer.setTag(null);
        this.contentContainer = (ConstraintLayout) bindings[38];
        this.contentContainer.setTag(null);
        this.overlayContainer = (FrameLayout) bindings[41];
        this.overlayContainer.setTag(null);
        this.radioOne.setTag(null);
        this.radioTwo.setTag(null);
        this.radioThree.setTag(null);
        this.radioFour.setTag(null);
        this.radioFive.setTag(null);
        this.radioSix.setTag(null);
        this.radioSeven.setTag(null);
        this.radioEight.setTag(null);
        this.radioNine.setTag(null);
        this.panelSeven.setTag(null);
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        // The animation-tips views (ids ly_anim, anim_content, anim_indicator) and the two coin
        // icons, which the form declares as iconTwo and iconThree.
        this.lyAnim = (View) bindings[98];
        this.animContent = (View) bindings[66];
        this.animIndicator = (View) bindings[68];
        // coinIconOne and coinIconTwo refer to the same ImageView objects as iconTwo and
        // iconThree, so a change made through either name affects the same view.
        this.coinIconOne = this.iconTwo;
        this.coinIconTwo = this.iconThree;
        setRootTag(root);
        // The ids do not follow field order, and onClick depends only on the number. Changing an
        // id here without changing its case there sends the tap to a different action; for
        // example, giving onAddClick id 1 would make frameTwo send endTimeForever instead of
        // refreshEvent.
        this.onAddClick = new ClickListener(this, 10);
        this.onBackClick = new ClickListener(this, 11);
        this.onStartClick = new ClickListener(this, 8);
        this.onStopClick = new ClickListener(this, 9);
        this.onResetClick = new ClickListener(this, 6);
        this.onPauseClick = new ClickListener(this, 7);
        this.onSoundClick = new ClickListener(this, 4);
        this.onVibrateClick = new ClickListener(this, 3);
        this.onLightClick = new ClickListener(this, 5);
        this.onMenuClick = new ClickListener(this, 13);
        this.onCloseClick = new ClickListener(this, 14);
        this.onNextClick = new ClickListener(this, 2);
        this.onSaveClick = new ClickListener(this, 12);
        this.onRemoveClick = new ClickListener(this, 1);
        // Runs after the ClickListener fields are assigned, because the full-bind pass it requests
        // attaches those fields to views. It also replaces the -1 start value of both flag words.
        invalidateAll();
    }

    /**
     * Sets bit 21, for hasCalendarEvents. Like every onChange method here, it ignores any field id
     * other than 0 and returns false for it, which reports no change.
     */
    public final boolean onChangeOverlayVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 7, for repeatCustomDays. Both 0xc000080 and 0xc020080 contain this bit, so
     * firstLabel, keywordInput, labelTwo and sessionLabel are all recomputed in the next pass.
     */
    public final boolean onChangeFirstLabelSelected(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 24, for repeatEveryDay. Its mask, 0xd000000, is the one tested before secondLabel's
     * background and text color are written.
     */
    public final boolean onChangeSecondLabelSelected(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 13, for repeatEveryMonth, which decides only thirdLabel's background and text
     * color.
     */
    public final boolean onChangeThirdLabelSelected(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 18, for repeatOnce, which styles sixthLabel and hides hintContainer when true.
     */
    public final boolean onChangeSixthLabelSelected(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 9, which k reaches for registration 9, repeatEveryWeek; the next pass restyles
     * fourthLabel from it.
     */
    public final boolean onChangeSoundOn(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 23, for repeatEveryYear, which styles fifthLabel.
     */
    public final boolean onChangeFifthLabelSelected(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 12, for recordCountVisible, which shows or hides panelTwo.
     */
    public final boolean onChangePanelTwoVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 11, for targetNonInterruptible, which gives radioThree and radioFour opposite
     * checked states.
     */
    public final boolean onChangeRadioFourChecked(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 8, for durationEnabled, which drives panelSix, radioEight and radioNine together.
     */
    public final boolean onChangePanelSixVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 16, for targetEnabled, which drives panelFive, radioSix and radioSeven together.
     */
    public final boolean onChangePanelFiveVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 20, for draneNixRecordTimeStyle, which decides which of radioOne, radioTwo and
     * radioFive is checked.
     */
    public final boolean onChangeMode(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 5, for recordCountText, whose value goes to recordCountInput.
     */
    public final boolean onChangeRecord(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 1, for customizeDayText, whose value goes to keywordInput.
     */
    public final boolean onChangeKeyword(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 10, for endTime, whose value goes to labelThree.
     */
    public final boolean onChangeLabelThreeText(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 14, for targetFinishRewardText, whose value goes to startInput.
     */
    public final boolean onChangeStart(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 3, for targetNumText, whose value goes to goalInput.
     */
    public final boolean onChangeGoal(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 22, for durationText, whose value goes to limitInput.
     */
    public final boolean onChangeDurationText(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 17, for repeatUnitText. Bit 17 shares the 0xc020080 mask with bit 7, so the next
     * pass re-reads repeatCustomDays too, and sessionLabel gets repeatUnitText only when that
     * value is false.
     */
    public final boolean onChangeSessionText(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(View view, int clickSourceId) {
        // The ids come from the ClickListener instances built in the constructor. Every case does
        // nothing while no view model is set. Cases 10 to 12 also require a_2.N(view) to return
        // true. Cases 13 and 14 pass the view model's editingHabit as it is, which may be null.
        switch (clickSourceId) {
            // Reached from frameThree's onRemoveClick. This case ends with break rather than
            // return, which has the same effect here because nothing follows the switch.
            case 1: {
                VelleNoViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.endTimeForever.k(Boolean.TRUE);
                }
                break;
            }
            // Reached from panelFour's onNextClick. It forwards the tapped view to the view
            // model's onSaveClick, with no a_2.N check.
            case 2: {
                VelleNoViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onSaveClick(view);
                    return;
                }
                break;
            }
            // Cases 3 to 9 come from the seven labels and differ only in the unit passed:
            // secondLabel gives 1, fourthLabel 2, firstLabel 3, seventhLabel 4, thirdLabel 5,
            // fifthLabel 6 and sixthLabel 0. Here it is secondLabel, whose look follows
            // repeatEveryDay.
            case 3: {
                VelleNoViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setRepeatUnit(1);
                    return;
                }
                break;
            }
            // fourthLabel, whose look follows repeatEveryWeek.
            case 4: {
                VelleNoViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setRepeatUnit(2);
                    return;
                }
                break;
            }
            // thirdLabel, whose look follows repeatEveryMonth.
            case 5: {
                VelleNoViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setRepeatUnit(5);
                    return;
                }
                break;
            }
            // fifthLabel, whose look follows repeatEveryYear.
            case 6: {
                VelleNoViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setRepeatUnit(6);
                    return;
                }
                break;
            }
            // sixthLabel, whose look follows repeatOnce; 0 is the only unit below 1 among these
            // cases.
            case 7: {
                VelleNoViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setRepeatUnit(0);
                    return;
                }
                break;
            }
            // firstLabel, whose look follows repeatCustomDays.
            case 8: {
                VelleNoViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setRepeatUnit(3);
                    return;
                }
                break;
            }
            // seventhLabel, whose look follows repeatUnlimited.
            case 9: {
                VelleNoViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setRepeatUnit(4);
                    return;
                }
                break;
            }
            // Reached from frameTwo. Nothing is sent when a_2.N(view) returns false, even if a
            // view model is set.
            case 10: {
                VelleNoViewModel viewModel = this.viewModel;
                if (viewModel != null && a_2.N(view)) {
                    viewModel.refreshEvent.k(Boolean.TRUE);
                    return;
                }
                break;
            }
            // Reached from labelThree, the view whose text is endTime.
            case 11: {
                VelleNoViewModel viewModel = this.viewModel;
                if (viewModel != null && a_2.N(view)) {
                    viewModel.calendarEvent.k(Boolean.TRUE);
                    return;
                }
                break;
            }
            // Reached from labelOne, the view whose text is beginTime.
            case 12: {
                VelleNoViewModel viewModel = this.viewModel;
                if (viewModel != null && a_2.N(view)) {
                    viewModel.finishEvent.k(Boolean.TRUE);
                    return;
                }
                break;
            }
            // Reached from shadowFooter's onMenuClick.
            case 13: {
                VelleNoViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.reloadEvent.k(viewModel.editingHabit);
                    return;
                }
                break;
            }
            // Reached from shadowContainer's onCloseClick. It sends the same value as case 13, but
            // to a different event.
            case 14: {
                VelleNoViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.navigateEvent.k(viewModel.editingHabit);
                    return;
                }
                break;
            }
            // Ids outside 1 to 14 do nothing; none of the listeners built in the constructor uses
            // one.
            default:
                break;
        }
    }

    // Each low dirty bit marks one observable field of the view model; 0x4000000 marks a new
    // view model and 0x8000000 the initial full bind that also installs the listeners.
    @Override
    public final void executeBindings() {
        // Copies the dirty bits and clears both flag words under the lock. A field that changes
        // while this pass runs then sets a fresh bit and is handled by the next pass instead of
        // being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
            this.pendingFlags = 0L;
        }
        // Read once; every step below works on this local. A null view model makes every field
        // read as null, so texts become null, booleans false and the mode 0, and each visibility
        // takes its false branch.
        VelleNoViewModel viewModel = this.viewModel;
        Drawable seventhLabelBackground;
        String keywordText;
        String titleText;
        String captionText;
        String goalText;
        String statusText;
        String recordText;
        int contentVisibility;
        Drawable firstLabelBackground;
        boolean radioEightChecked;
        int panelSixVisibility;
        boolean radioTwoChecked;
        boolean radioOneChecked;
        int keywordVisibility;
        int fourthLabelColor;
        String labelThreeText;
        boolean radioNineChecked;
        int panelTwoVisibility;
        Drawable thirdLabelBackground;
        boolean radioFourChecked;
        boolean radioThreeChecked;
        int thirdLabelColor;
        boolean radioSevenChecked;
        int panelFiveVisibility;
        String startText;
        String nameText;
        boolean radioSixChecked;
        String tagText;
        int hintVisibility;
        Drawable sixthLabelBackground;
        int overlayVisibility;
        int fifthLabelColor;
        int secondLabelColor;
        boolean radioFiveChecked;
        String durationText;
        Drawable fifthLabelBackground;
        int firstLabelColor;
        int panelThreeVisibility;
        int seventhLabelColor;
        String labelTwoText;
        boolean firstLabelSelected;
        Drawable fourthLabelBackground;
        Drawable secondLabelBackground;
        int sixthLabelColor;
        // Bits 0 to 27 cover every registration plus the view-model and full-bind bits. When none
        // is set, every write-back below is skipped, so no view changes in that pass.
        if ((dirtyFlags & 0xfffffffL) != 0L) {
            // Every mask joins one field bit with 0xc000000, the view-model and full-bind bits, so
            // a new view model or invalidateAll re-reads all 26 fields. Here, 0xc000001 re-reads
            // description when bit 0, 26 or 27 is set, and updateRegistration(0, ...) ties the
            // field to index 0, which k later routes to onChangeTitle.
            if ((dirtyFlags & 0xc000001L) != 0L) {
                ObservableField titleField = viewModel != null ? viewModel.description : null;
                updateRegistration(0, titleField);
                titleText = titleField != null ? (String) titleField.get() : null;
            } else {
                titleText = null;
            }
            if ((dirtyFlags & 0xc000002L) != 0L) {
                ObservableField keywordField = viewModel != null ? viewModel.customizeDayText : null;
                updateRegistration(1, keywordField);
                keywordText = keywordField != null ? (String) keywordField.get() : null;
            } else {
                keywordText = null;
            }
            if ((dirtyFlags & 0xc000004L) != 0L) {
                ObservableField captionField = viewModel != null ? viewModel.beginTime : null;
                updateRegistration(2, captionField);
                captionText = captionField != null ? (String) captionField.get() : null;
            } else {
                captionText = null;
            }
            if ((dirtyFlags & 0xc000008L) != 0L) {
                ObservableField goalField = viewModel != null ? viewModel.targetNumText : null;
                updateRegistration(3, goalField);
                goalText = goalField != null ? (String) goalField.get() : null;
            } else {
                goalText = null;
            }
            if ((dirtyFlags & 0xc000010L) != 0L) {
                ObservableField statusField = viewModel != null ? viewModel.coinsText : null;
                updateRegistration(4, statusField);
                statusText = statusField != null ? (String) statusField.get() : null;
            } else {
                statusText = null;
            }
            if ((dirtyFlags & 0xc000020L) != 0L) {
                ObservableField recordField = viewModel != null ? viewModel.recordCountText : null;
                updateRegistration(5, recordField);
                recordText = recordField != null ? (String) recordField.get() : null;
            } else {
                recordText = null;
            }
            // The high bits ORed into the local copy in this step and later ones all sit at bit 28
            // or above, so they never change which of the field masks match. The only such bit
            // read back is bit 60, at the repeatUnitText step.
            long iconFlags = dirtyFlags & 0xc000040L;
            if (iconFlags != 0L) {
                ObservableField iconField = viewModel != null ? viewModel.iconRequired : null;
                updateRegistration(6, iconField);
                boolean iconShown = ViewDataBinding.safeUnbox(iconField != null ? (Boolean) iconField.get() : null);
                if (iconFlags != 0L) {
                    dirtyFlags |= iconShown ? 562949953421312L : 281474976710656L;
                }
                contentVisibility = iconShown ? View.VISIBLE : View.GONE;
            } else {
                contentVisibility = 0;
            }
            // repeatCustomDays is re-read when bit 7 or bit 17 is marked, because sessionLabel
            // depends on both fields. The inner checks then separate the styling work, which needs
            // bit 7 or the two shared bits, from the session choice.
            if ((dirtyFlags & 0xc020080L) != 0L) {
                ObservableField firstLabelField = viewModel != null ? viewModel.repeatCustomDays : null;
                updateRegistration(7, firstLabelField);
                firstLabelSelected = ViewDataBinding.safeUnbox(firstLabelField != null ? (Boolean) firstLabelField.get() : null);
                if ((dirtyFlags & 0xc000080L) != 0L) {
                    dirtyFlags |= firstLabelSelected ? -9221120099602137088L : 4612811987053707264L;
                }
                // Records which source sessionLabel needs: bit 61 when selected, bit 60 when not.
                // Only bit 60 is tested later, to decide whether repeatUnitText is read at all.
                if ((dirtyFlags & 0xc020080L) != 0L) {
                    if (firstLabelSelected) {
                        dirtyFlags |= 0x2000000000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000000000L;
                    }
                }
                // Selected and unselected labels differ by one drawable resource pair and one
                // color resource pair, the same pairs used for all seven labels. Here, selection
                // also makes keywordInput visible and picks one of two string resources for
                // labelTwo.
                if ((dirtyFlags & 0xc000080L) != 0L) {
                    Context context = firstLabel.getContext();
                    firstLabelBackground = ResourceDrawables.getDrawable(context, firstLabelSelected ? 2131231370 : 2131231369);
                    keywordVisibility = firstLabelSelected ? View.VISIBLE : View.GONE;
                    firstLabelColor = ViewDataBinding.getColorFromResource(firstLabel, firstLabelSelected ? 2131100777 : 2131099901);
                    labelTwoText = labelTwo.getResources().getString(firstLabelSelected ? 2132017672 : 2132018045);
                } else {
                    labelTwoText = null;
                    firstLabelColor = 0;
                    firstLabelBackground = null;
                    keywordVisibility = 0;
                }
            } else {
                labelTwoText = null;
                firstLabelColor = 0;
                firstLabelSelected = false;
                firstLabelBackground = null;
                keywordVisibility = 0;
            }
            // durationEnabled drives three views at once. True makes panelSix visible and checks
            // radioNine; false checks radioEight, so the two radios get opposite states in any
            // pass that computes them.
            if ((dirtyFlags & 0xc000100L) != 0L) {
                ObservableField panelSixField = viewModel != null ? viewModel.durationEnabled : null;
                updateRegistration(8, panelSixField);
                radioNineChecked = ViewDataBinding.safeUnbox(panelSixField != null ? (Boolean) panelSixField.get() : null);
                radioEightChecked = !radioNineChecked;
                panelSixVisibility = radioNineChecked ? View.VISIBLE : View.GONE;
            } else {
                radioNineChecked = false;
                radioEightChecked = false;
                panelSixVisibility = 0;
            }
            // repeatEveryWeek styles fourthLabel and, unlike repeatCustomDays, changes no other
            // view.
            long soundFlags = dirtyFlags & 0xc000200L;
            if (soundFlags != 0L) {
                ObservableField soundField = viewModel != null ? viewModel.repeatEveryWeek : null;
                updateRegistration(9, soundField);
                boolean soundOn = ViewDataBinding.safeUnbox(soundField != null ? (Boolean) soundField.get() : null);
                if (soundFlags != 0L) {
                    dirtyFlags |= soundOn ? 144123984168878080L : 72061992084439040L;
                }
                fourthLabelBackground = ResourceDrawables.getDrawable(fourthLabel.getContext(), soundOn ? 2131231370 : 2131231369);
                fourthLabelColor = ViewDataBinding.getColorFromResource(fourthLabel, soundOn ? 2131100777 : 2131099901);
            } else {
                fourthLabelColor = 0;
                fourthLabelBackground = null;
            }
            if ((dirtyFlags & 0xc000400L) != 0L) {
                ObservableField labelThreeField = viewModel != null ? viewModel.endTime : null;
                updateRegistration(10, labelThreeField);
                labelThreeText = labelThreeField != null ? (String) labelThreeField.get() : null;
            } else {
                labelThreeText = null;
            }
            // radioFour mirrors targetNonInterruptible and radioThree gets its negation. These two
            // radios also receive checkListener0 and actionListener0 in the full bind.
            if ((dirtyFlags & 0xc000800L) != 0L) {
                ObservableField radioFourField = viewModel != null ? viewModel.targetNonInterruptible : null;
                updateRegistration(11, radioFourField);
                radioFourChecked = ViewDataBinding.safeUnbox(radioFourField != null ? (Boolean) radioFourField.get() : null);
                radioThreeChecked = !radioFourChecked;
            } else {
                radioFourChecked = false;
                radioThreeChecked = false;
            }
            // recordCountVisible set to true shows panelTwo; false sets it to GONE.
            long panelTwoFlags = dirtyFlags & 0xc001000L;
            if (panelTwoFlags != 0L) {
                ObservableField panelTwoField = viewModel != null ? viewModel.recordCountVisible : null;
                updateRegistration(12, panelTwoField);
                boolean panelTwoVisible = ViewDataBinding.safeUnbox(panelTwoField != null ? (Boolean) panelTwoField.get() : null);
                panelTwoVisibility = panelTwoVisible ? View.VISIBLE : View.GONE;
                if (panelTwoFlags != 0L) {
                    dirtyFlags |= panelTwoVisible ? 549755813888L : 274877906944L;
                }
            } else {
                panelTwoVisibility = 0;
            }
            // repeatEveryMonth restyles only thirdLabel.
            long thirdLabelFlags = dirtyFlags & 0xc002000L;
            if (thirdLabelFlags != 0L) {
                ObservableField thirdLabelField = viewModel != null ? viewModel.repeatEveryMonth : null;
                updateRegistration(13, thirdLabelField);
                boolean thirdLabelSelected = ViewDataBinding.safeUnbox(thirdLabelField != null ? (Boolean) thirdLabelField.get() : null);
                if (thirdLabelFlags != 0L) {
                    dirtyFlags |= thirdLabelSelected ? 2199023255552L : 1099511627776L;
                }
                thirdLabelColor = ViewDataBinding.getColorFromResource(thirdLabel, thirdLabelSelected ? 2131100777 : 2131099901);
                Context context = thirdLabel.getContext();
                thirdLabelBackground = ResourceDrawables.getDrawable(context, thirdLabelSelected ? 2131231370 : 2131231369);
            } else {
                thirdLabelBackground = null;
                thirdLabelColor = 0;
            }
            if ((dirtyFlags & 0xc004000L) != 0L) {
                ObservableField startField = viewModel != null ? viewModel.targetFinishRewardText : null;
                updateRegistration(14, startField);
                startText = startField != null ? (String) startField.get() : null;
            } else {
                startText = null;
            }
            if ((dirtyFlags & 0xc008000L) != 0L) {
                ObservableField nameField = viewModel != null ? viewModel.content : null;
                updateRegistration(15, nameField);
                nameText = nameField != null ? (String) nameField.get() : null;
            } else {
                nameText = null;
            }
            // targetEnabled set to true shows panelFive and checks radioSeven; false sets
            // panelFive to GONE and checks radioSix.
            long panelFiveFlags = dirtyFlags & 0xc010000L;
            if (panelFiveFlags != 0L) {
                ObservableField panelFiveField = viewModel != null ? viewModel.targetEnabled : null;
                updateRegistration(16, panelFiveField);
                radioSevenChecked = ViewDataBinding.safeUnbox(panelFiveField != null ? (Boolean) panelFiveField.get() : null);
                radioSixChecked = !radioSevenChecked;
                panelFiveVisibility = radioSevenChecked ? View.VISIBLE : View.GONE;
                if (panelFiveFlags != 0L) {
                    dirtyFlags |= radioSevenChecked ? 36028797018963968L : 18014398509481984L;
                }
            } else {
                radioSevenChecked = false;
                panelFiveVisibility = 0;
                radioSixChecked = false;
            }
            // repeatOnce styles sixthLabel and is inverted for hintContainer: true gives GONE and
            // false gives VISIBLE. repeatUnlimited treats panelThree the same way, unlike the
            // other visibility fields.
            long sixthLabelFlags = dirtyFlags & 0xc040000L;
            if (sixthLabelFlags != 0L) {
                ObservableField sixthLabelField = viewModel != null ? viewModel.repeatOnce : null;
                updateRegistration(18, sixthLabelField);
                boolean sixthLabelSelected = ViewDataBinding.safeUnbox(sixthLabelField != null ? (Boolean) sixthLabelField.get() : null);
                if (sixthLabelFlags != 0L) {
                    dirtyFlags |= sixthLabelSelected ? 36507222016L : 18253611008L;
                }
                sixthLabelBackground = ResourceDrawables.getDrawable(sixthLabel.getContext(), sixthLabelSelected ? 2131231370 : 2131231369);
                hintVisibility = sixthLabelSelected ? View.GONE : View.VISIBLE;
                sixthLabelColor = ViewDataBinding.getColorFromResource(sixthLabel, sixthLabelSelected ? 2131100777 : 2131099901);
            } else {
                sixthLabelColor = 0;
                hintVisibility = 0;
                sixthLabelBackground = null;
            }
            if ((dirtyFlags & 0xc080000L) != 0L) {
                ObservableField tagField = viewModel != null ? viewModel.reduceCoinText : null;
                updateRegistration(19, tagField);
                tagText = tagField != null ? (String) tagField.get() : null;
            } else {
                tagText = null;
            }
            // A null field or null value counts as mode 0. Mode 0 checks radioFive, 1 checks
            // radioOne and 2 checks radioTwo; any other value, for example 3, leaves all three
            // unchecked.
            if ((dirtyFlags & 0xc100000L) != 0L) {
                ObservableField modeField = viewModel != null ? viewModel.draneNixRecordTimeStyle : null;
                updateRegistration(20, modeField);
                Integer modeValue = modeField != null ? (Integer) modeField.get() : null;
                int mode = modeValue == null ? 0 : modeValue;
                radioTwoChecked = mode == 2;
                radioOneChecked = mode == 1;
                radioFiveChecked = mode == 0;
            } else {
                radioFiveChecked = false;
                radioTwoChecked = false;
                radioOneChecked = false;
            }
            // hasCalendarEvents set to true shows overlayContainer; false sets it to GONE.
            long overlayFlags = dirtyFlags & 0xc200000L;
            if (overlayFlags != 0L) {
                ObservableField overlayField = viewModel != null ? viewModel.hasCalendarEvents : null;
                updateRegistration(21, overlayField);
                boolean overlayVisible = ViewDataBinding.safeUnbox(overlayField != null ? (Boolean) overlayField.get() : null);
                overlayVisibility = overlayVisible ? View.VISIBLE : View.GONE;
                if (overlayFlags != 0L) {
                    dirtyFlags |= overlayVisible ? 536870912L : 268435456L;
                }
            } else {
                overlayVisibility = 0;
            }
            if ((dirtyFlags & 0xc400000L) != 0L) {
                ObservableField durationField = viewModel != null ? viewModel.durationText : null;
                updateRegistration(22, durationField);
                durationText = durationField != null ? (String) durationField.get() : null;
            } else {
                durationText = null;
            }
            long fifthLabelFlags = dirtyFlags & 0xc800000L;
            if (fifthLabelFlags != 0L) {
                ObservableField fifthLabelField = viewModel != null ? viewModel.repeatEveryYear : null;
                updateRegistration(23, fifthLabelField);
                boolean fifthLabelSelected = ViewDataBinding.safeUnbox(fifthLabelField != null ? (Boolean) fifthLabelField.get() : null);
                if (fifthLabelFlags != 0L) {
                    dirtyFlags |= fifthLabelSelected ? 576460752303423488L : 288230376151711744L;
                }
                fifthLabelBackground = ResourceDrawables.getDrawable(fifthLabel.getContext(), fifthLabelSelected ? 2131231370 : 2131231369);
                fifthLabelColor = ViewDataBinding.getColorFromResource(fifthLabel, fifthLabelSelected ? 2131100777 : 2131099901);
            } else {
                fifthLabelColor = 0;
                fifthLabelBackground = null;
            }
            // The mask here is 0xd000000 because bit 24 is repeatEveryDay's own bit, and 0xc000000
            // | 0x1000000 = 0xd000000.
            long secondLabelFlags = dirtyFlags & 0xd000000L;
            if (secondLabelFlags != 0L) {
                ObservableField secondLabelField = viewModel != null ? viewModel.repeatEveryDay : null;
                updateRegistration(24, secondLabelField);
                boolean secondLabelSelected = ViewDataBinding.safeUnbox(secondLabelField != null ? (Boolean) secondLabelField.get() : null);
                if (secondLabelFlags != 0L) {
                    dirtyFlags |= secondLabelSelected ? 9042383626829824L : 4521191813414912L;
                }
                secondLabelBackground = ResourceDrawables.getDrawable(secondLabel.getContext(), secondLabelSelected ? 2131231370 : 2131231369);
                secondLabelColor = ViewDataBinding.getColorFromResource(secondLabel, secondLabelSelected ? 2131100777 : 2131099901);
            } else {
                secondLabelColor = 0;
                secondLabelBackground = null;
            }
            // In the same way, 0xe000000 is 0xc000000 | 0x2000000 for repeatUnlimited at bit 25.
            // True gives seventhLabel the selected look and hides panelThree.
            long repeatFlags = dirtyFlags & 0xe000000L;
            if (repeatFlags != 0L) {
                ObservableField repeatField = viewModel != null ? viewModel.repeatUnlimited : null;
                updateRegistration(25, repeatField);
                boolean repeatAdvanced = ViewDataBinding.safeUnbox(repeatField != null ? (Boolean) repeatField.get() : null);
                if (repeatFlags != 0L) {
                    dirtyFlags |= repeatAdvanced ? 140746078289920L : 70373039144960L;
                }
                seventhLabelColor = ViewDataBinding.getColorFromResource(seventhLabel, repeatAdvanced ? 2131100777 : 2131099901);
                seventhLabelBackground = ResourceDrawables.getDrawable(seventhLabel.getContext(), repeatAdvanced ? 2131231370 : 2131231369);
                panelThreeVisibility = repeatAdvanced ? View.GONE : View.VISIBLE;
            } else {
                panelThreeVisibility = 0;
                seventhLabelColor = 0;
                seventhLabelBackground = null;
            }
        } else {
            fifthLabelColor = 0;
            sixthLabelColor = 0;
            fifthLabelBackground = null;
            fourthLabelBackground = null;
            firstLabelBackground = null;
            labelTwoText = null;
            thirdLabelBackground = null;
            sixthLabelBackground = null;
            firstLabelColor = 0;
            keywordVisibility = 0;
            secondLabelColor = 0;
            secondLabelBackground = null;
            thirdLabelColor = 0;
            fourthLabelColor = 0;
            firstLabelSelected = false;
            labelThreeText = null;
            durationText = null;
            tagText = null;
            startText = null;
            titleText = null;
            nameText = null;
            panelThreeVisibility = 0;
            seventhLabelColor = 0;
            seventhLabelBackground = null;
            hintVisibility = 0;
            keywordText = null;
            panelTwoVisibility = 0;
            panelFiveVisibility = 0;
            radioSixChecked = false;
            radioSevenChecked = false;
            panelSixVisibility = 0;
            radioEightChecked = false;
            radioNineChecked = false;
            contentVisibility = 0;
            overlayVisibility = 0;
            radioOneChecked = false;
            radioTwoChecked = false;
            radioFiveChecked = false;
            radioThreeChecked = false;
            radioFourChecked = false;
            captionText = null;
            goalText = null;
            statusText = null;
            recordText = null;
        }
        String sessionText;
        // Bit 60 is set only when repeatCustomDays was read as false, so repeatUnitText is
        // registered and read only then. For example, if repeatCustomDays is false and bit 17 is
        // marked, control comes here and sessionLabel receives that text.
        if ((dirtyFlags & 0x1000000000000000L) != 0L) {
            ObservableField sessionField = viewModel != null ? viewModel.repeatUnitText : null;
            updateRegistration(17, sessionField);
            sessionText = sessionField != null ? (String) sessionField.get() : null;
        } else {
            sessionText = null;
        }
        // When the session mask matches and repeatCustomDays is true, a fixed string resource
        // replaces whatever was read. When the mask does not match, sessionText is set to null and
        // the matching write-back below is skipped.
        boolean sessionChanged = (dirtyFlags & 0xc020080L) != 0L;
        if (sessionChanged) {
            if (firstLabelSelected) {
                sessionText = sessionLabel.getResources().getString(2132017415);
            }
        } else {
            sessionText = null;
        }
        // Only the full-bind bit installs listeners, not a new view model. The onClick cases fetch
        // this.viewModel at tap time, so replacing the view model needs no re-wiring.
        if ((dirtyFlags & 0x8000000L) != 0L) {
            shadowContainer.setOnClickListener(onCloseClick);
            firstLabel.setOnClickListener(onStartClick);
            secondLabel.setOnClickListener(onVibrateClick);
            thirdLabel.setOnClickListener(onLightClick);
            fourthLabel.setOnClickListener(onSoundClick);
            fifthLabel.setOnClickListener(onResetClick);
            sixthLabel.setOnClickListener(onPauseClick);
            seventhLabel.setOnClickListener(onStopClick);
            shadowFooter.setOnClickListener(onMenuClick);
            // Each text input gets one listener with id 1 to 3 through e_2.A; these pairings are
            // made here, not in the constructor.
            e_2.A(nameInput, actionListener1);
            e_2.A(noteInput, checkListener1);
            e_2.A(amountInput, fieldListener1);
            e_2.A(startInput, toggleListener1);
            e_2.A(recordCountInput, actionListener2);
            e_2.A(unitInput, checkListener2);
            e_2.A(goalInput, fieldListener2);
            e_2.A(limitInput, toggleListener2);
            e_2.A(keywordInput, actionListener3);
            frameTwo.setOnClickListener(onAddClick);
            frameThree.setOnClickListener(onRemoveClick);
            panelFour.setOnClickListener(onNextClick);
            // The id 0 listeners go to radioThree, radioFour, radioSix and radioSeven, the radios
            // set from targetNonInterruptible and targetEnabled.
            d_2.M(radioThree, actionListener0);
            d_2.M(radioFour, checkListener0);
            d_2.M(radioSix, fieldListener0);
            d_2.M(radioSeven, toggleListener0);
            labelOne.setOnClickListener(onSaveClick);
            labelThree.setOnClickListener(onBackClick);
        }
        // Each write-back block tests the same mask under which its value was computed, so a local
        // is applied only in a pass that computed it.
        if ((dirtyFlags & 0xc000080L) != 0L) {
            firstLabel.setBackground(firstLabelBackground);
            firstLabel.setTextColor(firstLabelColor);
            keywordInput.setVisibility(keywordVisibility);
            e_2.z(labelTwo, labelTwoText);
        }
        if ((dirtyFlags & 0xd000000L) != 0L) {
            secondLabel.setBackground(secondLabelBackground);
            secondLabel.setTextColor(secondLabelColor);
        }
        if ((dirtyFlags & 0xc002000L) != 0L) {
            thirdLabel.setBackground(thirdLabelBackground);
            thirdLabel.setTextColor(thirdLabelColor);
        }
        if ((dirtyFlags & 0xc000200L) != 0L) {
            fourthLabel.setBackground(fourthLabelBackground);
            fourthLabel.setTextColor(fourthLabelColor);
        }
        if ((dirtyFlags & 0xc800000L) != 0L) {
            fifthLabel.setBackground(fifthLabelBackground);
            fifthLabel.setTextColor(fifthLabelColor);
        }
        if ((dirtyFlags & 0xc040000L) != 0L) {
            sixthLabel.setBackground(sixthLabelBackground);
            sixthLabel.setTextColor(sixthLabelColor);
            hintContainer.setVisibility(hintVisibility);
        }
        // seventhLabel and panelThree both follow repeatUnlimited, under bit 25's mask.
        if ((dirtyFlags & 0xe000000L) != 0L) {
            seventhLabel.setBackground(seventhLabelBackground);
            seventhLabel.setTextColor(seventhLabelColor);
            panelThree.setVisibility(panelThreeVisibility);
        }
        // Text from string fields reaches its input through e_2.z, with one block per field; for
        // example, a change to content (bit 15) reaches only nameInput.
        if ((dirtyFlags & 0xc008000L) != 0L) {
            e_2.z(nameInput, nameText);
        }
        if ((dirtyFlags & 0xc000001L) != 0L) {
            e_2.z(noteInput, titleText);
        }
        if ((dirtyFlags & 0xc000010L) != 0L) {
            e_2.z(amountInput, statusText);
        }
        if ((dirtyFlags & 0xc004000L) != 0L) {
            e_2.z(startInput, startText);
        }
        if ((dirtyFlags & 0xc000020L) != 0L) {
            e_2.z(recordCountInput, recordText);
        }
        if ((dirtyFlags & 0xc080000L) != 0L) {
            e_2.z(unitInput, tagText);
        }
        if ((dirtyFlags & 0xc000008L) != 0L) {
            e_2.z(goalInput, goalText);
        }
        if ((dirtyFlags & 0xc400000L) != 0L) {
            e_2.z(limitInput, durationText);
        }
        if ((dirtyFlags & 0xc000002L) != 0L) {
            e_2.z(keywordInput, keywordText);
        }
        if ((dirtyFlags & 0xc001000L) != 0L) {
            panelTwo.setVisibility(panelTwoVisibility);
        }
        // d_2.K receives each radio with its computed boolean. radioSix and radioSeven get
        // opposite values from targetEnabled, as radioEight and radioNine do from durationEnabled.
        if ((dirtyFlags & 0xc010000L) != 0L) {
            panelFive.setVisibility(panelFiveVisibility);
            d_2.K(radioSix, radioSixChecked);
            d_2.K(radioSeven, radioSevenChecked);
        }
        if ((dirtyFlags & 0xc000100L) != 0L) {
            panelSix.setVisibility(panelSixVisibility);
            d_2.K(radioEight, radioEightChecked);
            d_2.K(radioNine, radioNineChecked);
        }
        // sessionLabel is written whenever bit 7, bit 17, or the view-model or full-bind bit is
        // set. It receives either repeatUnitText or the fixed resource string.
        if (sessionChanged) {
            e_2.z(sessionLabel, sessionText);
        }
        if ((dirtyFlags & 0xc000040L) != 0L) {
            contentContainer.setVisibility(contentVisibility);
        }
        if ((dirtyFlags & 0xc200000L) != 0L) {
            overlayContainer.setVisibility(overlayVisibility);
        }
        // Writes the three mode radios together, so a new mode value unchecks the radios that no
        // longer match it.
        if ((dirtyFlags & 0xc100000L) != 0L) {
            d_2.K(radioOne, radioOneChecked);
            d_2.K(radioTwo, radioTwoChecked);
            d_2.K(radioFive, radioFiveChecked);
        }
        if ((dirtyFlags & 0xc000800L) != 0L) {
            d_2.K(radioThree, radioThreeChecked);
            d_2.K(radioFour, radioFourChecked);
        }
        // labelOne shows beginTime and labelThree shows endTime; both are also click targets,
        // wired in the full-bind block.
        if ((dirtyFlags & 0xc000004L) != 0L) {
            e_2.z(labelOne, captionText);
        }
        if ((dirtyFlags & 0xc000400L) != 0L) {
            e_2.z(labelThree, labelThreeText);
        }
    }

    /**
     * Reports true while either flag word is non-zero. It reads them under the same lock that the
     * onChange methods and executeBindings use.
     */
    @Override
    public final boolean hasPendingBindings() {

        synchronized (this) {

            if (this.dirtyFlags != 0 || this.pendingFlags != 0) {

                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the flags rather than ORing into them, so any bits pending before are dropped. Bit
     * 27 matches every mask, so the next pass re-reads every field, recomputes the session choice
     * and attaches every listener again.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x8000000L;
            this.pendingFlags = 0;
        }
        requestRebind();
    }

    /**
     * Maps a registration index to its onChange method. The index must equal the n given to
     * updateRegistration in executeBindings; for example, 9 for repeatEveryWeek reaches
     * onChangeSoundOn and bit 9. Unknown indexes return false, and each case's cast throws
     * ClassCastException for an Observable that is not an ObservableField.
     */
    @Override
    public final boolean k(int localFieldId, Observable localFieldObj, int localFieldPendingFlags) {
        switch (localFieldId) {
            case 0: {
                ObservableField localFieldObservable = (ObservableField) localFieldObj;
                return onChangeTitle(localFieldPendingFlags);
            }
            case 1: {
                ObservableField localFieldObservable = (ObservableField) localFieldObj;
                return onChangeKeyword(localFieldPendingFlags);
            }
            case 2: {
                ObservableField localFieldObservable = (ObservableField) localFieldObj;
                return onChangeCaption(localFieldPendingFlags);
            }
            case 3: {
                ObservableField localFieldObservable = (ObservableField) localFieldObj;
                return onChangeGoal(localFieldPendingFlags);
            }
            case 4: {
                ObservableField localFieldObservable = (ObservableField) localFieldObj;
                return onChangeStatus(localFieldPendingFlags);
            }
            case 5: {
                ObservableField localFieldObservable = (ObservableField) localFieldObj;
                return onChangeRecord(localFieldPendingFlags);
            }
            case 6: {
                ObservableField localFieldObservable = (ObservableField) localFieldObj;
                return onChangeIcon(localFieldPendingFlags);
            }
            case 7: {
                ObservableField localFieldObservable = (ObservableField) localFieldObj;
                return onChangeFirstLabelSelected(localFieldPendingFlags);
            }
            case 8: {
                ObservableField localFieldObservable = (ObservableField) localFieldObj;
                return onChangePanelSixVisible(localFieldPendingFlags);
            }
            case 9: {
                ObservableField localFieldObservable = (ObservableField) localFieldObj;
                return onChangeSoundOn(localFieldPendingFlags);
            }
            case 10: {
                ObservableField localFieldObservable = (ObservableField) localFieldObj;
                return onChangeLabelThreeText(localFieldPendingFlags);
            }
            case 11: {
                ObservableField localFieldObservable = (ObservableField) localFieldObj;
                return onChangeRadioFourChecked(localFieldPendingFlags);
            }
            case 12: {
                ObservableField localFieldObservable = (ObservableField) localFieldObj;
                return onChangePanelTwoVisible(localFieldPendingFlags);
            }
            case 13: {
                ObservableField localFieldObservable = (ObservableField) localFieldObj;
                return onChangeThirdLabelSelected(localFieldPendingFlags);
            }
            case 14: {
                ObservableField localFieldObservable = (ObservableField) localFieldObj;
                return onChangeStart(localFieldPendingFlags);
            }
            case 15: {
                ObservableField localFieldObservable = (ObservableField) localFieldObj;
                return onChangeName(localFieldPendingFlags);
            }
            case 16: {
                ObservableField localFieldObservable = (ObservableField) localFieldObj;
                return onChangePanelFiveVisible(localFieldPendingFlags);
            }
            case 17: {
                ObservableField localFieldObservable = (ObservableField) localFieldObj;
                return onChangeSessionText(localFieldPendingFlags);
            }
            case 18: {
                ObservableField localFieldObservable = (ObservableField) localFieldObj;
                return onChangeSixthLabelSelected(localFieldPendingFlags);
            }
            case 19: {
                ObservableField localFieldObservable = (ObservableField) localFieldObj;
                return onChangeTag(localFieldPendingFlags);
            }
            case 20: {
                ObservableField localFieldObservable = (ObservableField) localFieldObj;
                return onChangeMode(localFieldPendingFlags);
            }
            case 21: {
                ObservableField localFieldObservable = (ObservableField) localFieldObj;
                return onChangeOverlayVisible(localFieldPendingFlags);
            }
            case 22: {
                ObservableField localFieldObservable = (ObservableField) localFieldObj;
                return onChangeDurationText(localFieldPendingFlags);
            }
            case 23: {
                ObservableField localFieldObservable = (ObservableField) localFieldObj;
                return onChangeFifthLabelSelected(localFieldPendingFlags);
            }
            case 24: {
                ObservableField localFieldObservable = (ObservableField) localFieldObj;
                return onChangeSecondLabelSelected(localFieldPendingFlags);
            }
            // Index 25 is the only case that also passes the observable on, to
            // onChangeRepeatAdvanced.
            case 25: {
                ObservableField object25Observable = (ObservableField) localFieldObj;
                return onChangeRepeatAdvanced(object25Observable, localFieldPendingFlags);
            }
            default:
                break;
        }
        return false;
    }

    /**
     * Sets bit 25, for repeatUnlimited, which styles seventhLabel and decides panelThree's
     * visibility. Any field id other than 0 leaves the flags as they are and returns false.
     */
    private boolean onChangeRepeatAdvanced(ObservableField object25Observable, int field) {
        if (field == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 7, the same id that setViewModel reports through
     * notifyPropertyChanged. Any other id returns false and leaves the binding unchanged. A value
     * that is not a VelleNoViewModel under id 7 throws ClassCastException.
     */
    @Override
    public final boolean setVariable(int index, Object variable) {
        if (7 != index)
            return false;
        setViewModel(
                (VelleNoViewModel) variable
        );
        return true;
    }

    /**
     * The field is replaced before bit 26 is marked, so the pass this requests reads the new view
     * model. Bit 26 is in every field mask, so all 26 fields are read and re-registered from it.
     * The click listeners, installed only under bit 27, stay as they are.
     */
    @Override
    public final void setViewModel(VelleNoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x4000000L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    /**
     * Sets bit 4, for coinsText, whose value goes to amountInput.
     */
    public final boolean onChangeStatus(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 15, for content, whose value goes to nameInput.
     */
    public final boolean onChangeName(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0, for description, whose value goes to noteInput.
     */
    public final boolean onChangeTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 2, for beginTime, whose value goes to labelOne.
     */
    public final boolean onChangeCaption(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 19, for reduceCoinText, whose value goes to unitInput.
     */
    public final boolean onChangeTag(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 6, for iconRequired, which decides contentContainer's visibility.
     */
    public final boolean onChangeIcon(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
}
