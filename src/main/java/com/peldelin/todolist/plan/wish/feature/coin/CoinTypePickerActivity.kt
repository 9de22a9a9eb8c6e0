/*
 * Shows stored coin types in a two-column grid and keeps track of which one is selected. It keeps
 * the selection across recreation and across a result for request code 30002. onCreate checks the
 * layout the present-or-fail way and restores the selected UUID and any conversion record. It
 * sizes the grid from the screen width and observes the coin-type table through a DispatchAction
 * that carries the selected UUID. onActivityResult stores a conversion record and may move the
 * selection to the target coin. onSaveInstanceState writes the selection and the record under the
 * keys onCreate reads back.
 */
package com.peldelin.todolist.plan.wish.feature.coin

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseActivity
import app.velleno.callbacks.DispatchAction
import privivik.CoinConvertRecord
import app.privivik.CoinTypeAdapter
import app.privivik.CoinTypeCallback
import privivik.CoinTypeClickListener
import privivik.CoinTypeSpacingDecoration
import com.bumptech.glide.f_2
import com.google.android.material.card.MaterialCardView
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import observers.FunctionObserver
import util2.CommonUtils

class CoinTypePickerActivity : BaseActivity() {
    /**
     * Null until onCreate binds the layout and again after onDestroy; getView returns null in
     * those times.
     */
    var binding: CoinTypePickerBinding? = null
    /**
     * The adapter is built over this list, and onActivityResult searches it by uuid. A result only
     * moves the selection if the target coin is already in it.
     */
    val coinTypes = ArrayList<CoinTypeEntity>()
    lateinit var coinTypeAdapter: CoinTypeAdapter
    
    // 状态变量
    var selectedUuid: String = "default"
    /**
     * Set when a conversion result points at a coin in coinTypes. When set, its uuid is saved in
     * place of selectedUuid.
     */
    var selectedCoin: CoinTypeEntity? = null
    /**
     * The last conversion reported back. It is kept even when it does not move the selection, and
     * it is saved and restored with the activity.
     */
    var convertRecord: CoinConvertRecord? = null

