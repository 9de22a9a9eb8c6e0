/*
 * Reacts to radio-group changes on the wish and habit editors, with kind choosing which group is
 * served. Kind 0 is the repeat toggle: choosing no repeat switches the task duration off in the
 * view model, and choosing repeat hands a DelegatingHandler tagged 23 to the activity's debounce
 * handler. Kind 1 writes mood style 0 or 1 into EditWishActivity's view model. Other kinds write
 * record-time style 0, 1 or 2 into VelleNoActivity's view model, adding a survey option. Unknown
 * button ids are ignored.
 */
package app.wish.edit;

import android.widget.RadioGroup;

import app.base2.BaseActivity;
import app.library.version.DelegatingHandler;

import com.peldelin.todolist.plan.wish.R;
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoActivity;
import com.peldelin.todolist.plan.wish.ui.activity.addwish.EditWishActivity;

/**
 * Shared radio-group listener. Kinds 0 and 1 require the owner to be an EditWishActivity, and any
 * other kind requires an VelleNoActivity; a mismatch throws ClassCastException.
 */
public final class WishRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    public final BaseActivity owner;

    public WishRadioListener(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.owner = baseActivity;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (this.kind) {
            case 0:
                EditWishActivity editWishActivity = (EditWishActivity) this.owner;
                switch (i) {
                    case R.id.btn_no_repeat /* 2131363046 */:
                        // Only the switch is turned off, and the minutes text is kept. With the
                        // switch off, EditWishViewModel.onSaveClick stores a duration of 0.
                        editWishActivity.viewModel.durationEnabled.set(Boolean.FALSE);
                        return;
                    case R.id.btn_repeat /* 2131363047 */:
                        editWishActivity.debounceHandler.check(editWishActivity.self, new DelegatingHandler(23, this));
                        return;
                    default:
                        return;
                }
            case 1:
                EditWishActivity editWishActivity2 = (EditWishActivity) this.owner;
                // These values match what EditWishViewModel saves as the record time style: 0 for
                // none and 1 for checkbox.
                if (i == R.id.record_mood_style_none) {
                    editWishActivity2.viewModel.moodStyle.set(0);
                    return;
                } else {
                    if (i == R.id.record_mood_style_checkbox) {
                        editWishActivity2.viewModel.moodStyle.set(1);
                        return;
                    }
                    return;
                }
            default:
                VelleNoActivity velleNoActivity = (VelleNoActivity) this.owner;
                // The habit editor accepts a third value, 2 for survey, which the wish editor's
                // group does not offer.
                if (i == R.id.record_mood_style_none) {
                    velleNoActivity.viewModel.draneNixRecordTimeStyle.set(0);
                    return;
                } else if (i == R.id.record_mood_style_checkbox) {
                    velleNoActivity.viewModel.draneNixRecordTimeStyle.set(1);
                    return;
                } else {
                    if (i == R.id.record_mood_style_survey) {
                        velleNoActivity.viewModel.draneNixRecordTimeStyle.set(2);
                        return;
                    }
                    return;
                }
        }
    }
}
