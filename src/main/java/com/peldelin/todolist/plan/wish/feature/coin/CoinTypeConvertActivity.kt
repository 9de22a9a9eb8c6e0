/*
 * Builds a coin conversion screen. It inflates a layout, checks that every required view is
 * present and wraps the ones it keeps in a CoinConvertBinding, then connects the screen to a
 * PriviVikViewModel. Four view-model values are observed: coin types, default coin type, loading
 * and conversion result. Button, card and input-container clicks go to CoinTypeConvertAction or
 * DispatchAction handlers. A coin-type load coroutine starts from onCreate only when no earlier
 * job is active and no coin types are held yet. The binding exists from onCreate until onDestroy
 * clears it, so views are reached through nullable access.
 */
package com.peldelin.todolist.plan.wish.feature.coin

import app.sync.ObserverFunctionAdapter
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Z_2
import app.base2.BaseActivity
import app.velleno.callbacks.DispatchAction
import app.privivik.PriviVikViewModel
import app.privivik.CoinTypeConvertAction
import app.privivik.DecimalInputFilter
import app.privivik.LoadCoinTypesCoroutine
import com.bumptech.glide.f_2
import com.google.android.material.card.MaterialCardView
import com.google.common.reflect.M_2
import com.lp.common.core.view.WaitingProgressView
import coroutine.CoroutineLauncher
import databinding.CoinConvertBinding
import listeners.MultiTextWatcher

