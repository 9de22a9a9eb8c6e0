/*
 * Binds a layout of form fields to a VelleNoViewModel. It copies the model's observable text,
 * boolean and option fields into the views, and routes clicks and text edits back to the model.
 * Each observable is watched in a registration slot n, and a change arriving through k sets dirty
 * bit 1 << n. executeBindings later takes those bits and refreshes only the views that depend on
 * them. Bit 0x800000 marks a new model and bit 0x1000000 a full rebind, and both are part of every
 * refresh mask. After construction, every change to mDirtyFlags happens under the binding's own
 * lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.HabitTypeCapsuleView;
import com.peldelin.todolist.plan.wish.ui.widget.CapsuleTabView;
import com.peldelin.todolist.plan.wish.ui.widget.CircleIconButton;
import com.lp.common.uimodule.switcher.SwitchButton;
import com.warkiz.widget.IndicatorSeekBar;

import app.callback.ClickHandler;
import app.callback.ClickListener;
import app.velleno.callbacks.VelleNoViewModel;
import app.group.listeners.ObjectDelegate;

public final class HabitEditorBinding extends HabitDetailBinding implements ClickHandler {

	// view id -> index in the bindings array
	public static final android.util.SparseIntArray VIEW_INDEX_MAP = new android.util.SparseIntArray();

	static {
		VIEW_INDEX_MAP.put(2131363304, 32);
		VIEW_INDEX_MAP.put(2131361958, 33);
		VIEW_INDEX_MAP.put(2131363256, 34);
		VIEW_INDEX_MAP.put(2131362079, 35);
		VIEW_INDEX_MAP.put(2131363212, 36);
		VIEW_INDEX_MAP.put(2131362991, 37);
		VIEW_INDEX_MAP.put(2131362346, 38);
		VIEW_INDEX_MAP.put(2131362696, 39);
		VIEW_INDEX_MAP.put(2131362414, 40);
		VIEW_INDEX_MAP.put(2131362157, 41);
		VIEW_INDEX_MAP.put(2131362156, 42);
		VIEW_INDEX_MAP.put(2131362160, 43);
		VIEW_INDEX_MAP.put(2131362096, 44);
		VIEW_INDEX_MAP.put(2131362336, 45);
		VIEW_INDEX_MAP.put(2131363341, 46);
		VIEW_INDEX_MAP.put(2131361961, 47);
		VIEW_INDEX_MAP.put(2131362421, 48);
		VIEW_INDEX_MAP.put(2131362159, 49);
		VIEW_INDEX_MAP.put(2131362990, 50);
		VIEW_INDEX_MAP.put(2131362084, 51);
		VIEW_INDEX_MAP.put(2131362098, 52);
		VIEW_INDEX_MAP.put(2131363198, 53);
		VIEW_INDEX_MAP.put(2131363197, 54);
		VIEW_INDEX_MAP.put(2131362425, 55);
		VIEW_INDEX_MAP.put(2131363195, 56);
		VIEW_INDEX_MAP.put(2131363366, 57);
		VIEW_INDEX_MAP.put(2131363363, 58);
		VIEW_INDEX_MAP.put(2131362089, 59);
		VIEW_INDEX_MAP.put(2131363031, 60);
		VIEW_INDEX_MAP.put(2131362088, 61);
		VIEW_INDEX_MAP.put(2131363030, 62);
		VIEW_INDEX_MAP.put(2131363365, 63);
		VIEW_INDEX_MAP.put(2131363364, 64);
		VIEW_INDEX_MAP.put(2131362087, 65);
		VIEW_INDEX_MAP.put(2131363029, 66);
		VIEW_INDEX_MAP.put(2131363362, 67);
		VIEW_INDEX_MAP.put(2131363361, 68);
		VIEW_INDEX_MAP.put(2131362422, 69);
		VIEW_INDEX_MAP.put(2131362423, 70);
		VIEW_INDEX_MAP.put(2131363196, 71);
		VIEW_INDEX_MAP.put(2131363048, 72);
		VIEW_INDEX_MAP.put(2131363387, 73);
		VIEW_INDEX_MAP.put(2131362092, 74);
		VIEW_INDEX_MAP.put(2131363037, 75);
		VIEW_INDEX_MAP.put(2131362992, 76);
		VIEW_INDEX_MAP.put(2131362158, 77);
	}

	/**
	 * These are attached on the first full rebind, one per EditText: mTitleListener to nameField,
	 * mNameListener to noteField, mNoteListener to startField, mRepeatListener to endField,
	 * mStartListener to targetField, mEndListener to unitField and mTagListener to goalField. The
	 * two instances of each class differ only in their second constructor argument.
	 */
	public final HabitDetailActionListener mTitleListener;
	public final HabitDetailFieldListener mNameListener;
	public final HabitDetailTextListener mNoteListener;
	public final ObjectDelegate mRepeatListener;
	public final HabitDetailActionListener mStartListener;
	public final HabitDetailFieldListener mEndListener;
	public final HabitDetailTextListener mTagListener;

	// state fields
	public long mDirtyFlags = -1L;

	// views
	public final LinearLayout mboundView10;
	/**
	 * These views are held only by this class. Each is switched between VISIBLE and GONE in
	 * executeBindings, except mboundView14, which receives repeatUnitText.
	 */
	public final LinearLayout mboundView13;
	public final TextView mboundView14;
	public final LinearLayout mboundView15;
	public final LinearLayout mboundView17;
	public final LinearLayout mboundView19;
	public final LinearLayout mboundView22;
	public final LinearLayout mboundView27;
	public final FrameLayout mboundView31;
	public final View mboundView4;

	// listeners
	public final ClickListener mClickCallback1;
	/**
	 * Each ClickListener carries the id that onClick switches on. executeBindings attaches 3 to
	 * topLayout, 1 to titleLabel, 2 to middleLayout, 5 to labelThree and 4 to labelTwelve.
	 */
	public final ClickListener mClickCallback4;
	public final ClickListener mClickCallback5;
	public final ClickListener mClickCallback2;
	public final ClickListener mClickCallback3;

	/**
	 * Passes root, 78 and VIEW_INDEX_MAP to t_2.j and hands the returned array to the private
	 * constructor. That constructor reads indices 0 through 77, so the array must have at least 78
	 * slots.
	 */
	public HabitEditorBinding(View root) {
		this(root, androidx.databinding.t_2.j(root, 78, VIEW_INDEX_MAP));
	}

	/**
	 * Gives the superclass the views it exposes by name and keeps the rest as mboundView fields. A
	 * slot holding a view of another type fails here with ClassCastException. It then clears tags
	 * and builds the listeners. invalidateAll runs last, after every field the first binding pass
	 * touches has been assigned.
	 */
	private HabitEditorBinding(View root, Object[] bindings) {
		super(root, (CircleIconButton) bindings[33]

				, (FrameLayout) bindings[47], (LinearLayout) bindings[7], (TextView) bindings[1],
		    (LinearLayout) bindings[6], (CapsuleTabView) bindings[35]

				, (LinearLayout) bindings[21], (MaterialCardView) bindings[65],
		    (MaterialCardView) bindings[61], (MaterialCardView) bindings[59]

				, (LinearLayout) bindings[24], (LinearLayout) bindings[26],
		    (LinearLayout) bindings[12]

				, (FrameLayout) bindings[42], (FrameLayout) bindings[41],
		    (FrameLayout) bindings[77], (FrameLayout) bindings[49], (FrameLayout) bindings[43],
		    (EditText) bindings[3], (EditText) bindings[18], (EditText) bindings[23], (EditText) bindings[2],
		    (EditText) bindings[25], (EditText) bindings[16], (EditText) bindings[11]

				, (HabitTypeCapsuleView) bindings[45]

				, (ImageView) bindings[40], (ImageView) bindings[48],
		    (ImageView) bindings[69], (ImageView) bindings[70], (ImageView) bindings[55]

				, (MaterialCardView) bindings[39], (LinearLayout) bindings[50], (LinearLayout) bindings[37],
		    (LinearLayout) bindings[76], (LinearLayout) bindings[5], (RadioButton) bindings[29],
		    (RadioButton) bindings[66], (RadioButton) bindings[62], (RadioButton) bindings[60],
		    (RadioButton) bindings[30], (RadioButton) bindings[28]

				, (RadioGroup) bindings[75], (IndicatorSeekBar) bindings[72], (ConstraintLayout) bindings[0],
		    (SwitchButton) bindings[56], (SwitchButton) bindings[71], (SwitchButton) bindings[54],
		    (SwitchButton) bindings[53]

				, (TextView) bindings[34], (RelativeLayout) bindings[32], (TextView) bindings[46],
		    (TextView) bindings[9], (TextView) bindings[68], (TextView) bindings[67]

				, (TextView) bindings[58], (TextView) bindings[64], (TextView) bindings[63],
		    (TextView) bindings[57], (TextView) bindings[20], (TextView) bindings[73],
		    (TextView) bindings[8]);
		// The text listeners must exist before invalidateAll, because only the full-rebind pass
		// attaches them to the EditText fields.
		this.mTitleListener = new HabitDetailActionListener(this, 0);
		this.mNameListener = new HabitDetailFieldListener(this, 0);
		this.mNoteListener = new HabitDetailTextListener(this, 0);
		this.mRepeatListener = new ObjectDelegate(20, this);
		this.mStartListener = new HabitDetailActionListener(this, 1);
		this.mEndListener = new HabitDetailFieldListener(this, 1);
		this.mTagListener = new HabitDetailTextListener(this, 1);
		// Clears the tag on the views this binding works with, both those inherited from the
		// superclass and the mboundView fields below.
		this.topLayout.setTag(null);
		this.titleLabel.setTag(null);
		this.middleLayout.setTag(null);
		this.sectionLayout.setTag(null);
		this.rowOne.setTag(null);
		this.rowTwo.setTag(null);
		this.rowThree.setTag(null);
		this.nameField.setTag(null);
		this.noteField.setTag(null);
		this.startField.setTag(null);
		this.endField.setTag(null);
		this.targetField.setTag(null);
		this.unitField.setTag(null);
		this.goalField.setTag(null);
		this.mboundView10 = (LinearLayout) bindings[10];
		this.mboundView10.setTag(null);
		this.mboundView13 = (LinearLayout) bindings[13];
		this.mboundView13.setTag(null);
		this.mboundView14 = (TextView) bindings[14];
		this.mboundView14.setTag(null);
		this.mboundView15 = (LinearLayout) bindings[15];
		this.mboundView15.setTag(null);
		this.mboundView17 = (LinearLayout) bindings[17];
		this.mboundView17.setTag(null);
		this.mboundView19 = (LinearLayout) bindings[19];
		this.mboundView19.setTag(null);
		this.mboundView22 = (LinearLayout) bindings[22];
		this.mboundView22.setTag(null);
		this.mboundView27 = (LinearLayout) bindings[27];
		this.mboundView27.setTag(null);
		this.mboundView31 = (FrameLayout) bindings[31];
		this.mboundView31.setTag(null);
		this.mboundView4 = (View) bindings[4];
		this.mboundView4.setTag(null);
		this.rowSeven.setTag(null);
		this.radioOne.setTag(null);
		this.radioFive.setTag(null);
		this.radioSix.setTag(null);
		this.panelLayout.setTag(null);
		this.labelThree.setTag(null);
		this.labelTen.setTag(null);
		this.labelTwelve.setTag(null);
		setRootTag(root);
		// listeners
		mClickCallback1 = new ClickListener(this, 1);
		mClickCallback4 = new ClickListener(this, 4);
		mClickCallback5 = new ClickListener(this, 5);
		mClickCallback2 = new ClickListener(this, 2);
		mClickCallback3 = new ClickListener(this, 3);
		invalidateAll();
	}

	/**
	 * Replaces any pending bits with 0x1000000 alone. That bit is in every mask in
	 * executeBindings, so the next pass re-reads every observable. It also attaches the click and
	 * text listeners, which nothing else triggers. Per-field bits and the new-model bit are
	 * overwritten here, since 0x1000000 already covers their refreshes.
	 */
	@Override
	public final void invalidateAll() {
		synchronized(this) {
				mDirtyFlags = 0x1000000L;
		}
		requestRebind();
	}

	/**
	 * Reads under the same lock the writers use, so a bit set from another thread is seen. Right
	 * after executeBindings clears the field this returns false, until a change, setViewModel or
	 * invalidateAll sets a bit again.
	 */
	@Override
	public final boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Variable id 7 is the only one accepted, and it is routed to setViewModel. The cast throws
	 * ClassCastException if a non-null object of another type is passed. Any other id changes
	 * nothing and returns false.
	 */
	@Override
	public final boolean setVariable(int variableId, Object variable)  {
		boolean variableSet = true;
		    if (7 == variableId) {
			setViewModel((VelleNoViewModel) variable);
		}
		else {
			variableSet = false;
		}
		    return variableSet;
	}

	/**
	 * Stores the model and sets 0x800000, which every observable mask includes, so the next pass
	 * re-reads and re-registers the fields of the new model. The listeners are not re-attached,
	 * because that needs 0x1000000. A null model is accepted: the next pass then binds null text,
	 * false flags and option 0.
	 */
	@Override
	public final void setViewModel(VelleNoViewModel ViewModel) {
		
		this.viewModel = ViewModel;
		synchronized(this) {
			mDirtyFlags |= 0x800000L;
		}
		notifyPropertyChanged(7);
		super.requestRebind();
	}

	/**
	 * Dispatches a change from the observable registered in slot localFieldId. The slot numbers
	 * are the ones executeBindings passes to updateRegistration, so slot 0 is
	 * targetFinishRewardText, slot 4 hasTargetStart, slot 17 coinsPositive and slot 22
	 * extraRewardEnabled. Slots outside 0 to 22 return false and mark nothing.
	 */
	@Override
	public final boolean k(int localFieldId, androidx.databinding.Observable object, int fieldId) {
		switch (localFieldId) {
			case 0 :
					return onChangeInputText18(fieldId);
			case 1 :
					return onChangeShowLayout27(fieldId);
			case 2 :
					return onChangeLabelText9(fieldId);
			case 3 :
					return onChangeInputText2(fieldId);
			case 4 :
					return onChangeShowLayout13(fieldId);
			case 5 :
					return onChangeInputText16(fieldId);
			case 6 :
					return onChangeShowLayout15(fieldId);
			case 7 :
					return onChangeLabelText14(fieldId);
			case 8 :
					return onChangeInputText3(fieldId);
			case 9 :
					return onChangeInputText23(fieldId);
			case 10 :
					return onChangeHideLayout12(fieldId);
			case 11 :
					return onChangeShowView4(fieldId);
			case 12 :
					return onChangeInputText25(fieldId);
			case 13 :
					return onChangeShowLayout10(fieldId);
			case 14 :
					return onChangeSelectedOption(fieldId);
			case 15 :
					return onChangeShowLayout31(fieldId);
			case 16 :
					return onChangeInputText11(fieldId);
			case 17 :
					return onChangeShowLayout24(fieldId);
			case 18 :
					return onChangeShowLayout22(fieldId);
			case 19 :
					return onChangeLabelText8(fieldId);
			case 20 :
					return onChangeHideLayout24(fieldId);
			case 21 :
					return onChangeShowLayout26(fieldId);
			case 22 :
					return onChangeShowLayout21(fieldId);
		}
		return false;
	}
	/**
	 * Each handler reacts only to fieldId 0, the id an ObservableField reports when its value is
	 * set, and ORs in 1 << slot for its own slot. Slot 1 (randomRangeEnabled) gives 0x2. Any other
	 * fieldId returns false without marking a bit.
	 */
	public final boolean onChangeShowLayout27(int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	/**
	 * Slot 15, hasCalendarEvents: 1 << 15 is 0x8000, which the mboundView31 mask 0x1808000 tests.
	 */
	public final boolean onChangeShowLayout31(int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x8000L;
			}
			return true;
		}
		return false;
	}
	/**
	 * Slot 10, repeatOnce: bit 0x400 drives the visibility of rowThree.
	 */
	public final boolean onChangeHideLayout12(int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x400L;
			}
			return true;
		}
		return false;
	}
	/**
	 * Slot 20, repeatUnlimited: bit 0x100000 shares the rowOne mask 0x1920000 with coinsPositive's
	 * 0x20000, so a change to either one re-evaluates rowOne.
	 */
	public final boolean onChangeHideLayout24(int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x100000L;
			}
			return true;
		}
		return false;
	}
	/**
	 * Slot 17, coinsPositive, which executeBindings reads only while repeatUnlimited is false.
	 */
	public final boolean onChangeShowLayout24(int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x20000L;
			}
			return true;
		}
		return false;
	}
	public final boolean onChangeShowLayout26(int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x200000L;
			}
			return true;
		}
		return false;
	}
	/**
	 * Slot 4, hasTargetStart: bit 0x10 is part of mask 0x1800050. A change here therefore re-runs
	 * the targetEnabled block, and that block decides whether hasTargetStart is read at all.
	 */
	public final boolean onChangeShowLayout13(int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}
	public final boolean onChangeShowLayout10(int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x2000L;
			}
			return true;
		}
		return false;
	}
	public final boolean onChangeShowLayout22(int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x40000L;
			}
			return true;
		}
		return false;
	}
	/**
	 * Slot 6, targetEnabled: bit 0x40 alone controls the four views that share its visibility, and
	 * together with 0x10 it controls mboundView13.
	 */
	public final boolean onChangeShowLayout15(int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x40L;
			}
			return true;
		}
		return false;
	}
	/**
	 * Slot 14, draneNixRecordTimeStyle: bit 0x4000 refreshes all three radio buttons at once.
	 */
	public final boolean onChangeSelectedOption(int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x4000L;
			}
			return true;
		}
		return false;
	}
	public final boolean onChangeLabelText8(int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x80000L;
			}
			return true;
		}
		return false;
	}
	public final boolean onChangeLabelText14(int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x80L;
			}
			return true;
		}
		return false;
	}
	public final boolean onChangeInputText18(int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	public final boolean onChangeInputText16(int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x20L;
			}
			return true;
		}
		return false;
	}
	public final boolean onChangeInputText11(int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x10000L;
			}
			return true;
		}
		return false;
	}
	/**
	 * Slot 22, extraRewardEnabled: bit 0x400000 controls sectionLayout. This handler is reached
	 * only through case 22 of k.
	 */
	private boolean onChangeShowLayout21(int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x400000L;
			}
			return true;
		}
		return false;
	}
	public final boolean onChangeInputText3(int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x100L;
			}
			return true;
		}
		return false;
	}
	public final boolean onChangeInputText2(int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}
	public final boolean onChangeLabelText9(int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}
	public final boolean onChangeInputText23(int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x200L;
			}
			return true;
		}
		return false;
	}
	public final boolean onChangeInputText25(int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x1000L;
			}
			return true;
		}
		return false;
	}
	public final boolean onChangeShowView4(int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x800L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Callback 1 calls onSaveClick with the clicked view. Callbacks 2 and 3 post editingHabit, and
	 * callbacks 4 and 5 post TRUE to finishEvent and calendarEvent. Each branch reads
	 * this.viewModel at click time and does nothing while it is null. Ids outside 1 to 5 are
	 * ignored.
	 */
	@Override
	public final void onClick(View view, int callbackId) {
		VelleNoViewModel viewModel;
		switch (callbackId) {
			case 1 :
					viewModel = this.viewModel;
					if (viewModel != null) {
						viewModel.onSaveClick(view);
					}
					break;
			case 2 :
					viewModel = this.viewModel;
					if (viewModel != null) {
						// This posts the view model's editingHabit, not the clicked view.
						viewModel.reloadEvent.setValue(viewModel.editingHabit);
					}
					break;
			case 3 :
					viewModel = this.viewModel;
					if (viewModel != null) {
						// Posts the same value as case 2, but to navigateEvent.
						viewModel.navigateEvent.setValue(viewModel.editingHabit);
					}
					break;
			case 4 :
					viewModel = this.viewModel;
					// Ids 4 and 5 need a_2.N(view) to return true as well; otherwise the click is
					// dropped.
					if (viewModel != null && android.support.v4.media.session.a_2.N(view)) {
						viewModel.finishEvent.setValue(Boolean.TRUE);
					}
					break;
			case 5 :
					viewModel = this.viewModel;
					if (viewModel != null && android.support.v4.media.session.a_2.N(view)) {
						viewModel.calendarEvent.setValue(Boolean.TRUE);
					}
					break;
		}
	}

	/**
	 * Takes and clears the pending bits under the lock, so a change arriving during the pass sets
	 * a fresh bit for the next pass instead of being lost. The local copy then gains derived bits
	 * from bit 25 up as branches are decided, and these never go back into mDirtyFlags.
	 */
	@Override
	public final void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		VelleNoViewModel viewModel = this.viewModel;
		// Each value below is applied to a view only under the same mask that computes it, so a
		// default left by a skipped block never reaches a view.
		java.lang.String inputText18 = null;
		int layout27Visibility = 0;
		java.lang.String labelText9 = null;
		java.lang.String inputText2 = null;
		java.lang.String inputText16 = null;
		boolean showLayout15 = false;
		int layout15Visibility = 0;
		java.lang.String labelText14 = null;
		java.lang.String inputText3 = null;
		java.lang.String inputText23 = null;
		int layout12Visibility = 0;
		int view4Visibility = 0;
		java.lang.String inputText25 = null;
		int layout10Visibility = 0;
		boolean firstOptionChecked = false;
		boolean secondOptionChecked = false;
		boolean thirdOptionChecked = false;
		int layout31Visibility = 0;
		java.lang.String inputText11 = null;
		int layout22Visibility = 0;
		java.lang.String labelText8 = null;
		boolean hideLayout24 = false;
		int layout26Visibility = 0;
		int layout21Visibility = 0;

		// 0x1ffffff covers bits 0 through 24, which are all the bits a change, setViewModel or
		// invalidateAll can set.
		if ((dirtyFlags & 0x1ffffffL) != 0) {

			// Each block tests its own slot bit plus 0x1800000 (new model or full rebind). Here
			// 0x1800001 is slot 0 together with those two. updateRegistration moves the slot onto
			// the field of the current model, so a replaced model stops feeding it. A null model
			// or field leaves the local at null.
			if ((dirtyFlags & 0x1800001L) != 0) {
					ObservableField viewModelInputText18 = null;
					if (viewModel != null) {
						viewModelInputText18 = viewModel.targetFinishRewardText;
					}
					updateRegistration(0, viewModelInputText18);
					if (viewModelInputText18 != null) {
						inputText18 = (String) viewModelInputText18.get();
					}
			}
			if ((dirtyFlags & 0x1800002L) != 0) {
					ObservableField viewModelShowLayout27 = null;
					if (viewModel != null) {
						viewModelShowLayout27 = viewModel.randomRangeEnabled;
					}
					updateRegistration(1, viewModelShowLayout27);
					// safeUnbox turns a null Boolean into false, so a missing model or field makes
					// mboundView27 GONE.
					boolean showLayout27 = safeUnbox(viewModelShowLayout27 != null ? (Boolean) viewModelShowLayout27.get() : null);
				if((dirtyFlags & 0x1800002L) != 0) {
					dirtyFlags |= showLayout27 ? 1073741824L : 536870912L;
				}
					layout27Visibility = showLayout27 ? android.view.View.VISIBLE : android.view.View.GONE;
			}
			if ((dirtyFlags & 0x1800004L) != 0) {
					ObservableField viewModelLabelText9 = null;
					if (viewModel != null) {
						viewModelLabelText9 = viewModel.endTime;
					}
					updateRegistration(2, viewModelLabelText9);
					if (viewModelLabelText9 != null) {
						labelText9 = (String) viewModelLabelText9.get();
					}
			}
			if ((dirtyFlags & 0x1800008L) != 0) {
					ObservableField viewModelInputText2 = null;
					if (viewModel != null) {
						viewModelInputText2 = viewModel.content;
					}
					updateRegistration(3, viewModelInputText2);
					if (viewModelInputText2 != null) {
						inputText2 = (String) viewModelInputText2.get();
					}
			}
			if ((dirtyFlags & 0x1800020L) != 0) {
					ObservableField viewModelInputText16 = null;
					if (viewModel != null) {
						viewModelInputText16 = viewModel.targetNumText;
					}
					updateRegistration(5, viewModelInputText16);
					if (viewModelInputText16 != null) {
						inputText16 = (String) viewModelInputText16.get();
					}
			}
			// Mask 0x1800050 joins targetEnabled's 0x40 with hasTargetStart's 0x10, so a change to
			// either one re-runs this block. The bits it sets decide whether hasTargetStart is
			// read further down.
			if ((dirtyFlags & 0x1800050L) != 0) {
					ObservableField viewModelShowLayout15 = null;
					if (viewModel != null) {
						viewModelShowLayout15 = viewModel.targetEnabled;
					}
					updateRegistration(6, viewModelShowLayout15);
					showLayout15 = safeUnbox(viewModelShowLayout15 != null ? (Boolean) viewModelShowLayout15.get() : null);
				if((dirtyFlags & 0x1800050L) != 0) {
					if(showLayout15) {
							// 0x400000000 gates the hasTargetStart read below and is set only when
							// targetEnabled is true.
							dirtyFlags |= 0x400000000L;
					}
					else {
							dirtyFlags |= 0x200000000L;
					}
				}
				if((dirtyFlags & 0x1800040L) != 0) {
					dirtyFlags |= showLayout15 ? 4398046511104L : 2199023255552L;
				}
					// The value is applied only when 0x1800040 is set, and then it follows
					// targetEnabled: true gives VISIBLE, while false or null gives GONE.
					layout15Visibility = ((dirtyFlags & 0x1800040L) != 0 && !showLayout15) ? android.view.View.GONE : android.view.View.VISIBLE;
			}
			if ((dirtyFlags & 0x1800080L) != 0) {
					ObservableField viewModelLabelText14 = null;
					if (viewModel != null) {
						viewModelLabelText14 = viewModel.repeatUnitText;
					}
					updateRegistration(7, viewModelLabelText14);
					if (viewModelLabelText14 != null) {
						labelText14 = (String) viewModelLabelText14.get();
					}
			}
			if ((dirtyFlags & 0x1800100L) != 0) {
					ObservableField viewModelInputText3 = null;
					if (viewModel != null) {
						viewModelInputText3 = viewModel.coinsText;
					}
					updateRegistration(8, viewModelInputText3);
					if (viewModelInputText3 != null) {
						inputText3 = (String) viewModelInputText3.get();
					}
			}
			if ((dirtyFlags & 0x1800200L) != 0) {
					ObservableField viewModelInputText23 = null;
					if (viewModel != null) {
						viewModelInputText23 = viewModel.extraPunchReward;
					}
					updateRegistration(9, viewModelInputText23);
					if (viewModelInputText23 != null) {
						inputText23 = (String) viewModelInputText23.get();
					}
			}
			if ((dirtyFlags & 0x1800400L) != 0) {
					ObservableField viewModelHideLayout12 = null;
					if (viewModel != null) {
						viewModelHideLayout12 = viewModel.repeatOnce;
					}
					updateRegistration(10, viewModelHideLayout12);
					boolean hideLayout12 = safeUnbox(viewModelHideLayout12 != null ? (Boolean) viewModelHideLayout12.get() : null);
					// This flag is inverted: true hides rowThree, while false or null leaves it
					// VISIBLE.
					layout12Visibility = hideLayout12 ? android.view.View.GONE : android.view.View.VISIBLE;
				if((dirtyFlags & 0x1800400L) != 0) {
					dirtyFlags |= hideLayout12 ? 1099511627776L : 549755813888L;
				}
			}
			if ((dirtyFlags & 0x1800800L) != 0) {
					ObservableField viewModelShowView4 = null;
					if (viewModel != null) {
						viewModelShowView4 = viewModel.iconRequired;
					}
					updateRegistration(11, viewModelShowView4);
					boolean showView4 = safeUnbox(viewModelShowView4 != null ? (Boolean) viewModelShowView4.get() : null);
					view4Visibility = showView4 ? android.view.View.VISIBLE : android.view.View.GONE;
				if((dirtyFlags & 0x1800800L) != 0) {
					dirtyFlags |= showView4 ? 67108864L : 33554432L;
				}
			}
			if ((dirtyFlags & 0x1801000L) != 0) {
					ObservableField viewModelInputText25 = null;
					if (viewModel != null) {
						viewModelInputText25 = viewModel.reduceCoinText;
					}
					updateRegistration(12, viewModelInputText25);
					if (viewModelInputText25 != null) {
						inputText25 = (String) viewModelInputText25.get();
					}
			}
			if ((dirtyFlags & 0x1802000L) != 0) {
					ObservableField viewModelShowLayout10 = null;
					if (viewModel != null) {
						viewModelShowLayout10 = viewModel.durationEnabled;
					}
					updateRegistration(13, viewModelShowLayout10);
					boolean showLayout10 = safeUnbox(viewModelShowLayout10 != null ? (Boolean) viewModelShowLayout10.get() : null);
					layout10Visibility = showLayout10 ? android.view.View.VISIBLE : android.view.View.GONE;
				if((dirtyFlags & 0x1802000L) != 0) {
					dirtyFlags |= showLayout10 ? 281474976710656L : 140737488355328L;
				}
			}
			if ((dirtyFlags & 0x1804000L) != 0) {
					ObservableField viewModelSelectedOption = null;
					if (viewModel != null) {
						viewModelSelectedOption = viewModel.draneNixRecordTimeStyle;
					}
					updateRegistration(14, viewModelSelectedOption);
					java.lang.Integer selectedOption = null;
					if (viewModelSelectedOption != null) {
						selectedOption = (Integer) viewModelSelectedOption.get();
					}
					// A null option counts as 0. For example, a value of 2 sets only
					// thirdOptionChecked, which goes to radioFive, while 0 checks radioSix and 1
					// checks radioOne. Values outside 0 to 2 leave all three unchecked.
					int option = selectedOption == null ? 0 : selectedOption;
					firstOptionChecked = option == 0;
					thirdOptionChecked = option == 2;
					secondOptionChecked = option == 1;
			}
			if ((dirtyFlags & 0x1808000L) != 0) {
					ObservableField viewModelShowLayout31 = null;
					if (viewModel != null) {
						viewModelShowLayout31 = viewModel.hasCalendarEvents;
					}
					updateRegistration(15, viewModelShowLayout31);
					boolean showLayout31 = safeUnbox(viewModelShowLayout31 != null ? (Boolean) viewModelShowLayout31.get() : null);
				if((dirtyFlags & 0x1808000L) != 0) {
					dirtyFlags |= showLayout31 ? 268435456L : 134217728L;
				}
					layout31Visibility = showLayout31 ? android.view.View.VISIBLE : android.view.View.GONE;
			}
			if ((dirtyFlags & 0x1810000L) != 0) {
					ObservableField viewModelInputText11 = null;
					if (viewModel != null) {
						viewModelInputText11 = viewModel.durationText;
					}
					updateRegistration(16, viewModelInputText11);
					if (viewModelInputText11 != null) {
						inputText11 = (String) viewModelInputText11.get();
					}
			}
			if ((dirtyFlags & 0x1840000L) != 0) {
					ObservableField viewModelShowLayout22 = null;
					if (viewModel != null) {
						viewModelShowLayout22 = viewModel.extraRecordEnabled;
					}
					updateRegistration(18, viewModelShowLayout22);
					boolean showLayout22 = safeUnbox(viewModelShowLayout22 != null ? (Boolean) viewModelShowLayout22.get() : null);
					layout22Visibility = showLayout22 ? android.view.View.VISIBLE : android.view.View.GONE;
				if((dirtyFlags & 0x1840000L) != 0) {
					dirtyFlags |= showLayout22 ? 70368744177664L : 35184372088832L;
				}
			}
			if ((dirtyFlags & 0x1880000L) != 0) {
					ObservableField viewModelLabelText8 = null;
					if (viewModel != null) {
						viewModelLabelText8 = viewModel.beginTime;
					}
					updateRegistration(19, viewModelLabelText8);
					if (viewModelLabelText8 != null) {
						labelText8 = (String) viewModelLabelText8.get();
					}
			}
			// Mask 0x1920000 joins repeatUnlimited's 0x100000 with coinsPositive's 0x20000, so
			// either change re-runs this block and the rowOne visibility below.
			if ((dirtyFlags & 0x1920000L) != 0) {
					ObservableField viewModelHideLayout24 = null;
					if (viewModel != null) {
						viewModelHideLayout24 = viewModel.repeatUnlimited;
					}
					updateRegistration(20, viewModelHideLayout24);
					hideLayout24 = safeUnbox(viewModelHideLayout24 != null ? (Boolean) viewModelHideLayout24.get() : null);
				if((dirtyFlags & 0x1920000L) != 0) {
					if(hideLayout24) {
							// The false branch sets 0x80000000, which is what lets coinsPositive
							// be read below. When repeatUnlimited is true, coinsPositive is
							// skipped because rowOne is hidden regardless.
							dirtyFlags |= 0x100000000L;
					}
					else {
							dirtyFlags |= 0x80000000L;
					}
				}
			}
			if ((dirtyFlags & 0x1a00000L) != 0) {
					ObservableField viewModelShowLayout26 = null;
					if (viewModel != null) {
						viewModelShowLayout26 = viewModel.extraNoticeEnabled;
					}
					updateRegistration(21, viewModelShowLayout26);
					boolean showLayout26 = safeUnbox(viewModelShowLayout26 != null ? (Boolean) viewModelShowLayout26.get() : null);
					layout26Visibility = showLayout26 ? android.view.View.VISIBLE : android.view.View.GONE;
				if((dirtyFlags & 0x1a00000L) != 0) {
					dirtyFlags |= showLayout26 ? 274877906944L : 137438953472L;
				}
			}
			if ((dirtyFlags & 0x1c00000L) != 0) {
					ObservableField viewModelShowLayout21 = null;
					if (viewModel != null) {
						viewModelShowLayout21 = viewModel.extraRewardEnabled;
					}
					updateRegistration(22, viewModelShowLayout21);
					boolean showLayout21 = safeUnbox(viewModelShowLayout21 != null ? (Boolean) viewModelShowLayout21.get() : null);
				if((dirtyFlags & 0x1c00000L) != 0) {
					dirtyFlags |= showLayout21 ? 68719476736L : 34359738368L;
				}
					layout21Visibility = showLayout21 ? android.view.View.VISIBLE : android.view.View.GONE;
			}
		}

		// only read while showLayout15 is set
		boolean showLayout13 = false;
		// Slot 4 is registered only in this branch. With targetEnabled false, showLayout13 stays
		// false whatever hasTargetStart holds.
		if ((dirtyFlags & 0x400000000L) != 0) {
				ObservableField viewModelShowLayout13 = null;
				if (viewModel != null) {
					viewModelShowLayout13 = viewModel.hasTargetStart;
				}
				updateRegistration(4, viewModelShowLayout13);
				showLayout13 = safeUnbox(viewModelShowLayout13 != null ? (Boolean) viewModelShowLayout13.get() : null);
		}
		// only read while hideLayout24 is not set
		boolean layout24Hidden = false;
		// Inverts coinsPositive, so a null or false value makes layout24Hidden true.
		if ((dirtyFlags & 0x80000000L) != 0) {
				ObservableField viewModelShowLayout24 = null;
				if (viewModel != null) {
					viewModelShowLayout24 = viewModel.coinsPositive;
				}
				updateRegistration(17, viewModelShowLayout24);
				layout24Hidden = !safeUnbox(viewModelShowLayout24 != null ? (Boolean) viewModelShowLayout24.get() : null);
		}
		// rowOne is hidden when repeatUnlimited is true or coinsPositive is not true. For example,
		// repeatUnlimited false with coinsPositive true gives VISIBLE, while repeatUnlimited true
		// forces GONE.
		int layout24Visibility = 0;
		if ((dirtyFlags & 0x1920000L) != 0) {
				if (hideLayout24) {
					layout24Hidden = true;
				}
			if((dirtyFlags & 0x1920000L) != 0) {
				dirtyFlags |= layout24Hidden ? 1125899906842624L : 562949953421312L;
			}
				layout24Visibility = layout24Hidden ? android.view.View.GONE : android.view.View.VISIBLE;
		}
		// mboundView13 shows only when targetEnabled and hasTargetStart are both true. For
		// example, true and true give VISIBLE, but targetEnabled false gives GONE even if
		// hasTargetStart is true.
		int layout13Visibility = 0;
		if ((dirtyFlags & 0x1800050L) != 0) {
				if (!showLayout15) {
					showLayout13 = false;
				}
			if((dirtyFlags & 0x1800050L) != 0) {
				dirtyFlags |= showLayout13 ? 17592186044416L : 8796093022208L;
			}
				layout13Visibility = showLayout13 ? android.view.View.VISIBLE : android.view.View.GONE;
		}
		// batch finished
		if ((dirtyFlags & 0x1000000L) != 0) {
				// These run only on a full rebind. The click listeners look up this.viewModel when
				// fired, so attaching them once still reaches a model set later through
				// setViewModel.
				this.topLayout.setOnClickListener(this.mClickCallback3);
				this.titleLabel.setOnClickListener(this.mClickCallback1);
				this.middleLayout.setOnClickListener(this.mClickCallback2);
				// Each EditText is handed one text listener through e_2.A, paired as listed at the
				// listener fields.
				com.bumptech.glide.e_2.A(this.nameField, this.mTitleListener);
				com.bumptech.glide.e_2.A(this.noteField, this.mNameListener);
				com.bumptech.glide.e_2.A(this.startField, this.mNoteListener);
				com.bumptech.glide.e_2.A(this.endField, this.mRepeatListener);
				com.bumptech.glide.e_2.A(this.targetField, this.mStartListener);
				com.bumptech.glide.e_2.A(this.unitField, this.mEndListener);
				com.bumptech.glide.e_2.A(this.goalField, this.mTagListener);
				this.labelThree.setOnClickListener(this.mClickCallback5);
				this.labelTwelve.setOnClickListener(this.mClickCallback4);
		}

		if ((dirtyFlags & 0x1c00000L) != 0) {
				// sectionLayout follows extraRewardEnabled and is GONE when it is false or null.
				this.sectionLayout.setVisibility(layout21Visibility);
		}

		if ((dirtyFlags & 0x1920000L) != 0) {
				this.rowOne.setVisibility(layout24Visibility);
		}

		if ((dirtyFlags & 0x1a00000L) != 0) {
				this.rowTwo.setVisibility(layout26Visibility);
		}

		if ((dirtyFlags & 0x1800400L) != 0) {
				this.rowThree.setVisibility(layout12Visibility);
		}

		if ((dirtyFlags & 0x1800100L) != 0) {
				// Text goes to each field through e_2.z: nameField takes coinsText, noteField
				// targetFinishRewardText, startField extraPunchReward, endField content,
				// targetField reduceCoinText, unitField targetNumText and goalField durationText.
				com.bumptech.glide.e_2.z(this.nameField, inputText3);
		}

		if ((dirtyFlags & 0x1800001L) != 0) {
				com.bumptech.glide.e_2.z(this.noteField, inputText18);
		}

		if ((dirtyFlags & 0x1800200L) != 0) {
				com.bumptech.glide.e_2.z(this.startField, inputText23);
		}

		if ((dirtyFlags & 0x1800008L) != 0) {
				com.bumptech.glide.e_2.z(this.endField, inputText2);
		}

		if ((dirtyFlags & 0x1801000L) != 0) {
				com.bumptech.glide.e_2.z(this.targetField, inputText25);
		}

		if ((dirtyFlags & 0x1800020L) != 0) {
				com.bumptech.glide.e_2.z(this.unitField, inputText16);
		}

		if ((dirtyFlags & 0x1810000L) != 0) {
				com.bumptech.glide.e_2.z(this.goalField, inputText11);
		}

		if ((dirtyFlags & 0x1802000L) != 0) {
				this.mboundView10.setVisibility(layout10Visibility);
		}

		if ((dirtyFlags & 0x1800050L) != 0) {
				this.mboundView13.setVisibility(layout13Visibility);
		}

		if ((dirtyFlags & 0x1800080L) != 0) {
				com.bumptech.glide.e_2.z(this.mboundView14, labelText14);
		}

		if ((dirtyFlags & 0x1800040L) != 0) {
				// These four views share targetEnabled's visibility. They change only when 0x40 or
				// a reset bit is pending, not when hasTargetStart alone changes.
				this.mboundView15.setVisibility(layout15Visibility);
				this.mboundView17.setVisibility(layout15Visibility);
				this.mboundView19.setVisibility(layout15Visibility);
				this.labelTen.setVisibility(layout15Visibility);
		}

		if ((dirtyFlags & 0x1840000L) != 0) {
				this.mboundView22.setVisibility(layout22Visibility);
		}

		if ((dirtyFlags & 0x1800002L) != 0) {
				this.mboundView27.setVisibility(layout27Visibility);
		}

		if ((dirtyFlags & 0x1808000L) != 0) {
				this.mboundView31.setVisibility(layout31Visibility);
		}

		if ((dirtyFlags & 0x1800800L) != 0) {
				// iconRequired drives both mboundView4 and rowSeven with one value.
				this.mboundView4.setVisibility(view4Visibility);
				this.rowSeven.setVisibility(view4Visibility);
		}

		if ((dirtyFlags & 0x1804000L) != 0) {
				// The checked state goes to each button through d_2.K, with option 1 to radioOne,
				// 2 to radioFive and 0 to radioSix.
				com.bumptech.glide.d_2.K(this.radioOne, secondOptionChecked);
				com.bumptech.glide.d_2.K(this.radioFive, thirdOptionChecked);
				com.bumptech.glide.d_2.K(this.radioSix, firstOptionChecked);
		}

		if ((dirtyFlags & 0x1800004L) != 0) {
				// labelThree shows endTime and labelTwelve shows beginTime. The same two views are
				// the click targets for callbacks 5 and 4.
				com.bumptech.glide.e_2.z(this.labelThree, labelText9);
		}

		if ((dirtyFlags & 0x1880000L) != 0) {
				com.bumptech.glide.e_2.z(this.labelTwelve, labelText8);
		}
	}
}
