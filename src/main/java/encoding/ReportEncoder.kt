/*
 * Turns a report's values into JSON text, with one shared encoder kept in the companion.
 */
package encoding

import org.json.JSONObject
import report.Report

/** Encodes reports as JSON text. */
class ReportEncoder {
    fun encode(report: Report): String = JSONObject(report.values).toString()

    companion object {
        @JvmField
        val instance = ReportEncoder()
    }
}
