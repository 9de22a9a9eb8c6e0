package paging

import androidx.paging.PagingSource
import app.habits.dao.HabitsWishDao
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.dranenix.RuleItem

/**
 * Builds the mood-note page source of a filter (kind 2, the mood-note list): notes of the picked
 * habits or wishes, with one of the picked moods, whose text holds one of the keywords; an empty
 * pick does not filter. Newest notes come first. Every value is bound as a query parameter.
 */
class FilteredSourceFactory(
    private val habitList: List<RuleItem>,
    private val wishList: List<RuleItem>,
    private val moodList: List<Int?>,
    private val searchList: List<String?>,
    @JvmField val kind: Int,
) : () -> PagingSource<Int, Any> {

    override fun invoke(): PagingSource<Int, Any> {
        val clauses = ArrayList<String>()
        val args = ArrayList<Any>()
        val habits = habitList.mapNotNull { it.data }
        val wishes = wishList.mapNotNull { it.data }
        val owners = ArrayList<String>()
        if (habits.isNotEmpty()) owners.add("habits_id IN (${marks(habits.size)})").also { args.addAll(habits) }
        if (wishes.isNotEmpty()) owners.add("wish_id IN (${marks(wishes.size)})").also { args.addAll(wishes) }
        if (owners.isNotEmpty()) clauses.add(owners.joinToString(" OR ", "(", ")"))
        val moods = moodList.filterNotNull()
        if (moods.isNotEmpty()) clauses.add("moodId IN (${marks(moods.size)})").also { args.addAll(moods) }
        val words = searchList.filterNotNull().filter { it.isNotBlank() }
        if (words.isNotEmpty()) {
            clauses.add(words.joinToString(" OR ", "(", ")") { "content LIKE ?" })
            words.forEach { args.add("%$it%") }
        }
        val where = if (clauses.isEmpty()) "" else " WHERE " + clauses.joinToString(" AND ")
        val dao: HabitsWishDao = HabitsDataBase.getInstance().habitsWishDao()
        return MoodNotePagingSource.of(dao, "SELECT * FROM DraneNixEntity$where ORDER BY createTime DESC", args)
    }

    private fun marks(count: Int) = List(count) { "?" }.joinToString(",")
}
