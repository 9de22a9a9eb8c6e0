/*
 * Handles taps on a wish row by running one of six branches, picked by the kind code fixed at
 * construction. Each branch asks the owner adapter for the WishWithRecordEntity at the holder's
 * current position, so the lookup uses where the row sits when it is tapped, not where it sat when
 * the listener was built. Kinds 0 to 2 launch an activity from the owner's fragment and do nothing
 * when that fragment is null. Kind 3 and the default branch pass a holder object and resource ids
 * to f_2.J.
 */
package app.group.list

import android.content.Intent
import android.view.View
import app.adapter.ActivityHost
import app.auth.AuthHttpHelper
import app.util.DeleteConfirmHelper
import app.wish.TypedHolder
import com.bumptech.glide.f_2
import com.peldelin.todolist.plan.wish.ui.activity.ModularWishDataActivity
import com.peldelin.todolist.plan.wish.ui.activity.addwish.EditWishV2Activity

class WishClickListener : View.OnClickListener {

    /**
     * Supplies position(), which is read again on every click rather than stored.
     */
    private val holder: HabitDataResult
    private val owner: WishListAdapter
    private val kind: Int

    /**
     * Both constructors set the same three fields, and only the argument order differs.
     */
    constructor(h: HabitDataResult, o: WishListAdapter, k: Int) {
        kind = k
        holder = h
        owner = o
    }

    constructor(o: WishListAdapter, h: HabitDataResult, k: Int) {
        owner = o
        holder = h
        kind = k
    }

    override fun onClick(v: View?) {
        when (kind) {
            // Sends the whole entity under the extra key with request code 1, so the fragment's
            // result callback can tell this launch apart from others.
            0 -> {
                owner.dismissGuide()
                owner.wishStoreFragment?.let { f ->
                    val w = owner.getEntityAt(holder.position()) ?: return@let
                    val intent = Intent(f.activity, EditWishV2Activity::class.java)
                    intent.putExtra("wishentity_extra", w)
                    f.startActivityForResult(intent, 1)
                }
            }
            // Kinds 1 and 2 run identical steps: they open the data screen and pass only the wish
            // id.
            1 -> {
                owner.dismissGuide()
                owner.wishStoreFragment?.let { f ->
                    val w = owner.getEntityAt(holder.position()) ?: return@let
                    val intent = Intent(f.activity, ModularWishDataActivity::class.java)
                    // Nothing is opened if the holder's position maps to no entity.
                    val wishId = w.wishEntity.wish_id
                    intent.putExtra("wish_id", wishId)
                    f.startActivity(intent)
                }
            }
            2 -> {
                owner.dismissGuide()
                owner.wishStoreFragment?.let { f ->
                    val w = owner.getEntityAt(holder.position()) ?: return@let
                    val intent = Intent(f.activity, ModularWishDataActivity::class.java)
                    val wishId = w.wishEntity.wish_id
                    intent.putExtra("wish_id", wishId)
                    f.startActivity(intent)
                }
            }
            // The guard runs before the guide is dismissed, so a tap on a row with a negative
            // position, no entity or no records in the current unit changes nothing. TypedHolder
            // receives the position and the code 10.
            3 -> {
                val pos = holder.position()
                val w = owner.getEntityAt(pos)
                if (pos < 0 || w == null || w.hadRecordedTimesInUnit <= 0) return
                owner.dismissGuide()
                val gh = TypedHolder(pos, 10, owner)
                f_2.J(owner.context, gh, 2132017491, 2132017485, 2132017493, 2132017476)
            }
            // The guide is dismissed before the context check, so when the adapter's context is
            // not an ActivityHost the guide still closes but no dialog appears.
            4 -> {
                owner.dismissGuide()
                val act = owner.context as? ActivityHost ?: return
                val w = owner.getEntityAt(holder.position()) ?: return
                val wish = w.wishEntity
                DeleteConfirmHelper.showDeleteWishDialog(act, wish, null)
            }
            else -> {
                // Unlike the other branches, this one never dismisses the guide.
                val pos = holder.position()
                if (pos < 0) return
                val w = owner.getEntityAt(pos) ?: return
                val wish = w.wishEntity
                // True only when repeat_unit and status are both 0 and the record list is non-null
                // and non-empty. For example, repeat_unit 0, status 0 and one record give true,
                // while status 1 gives false. The flag goes to AuthHttpHelper and selects the
                // second resource id passed to f_2.J.
                val hadSurpass =
                    wish.repeat_unit == 0 && wish.status == 0 && w.wishRecordEntityList?.isNotEmpty() == true
                val gh = AuthHttpHelper(hadSurpass, wish, owner, 9)
                if (hadSurpass) {
                    f_2.J(owner.context, gh, 2132017491, 2132017480, 2132017493, 2132017476)
                } else {
                    f_2.J(owner.context, gh, 2132017491, 2132017488, 2132017493, 2132017476)
                }
            }
        }
    }
}