class CoinTypeConvertActivity : BaseActivity() {
    /**
     * Null until onCreate assigns it and again after onDestroy. While it is null, getView returns
     * null and moveCursorToEnd does nothing.
     */
    var binding: CoinConvertBinding? = null
    /**
     * Assigned first in onCreate, before any observer or load uses it. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PriviVikViewModel

    override fun getView(): View? {
        return binding?.root
    }

    /**
     * Puts the cursor after the last character. For example, text "12.5" gives selection 4, and a
     * null text gives 0.
     */
    fun moveCursorToEnd() {
        binding?.inputEditText?.let { editText ->
            editText.setSelection(editText.text?.length ?: 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 初始化ViewModel
        viewModel = M_2(this).r(PriviVikViewModel::class.java)
        
        // 初始化 ViewBinding，缺少必需的视图时抛出异常
        val rootView = layoutInflater.inflate(2131558434, null, false)
        // Holds the id of the view being checked at each step. When the block returns null, it
        // names the first view that was absent.
        var missingId = 2131361940
        val newBinding = run {
            // Some views are only checked for presence and not kept, but a missing one still fails
            // the whole binding.
            if (f_2.o(rootView, 2131361940) as LinearLayout? == null) return@run null
            missingId = 2131361959
            val firstCard = f_2.o(rootView, 2131361959) as MaterialCardView? ?: return@run null
            missingId = 2131361976
            val firstButton = f_2.o(rootView, 2131361976) as TextView? ?: return@run null
            missingId = 2131361977
            val secondButton = f_2.o(rootView, 2131361977) as TextView? ?: return@run null
            missingId = 2131361978
            val thirdButton = f_2.o(rootView, 2131361978) as TextView? ?: return@run null
            missingId = 2131361988
            val secondCard = f_2.o(rootView, 2131361988) as MaterialCardView? ?: return@run null
            // The root is cast rather than looked up, so the inflated root must be a
            // ConstraintLayout or this cast throws ClassCastException.
            val rootLayout = rootView as ConstraintLayout
            missingId = 2131362280
            val inputEditText = f_2.o(rootView, 2131362280) as EditText? ?: return@run null
            missingId = 2131362512
            val firstImage = f_2.o(rootView, 2131362512) as ImageView? ?: return@run null
            missingId = 2131362515
            if (f_2.o(rootView, 2131362515) as ImageView? == null) return@run null
            missingId = 2131362516
            val secondImage = f_2.o(rootView, 2131362516) as ImageView? ?: return@run null
            missingId = 2131362765
            val progressView = f_2.o(rootView, 2131362765) as WaitingProgressView? ?: return@run null
            missingId = 2131363234
            val inputContainer = f_2.o(rootView, 2131363234) as ConstraintLayout? ?: return@run null
            missingId = 2131363356
            if (f_2.o(rootView, 2131363356) as TextView? == null) return@run null
            missingId = 2131363382
            val firstLabel = f_2.o(rootView, 2131363382) as TextView? ?: return@run null
            missingId = 2131363390
            if (f_2.o(rootView, 2131363390) as TextView? == null) return@run null
            missingId = 2131363405
            val secondLabel = f_2.o(rootView, 2131363405) as TextView? ?: return@run null
            missingId = 2131363406
            if (f_2.o(rootView, 2131363406) as TextView? == null) return@run null
            // rootLayout is passed in two positions of the constructor.
            CoinConvertBinding(
                rootLayout, firstCard, firstButton, secondButton, thirdButton, secondCard, rootLayout,
                inputEditText, firstImage, secondImage, progressView, inputContainer, firstLabel, secondLabel
            )
        }
        // Fails at once with a readable resource name. For example, if the edit text is missing,
        // missingId still holds its id and getResourceName turns that id into a name for the
        // message.
        if (newBinding == null) {
            val resourceName = rootView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = newBinding
        setContentView(rootView)
        
        attachView(newBinding.contentLayout, this)
        
        // 获取当前虚拟币的UUID
        val currentCoinUuid = intent.getStringExtra("extra_current_coin_uuid") ?: "default"
        
        // 观察ViewModel的数据
        viewModel.coinTypes.e(this, ObserverFunctionAdapter(11, CoinTypeConvertAction(this, 5)))
        // The four observers use this activity as lifecycle owner. They differ only in the integer
        // given to CoinTypeConvertAction.
        viewModel.defaultCoinType.e(this, ObserverFunctionAdapter(11, CoinTypeConvertAction(this, 6)))
        viewModel.loading.e(this, ObserverFunctionAdapter(11, CoinTypeConvertAction(this, 7)))
        viewModel.conversionResult.e(this, ObserverFunctionAdapter(11, CoinTypeConvertAction(this, 8)))
        
        // 仅在没有进行中的加载且尚无数据时才启动新的加载
        val hasExistingLoad = viewModel.loadJob
        // A null job counts as not loading, so a first open with no coin types passes this check.
        val isStillLoading = hasExistingLoad?.isActive ?: false
        
        // No load starts if coin types are already present, or if the last job is still active
        // even with no data yet.
        if (!isStillLoading && viewModel.coinTypes.d() == null) {
            // The job is stored back on the view model so that a later onCreate sees it through
            // the check above. The load gets currentCoinUuid, which is "default" when the intent
            // has no extra.
            viewModel.loadJob = CoroutineLauncher.launch(
                Z_2.j(viewModel), null, null,
                { LoadCoinTypesCoroutine(viewModel, currentCoinUuid).load() }, 3
            )
        }
        
        // 设置点击事件
        binding?.let { f_2.l(it.firstButton as TextView, CoinTypeConvertAction(this, 0)) }
        
        binding?.let { f_2.l(it.secondButton as TextView, CoinTypeConvertAction(this, 1)) }
        
        binding?.let { f_2.l(it.thirdButton as TextView, CoinTypeConvertAction(this, 2)) }
        
        binding?.let { f_2.l(it.firstCard as MaterialCardView, CoinTypeConvertAction(this, 3)) }
        
        binding?.let { f_2.l(it.secondCard as MaterialCardView, CoinTypeConvertAction(this, 4)) }
        
        // Unlike the other click handlers, this action carries currentCoinUuid.
        binding?.let { f_2.l(it.inputContainer as ConstraintLayout, DispatchAction(this, 6, currentCoinUuid)) }
        
        // 设置输入框监听器和过滤器
        binding?.let { 
            // setFilters replaces any filters set in the layout with the single
            // DecimalInputFilter.
            val inputEditText: TextView = it.inputEditText
            val inputFilter = DecimalInputFilter()
            val textWatcher = MultiTextWatcher(7, inputEditText)
            
            // 设置输入框过滤器
            inputEditText.setFilters(arrayOf<InputFilter>(inputFilter))
            
            // 设置输入框文本变化监听器
            inputEditText.addTextChangedListener(textWatcher)
        }
    }



    /**
     * Dropping the binding means getView returns null and moveCursorToEnd does nothing from here
     * on.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 清理 ViewBinding
        binding = null
    }

    companion object {
        /** The empty result the convert callbacks take when there is nothing to show. */
        @JvmField
        val ZERO: Unit = Unit
    }
}
