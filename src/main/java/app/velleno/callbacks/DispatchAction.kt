/*
 * Handles one invoke call in one of seven ways chosen by kind. Each way reads target, arg and the
 * incoming value with unchecked casts, so a DispatchAction must be built with the types its branch
 * expects, or a ClassCastException is thrown. Kinds 1 and 2 work through a Ref.ObjectRef: kind 1
 * reads a DialogLayer from it and passes it to a function, and kind 2 stores the dialog's EditText
 * in it. Kind 3 either starts a folder-tree picker or shares a file through a content URI. Kinds 4
 * and 6 and the default branch serve the coin-type screens, and kind 5 moves an icon selection.
 */
package app.velleno.callbacks

import G.S_2
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import app.files.FileProviderPaths as FileProvider
import app.base2.BaseActivity
import app.callback.ResultCallback
import app.privivik.CoinIconChooseAdapter
import app.privivik.CoinIconHolder
import app.filepick.FolderPickCallback
import app.files.FileUtils
import app.mixed.AppCallbacks
import app.request.RequestManager
import app.util3.AppHolder
import app.util3.AppUtils
import com.google.android.gms.internal.measurement.c1_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import com.peldelin.todolist.plan.wish.feature.coin.CoinTypeConvertActivity
import com.peldelin.todolist.plan.wish.feature.coin.CoinTypePickerActivity
import app.adapter.j_2
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref
import per.goweii.layer.dialog.DialogLayer

/**
 * Callback shared by several screens; [kind] selects what is done with [target] and [arg].
 */
