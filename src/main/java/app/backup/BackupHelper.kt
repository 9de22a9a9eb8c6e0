/*
 * Combines an abstract set of view-drag callbacks with a companion of static helpers reachable
 * from Java through @JvmStatic. createBackupZip writes JSON as CoreDataJson into a
 * LittePlanBackupFolder staging folder and zips that folder with AES. restoreBackup extracts an
 * archive into a fresh folder and uses those two names to choose between importing the JSON into
 * the database and copying a legacy file tree into the app data directory. Both block, polling a
 * zip progress monitor every 100 ms, so they belong off the UI thread. The other helpers stand
 * alone: script array filter and reduce, byte escaping, duration conversion, stream copying and
 * SQLite metadata reading.
 */
package app.backup

import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.RectF
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.navigation.K_2
import billing.BillingState
import com.bumptech.glide.d_2
import com.bumptech.glide.f_2
import com.google.android.gms.internal.measurement.c1_2
import com.google.android.gms.internal.measurement.e_2
import com.google.android.gms.internal.measurement.g
import com.google.android.gms.internal.measurement.h_2
import com.google.android.gms.internal.measurement.i_2
import com.google.android.gms.internal.measurement.n
import com.google.android.gms.internal.measurement.o_2
import okio.ByteString as zzei
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.calendar.CalendarProviderManager.CalendarProviderStatus
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.online.OnlineAllData
import com.peldelin.todolist.plan.wish.data.online.OnlineHabit
import com.peldelin.todolist.plan.wish.data.online.OnlineWish
import com.peldelin.todolist.plan.wish.ui.activity.backup.BackupMarker
import com.peldelin.todolist.plan.wish.ui.activity.backup.BackupOperationViewModel
import app.util3.AppHolder
import app.util3.AppUtils
import app.util.DateUtils
import app.dialog.habit.DriveAuthCallback
import app.files.FileUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import json.BackupHelperJson
import jsonsetup.JsonSettings
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.model.ZipParameters.SymbolicLinkAction
import net.lingala.zip4j.model.enums.AesKeyStrength
import net.lingala.zip4j.model.enums.AesVersion
import net.lingala.zip4j.model.enums.CompressionLevel
import net.lingala.zip4j.model.enums.CompressionMethod
import net.lingala.zip4j.model.enums.EncryptionMethod
import net.lingala.zip4j.progress.ProgressMonitor.Result
import net.lingala.zip4j.progress.ProgressMonitor.State
import org.xmlpull.v1.XmlPullParserException
import app.habits.HabitsRepository
import util2.CommonUtils
import script.ScriptScope
import app.lifecycle.SharedUtils
import androidx.sqlite.db.SupportSQLiteDatabase as SqlDatabase
import app.sync.SyncTask
import tableinfo.ForeignKeyRow
import androidx.room.util.TableInfo.Index as IndexInfo
import text.StringUtils
import app.toast.ToastHelper
import ziparchive.ZipArchive
import app.zip.EntryFlag
import net.lingala.zip4j.model.ZipParameters as ZipOptions
import ziptask.ZipAddTask
import ziptask.ZipExtractTask
import ziptask.ZipTaskRunner
import ziptextutil.ZipTextUtils
import zipunzip.ZipCallbackSink

/**
 * Subclasses must implement the abstract callbacks. The open ones default to a zero drag range or
 * an empty body, so a subclass overrides only the ones it needs.
 */
abstract class BackupHelper {
    abstract fun onStateChanged(state: Boolean)

    abstract fun tryCaptureView(
        child: View,
        pointerId: Int,
    ): Boolean

    abstract fun clampViewPositionHorizontal(
        child: View, left: Int,
        dx: Int,
    ): Int

    abstract fun clampViewPositionVertical(
        child: View, top: Int,
        dy: Int,
    ): Int

    abstract fun getMotionRect(helper: MotionLayout, out: RectF): RectF

    /**
     * Reports 0 for every child unless overridden. The vertical variant below follows the same
     * default.
     */
    open fun getViewHorizontalDragRange(child: View): Int {
        return 0
    }

    open fun getViewVerticalDragRange(child: View): Int {
        return 0
    }

    /**
     * This and the next three open callbacks have empty bodies, so overriding them is optional.
     */
    open fun onEdgeDragStarted(pointerId: Int, edgeFlags: Int) {
    }

    open fun onEdgeTouched(pointerId: Int) {
    }

    open fun onViewCaptured(capturedChild: View, activePointerId: Int) {
    }

    open fun onViewDragStateChanged(state: Int) {}

    abstract fun onViewPositionChanged(
        changedView: View, left: Int, top: Int,
    )

    abstract fun onViewReleased(
        releasedChild: View, xVelocity: Float,
        yVelocity: Float,
    )

