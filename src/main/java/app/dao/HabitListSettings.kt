package app.dao

/** How the habit list is shown: grouped under headers or as one flat list. */
object HabitListSettings {
    @JvmField
    var showGrouped = false
}
