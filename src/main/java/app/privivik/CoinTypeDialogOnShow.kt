/*
 * Sets up the add/edit coin type dialog once it is shown, and also acts as that dialog's close
 * action; which role an instance plays depends on the constructor that built it. In the setup
 * role, invoke gets the shown DialogLayer. It fills the title and name field, installs an insets
 * listener that scrolls the content when the keyboard appears, builds a five-column icon grid and
 * wires the save, close and detail views. The ObjectRef given to the constructor is handed to the
 * icon adapter's callback and is read as the icon when saving. Saving writes on the IO dispatcher,
 * then finishes on the main thread.
 */
package app.privivik

import androidx.core.view.ViewCompat
import android.content.res.Resources
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ActivityHost
import app.backup.BackupHelper
import app.dialog.DialogHelper
import app.dialog2.TimeTaskGuideAction
import app.dialog2.TimerCoinLambda
import app.fragment.transition.DeferredAction
import app.habits.dao.UiUtils
import app.helpers.AppUtils
import app.toast.ToastHelper
import app.sync.SyncTask as CoinTypeAddEditDialog1
import app.util.ProviderFunction
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import com.lp.channel.google.GoogleHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import app.functions.Action
import per.goweii.layer.dialog.DialogLayer
import java.util.UUID

class CoinTypeDialogOnShow : Action {
    /**
     * 0 for dialog setup, 1 for the close action; set by the constructor and used by invoke to
     * pick its branch.
     */
    private val kind: Int
    /**
     * The CoinTypeEntity being edited for kind 0, the name EditText for kind 1; invoke casts it
     * according to kind.
     */
    private val value: Any?
    private val context: ActivityHost
    /**
     * ObjectRef<String> holding the icon for kind 0, the isKeyboardVisible BooleanRef for kind 1.
     */
    private val ref: Any
    /**
     * For kind 0, the layer that d(true) is called on after a save that was not blocked; for kind
     * 1, the layer the close action calls it on.
     */
    private val layer: DialogLayer

    /**
     * Setup variant; a null value means a new coin type is being added.
     */
    constructor(value: CoinTypeEntity?, context: ActivityHost, ref: Ref.ObjectRef<String>, layer: DialogLayer) {
        this.kind = 0
        this.value = value
        this.context = context
        this.ref = ref
        this.layer = layer
    }