    companion object {

        // Builds a new e_2 from array. For each value that array.q() yields, cast to Int as i, the
        // entry is skipped when array.u(i) is false. Otherwise callback.b runs with expression and
        // the list of array.o(i), an h_2 made from i as a Double, and the array itself. The
        // result's f() is checked against stopValue first and then against desiredValue, and
        // results that pass both are stored in filtered.
        @JvmStatic
        fun filterArray(
            array: e_2,
            expression: ScriptScope,
            callback: n,
            stopValue: Boolean?,
            desiredValue: Boolean?
        ): e_2 {
            val filtered = e_2()

            val iterator = array.q()
            while (iterator.hasNext()) {
                // The unchecked cast throws ClassCastException if q() yields anything other than
                // an Int.
                val i = iterator.next() as Int
                if (!array.u(i)) {
                    continue
                }
                val result = callback.b(expression, listOf(array.o(i), h_2(i.toDouble()), array))
                val resultValue = result.f()

                // A match ends the whole loop, and the matching result is not stored. A null
                // stopValue can only match a null f(), so with non-null results the loop never
                // stops early.
                if (resultValue == stopValue) {
                    break
                }

                // A null desiredValue keeps every result that did not stop the loop. For example,
                // desiredValue true keeps only results whose f() is true.
                if (desiredValue != null && resultValue != desiredValue) {
                    continue
                }
                // Each result is stored under the same i it was read from, not under a new
                // consecutive key.
                filtered.t(i, result)
            }

            return filtered
        }

        // Folds the array with a script callback. It runs from index 0 upward when isLeft is true,
        // or from the last index downward otherwise. args must hold one or two items: args[0] is
        // evaluated through expression.evaluator and must yield an i_2, and the optional args[1]
        // supplies the starting accumulator. Without it, the first visited element seeds the
        // accumulator and iteration starts one step further on. The final accumulator is returned.
        @JvmStatic
        fun reduceArray(
            array: e_2,
            expression: ScriptScope,
            args: ArrayList<*>,
            isLeft: Boolean
        ): o_2? {
            var accumulator: o_2?
            var step = -1

            // The bounds of one and two args are enforced here, before any element of args is read
            // below.
            SharedUtils.checkParamMinimum("reduce", 1, args)
            SharedUtils.checkParamMaximum("reduce", 2, args)
            // The cast to c1_2 throws ClassCastException if the evaluator is of another type.
            val callbackValue = (expression.evaluator as c1_2).C(expression, (args[0] as o_2))
            if (callbackValue !is i_2) {
                throw IllegalArgumentException("Callback should be a method")
            }

            if (args.size == 2) {
                accumulator = (expression.evaluator as c1_2).C(expression, (args[1] as o_2))
                // A start value that evaluates to a g is rejected. The same type check guards each
                // callback result inside the loop.
                if (accumulator is g) {
                    throw IllegalArgumentException("Failed to parse initial value")
                }
            } else {
                // Without a start value there must be at least one element to seed the
                // accumulator, so an n() of 0 throws here.
                if (array.n() == 0) {
                    throw IllegalStateException("Empty array with no initial value error")
                }
                accumulator = null
            }

            val callback = callbackValue
            val len = array.n()
            // Worked example with len 4: isLeft true gives k 0, last 3 and step 1, while isLeft
            // false gives k 3, last 0 and step still -1.
            var k = if (isLeft) 0 else len - 1
            val last = if (isLeft) len - 1 else 0
            if (isLeft) {
                step = 1
            }
            // Without an initial value the first visited element seeds the accumulator
            if (accumulator == null) {
                accumulator = array.o(k)
                // For len 3 read left to right without a start value, the accumulator becomes o(0)
                // and the loop then visits indices 1 and 2.
                k += step
            }

            // The product (last - k) * step stays non-negative until k passes last in the
            // direction of travel. Right to left with last 0: at k 2 it is (0-2)*-1 = 2, so the
            // loop continues; at k -1 it is (0+1)*-1 = -1, so the loop stops.
            while ((last - k) * step >= 0) {
                // When u(k) is false the index is stepped over without calling the callback, and
                // the accumulator carries across it unchanged.
                if (array.u(k)) {
                    // The callback receives four values in this order: the current accumulator,
                    // array.o(k), the index as an h_2 of a Double, and the array.
                    accumulator = callback.b(
                        expression,
                        listOf(accumulator, array.o(k), h_2(k.toDouble()), array)
                    )

                    if (accumulator is g) {
                        throw IllegalStateException("Reduce operation failed")
                    }
                }
                k += step
            }
            return accumulator
        }

        // Renders a byte string as text with C-style escapes. Seven control bytes, the backslash
        // and both quote characters get named escapes. Printable ASCII from 0x20 to 0x7E is copied
        // as is, and every other byte becomes a backslash followed by three octal digits. The
        // builder is sized to input.size, which is the exact output length when no byte needs
        // escaping.
        @JvmStatic
        fun escapeBytes(input: zzei): String {
            val builder = StringBuilder(input.size)
            for (i in 0..<input.size) {
                // Kotlin bytes are signed, so bytes 0x80 to 0xFF arrive here as negative values.
                // They fail the printable range test and fall to the octal branch.
                val b = input[i]
                when (b.toInt()) {
                    0x07 -> builder.append("\\a")
                    0x08 -> builder.append("\\b")
                    0x0C -> builder.append("\\f")
                    0x0A -> builder.append("\\n")
                    0x0D -> builder.append("\\r")
                    0x09 -> builder.append("\\t")
                    0x0B -> builder.append("\\v")
                    0x5C -> builder.append("\\\\")
                    0x27 -> builder.append("\\\'")
                    0x22 -> builder.append("\\\"")
                    else -> if (b >= 0x20 && b <= 0x7E) {
                        builder.append(b.toInt().toChar())
                    } else {
                        // Octal escape for non-printable bytes
                        builder.append('\\')
                        // Masking after ushr keeps only the low eight bits of the sign-extended
                        // Int. Byte 0xFF is -1 and yields the digits 3, 7, 7, printing \377, while
                        // byte 0x01 prints \001.
                        builder.append((((b.toInt() ushr 6) and 0x3) + '0'.code).toChar())
                        builder.append((((b.toInt() ushr 3) and 0x7) + '0'.code).toChar())
                        builder.append((((b.toInt()) and 0x7) + '0'.code).toChar())
                    }
                }
            }
            return builder.toString()
        }

        // Writes content as UTF-8 to CoreDataJson inside a freshly recreated
        // LittePlanBackupFolder, then zips that folder into backup_<timestamp>.bak next to it. It
        // blocks until the zip task ends. On SUCCESS it stores the timestamp under
        // KEY_LAST_BACKUP_TIME in the status preferences and returns the zip file. It returns null
        // when the target directory cannot be made or the task reports anything else, and the
        // ZipException checks throw to the caller.
        @JvmStatic
        fun createBackupZip(context: HabitsApplication, content: String): File? {
            // The path from f_2.u(AppHolder.context) is the parent of both the staging folder and
            // the final .bak file.
            val backupFile =
                File(f_2.u(AppHolder.context))
            val backupFilePath = File(f_2.u(AppHolder.context), "LittePlanBackupFolder")

            // Any staging folder left by an earlier run is removed, so the archive holds only the
            // JSON written now.
            if (backupFilePath.exists()) {
                FileUtils.deleteRecursively(backupFilePath)
            }

            backupFilePath.mkdirs()

            val resultDir = backupFilePath.absolutePath

            SharedUtils.logDebug("BackupHelper", "backupFile 用于存储json文件的resultDir:$resultDir")

            // restoreBackup looks for exactly this file name inside exactly this folder name to
            // choose the JSON import path, so these names must match there.
            val file: File = File(StringUtils.joinPath(resultDir, File.separator, "CoreDataJson"))
            // createNewFile returns false for a file that already exists, hence the exists() check
            // first. FileOutputStream then truncates the file and writes from the start.
            if (file.exists() || file.createNewFile()) {
                val outputStream = FileOutputStream(file)

                var jsonBytes = content.toByteArray(Charsets.UTF_8)

                outputStream.use {
                    it.write(jsonBytes)
                    it.flush()
                }
            }

            // The same millisecond value names the file and becomes KEY_LAST_BACKUP_TIME, so the
            // stored time and the name agree to the second. For example, a time of 14:05:09 gives
            // a name ending in 140509.bak.
            val now = System.currentTimeMillis()
            val date = AppUtils.formatDate(
                now,
                SimpleDateFormat(
                    "yyyyMMddHHmmss",
                    Locale.getDefault()
                )
            )
            val fileName = "backup_$date.bak"

            val backupPath = backupFile.absolutePath

            // If the directory exists or mkdirs succeeds, the target file is set. Otherwise
            // nothing is zipped and null is returned at the end.
            val parent = File(backupPath)

            val targetZipFile: File?
            if (parent.exists() || parent.mkdirs()) {
                targetZipFile = File(parent, fileName)
            } else {
                targetZipFile = null
            }
            if (targetZipFile != null) {
                SharedUtils.logDebug("BackupHelper", "backupFile zip的存储路径:" + targetZipFile.absolutePath)
                // Some options are assigned twice. The later isEncryptFiles = true and
                // EncryptionMethod.AES replace the earlier false and NONE, so entries are
                // AES-encrypted with 256-bit keys in AES version TWO.
                val zipParameters = ZipOptions()
                zipParameters.compressionMethod = CompressionMethod.DEFLATE
                zipParameters.compressionLevel = CompressionLevel.NORMAL
                zipParameters.isEncryptFiles = false
                zipParameters.encryptionMethod = EncryptionMethod.NONE
                zipParameters.isReadHiddenFiles = true
                zipParameters.aesKeyStrength = AesKeyStrength.KEY_STRENGTH_256
                zipParameters.aesVersion = AesVersion.TWO
                // Including the root folder keeps LittePlanBackupFolder as the top entry of the
                // archive, which restoreBackup checks after extraction.
                zipParameters.isIncludeRootFolder = true
                zipParameters.lastModifiedFileTime = 0L
                zipParameters.entrySize = -1L
                zipParameters.isReadHiddenFolders = true
                zipParameters.isOverrideExistingFilesInZip = true
                zipParameters.symbolicLinkAction = SymbolicLinkAction.INCLUDE_LINKED_FILE_ONLY
                zipParameters.isEncryptFiles = true
                zipParameters.encryptionMethod = EncryptionMethod.AES

                // restoreBackup opens archives with the same character literal, so the two must
                // change together or new backups stop opening.
                val password = "<backup-password>".toCharArray()
                val aPassword = password

                val zipArchive = ZipArchive(targetZipFile, aPassword)
                val progressMonitor = zipArchive.progressMonitor
                zipArchive.runInThread = true

                // Failures in these three checks throw ZipException to the caller instead of
                // returning null.
                if (!backupFilePath.exists()) {
                    throw ZipException("folder does not exist")
                }

                if (!backupFilePath.isDirectory) {
                    throw ZipException("input folder is not a directory")
                }

                if (!backupFilePath.canRead()) {
                    throw ZipException("cannot read input folder")
                }

                zipArchive.readModel()

                val model = zipArchive.model
                    ?: throw ZipException("internal error: zip model is null")

                // Split archives are refused, since the format does not allow them to be updated.
                if (model.isSplitArchive) {
                    throw ZipException("This is a split archive. Zip file format does not allow updating split/spanned files")
                }

                val pathNameFormat =
                    zipArchive.createTaskParameters()

                val targetPath = zipArchive.password
                val zipSerializer = zipArchive.serializer
                val zipEngine = ZipTaskRunner(
                    model,
                    targetPath,
                    zipSerializer,
                    pathNameFormat
                )


                val destFile = zipArchive.bufferSize
                val zipAddFileParam = zipArchive.useUtf8ForPasswords

                val destFile1 = EntryFlag(destFile, zipAddFileParam)

                zipEngine.execute(ZipAddTask(backupFilePath, zipParameters, destFile1))

                // The zip task runs in its own thread; wait until it is done
                while (progressMonitor.state != State.READY) {
                    Thread.sleep(100)
                }
                // Any result other than SUCCESS falls through to the final return of null.
                if (progressMonitor.result == Result.SUCCESS) {
                    val sharedPreferences =
                        context.getSharedPreferences("status", Context.MODE_PRIVATE)
                    val editor = sharedPreferences.edit()
                    editor.putLong("KEY_LAST_BACKUP_TIME", now)
                    // commit writes synchronously, so the backup time is stored before the file is
                    // returned.
                    editor.commit()
                    return targetZipFile
                }
            }

            return null
        }


        // Extracts the archive into a new folder under the f_2.u directory, waits for the extract
        // task, then branches on the first extracted entry. If that entry is
        // LittePlanBackupFolder, its CoreDataJson is parsed as OnlineAllData, habit and wish order
        // is rebuilt for older versions, habits become HabitsEntity rows with calendar links, and
        // everything is written in one transaction. Otherwise the extracted tree is copied into
        // the app data directory and calendar links are refreshed for active habits. Returns true
        // only when one of these restores completes.
        @JvmStatic
        fun restoreBackup(
            context: HabitsApplication,
            filePath: File,
            backupMarker: BackupMarker
        ): Boolean {//恢复功能
            val zipFile = filePath
            val timeTest = System.currentTimeMillis()
            // The millisecond suffix gives each restore its own extraction folder, for example
            // <dir>/123456789.
            val unzipFolder = f_2.u(AppHolder.context) + "/" + timeTest


            // This must be the same literal that createBackupZip encrypts with.
            val aPassword = "<backup-password>".toCharArray()

            val zipArchive =
                ZipArchive(
                    zipFile,
                    aPassword
                )

            val destFolder = File(unzipFolder)
            destFolder.mkdirs()

            val progressMonitor = zipArchive.progressMonitor
            zipArchive.runInThread = true

            val outPath = destFolder.absolutePath

            val entry = ZipCallbackSink()

            if (!ZipTextUtils.hasText(outPath)) {
                throw ZipException("output path is null or invalid")
            }

            val outFile = File(outPath)
            if (!outFile.exists()) {
                val isSuccess = outFile.mkdirs()
                if (!isSuccess) {
                    throw ZipException("Cannot create output directories")
                }
            } else if (!outFile.isDirectory) {
                throw ZipException("output directory is not valid")
            }

            // readModel is called only when no model is loaded yet. The null check that follows
            // still throws if reading left the model null.
            if (zipArchive.model == null) {
                zipArchive.readModel()
            }

            val model = zipArchive.model
                ?: throw ZipException("Internal error occurred when extracting zip file")

            val pathNameFormat =
                zipArchive.createTaskParameters()

            val targetPath = zipArchive.password
            val zipEngine = ZipTaskRunner(
                model,
                targetPath,
                entry,
                pathNameFormat
            )

            val destFile = zipArchive.bufferSize
            val zipAddFileParam = zipArchive.useUtf8ForPasswords

            val destFile1 = EntryFlag(destFile, zipAddFileParam)

            // As in createBackupZip, the loop below blocks the caller until the progress monitor
            // reports READY.
            zipEngine.execute(ZipExtractTask(outPath, destFile1))

            while (progressMonitor.state != State.READY) {
                Thread.sleep(100)
            }

            // When extraction does not succeed, both branches are skipped and the method returns
            // false at the end.
            if (progressMonitor.result == Result.SUCCESS) {
                // File.listFiles gives no guaranteed order. The check below depends on the archive
                // having one top entry, which is what createBackupZip produces with
                // isIncludeRootFolder.
                val firstFile =
                    File(unzipFolder).listFiles()!!.getOrNull(0)
                if (firstFile != null && firstFile.name == "LittePlanBackupFolder") {
                    val resultDir = firstFile.absolutePath
                    Log.i(
                        "BackupHelper",
                        Thread.currentThread().name + ":" +
                            "新的 zip解压目录是:" + resultDir + " 目录name:" + firstFile.name
                    )
                    // find yields null when there is no CoreDataJson entry, and that case returns
                    // false further down.
                    val jsonFile: File? =
                        firstFile.listFiles().find { file ->
                            file.name == "CoreDataJson"
                        }
                    StringUtils.log(
                        Thread.currentThread().name,
                        ":",
                        "restoreByNew jsonFile path:" + jsonFile?.absolutePath,
                        "BackupHelper"
                    )
                    if (jsonFile != null) {
                        // jsonContent keeps its initial value if reading throws. It is set to null
                        // only when the file is missing.
                        var jsonContent: String? = ""
                        if (jsonFile.exists()) {
                            try {
                                val inputStream = FileInputStream(jsonFile)
                                val inputStreamReader =
                                    InputStreamReader(
                                        inputStream,
                                        Charsets.UTF_8
                                    )
                                // use closes the reader, and with it the underlying
                                // FileInputStream, even when readText throws.
                                inputStreamReader.use {
                                    jsonContent = it.readText()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            jsonContent = null
                        }
                        StringUtils.log(
                            Thread.currentThread().name,
                            ":",
                            "restoreByNew jsonFile jsonContent:$jsonContent",
                            "BackupHelper"
                        )

                        // While BillingState.current is null the restore is refused with false,
                        // before any parsing or database work.
                        if (BillingState.current == null) {


                            return false

                        } else {

                            if (jsonContent != null) {
                                var fromJson: OnlineAllData? = null
                                try {
                                    val jsonSettings = JsonSettings(1)
                                    // Parse errors are logged and turned into a null result, so a
                                    // malformed file makes the method return false instead of
                                    // throwing.
                                    fromJson = BackupHelperJson(
                                        jsonSettings
                                    ).adapter(OnlineAllData::class.java)
                                        .fromJson(jsonContent)
                                    Log.i(
                                        "OnlineAllData",
                                        "${Thread.currentThread().name}:fromJson = $fromJson"
                                    )
                                } catch (e: Exception) {
                                    StringUtils.log(
                                        Thread.currentThread().name,
                                        ":",
                                        "restoreByNew e:" + e.localizedMessage,
                                        "BackupHelper"
                                    )
                                    fromJson = null
                                }
                                if (fromJson != null) {
                                    val version = fromJson.version
                                    // Versions above 8 get an upgrade toast and return false
                                    // without touching data. Versions 8 and below are imported,
                                    // and versions under 6 are migrated first.
                                    if (version <= 8) {


                                        var fromJsonHabitsList = fromJson.habitList

                                        // Older backups: order habits by group and renumber their sort order
                                        if (version < 6 && fromJsonHabitsList.isNotEmpty()) {
                                            // Groups are ordered by their sortNumber. A habit
                                            // whose groupId is -1, not positive, or not among
                                            // these group ids lands in the -1 bucket, which comes
                                            // after every real group.
                                            val habitGroups = fromJson.habitGroupList
                                                .sortedBy { it.sortNumber }
                                            val habitFirstLevelGroupCodes = habitGroups
                                                .map { it.id }
                                                .toSet()
                                            // With no groups at all, every habit is sorted by
                                            // sortNumber, renumbered 0, 1, 2 and so on, and moved
                                            // to group -1.
                                            if (habitGroups.isEmpty()) {
                                                fromJsonHabitsList = fromJsonHabitsList
                                                    .sortedBy { it.sortNumber }
                                                    .mapIndexed { index, habit ->
                                                        OnlineHabit.copyWithSortNumAndGroupId(habit, index, -1)
                                                    }
                                            } else {
                                                val habitSortedFirstLevelIds =
                                                    habitGroups.map { it.id }
                                                val habitsByGroup =
                                                    fromJsonHabitsList.groupBy { habit ->
                                                        when {
                                                            habit.groupId == -1 -> -1L
                                                            habit.groupId > 0 && habit.groupId.toLong() in habitFirstLevelGroupCodes ->
                                                                habit.groupId.toLong()
                                                            else -> -1L
                                                        }
                                                    }
                                                // Example: groups 7 (sortNumber 0) and 3 (sortNumber
                                                // 1), with habits in groups 3 and 7 and one in
                                                // unknown group 9, give the order 7, 3, -1. Habits
                                                // are then numbered consecutively across that order,
                                                // and the habit from group 9 is reassigned to -1.
                                                val habitGroupOrder =
                                                    mutableListOf<Long>().apply {
                                                        addAll(habitSortedFirstLevelIds)
                                                        if (habitsByGroup.containsKey(-1L)) {
                                                            add(-1L)
                                                        }
                                                    }
                                                // A group with no habits contributes nothing through
                                                // orEmpty, so the new sort numbers run on without
                                                // gaps.
                                                fromJsonHabitsList =
                                                    habitGroupOrder.flatMap { groupCode ->
                                                        habitsByGroup[groupCode]
                                                            ?.sortedBy { it.sortNumber }
                                                            .orEmpty()
                                                    }.mapIndexed { index, habit ->
                                                        OnlineHabit.copyWithSortNumAndGroupId(
                                                            habit,
                                                            index,
                                                            when {
                                                                habit.groupId == -1 -> -1L
                                                                // The group id is recomputed with the same rule used
                                                                // for bucketing, so each stored id matches the
                                                                // bucket the habit was sorted into.
                                                                habit.groupId > 0 && habit.groupId.toLong() in habitFirstLevelGroupCodes -> habit.groupId.toLong()
                                                                else -> -1L
                                                            }.toInt()
                                                        )
                                                    }
                                            }
                                        }


                                        var fromJsonWishList = fromJson.wishList

                                        // Older backups: order wishes by group and renumber their sort order
                                        if (version < 6 && fromJsonWishList.isNotEmpty()) {
                                            // This is the same migration as for habits, except
                                            // that a wish groupId may be null, which also falls
                                            // into the -1 bucket, and group ids stay Long.
                                            val wishGroups = fromJson.wishGroupList
                                                .sortedBy { it.sortNumber }
                                            val wishFirstLevelGroupCodes = wishGroups
                                                .map { it.id }
                                                .toSet()

                                            if (wishGroups.isEmpty()) {
                                                fromJsonWishList = fromJsonWishList
                                                    .sortedBy { it.sortNumber }
                                                    .mapIndexed { index, wish ->
                                                        OnlineWish.copyWithSortNumAndGroupId(
                                                            wish,
                                                            index,
                                                            -1L
                                                        )
                                                    }
                                            } else {
                                                val wishSortedFirstLevelIds =
                                                    wishGroups.map { it.id }
                                                val wishesByGroup =
                                                    fromJsonWishList.groupBy { wish ->
                                                        when {
                                                            wish.groupId == null -> -1L
                                                            wish.groupId == -1L -> -1L
                                                            // The !! operators are reached only after the first
                                                            // branch has ruled out null.
                                                            wish.groupId!! > 0L && wish.groupId!! in wishFirstLevelGroupCodes -> wish.groupId!!
                                                            else -> -1L
                                                        }
                                                    }
                                                val wishGroupOrder =
                                                    mutableListOf<Long>().apply {
                                                        addAll(wishSortedFirstLevelIds)
                                                        if (wishesByGroup.containsKey(-1L)) {
                                                            add(-1L)
                                                        }
                                                    }
                                                fromJsonWishList =
                                                    wishGroupOrder.flatMap { groupId ->
                                                        wishesByGroup[groupId]?.sortedBy { it.sortNumber }
                                                            .orEmpty()
                                                    }.mapIndexed { index, wish ->
                                                        OnlineWish.copyWithSortNumAndGroupId(
                                                            wish,
                                                            index,
                                                            when {
                                                                wish.groupId == -1L -> -1L
                                                                wish.groupId != null && wish.groupId!! > 0L && wish.groupId!! in wishFirstLevelGroupCodes -> wish.groupId!!
                                                                else -> -1L
                                                            }
                                                        )
                                                    }
                                            }
                                        }


                                        // Each migrated OnlineHabit is mapped field by field to a
                                        // HabitsEntity. Times become text through DateUtils
                                        // formats, reward and coin amounts pass through
                                        // AppUtils.formatAmountOrRaw, and some fields get fixed
                                        // values.
                                        val habitsEntityList: ArrayList<HabitsEntity> =
                                            ArrayList<HabitsEntity>()
                                        for (habit in fromJsonHabitsList) {
                                            val entity = HabitsEntity()
                                            entity.setHabits_id(habit.habitsId)
                                            entity.setContent(habit.content)
                                            entity.setAphorism("")
                                            // Begin and end times use the date-only format, while
                                            // create and target start times use the date-time
                                            // format.
                                            val dateFormat =
                                                DateUtils.getDateFormat()
                                            val dateTimeFormat =
                                                DateUtils.getDateTimeFormat()
                                            val beginTimeText =
                                                DateUtils.format2(
                                                    habit.beginTime,
                                                    dateFormat
                                                )
                                            val endTimeText =
                                                DateUtils.format2(
                                                    habit.endTime,
                                                    dateFormat
                                                )
                                            entity.setBegin_time(beginTimeText)
                                            entity.setEnd_time(endTimeText)
                                            entity.setCreate_time(
                                                DateUtils.format2(
                                                    habit.createTime,
                                                    dateTimeFormat
                                                )
                                            )
                                            // Every restored habit is stored as type Custom with
                                            // is_common 0 and, below, main_sort_number 0, whatever
                                            // the backup held.
                                            entity.setType("Custom")
                                            entity.setIs_common(0)
                                            entity.setRepeat_unit(habit.repeatUnit)
                                            entity.setCustomize_day_unit(habit.customizeDayUnit)
                                            entity.setRecord_count_in_unit_time(habit.recordCountInUnitTime)
                                            entity.setWhen_show_in_week(habit.whenShowInWeek)
                                            val calendarRemindTime = habit.noticeTimes
                                            entity.setNotice_times(calendarRemindTime)
                                            entity.setHabits_status(habit.habitsStatus)
                                            entity.setSort_number(habit.sortNumber)
                                            entity.setMain_sort_number(0)
                                            val backujsonpicPath = habit.iconPath
                                            entity.setIcon_path(
                                                if (backujsonpicPath.isNotEmpty() && !backujsonpicPath.startsWith(
                                                        "file:///android_asset/"
                                                    )
                                                ) "file:///android_asset/$backujsonpicPath" else backujsonpicPath
                                            )
                                            // A null theme color in the backup falls back to
                                            // theme_1.
                                            entity.setIcon_theme_color(habit.iconThemeColor ?: "theme_1")
                                            entity.setGroup_id(habit.groupId)
                                            val targetStartTimeText =
                                                DateUtils.format2(
                                                    habit.targetStartTime,
                                                    dateTimeFormat
                                                )
                                            entity.setTarget_start_time(targetStartTimeText)
                                            entity.setTarget_num(habit.targetNum)
                                            entity.setTarget_num_finish_reward(
                                                AppUtils.formatAmountOrRaw(
                                                    habit.targetNumFinishReward.toString()
                                                )
                                            )
                                            // The boolean is stored as the text 1 or 0.
                                            entity.setIsTargetNonInterruptible(if (habit.isTargetNonInterruptible) "1" else "0")
                                            entity.setNum_incircle(habit.numIncircle)
                                            entity.setReduce_coin_per(
                                                AppUtils.formatAmountOrRaw(
                                                    habit.reduceCoinPer.toString()
                                                )
                                            )
                                            entity.setExtraRecordMode(habit.extraRecordMode ?: 0)
                                            // The custom extra punch reward is switched on exactly
                                            // when extraRecordMode is 2. The mode defaults to 0
                                            // when the backup had none.
                                            entity.setUseCustomExtraPunchReward(entity.getExtraRecordMode() == 2)
                                            entity.setExtraPunchReward(
                                                AppUtils.formatAmountOrRaw(
                                                    (habit.extraPunchReward ?: 0.0).toString()
                                                )
                                            )
                                            // randomRange is scaled by 100 and truncated, so 0.257
                                            // becomes 25, not 26.
                                            val randomRangeValue =
                                                (habit.randomRange * 100f).toInt()
                                            entity.setRandom_range(randomRangeValue)
                                            entity.setDescription(habit.description)
                                            entity.setShowDescriptionCard(habit.showDescriptionCard)
                                            entity.setTaskDuration(habit.taskDuration)
                                            entity.setDraneNixRecordTimeStyle(habit.draneNixRecordTimeStyle)
                                            entity.setShowWeekHeatmap(habit.showWeekHeatmap)
                                            entity.setShowMonthHeatmap(habit.showMonthHeatmap)
                                            entity.setShowYearHeatmap(habit.showYearHeatmap)
                                            // A lastCheckTime of 0 or less is replaced by
                                            // DateUtils.todayStart().
                                            val lastCheckTime =
                                                if (habit.lastCheckTime > 0) habit.lastCheckTime else DateUtils.todayStart()
                                            entity.setLastCheckTime(lastCheckTime)
                                            entity.setCoins_str(habit.coins.toString().let { AppUtils.formatAmountOrRaw(it) })
                                            entity.setCoinTypeUUID(habit.coinTypeUUID)
                                            entity.setFineCoinTypeUUID(habit.fineCoinTypeUUID)
                                            val autoRestoreToCalendarId =
                                                habit.calendarEventIds
                                            // Calendar event ids from the backup take priority.
                                            // When they are null or empty the notice times are
                                            // used instead, and an empty result skips all calendar
                                            // work.
                                            val restoredCalendarIdMixed =
                                                if (!autoRestoreToCalendarId.isNullOrEmpty()) autoRestoreToCalendarId else (calendarRemindTime ?: "")
                                            // Calendar handling is skipped only when the group id
                                            // is 0 and the target start text is -1 at the same
                                            // time.
                                            if (entity.getGroup_id() != 0 || entity.getTarget_start_time() != "-1") {
                                                if (restoredCalendarIdMixed.isNotEmpty()) {
                                                    // 检查行事历提供程序可用性
                                                    val calendarStatus =
                                                        d_2.r()
                                                    // The provider status is queried once for each habit
                                                    // that has calendar text to restore.
                                                    when (calendarStatus) {
                                                        CalendarProviderStatus.MISSING -> {
                                                            // Calendar Provider完全缺失时，保存混合格式
                                                            d_2.H(
                                                                entity,
                                                                restoredCalendarIdMixed
                                                            )
                                                        }

                                                        // The exception leaves restoreBackup while the
                                                        // entity list is still being built, before the
                                                        // transaction starts, so no habits are written.
                                                        CalendarProviderStatus.ERROR -> {
                                                            // Calendar Provider临时不可用时，中止恢复
                                                            throw IllegalStateException("Calendar Provider is temporarily unavailable")
                                                        }

                                                        else -> {
                                                            // Calendar Provider正常时，执行绑定逻辑
                                                            if (restoredCalendarIdMixed.contains(":")) {
                                                                d_2.O(
                                                                    entity,
                                                                    restoredCalendarIdMixed,
                                                                    false
                                                                )
                                                            } else {
                                                                d_2.P(
                                                                    entity,
                                                                    restoredCalendarIdMixed
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            habitsEntityList.add(entity)
                                        }


                                        // All rows go through SyncTask inside one transaction. If
                                        // run throws, setTransactionSuccessful is skipped and
                                        // endTransaction rolls the whole import back.
                                        val habitsDataBase = HabitsDataBase.getInstance()
                                        val task = SyncTask(
                                            fromJson,
                                            habitsEntityList,
                                            fromJsonWishList
                                        )
                                        habitsDataBase.beginTransaction()
                                        try {
                                            task.run()
                                            habitsDataBase.setTransactionSuccessful()
                                        } finally {
                                            habitsDataBase.endTransaction()
                                        }
                                        Log.i(
                                            "GlobalSortMigrationHelper",
                                            Thread.currentThread().name +
                                                ":ensureLocalGlobalSortStateAfterRestore---去处理过分组问题"
                                        )
                                        // This runs only after the transaction has committed,
                                        // because an exception from run propagates past it.
                                        AppHolder.onDataRestored()
                                    } else {
                                        ToastHelper.show(
                                            "当前软件版本过低，请升级以兼容导入的数据格式",
                                            false
                                        )
                                        return false
                                    }
                                    return true
                                }
                                // Reached when parsing produced no OnlineAllData.
                                return false
                            }
                            // Reached when jsonContent is null, which happens only when
                            // CoreDataJson did not exist.
                            return false
                        }


                    } else {
                        return false
                    }
                } else {
                    // Backup without the folder: copy the extracted content into the data directory
                    var isSuccess = false
                    // Here the whole extraction folder, not its first entry, is copied into
                    // dataDir, so extracted paths land relative to the app data directory.
                    val oldBackUpFolder =
                        File(unzipFolder)
                    val destFolder = oldBackUpFolder.absolutePath
                    Log.i(
                        "BackupHelper",
                        Thread.currentThread().name + ":" +
                            "老的 zip解压目录是:" + destFolder + " 目录name:" + oldBackUpFolder.name
                    )
                    try {
                        Log.i(
                            "BackupHelper",
                            "${Thread.currentThread().name}:restoreByOld unzipFolder path:$destFolder"
                        )
                        FileUtils.copyDirectory(
                            destFolder,
                            context.getApplicationInfo().dataDir
                        )
                        // The folder is deleted here and again in finally, so it is removed
                        // whether or not the copy throws.
                        FileUtils.deleteRecursively(File(destFolder))
                        isSuccess = true
                    } catch (e: IOException) {
                        e.printStackTrace()
                        isSuccess = false
                    } finally {
                        FileUtils.deleteRecursively(File(destFolder))
                    }
                    // With status ERROR the refresh step is skipped, and the returned isSuccess is
                    // not affected.
                    val calendarStatus =
                        d_2.r()
                    if (calendarStatus == CalendarProviderStatus.ERROR) {
                    } else {
                        // Only habits with status 0 that CommonUtils.isHabitActiveAt reports as
                        // active at the current time are refreshed.
                        val activeHabits = HabitsRepository.getAllHabits()
                        val nowInMillis = System.currentTimeMillis()
                        val todayViewHabits = mutableListOf<HabitsEntity>()
                        for (i in 0 until activeHabits.size) {
                            val habit = activeHabits[i]
                            if (habit.getHabits_status()
                                    .toInt() == 0 && CommonUtils.isHabitActiveAt(nowInMillis, habit)
                            ) {
                                todayViewHabits.add(habit)
                            }
                        }


                        // With MISSING, each selected habit with non-empty notice times goes
                        // through d_2.H and is saved with HabitsRepository.update. Otherwise every
                        // selected habit goes to d_2.O with true, with no update call made here.
                        if (calendarStatus == CalendarProviderStatus.MISSING) {
                            todayViewHabits.forEach { habit ->
                                if (habit.getNotice_times() != null && habit.getNotice_times()
                                        .isNotEmpty()
                                ) {
                                    val mixedFormatEventIds = habit.getNotice_times()

                                    d_2.H(habit, mixedFormatEventIds)

                                    HabitsRepository.update(habit)
                                }
                            }
                        } else {
                            for (i in 0..<todayViewHabits.size) {
                                val habit = todayViewHabits[i]
                                d_2.O(
                                    habit,
                                    habit.getNotice_times(),
                                    true
                                )
                            }
                        }
                    }

                    return isSuccess
                }
            }
            // Reached only when extraction does not report SUCCESS, since every path inside that
            // branch returns.
            return false
        }


        // Returns the type already chosen for an argument, or inferredType when none was chosen
        // yet. A previousType that is a different instance from inferredType throws
        // XmlPullParserException instead. The comparison is by identity, so two equal but distinct
        // instances also count as a conflict.
        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun resolveNavType(
            attValue: TypedValue,
            previousType: K_2<*>?,
            inferredType: K_2<*>?,
            inferredValue: String,
            argName: String
        ): K_2<*>? {
            if (previousType != null && previousType !== inferredType) {
                throw XmlPullParserException(
                    "Type is $inferredValue but found $argName: ${attValue.data}"
                )
            }
            return previousType ?: inferredType
        }


        /**
         * Converts a [Double] [value] from [sourceUnit] to [targetUnit].
         */
        @JvmStatic
        fun convertDuration(
            value: Double,
            sourceUnit: DurationUnit,
            targetUnit: DurationUnit
        ): Double {
            // TimeUnit.convert truncates, so one source unit converts to 0 when the source unit is
            // finer than the target. For milliseconds to seconds the factor is 0, so the reverse
            // factor 1000 divides instead and 1500.0 ms gives 1.5 s. Seconds to milliseconds
            // multiplies by 1000.
            val sourceToTarget = targetUnit.toTimeUnit().convert(1, sourceUnit.toTimeUnit())
            if (sourceToTarget > 0) {
                return value * sourceToTarget
            }
            val targetToSource = sourceUnit.toTimeUnit().convert(1, targetUnit.toTimeUnit())
            return value / targetToSource
        }

        /**
         * Converts a [Long] [value] from [sourceUnit] to [targetUnit].
         */
        @JvmStatic
        fun convertDurationLong(
            value: Long,
            sourceUnit: DurationUnit,
            targetUnit: DurationUnit
        ): Long {
            // TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE or
            // Long.MAX_VALUE on overflow. For example, 1999 ms gives 1 s.
            return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
        }

        /**
         * Copies all bytes from [source] to [destination]. Doesn't close any streams.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(source: InputStream, destination: OutputStream, bufferSize: Int): Long {
            var bytesCopied: Long = 0
            // bufferSize must be positive. With 0, read returns 0 on every call and never reaches
            // -1, so the loop below would not end.
            val buffer = ByteArray(bufferSize)
            var bytes = source.read(buffer)
            // read returns -1 only at end of stream, so a short read keeps copying and the count
            // grows by whatever was read.
            while (bytes >= 0) {
                destination.write(buffer, 0, bytes)
                bytesCopied += bytes
                bytes = source.read(buffer)
            }
            return bytesCopied
        }


        // Identity is checked first, which also covers both values being null. A null a against a
        // non-null b gives false, and otherwise a's equals decides.
        @JvmStatic
        fun equalsSafe(a: Any?, b: Any?): Boolean = if (a === b) {
            true
        } else {
            if (a === null) {
                false
            } else {
                a == b
            }
        }

        // Passes the thread name, a colon, the message and then the tag, the same argument order
        // restoreBackup uses with StringUtils.log.
        @JvmStatic
        fun logWithThread(tag: String, message: String) {
            StringUtils.log(Thread.currentThread().name, ":", message, tag)
        }

        // Any exception, such as Resources.NotFoundException for a bad id, yields Color.BLACK
        // instead of propagating to the caller.
        @JvmStatic
        fun getColorSafe(res: Int): Int {
            return try {
                val resources = AppHolder.context.resources
                resources.getColor(res)
            } catch (e: Exception) {
                Color.BLACK
            }
        }

        // An inputType of 0 is InputType.TYPE_NULL, meaning no input type is set.
        @JvmStatic
        fun EditText.hasInputType(): Boolean {
            return inputType != 0
        }

        // Resets the activity's backup view model to no pending Google operation and clears the
        // in-progress flag, after logging an error.
        @JvmStatic
        fun onDriveAuthFailed(h: DriveAuthCallback) {
            val googleAuthException: String? = null
            Log.e("lpdrive", "❌ Drive授权失败回调触发: $googleAuthException")
            h.activity.backupViewModel.apply {
                pendingGoogleOperation = BackupOperationViewModel.PendingGoogleOperation.NONE
                googleOperationInProgress = false
            }
        }

        // Only six integer codes map to a blend mode. Every other code gives null, so callers must
        // handle null.
        @JvmStatic
        fun toPorterDuffMode(i: Int): PorterDuff.Mode? {
            return when (i) {
                3 -> PorterDuff.Mode.SRC_OVER
                5 -> PorterDuff.Mode.SRC_IN
                9 -> PorterDuff.Mode.SRC_ATOP
                14 -> PorterDuff.Mode.MULTIPLY
                15 -> PorterDuff.Mode.SCREEN
                16 -> PorterDuff.Mode.ADD
                else -> null
            }
        }

        @JvmStatic
        fun readForeignKeys(cursor: Cursor): List<ForeignKeyRow> {
            val idTable = cursor.getColumnIndex("id")
            val seqTable = cursor.getColumnIndex("seq")
            val fromTable = cursor.getColumnIndex("from")
            val toTable = cursor.getColumnIndex("to")

            return buildList {
                while (cursor.moveToNext()) {
                    val id = cursor.getInt(idTable)
                    val sequence = cursor.getInt(seqTable)
                    val from = cursor.getString(fromTable)
                    val to = cursor.getString(toTable)
                    add(ForeignKeyRow(id, sequence, from, to))
                }
            }.sorted()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readIndexInfo(
            c: SqlDatabase,
            name: String,
            unique: Boolean
        ): IndexInfo? {
            var cursor: Cursor
            cursor = c.query("PRAGMA index_xinfo(`$name`)")

            cursor.use { cursor ->
                val seqnoId = cursor.getColumnIndex("seqno")
                val cidId = cursor.getColumnIndex("cid")
                val nameId = cursor.getColumnIndex("name")
                val descId = cursor.getColumnIndex("desc")

                // getColumnIndex returns -1 for a missing column, and any single miss aborts with
                // null.
                if ((seqnoId == -1) || (cidId == -1) || (nameId == -1) || (descId == -1)) {
                    return null
                }

                // Maps keyed by seqno keep the column and order lists aligned in index order, even
                // if rows arrive out of order.
                val columnsMap = sortedMapOf<Int, String>()
                val ordersMap = sortedMapOf<Int, String>()

                while (cursor.moveToNext()) {
                    val columnId = cursor.getInt(cidId)
                    // In index_xinfo a cid of -1 marks the rowid and -2 marks an expression, so
                    // skipping negatives leaves only table columns.
                    if (columnId < 0) continue

                    val seqno = cursor.getInt(seqnoId)
                    val columnName = cursor.getString(nameId)
                    // SQLite reports 1 for a descending key column, and any positive value maps to
                    // DESC here.
                    val order = if (cursor.getInt(descId) > 0) "DESC" else "ASC"

                    columnsMap[seqno] = columnName
                    ordersMap[seqno] = order
                }

                return IndexInfo(
                    name,
                    unique,
                    columnsMap.values.toList(),
                    ordersMap.values.toList()
                )
            }
        }

        // Saturates instead of wrapping. 3_000_000_000L gives Int.MAX_VALUE, while a plain toInt
        // would give -1294967296.
        @JvmStatic
        inline fun Long.toIntClamped(): Int =
            when {
                this > Int.MAX_VALUE -> Int.MAX_VALUE
                this < Int.MIN_VALUE -> Int.MIN_VALUE
                else -> this.toInt()
            }
    }


}
