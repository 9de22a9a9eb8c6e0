package appcompat

/** The activity type on which the older habit lists set up their ad slot: AppCompat's activity. */
typealias CompatActivity = androidx.appcompat.app.AppCompatActivity
