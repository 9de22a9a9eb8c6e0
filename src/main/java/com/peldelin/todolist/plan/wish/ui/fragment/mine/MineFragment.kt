/*
 * Builds a screen of tappable rows: onCreateView inflates card_grid, binds it, and wires each row
 * to a MineClickListener, ClickDispatcher or ViewClickListener told apart by an integer code. The
 * rating row is shown only until the "hadRate" flag is set. onResume calls updateGreeting, which
 * picks a greeting, card background and icon from the current hour. binding is set in onCreateView
 * and read by updateGreeting, so the greeting cannot be drawn before the view exists.
 */
package com.peldelin.todolist.plan.wish.ui.fragment.mine

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.e_2
import androidx.fragment.app.Fragment
import app.util3.AppHolder
import app.click.ClickDispatcher
import com.bumptech.glide.f_2
import com.google.common.reflect.M_2
import com.peldelin.todolist.plan.wish.R
import androidx.core.content.ContextCompat as DialogCallback
import app.habits.dao.UiUtils
import app.binding.CardGridBinding
import app.helpers.AppUtils
import app.dratevik.format.ViewClickListener
import app.mine.CardViewModel
import app.mine.MineBindingCallback
import app.mine.MineClickListener
import observers.FunctionObserver
import app.habits.UiStateHolder
import strings.HashUtils
import java.util.Calendar

class MineFragment : Fragment() {
    /**
     * Set in onCreateView; updateGreeting returns without doing anything while it is null.
     */
    var binding: CardGridBinding? = null

    /**
     * Hours 6-11 give the morning text, 12-17 the afternoon text, and 0-5 or 18-23 the night text.
     * For example, at 05:30 the hour is 5, so both the greeting and the night background and icon
     * are used. The sunny style covers both morning and afternoon.
     */
    fun updateGreeting() {
        val b = binding ?: return
        // Returns early when the fragment is not attached, since getString and getDrawable need a
        // context.
        val ctx = context ?: return
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val greeting = when (hour) {
            in 6..11 -> ctx.getString(R.string.text_morning)
            in 12..17 -> ctx.getString(R.string.text_afternoon)
            else -> ctx.getString(R.string.text_night)
        }
        // A tilde is appended to the greeting, and labelTwo is emptied on every call.
        b.labelOne.setText("$greeting~")
        b.labelTwo.setText("")
        f_2.F(b.labelTwo, false)

        when (hour) {
            in 6..17 -> {
                b.cardView.setCardBackgroundColor(Color.TRANSPARENT)
                b.cardView.background = DialogCallback.getDrawable(ctx, R.drawable.background_transparent_5dp)
                b.iconView.setImageResource(R.drawable.background_sunny_small_icon)
            }
            else -> {
                b.cardView.setCardBackgroundColor(Color.TRANSPARENT)
                b.cardView.background = DialogCallback.getDrawable(ctx, R.drawable.background_night)
                b.iconView.setImageResource(R.drawable.background_night_small_icon)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("devtime1", "MineFragment onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mViewModel = M_2(this).r(CardViewModel::class.java)
        val view = inflater.inflate(R.layout.card_grid, container, false)
        // The view inflated just above is the one returned, and the binding cast from it is what
        // every binding!! below relies on.
        binding = e_2.a.b(view, R.layout.card_grid) as CardGridBinding

        // Each MineClickListener gets the fragment and a distinct integer code, which is all that
        // separates one row's handler from another's.
        binding!!.rowSix.setOnClickListener(MineClickListener(this, 0))

        binding!!.rowTwo.setOnClickListener(MineClickListener(this, 5))

        binding!!.rowTwelve.setOnClickListener(MineClickListener(this, 6))

        binding!!.rowOne.setOnClickListener(MineClickListener(this, 7))

        binding!!.rowFive.setOnClickListener(MineClickListener(this, 8))

        binding!!.rowFour.setOnClickListener(MineClickListener(this, 9))

        // Reads hadRate from the "status" preferences, defaulting to false. On a fresh install the
        // rating row and its divider are therefore shown and get code 2; once the flag is true
        // both are gone and no listener is attached.
        val hadRateApp: Boolean = AppUtils.getSharedPrefBoolean(requireActivity(), "status", "hadRate", false)
        if (!hadRateApp) {
            binding!!.rowEleven.visibility = View.VISIBLE
            binding!!.dividerFour.visibility = View.VISIBLE
            binding!!.rowEleven.setOnClickListener(MineClickListener(this, 2))
        } else {
            binding!!.rowEleven.visibility = View.GONE
            binding!!.dividerFour.visibility = View.GONE
        }

        binding?.rootFrame?.let {
            UiUtils.getGoogleHandle()
            f_2.I(it, false)
        }
        binding!!.rootFrame.setOnClickListener(ViewClickListener(1))

        // Registered with viewLifecycleOwner rather than the fragment, so the observer is tied to
        // this view, and a new one is registered each time onCreateView runs.
        UiStateHolder.instance.uiState.e(viewLifecycleOwner, FunctionObserver(3, MineBindingCallback(this, 1)))

        binding!!.rowFourteen.setOnClickListener(MineClickListener(this, 1))

        UiUtils.getGoogleHandle()
        // The store link is the fixed prefix followed by this app's package name. rowThirteen and
        // dividerFive get the same non-empty test so they change together, and ClickDispatcher
        // receives the link with code 13.
        val url = HashUtils.concat(
            "https://play.google.com/store/apps/details?id=",
            AppHolder.context.packageName
        )

        binding?.rowThirteen?.let { f_2.F(it, !url.isNullOrEmpty()) }
        binding?.dividerFive?.let { f_2.F(it, !url.isNullOrEmpty()) }
        binding?.rowThirteen?.setOnClickListener(ClickDispatcher(this, 13, url))

        binding?.rowTen?.let {
            UiUtils.getGoogleHandle()
            f_2.F(it, false)
        }
        binding?.dividerOne?.let {
            UiUtils.getGoogleHandle()
            f_2.F(it, false)
        }
        // rowTen and rowThree get MineBindingCallback codes 0 and 2 through f_2.l rather than
        // setOnClickListener; code 1 goes to the uiState observer above.
        binding?.rowTen?.let { f_2.l(it, MineBindingCallback(this, 0)) }

        binding!!.rowSeven.setOnClickListener(MineClickListener(this, 3))

        binding?.rowEight?.let {
            UiUtils.getGoogleHandle()
            f_2.F(it, false)
        }
        binding?.dividerThree?.let {
            UiUtils.getGoogleHandle()
            f_2.F(it, false)
        }
        binding?.rowEight?.setOnClickListener(MineClickListener(this, 4))

        binding!!.rowNine.setOnClickListener(ViewClickListener(2))

        binding?.rowThree?.let {
            UiUtils.getGoogleHandle()
            f_2.F(it, false)
        }
        binding?.dividerTwo?.let {
            UiUtils.getGoogleHandle()
            f_2.F(it, false)
        }
        binding?.rowThree?.let { f_2.l(it, MineBindingCallback(this, 2)) }

        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the fragment, after onCreateView has set binding, so the
        // greeting follows the hour whenever the screen is shown again.
        updateGreeting()
    }

}
