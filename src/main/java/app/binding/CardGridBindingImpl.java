/*
 * Concrete card-grid binding that keeps a dirty-flag word but binds no data. invalidateAll marks
 * the word dirty and asks for a rebind, hasPendingBindings reports whether it is non-zero, and
 * executeBindings clears it, so a rebind leaves every view as it was. setVariable recognises a
 * single variable id, and onFieldChange returns false for any input. The static table pairs
 * fifty-six view resource ids with slot numbers.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import app.mine.CardViewModel;

public final class CardGridBindingImpl extends CardGridBinding {
  /**
   * Keys are view resource ids and values are slot numbers; the values run 1 to 56 with no gaps or
   * repeats, and slot 0 is not listed.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Zero means nothing is pending; any other value makes hasPendingBindings return true. It is
   * read and written while holding this binding's lock.
   */
  public long mDirtyFlags;

  static {
    sViewsWithIds.put(2131362783, 1);
    sViewsWithIds.put(2131362110, 2);
    sViewsWithIds.put(2131362406, 3);
    sViewsWithIds.put(2131363508, 4);
    sViewsWithIds.put(2131363507, 5);
    sViewsWithIds.put(2131363509, 6);
    sViewsWithIds.put(2131361971, 7);
    sViewsWithIds.put(2131362034, 8);
    sViewsWithIds.put(2131362789, 9);
    sViewsWithIds.put(2131362395, 10);
    sViewsWithIds.put(2131362394, 11);
    sViewsWithIds.put(2131362733, 12);
    sViewsWithIds.put(2131362377, 13);
    sViewsWithIds.put(2131362376, 14);
    sViewsWithIds.put(2131362751, 15);
    sViewsWithIds.put(2131362384, 16);
    sViewsWithIds.put(2131362383, 17);
    sViewsWithIds.put(2131362714, 18);
    sViewsWithIds.put(2131362368, 19);
    sViewsWithIds.put(2131362367, 20);
    sViewsWithIds.put(2131362769, 21);
    sViewsWithIds.put(2131362389, 22);
    sViewsWithIds.put(2131362388, 23);
    sViewsWithIds.put(2131362710, 24);
    sViewsWithIds.put(2131362366, 25);
    sViewsWithIds.put(2131362365, 26);
    sViewsWithIds.put(2131362732, 27);
    sViewsWithIds.put(2131362375, 28);
    sViewsWithIds.put(2131362374, 29);
    sViewsWithIds.put(2131362700, 30);
    sViewsWithIds.put(2131362363, 31);
    sViewsWithIds.put(2131362362, 32);
    sViewsWithIds.put(2131362648, 33);
    sViewsWithIds.put(2131362738, 34);
    sViewsWithIds.put(2131362380, 35);
    sViewsWithIds.put(2131362379, 36);
    sViewsWithIds.put(2131362650, 37);
    sViewsWithIds.put(2131362741, 38);
    sViewsWithIds.put(2131362382, 39);
    sViewsWithIds.put(2131362381, 40);
    sViewsWithIds.put(2131362651, 41);
    sViewsWithIds.put(2131362773, 42);
    sViewsWithIds.put(2131362393, 43);
    sViewsWithIds.put(2131362392, 44);
    sViewsWithIds.put(2131362653, 45);
    sViewsWithIds.put(2131362721, 46);
    sViewsWithIds.put(2131362371, 47);
    sViewsWithIds.put(2131362370, 48);
    sViewsWithIds.put(2131362649, 49);
    sViewsWithIds.put(2131362768, 50);
    sViewsWithIds.put(2131362387, 51);
    sViewsWithIds.put(2131362386, 52);
    sViewsWithIds.put(2131362652, 53);
    sViewsWithIds.put(2131362728, 54);
    sViewsWithIds.put(2131362373, 55);
    sViewsWithIds.put(2131362372, 56);
  }

  public CardGridBindingImpl(View root, FrameLayout rootFrame, TextView titleText,
      MaterialCardView cardView, ImageView iconView, View dividerOne,
      View dividerTwo, View dividerThree, View dividerFour,
      View dividerFive, ConstraintLayout rowOne,
      ConstraintLayout rowTwo, ConstraintLayout rowThree,
      ConstraintLayout rowFour, ConstraintLayout rowFive,
      ConstraintLayout rowSix, ConstraintLayout rowSeven,
      ConstraintLayout rowEight, ConstraintLayout rowNine,
      ConstraintLayout rowTen, ConstraintLayout rowEleven,
      ConstraintLayout rowTwelve, ConstraintLayout rowThirteen,
      ConstraintLayout rowFourteen, AppCompatTextView labelOne,
      AppCompatTextView labelTwo) {
    super(root, rootFrame, titleText, cardView, iconView, dividerOne, dividerTwo, dividerThree,
        dividerFour, dividerFive, rowOne, rowTwo, rowThree, rowFour, rowFive, rowSix, rowSeven,
        rowEight, rowNine, rowTen, rowEleven, rowTwelve, rowThirteen, rowFourteen, labelOne,
        labelTwo);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Overwrites instead of OR-ing, so earlier bits are dropped. The value only has to be
        // non-zero for hasPendingBindings to report work.
        mDirtyFlags = 0x2L;
    }
    // Called after the synchronized block; the rebind it schedules ends in executeBindings, which
    // resets the flags to zero.
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only id 7 is claimed. A value of another type under that id throws ClassCastException at the
    // cast, while null passes; any other id returns false.
    if (7 == variableId) {
      // The value is only type-checked; nothing is bound from it
      CardViewModel viewModel = (CardViewModel) variable;
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable is registered, so there is never anything to mark dirty.
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the entire bind pass; afterwards hasPendingBindings returns false
      // until invalidateAll runs again.
      mDirtyFlags = 0L;
    }
  }
}
