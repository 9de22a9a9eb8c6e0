package upsert

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter

/**
 * Room's EntityUpsertionAdapter as the DAOs build it: insert, and update the row instead when the
 * insert hits its primary key. The leading kind and the trailing flag are the values R8 gave the
 * merged class; they select nothing here.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class UpsertAdapter(
    kind: Int,
    insertionAdapter: EntityInsertionAdapter<*>,
    updateAdapter: EntityDeletionOrUpdateAdapter<*>,
    flag: Boolean
) {
    private val adapter = EntityUpsertionAdapter(
        insertionAdapter as EntityInsertionAdapter<Any>,
        updateAdapter as EntityDeletionOrUpdateAdapter<Any>
    )

    fun upsert(entity: Any) = adapter.upsert(entity)

    fun upsert(entities: Iterable<*>) = adapter.upsert(entities as Iterable<Any>)
}
