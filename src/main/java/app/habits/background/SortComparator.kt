/*
 * Orders values by a mode fixed at construction in id. Every mode casts both arguments to its own
 * type, so one instance must only see elements of that type. Modes 0 to 3 compare SortEntry keys,
 * file names in reverse, file-name prefixes, and byte arrays by length then content. Modes 4 to 7
 * compare group, wish-group, habit and wish entities by sort number, placing negative numbers
 * after all others, then by id. Any other id compares Uuid values.
 */
package app.habits.background

import com.peldelin.todolist.plan.wish.data.entity.GroupEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.WishGroupEntity
import com.peldelin.todolist.plan.wish.data.entity.WishWithRecordEntity

import entry.SortEntry
import storage.FileNamePattern

import java.io.File
import java.util.Comparator

import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

/**
 * Comparator whose ordering is selected by [id].
 */
@OptIn(ExperimentalUuidApi::class)
class SortComparator : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        when (id) {
            0 -> return (o1 as SortEntry).key.compareTo((o2 as SortEntry).key)
            // The operands are swapped so names sort descending: b.log comes before a.log.
            1 -> return (o2 as File).name.compareTo((o1 as File).name)
            2 -> {
                // Both names must be at least FileNamePattern.prefixLength long or substring
                // throws. Files that share that prefix compare equal.
                val f1Name = (o1 as File).name.substring(0, FileNamePattern.prefixLength)
                val f2Name = (o2 as File).name.substring(0, FileNamePattern.prefixLength)
                return f1Name.compareTo(f2Name)
            }
            3 -> {
                val aBytes: ByteArray = (o1 as ByteArray)
                val bBytes: ByteArray = (o2 as ByteArray)
                // Length decides first, so a 1-byte array sorts before any 2-byte array whatever
                // the contents.
                if (aBytes.size != bBytes.size) return aBytes.size - bBytes.size
                for (i in aBytes.indices) {
                    if (aBytes[i] != bBytes[i]) {
                        // Bytes are signed, so 0x80 is -128 and sorts before 0x01. Subtracting two
                        // bytes as Int cannot overflow.
                        return aBytes[i] - bBytes[i]
                    }
                }
                return 0
            }

            4 -> {
                // 同对象直接返回0
                if (o1 === o2) return 0
                // 处理null值
                if (o1 == null) return -1
                if (o2 == null) return 1

                val a_left = o1 as GroupEntity
                val a_right = o2 as GroupEntity
                val aSort = a_left.sort_num.toInt()
                val aId = a_left.group_id

                val bSort = a_right.sort_num.toInt()
                val bId = a_right.group_id

                var result: Int
                // Negative sort numbers go last: 2, -1 and 0 sort as 0, 2, -1. Two negatives
                // compare normally, so -3 precedes -1.
                if (aSort < 0 && bSort >= 0) {
                    result = 1 // aSort<0 在最後
                } else if (aSort >= 0 && bSort < 0) {
                    result = -1
                } else {
                    // 最高优先级：比较sort_num
                    result = aSort.compareTo(bSort)
                }
                if (result != 0) {
                    return result
                }
                // 最低优先级：比较id
                return aId.compareTo(bId)
            }
            // Applies the same rules as mode 4 to the WishGroupEntity fields.
            5 -> {
                // 同对象直接返回0
                if (o1 === o2) return 0
                // 处理null值
                if (o1 == null) return -1
                if (o2 == null) return 1

                val a_left = o1 as WishGroupEntity
                val a_right = o2 as WishGroupEntity
                val aSort = a_left.sort_num.toInt()
                val aId = a_left.group_id

                val bSort = a_right.sort_num.toInt()
                val bId = a_right.group_id

                var result: Int
                if (aSort < 0 && bSort >= 0) {
                    result = 1 // aSort<0 在最後
                } else if (aSort >= 0 && bSort < 0) {
                    result = -1
                } else {
                    // 最高优先级：比较sort_num
                    result = aSort.compareTo(bSort)
                }
                if (result != 0) {
                    return result
                }

                // 最低优先级：比较id
                return aId.compareTo(bId)
            }

            // Nulls are checked at two levels: a null record, then a null habitsEntity, each
            // sorting before non-null. After that, the mode-4 ordering applies to sort_number and
            // habits_id.
            6 -> {
                if (o1 === o2) return 0
                // 先检查外层对象
                if (o1 == null) return -1
                if (o2 == null) return 1

                val a_args = o1 as HabitWithRecordEntity
                val b_args = o2 as HabitWithRecordEntity

                // Records that share the same habitsEntity, or that both lack one, compare equal
                // before any sort number is read.
                val aHTemp = a_args.habitsEntity
                val bHTemp = b_args.habitsEntity

                // 检查内部 HabitsEntity 是否为 null，以及是否是同一个对象
                if (aHTemp === bHTemp) return 0
                // 处理 null 情况：null 排在非null之前
                if (aHTemp == null) return -1
                if (bHTemp == null) return 1
                val aSort = aHTemp.sort_number.toInt()
                val aId = aHTemp.habits_id

                val bSort = bHTemp.sort_number.toInt()
                val bId = bHTemp.habits_id

                var result: Int
                if (aSort < 0 && bSort >= 0) {
                    result = 1 // aSort<0 在最後
                } else if (aSort >= 0 && bSort < 0) {
                    result = -1
                } else {
                    // 最高优先级：比较sort_num
                    result = aSort.compareTo(bSort)
                }
                if (result != 0) {
                    return result
                }

                // 最低优先级：比较 id
                return aId.compareTo(bId)
            }

            // Uses the same two-level null handling as mode 6, applied to wishEntity, sort_number
            // and wish_id.
            7 -> {
                if (o1 === o2) return 0
                // 1. 先检查外层对象
                if (o1 == null) return -1
                if (o2 == null) return 1

                val a_args = o1 as WishWithRecordEntity
                val b_args = o2 as WishWithRecordEntity

                val aHTemp = a_args.wishEntity
                val bHTemp = b_args.wishEntity
                // 3. 检查内部 WishEntity 是否为 null，以及是否是同一个对象
                if (aHTemp === bHTemp) return 0
                // 4. 处理 null 情况：null 排在非null之前
                if (aHTemp == null) return -1
                if (bHTemp == null) return 1

                val aSort = aHTemp.sort_number.toInt()
                val aId = aHTemp.wish_id

                val bSort = bHTemp.sort_number.toInt()
                val bId = bHTemp.wish_id

                var result: Int
                if (aSort < 0 && bSort >= 0) {
                    result = 1 // aSort<0 在最後
                } else if (aSort >= 0 && bSort < 0) {
                    result = -1
                } else {
                    // 最高优先级：比较sort_num
                    result = aSort.compareTo(bSort)
                }
                if (result != 0) {
                    return result
                }

                // 最低优先级：比较 id
                return aId.compareTo(bId)
            }

            else -> return (o1 as Uuid).compareTo(o2 as Uuid)
        }
    }

    /**
     * Read on every compare call; it never changes after construction.
     */
    @JvmField
    val id: Int // 不同实例的id标识

    /**
     * The argument is stored as id without any check; values outside 0 to 7 select Uuid ordering.
     */
    constructor(widthIndependentPrefixLength: Int) {
        id = widthIndependentPrefixLength // when 1, 2, 3...
    }
}