    /**
     * Close variant, built by the setup path for the close button view.
     */
    constructor(layer: DialogLayer, context: ActivityHost, value: android.widget.EditText, ref: Ref.BooleanRef) {
        this.kind = 1
        this.value = value
        this.context = context
        this.ref = ref
        this.layer = layer
    }
    override fun invoke(s: Any?): Any? {
        when (kind) {
            0 -> {
                val r = ref as Ref.ObjectRef<String>
                // In the setup path the argument is the shown dialog, and every view is looked up
                // under l.S_3().f() cast to ViewGroup.
                val l = s as DialogLayer
        // 1)   选择币种名称
        val content = (l.S_3().f() as ViewGroup).findViewById<ScrollView>(R.id.dialog_content_wrapper)
        val btnClose = (l.S_3().f() as ViewGroup).findViewById<View>(2131362507)
        val edtName = (l.S_3().f() as ViewGroup).findViewById<android.widget.EditText>(R.id.edt_coin_type_name)
        val tvCoinTypeName = (l.S_3().f() as ViewGroup).findViewById<TextView>(R.id.tv_coin_type_name)
        val currentType = value as CoinTypeEntity?

        if (currentType != null) {
            edtName.setText(currentType.name)
            tvCoinTypeName.text = AppUtils.getAppString(R.string.coin_type_modify)
        } else {
            tvCoinTypeName.text = AppUtils.getAppString(R.string.coin_type_add)
        }

        // use dialog root to listen insets changes (so content scrolling happens automatically)
        val scrolled = Ref.BooleanRef()
        // scrolled stops a second delayed scroll from being queued while one is pending.
        // isKeyboardVisible is shared with the close and save paths, and while it is true the
        // listener ignores insets.
        val isKeyboardVisible = Ref.BooleanRef()

        // The close action gets l rather than this.layer, plus the same name field and
        // isKeyboardVisible ref.
        com.bumptech.glide.f_2.l(btnClose, CoinTypeDialogOnShow(l, context, edtName, isKeyboardVisible))

        // Insets / keyboard handling
          if (Build.VERSION.SDK_INT >= 30) {
           // API 30+ 版本
           (l.S_3().f() as ViewGroup).setOnApplyWindowInsetsListener(object : View.OnApplyWindowInsetsListener {
               override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
                   // 跳过已在滚动中的状态
                   if (scrolled.element || isKeyboardVisible.element) return insets

                   val imeInsets = insets.getInsets(WindowInsets.Type.ime())
                   // The keyboard counts as shown only when the IME type is visible and its bottom
                   // inset is positive.
                   val isImeVisible = insets.isVisible(WindowInsets.Type.ime()) && imeInsets.bottom > 0

                   if (isImeVisible) {
                       // Set before posting so that insets arriving during the 300 ms delay are
                       // skipped; the lambda passed to the posted task resets it.
                       scrolled.element = true
                       Handler(Looper.getMainLooper()).postDelayed(
                           CoinTypeAddEditDialog1(content, edtName, { scrolled.element = false }, 9),
                           300L
                       )
                   }
                   // Insets are returned unchanged, so the listener only observes them.
                   return insets
               }
           })
       } else {
           // API 30 以下兼容方案
           ViewCompat.setOnApplyWindowInsetsListener(l.S_3().f() as ViewGroup , DeferredAction(scrolled,isKeyboardVisible,content,edtName,)  )
       }

        // Icon selection
        val rv = (l.S_3().f() as ViewGroup).findViewById<RecyclerView>(R.id.rv_coin_icons_choose)
        // If the grid view is missing, icon setup is skipped and save reads whatever r already
        // holds.
        if (rv != null) {
        rv.layoutManager = GridLayoutManager(context, 5)

        val spacingDp = 52f
        val screenWidth = context.resources.displayMetrics.widthPixels
        // padding uses system display metrics, while screenWidth comes from the context's
        // resources.
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            32f,
            Resources.getSystem().displayMetrics
        )
        val spacing = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            spacingDp,
            Resources.getSystem().displayMetrics
        )
        // Cell size in pixels, truncated. Example: width 1080 at density 3 gives padding 96 and
        // spacing 156, so (1080 - 96 - 156) / 5 = 165.6, which becomes 165.
        val selectionMode = ((screenWidth - padding - spacing) / 5).toInt()

        // Preselects the entity's icon, or ic_coin_type01 when adding or when the icon is null; r
        // goes to TimerCoinLambda, the same ref save reads.
        val adapter = CoinIconChooseAdapter(
            selectionMode,
            CoinIcons.getCoinIcons(),
            currentType?.icon ?: "ic_coin_type01",
            TimerCoinLambda(r as Ref.ObjectRef<Any?>, 1)
        )

        rv.adapter = adapter
        }

