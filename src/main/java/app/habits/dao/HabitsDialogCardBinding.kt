package app.habits.dao

import android.database.Cursor
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapter.CalendarUtils
import app.collection.LongKeyMap
import app.collection.MapKeySet
import app.collection.StringKeyMap
import app.core.CardDialogHelper
import app.core.VipRestoreHandler
import app.mixed.AppCallbacks
import binding.RootViewProvider
import codec.DataDecoder
import codec.DataEncoder
import codec.HeaderParser
import codec.ResourceWriter
import com.bumptech.glide.Registry.NoImageHeaderParserException
import com.bumptech.glide.Registry.NoModelLoaderAvailableException
import com.google.android.gms.internal.measurement.c1_2
import com.google.firebase.b_2
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity
import com.peldelin.todolist.plan.wish.ui.widget.CircleIconButton
import decode.DecodeRoute
import loader.CachedLoaders
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.ModelLoaderEntry
import pool.BoundedPool
import provider.DecoderEntry
import provider.EncoderEntry
import provider.EncoderList
import provider.LookupCache
import provider.ResourceEncoderEntry
import query.SqlQuery
import sqlite.SqlStatement
import transcode.Transcoder
import transcode.TranscoderEntry
import transcode.TypedRegistry
import upsert.EntityUpserter
import checks.Checks
import util2.CommonUtils
import java.util.Arrays
import java.util.Collections

/**
 * Three constructors fill the same ten fields with unrelated kinds of objects, and every method
 * casts a field back to the type one constructor stored. The no-argument constructor serves the
 * register, append, get and buildLoaderData methods. The view constructor serves getRoot. The
 * HabitsDataBase_Impl constructor serves the query, insert and update methods. Calling a method on
 * an instance built by another constructor fails with ClassCastException at the first cast.
 */
/**
 * The views of a habit dialog card (a view binding that R8 merged into HabitsDaoImpl), split out of it.
 */
class HabitsDialogCardBinding : RootViewProvider {

    /**
     * What each field holds depends on the constructor, not on the field's name. For example,
     * database holds a LoaderRegistry, the root ConstraintLayout or the HabitsDataBase_Impl.
     * __preparedStmtOfSetHabitCoins holds a TypedRegistry, the days layout or a
     * HabitsSqlStatement.
     */
    @JvmField
    val __preparedStmtOfDeleteAllRecords: Any
    @JvmField
    val __preparedStmtOfDeleteRecordsByHabitId: Any
    @JvmField
    val __upsertionAdapterOfHabitsEntity: Any
    @JvmField
    val database: Any
    @JvmField
    val __insertAdapterOfHabitsEntity_1: Any
    @JvmField
    val __preparedStmtOfDeleteHabitById: Any
    @JvmField
    val __preparedStmtOfDeleteHabitByUUID: Any
    @JvmField
    val __preparedStmtOfSetHabitStatusCompleted: Any
    @JvmField
    val __preparedStmtOfSetHabitCoins: Any
    @JvmField
    val __preparedStmtOfUpdateLastCheckTime: Any


    /**
     * Holds the views of a dialog card. Only getRoot reads them, and it expects rootView in
     * database.
     */
    constructor(
        rootView: ConstraintLayout,
        dialogCardContainer: ConstraintLayout,
        btnClose: CircleIconButton,
        layoutGroups: LinearLayout,
        layoutDateFrequency: ConstraintLayout,
        layoutDays: ConstraintLayout,
        layoutRemind: ConstraintLayout,
        tvRemindPermission: TextView,
        tvGroupPermission: TextView,
        tvDate: TextView
    ) {
        // getRoot casts database to ConstraintLayout, so rootView must be stored here.
        this.database = rootView
        this.__insertAdapterOfHabitsEntity_1 = dialogCardContainer
        this.__preparedStmtOfDeleteHabitById = btnClose
        this.__preparedStmtOfDeleteHabitByUUID = layoutGroups
        this.__preparedStmtOfSetHabitStatusCompleted = layoutDateFrequency
        this.__preparedStmtOfSetHabitCoins = layoutDays
        this.__preparedStmtOfUpdateLastCheckTime = layoutRemind
        this.__preparedStmtOfDeleteAllRecords = tvRemindPermission
        this.__preparedStmtOfDeleteRecordsByHabitId = tvGroupPermission
        this.__upsertionAdapterOfHabitsEntity = tvDate
    }

    /**
     * Valid only for instances built by the view constructor, where database holds rootView.
     */
    override fun getRoot(): View {
        return this.database as ConstraintLayout
    }

}