    override fun getView(): View? {
        return binding?.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Log.d("CoinType", 
            "CoinTypePickerActivity onActivityResult: requestCode=" + requestCode + 
            ", resultCode=" + resultCode)

        // Only an OK result for request 30002 with data is handled. A missing ratio reads as 1.0f.
        if (requestCode == 30002 && resultCode == Activity.RESULT_OK && data != null) {
            val oriUuid = data.getStringExtra("extra_ori_coin_uuid")
            val targetUuid = data.getStringExtra("extra_target_coin_uuid")
            val rate = data.getFloatExtra("extra_convert_ratio", 1.0f)
            // Both UUIDs are needed; if either is absent, nothing is recorded.
            if (oriUuid != null && targetUuid != null) {
                convertRecord = CoinConvertRecord(oriUuid, targetUuid, rate)
                val currentUuid = intent.getStringExtra("extra_current_coin_uuid")
                // Returns unless the conversion started from the coin this screen was opened with
                // or from the selected coin. For example, opened with A, a result from B to C
                // changes nothing unless B is selected.
                if (currentUuid != oriUuid && selectedCoin?.uuid != oriUuid) {
                    return
                }
                // Stays -1 when no coin has the target uuid, for instance before the list is
                // filled, and then the selection is left as it was.
                var targetIdx = -1
                for (i in coinTypes.indices) {
                    val cur = coinTypes[i]
                    if (cur.uuid == targetUuid) {
                        targetIdx = i
                        break
                    }
                }
                if (targetIdx >= 0) {
                    selectedCoin = coinTypes[targetIdx]
                    coinTypeAdapter.selectPosition(targetIdx)
                    // notifyDataSetChanged rebinds every item after the selection moves.
                    coinTypeAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 绑定布局，缺少必需的视图时抛出异常
        val rootView = layoutInflater.inflate(2131558435, null, false)
        // Set before each lookup, so that on failure it names the first absent view.
        var missingId = 2131361940
        val newBinding = run {
            // The button bar is kept because the add and edit buttons are found inside it at the
            // end of onCreate.
            val buttonBar = f_2.o(rootView, 2131361940) as LinearLayout? ?: return@run null
            missingId = 2131361964
            if (f_2.o(rootView, 2131361964) as MaterialCardView? == null) return@run null
            missingId = 2131361989
            if (f_2.o(rootView, 2131361989) as MaterialCardView? == null) return@run null
            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            val rootLayout = rootView as ConstraintLayout
            missingId = 2131362506
            if (f_2.o(rootView, 2131362506) as ImageView? == null) return@run null
            missingId = 2131362514
            if (f_2.o(rootView, 2131362514) as ImageView? == null) return@run null
            missingId = 2131363057
            val recyclerView = f_2.o(rootView, 2131363057) as RecyclerView? ?: return@run null
            missingId = 2131363356
            if (f_2.o(rootView, 2131363356) as TextView? == null) return@run null
            missingId = 2131363406
            if (f_2.o(rootView, 2131363406) as TextView? == null) return@run null
            // rootLayout is passed in two positions of the constructor.
            CoinTypePickerBinding(rootLayout, buttonBar, rootLayout, recyclerView)
        }
        // Fails at once with the resource name of the missing view.
        if (newBinding == null) {
            val resourceName = rootView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = newBinding
        setContentView(rootView)
        
        attachView(newBinding.contentLayout, this)

        // 优先从保存的状态恢复选中的UUID
        selectedUuid = savedInstanceState?.getString("selected_coin_uuid") 
                      ?: intent.getStringExtra("extra_current_coin_uuid") ?: "default"
        
        // 恢复转换记录
        val oriUuid = savedInstanceState?.getString("convert_from_uuid")
        val targetUuid = savedInstanceState?.getString("convert_target_uuid")
        // A record is restored only when both UUIDs were saved, and a missing ratio defaults to
        // 1.0f. The selection above comes first from saved state, then from the intent extra, then
        // falls back to "default".
        if (savedInstanceState != null && oriUuid != null && targetUuid != null) {
            convertRecord = CoinConvertRecord(oriUuid, targetUuid, savedInstanceState.getFloat("convert_ratio", 1.0f))
        }
        
        // A snapshot for the observer's DispatchAction. Later changes to selectedUuid do not reach
        // that action.
        val finalSelectedUuid = selectedUuid
        // The adapter wraps coinTypes itself, so changes to that list show once the adapter is
        // notified.
        coinTypeAdapter = CoinTypeAdapter(coinTypes, CoinTypeCallback(this, 0), CoinTypeCallback(this, 1))
        
        binding?.let {
            // 设置RecyclerView
            it.recyclerView.let { recyclerView ->
                val gridLayoutManager = CoinTypeGridLayoutManager(this, 2)
                
                // For example, a 1080-pixel-wide screen gives 1080 × 0.388 = 419.04 for the width,
                // then about 419 × 0.975 = 408.5 for the height, before CommonUtils rounds each
                // value.
                val screenWidth = resources.displayMetrics.widthPixels
                
                // 根据屏幕宽度计算item尺寸
                val itemWidth = CommonUtils.roundToInt(screenWidth * 0.388f)
                val itemHeight = CommonUtils.roundToInt(itemWidth * 0.975f)
                
                gridLayoutManager.itemWidth = itemWidth
                gridLayoutManager.itemHeight = itemHeight
                
                recyclerView.setLayoutManager(gridLayoutManager)
                recyclerView.setAdapter(coinTypeAdapter)
                
                // 添加间距
                val originalHorizontalSpacing = recyclerView.resources.getDimensionPixelSize(R.dimen.style_guide_spacing_md_12)
                // Uses the system display metrics, not this activity's resources. For example,
                // 32dp at density 2.625 is 84 pixels. The value is passed as both the second and
                // third spacing arguments.
                val targetHorizontalSpacingPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 32f,
                    Resources.getSystem().displayMetrics
                ).toInt()
                val spacingDecoration = CoinTypeSpacingDecoration(
                    originalHorizontalSpacing,
                    targetHorizontalSpacingPx,
                    targetHorizontalSpacingPx
                )
                recyclerView.addItemDecoration(spacingDecoration)
                
                // Declares that adapter changes do not alter the RecyclerView's own size.
                recyclerView.setHasFixedSize(true)
            }

        }
        
        // 使用标准的LiveData Observer模式观察数据库中的数据
        val liveData = HabitsDataBase.getInstance().coinTypeDao().getAllLiveData()
        val observer = FunctionObserver(6, DispatchAction(this, 7, finalSelectedUuid))
        // With this activity as owner, LiveData delivers updates only while the activity is
        // started and removes the observer on destroy.
        liveData.observe(this, observer)

        // If either button id is absent from the bar, findViewById returns null and no listener is
        // set.
        binding?.buttonBar?.findViewById<View>(R.id.btn_add_coin)?.setOnClickListener(CoinTypeClickListener(this, 0))
        
        binding?.buttonBar?.findViewById<View>(R.id.btn_edit_coin)?.setOnClickListener(CoinTypeClickListener(this, 1))
    }

    /**
     * After this, getView returns null.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 清理 ViewBinding
        binding = null
    }
    
    /**
     * The keys written here are the ones onCreate reads back. selectedCoin wins over selectedUuid:
     * for example, opened with A and moved to C by a conversion result, C is saved and restored
     * after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // 保存选中的UUID
        val currentUuid = selectedCoin?.uuid ?: selectedUuid
        outState.putString("selected_coin_uuid", currentUuid)
        
        // 保存转换记录
        convertRecord?.let { record ->
            outState.putString("convert_from_uuid", record.fromUuid)
            outState.putString("convert_target_uuid", record.targetUuid)
            outState.putFloat("convert_ratio", record.ratio)
        }
        
        super.onSaveInstanceState(outState)
    }



    companion object {
        /** Read by the wish editor before it opens the picker. */
        const val PICKER_MODE = 0
    }
}
