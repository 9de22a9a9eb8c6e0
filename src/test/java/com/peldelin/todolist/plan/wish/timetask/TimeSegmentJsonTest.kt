package com.peldelin.todolist.plan.wish.timetask

import com.peldelin.todolist.plan.wish.timetask.history.TimeSegment
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * A time record keeps its runs as JSON (segmentsJson); the time analysis reads them back as a list
 * of TimeSegment through the generated adapter.
 */
class TimeSegmentJsonTest {
    private val adapter = Moshi.Builder().build()
        .adapter<List<TimeSegment>>(Types.newParameterizedType(List::class.java, TimeSegment::class.java))

    @Test
    fun segmentsOfARecordReadBackInOrder() {
        val segments = adapter.fromJson("""[{"start":1000,"end":61000,"note":"x"},{"start":90000,"end":120000}]""")
        assertEquals(listOf(TimeSegment(1000, 61000), TimeSegment(90000, 120000)), segments)
        assertEquals("""[{"start":1000,"end":61000},{"start":90000,"end":120000}]""", adapter.toJson(segments))
    }

    @Test(expected = JsonDataException::class)
    fun aSegmentWithoutEndIsRejected() {
        adapter.fromJson("""[{"start":1000}]""")
    }
}