class DispatchAction(
    val target: Any?,
    val kind: Int,
    val arg: Any?,
) : (Any?) -> Any? {

    /**
     * The type of value also depends on kind: RequestManager, DialogLayer, Int, View,
     * ConstraintLayout or a list of CoinTypeEntity. Kind 1 ignores value.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val rx = value as RequestManager
                Log.i("requestNotify", Thread.currentThread().name + ":requestNotify")
                // Built from rx, the code 18 and the caller's ResultCallback. The branches below
                // call its o method with true or false, depending on S_2(activity).a().
                val injectedEmitter = c1_2(rx, 18, arg as ResultCallback)

                val activity = target as BaseActivity

                if (S_2(activity).a()) {
                    Log.i(
                        "requestNotify",
                        Thread.currentThread().name + ":requestNotify checkNotificationOpend notificationIsOpen"
                    )
                    injectedEmitter.o(true)
                } else {
                    Log.i(
                        "requestNotify",
                        Thread.currentThread().name + ":requestNotify checkNotificationOpend not notificationIsOpen"
                    )
                    // The false result is given before f_2.J is called. The same emitter then goes
                    // to AppCallbacks with kind 10, together with the four string resources.
                    injectedEmitter.o(false)
                    com.bumptech.glide.f_2.J(
                        activity,
                        AppCallbacks(activity, 10, injectedEmitter),
                        R.string.attention_es,
                        R.string.permission_5_0,
                        R.string.cancel,
                        R.string.open
                    )
                }
            }

            1 -> {
                val activity = target as Ref.ObjectRef<*>
                // If the ref holds null, nothing is invoked. A null arg is skipped by the safe
                // call.
                val strongRef = activity.element as DialogLayer?
                if (strongRef != null) {
                    (arg as ((Any?) -> Any?)?)?.invoke(strongRef)
                }
            }

            2 -> {
                val bindHolder = value as DialogLayer
                val unusedEmitter = bindHolder.S_3().f() as ViewGroup
                // findViewById returns null when the layout has no id_et_text. The ref then holds
                // null, and no text or cursor is set.
                val contentView: EditText? = unusedEmitter.findViewById(R.id.id_et_text)
                val ref = target as Ref.ObjectRef<Any?>
                ref.element = contentView
                contentView?.setText(arg as String?)
                val textView = ref.element as EditText?
                if (textView != null) {
                    val cursorPos = textView.text
                    // Puts the cursor after the last character. For example, arg "abc" gives
                    // selection 3, and an empty field gives 0.
                    textView.setSelection(cursorPos?.length ?: 0)
                }
            }

            3 -> {
                val filePath = target as File
                val host = arg as j_2
                // 1 starts the document-tree picker, 2 shares the file, and any other number does
                // nothing.
                when (value as Int) {
                    1 -> {
                        val rxEmitter = FolderPickCallback(15)
                        // filePath and a FolderPickCallback(15) are written to static fields of
                        // c_2 before the picker starts with request code 15161.
                        com.bumptech.glide.c_2.d = filePath
                        com.bumptech.glide.c_2.e = rxEmitter
                        host.startActivityForResult(
                            Intent("android.intent.action.OPEN_DOCUMENT_TREE"),
                            15161
                        )
                    }

                    2 -> {
                        // The URI authority comes from the app's own package name, which is read
                        // under FileUtils.lock. If the lookup throws, providerId is null and the
                        // share is skipped without notice.
                        val providerId: String? = synchronized(FileUtils.lock) {
                            try {
                                val packageManager = AppHolder.context.packageManager
                                packageManager.getPackageInfo(AppHolder.context.packageName, 0).packageName
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        }
                        if (providerId != null) {
                            val file = filePath
                            val uriPath = FileProvider.a(host, providerId)
                            val filePathStr: String = try {
                                // The canonical form resolves symlinks and ".." segments, so the
                                // prefix test below runs on a normalised path. An IOException is
                                // rethrown as IllegalArgumentException.
                                file.canonicalPath
                            } catch (ie: IOException) {
                                throw IllegalArgumentException("Failed to resolve canonical path for $file")
                            }
                            // Pick the longest configured root that contains the file
                            var bestRoot: Map.Entry<*, *>? = null
                            for (root in uriPath.b.entries) {
                                val rootPath = (root.value as File).path
                                // This is a plain string prefix test, so the longest root wins.
                                // For /d/app/cache/x.zip with roots /d/app and /d/app/cache, the
                                // cache root is chosen.
                                if (filePathStr.startsWith(rootPath) && (bestRoot == null || rootPath.length > (bestRoot.value as File).path.length)) {
                                    bestRoot = root
                                }
                            }
                            val resolved = bestRoot
                                ?: throw IllegalArgumentException("Failed to find configured root that contains $filePathStr")
                            val rootPath = (resolved.value as File).path
                            // Removes the root and its separator. Root /d/app/cache and file
                            // /d/app/cache/b/x.zip give b/x.zip.
                            val relPath: String = if (rootPath.endsWith("/")) {
                                filePathStr.substring(rootPath.length)
                            } else {
                                filePathStr.substring(rootPath.length + 1)
                            }
                            val encodedRelPath =
                                Uri.encode(resolved.key as String) + '/' + Uri.encode(relPath, "/")
                            val sharedUri =
                                Uri.Builder().scheme("content").authority(uriPath.a)
                                    .encodedPath(encodedRelPath).build()
                            val sendIntent = Intent()
                            sendIntent.action = "android.intent.action.SEND"
                            sendIntent.type = "application/zip"
                            sendIntent.putExtra("android.intent.extra.STREAM", sharedUri)
                            // Without this read grant, the receiving app could not open the
                            // content URI.
                            sendIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                            host.startActivity(sendIntent)
                        }
                    }

                    else -> {}
                }
            }

            4 -> {
                val reqCode = value as Int
                // Only value 1 acts; any other code is ignored.
                if (reqCode == 1) {
                    val coinRaw = arg as CoinTypeEntity
                    val uuid = coinRaw.uuid
                    val activity1 = target as j_2
                    val intent = Intent(
                        activity1,
                        CoinTypeConvertActivity::class.java
                    )

                    if (uuid != null) {
                        intent.putExtra("extra_current_coin_uuid", uuid)
                    }
                    activity1.startActivityForResult(
                        intent,
                        30002
                    )
                }
            }

            5 -> {
                val item = target as CoinIconHolder
                val clickedView = value as View

                val layoutPosition = item.c()

                // When item.c() returns -1, the click is ignored.
                if (layoutPosition != -1) {
                    val adapter = arg as CoinIconChooseAdapter

                    val lastSelectedPosition = adapter.selectedPosition
                    adapter.selectedPosition = layoutPosition
                    val selectedData = adapter.coinIconInfoList[layoutPosition]

                    if (lastSelectedPosition != -1) {
                        // The old row and the new row are both refreshed, so the previous
                        // highlight is cleared. With no earlier selection, only the new row
                        // changes.
                        adapter.notifyItemChanged(lastSelectedPosition)
                    }
                    // 选择item
                    adapter.notifyItemChanged(adapter.selectedPosition)

                    // The selected entry is reported only after the adapter state has been
                    // updated.
                    adapter.onIconSelected.invoke(selectedData)
                }
            }

            6 -> {
                val drawParent = value as ConstraintLayout
                val activity1 = target as CoinTypeConvertActivity
                val anchorView = arg as String?

                val allCoins = HabitsDataBase.getInstance().coinTypeDao().getAll()
                // Removes the coin whose uuid equals arg. For example, arg "B" with A, B, C leaves
                // A and C. A null arg removes the coins whose uuid is null.
                val coins = allCoins.filterTo(ArrayList()) { it.uuid != anchorView }
                val dialogLayer = DialogLayer(activity1)
                AppUtils.setDialogDimBackground(dialogLayer)
                dialogLayer.c0(Gravity.CENTER)
                dialogLayer.b0(R.layout.dialog_menu)
                G2.a_2.U(dialogLayer, MenuPanelCallback(activity1, coins, dialogLayer, 2))
                // The dim background, centre gravity, dialog_menu layout and the MenuPanelCallback
                // (kind 2, holding the filtered coins and this dialog) are all set before P() is
                // called.
                dialogLayer.P()
            }

            else -> {
                val emptyList = value as List<CoinTypeEntity>
                val emitter = target as CoinTypePickerActivity

                // The activity's list is refilled in place, not reassigned.
                emitter.coinTypes.clear()
                emitter.coinTypes.addAll(emptyList)

                val startIndex = emitter.coinTypes.indexOfFirst {
                    // The uuid of selectedCoin comes first, and arg is only the fallback. With [A,
                    // B, C], no selectedCoin and arg "B", startIndex is 1. An unknown uuid gives
                    // -1, so row 0 is selected.
                    it.uuid == (emitter.selectedCoin?.uuid ?: (arg as String?))
                }
                // Selection is skipped for an empty list, where index 0 would not exist.
                if (emitter.coinTypes.isNotEmpty()) {
                    emitter.coinTypeAdapter.selectPosition(if (startIndex >= 0) startIndex else 0)
                }
                emitter.coinTypeAdapter.notifyDataSetChanged()
            }
        }
        // Every kind returns Unit; results go out through callbacks and emitters instead.
        return Unit
    }
}