        // Save action
        val btnSave = (l.S_3().f() as ViewGroup).findViewById<View>(R.id.btn_coin_type_save)
        com.bumptech.glide.f_2.l(btnSave, object : Action {
            override fun invoke(s: Any?): Any? {
                val v = s as View
                // Trimmed, so a name made only of spaces counts as empty.
                val name = edtName.text.toString().trim()
                if (name.isEmpty()) {
                    ToastHelper.showError(AppUtils.getAppString(R.string.coin_type_name_empty), true)
                } else {
                    // The icon is read at click time, before the coroutine starts.
                    val icon = r.element
                    MainScope().launch {
                        val addSuccess = withContext(Dispatchers.IO) {
                            val q = Ref.BooleanRef()
                            val currentId = currentType?.id
                            // A null id means add; otherwise the existing row is updated.
                            if (currentId == null) {
                                // add new - limited to 2 types unless GoogleHandle allows more
                                val count = HabitsDataBase.instance().coinTypeDao().getAll().size
                                UiUtils.ensureInitialized()
                                // Adding is allowed past two coin types only when
                                // GoogleHandle.isSupported(). For example, with 2 rows and no
                                // support, q becomes true and nothing is inserted.
                                if (GoogleHandle.isSupported() || count < 2) {
                                    // 查询当前最大排序值
                                    val dao = HabitsDataBase.instance().coinTypeDao()
                                    // The new type goes after the current maximum sort: a MAX of 4
                                    // gives sort 5, and when no row is returned maxSort is 0, so
                                    // sort is 1.
                                    val query = com.bumptech.glide.c_2.a(0, "SELECT MAX(sort) FROM CoinTypeEntity")
                                    val db = dao.db
                                    db.b()
                                    val cursor = androidx.room.util.query(db, query, false, null)
                                    // finally closes the cursor and calls query.release() even if
                                    // reading throws.
                                    val maxSort = try {
                                        if (cursor.moveToFirst()) cursor.getInt(0) else 0
                                    } finally {
                                        cursor.close()
                                        query.release()
                                    }

                                    val newType = CoinTypeEntity(
                                        id = null,
                                        uuid = UUID.randomUUID().toString(),
                                        name = name,
                                        icon = icon,
                                        sort = maxSort + 1,
                                        coinType = CoinTypeEntity.USER_COIN_TYPE,
                                        createTime = System.currentTimeMillis()
                                    )
                                    HabitsDataBase.instance().coinTypeDao().insert(newType)
                                } else {
                                    // true here means the limit blocked the add; every other path
                                    // leaves q false.
                                    q.element = true
                                }
                            } else {
                                // update existing
                                val existing = HabitsDataBase.instance().coinTypeDao().getById(currentId)
                                existing?.icon = icon
                                existing?.name = name
                                HabitsDataBase.instance().coinTypeDao().update(existing)
                            }
                            // addSuccess therefore holds this limit flag, not whether a row was
                            // written.
                            q.element
                        }
                        // Runs on the main thread after the IO work for both outcomes, with the
                        // same arguments the close action uses.
                        com.bumptech.glide.e_2.D(context, edtName, isKeyboardVisible)
                        // When the limit was hit, a tip dialog is shown and layer.d(true) is not
                        // called; otherwise it is called, as in the close path.
                        if (addSuccess) {
                            DialogHelper.showSimpleDialog(
                                context,
                                AppUtils.getAppString(R.string.coin_type_add_more_tip),
                                BackupHelper.getColorSafe(R.color.color_green_7cd992),
                                ProviderFunction(15)::invoke
                            )
                        } else {
                            layer.d(true)
                        }
                    }
                }
                return Unit
            }
        })
        var tvUseDetail= l.S_3().f() as ViewGroup
        val detail = tvUseDetail.findViewById<View>(R.id.btn_coin_type_confirm)
        // Only in edit mode does detail get E and a TimeTaskGuideAction; in add mode it gets x
        // instead.
        if (currentType != null) {
            com.bumptech.glide.f_2.E(detail)
            com.bumptech.glide.f_2.l(detail,TimeTaskGuideAction(context, currentType, l, edtName, isKeyboardVisible))
        }else{
            com.bumptech.glide.f_2.x(detail)
        }
            }
            else -> {
                // Close path: the View argument is not read. It makes the same e_2.D call as after
                // a save, then calls layer.d(true).
                val v = s as View
                val context: ActivityHost = this.context
                val q = ref as Ref.BooleanRef
                com.bumptech.glide.e_2.D(context, value as android.widget.EditText, q)
                layer.d(true)
            }
        }
        return Unit
    }
}
