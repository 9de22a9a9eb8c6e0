package report

/** A crash or event report: named values, encoded by encoding.ReportEncoder. */
class Report(@JvmField val values: Map<String, Any?>)
