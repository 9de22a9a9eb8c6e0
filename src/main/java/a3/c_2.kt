package a3

/** A Play services task's completion listener, under its short name. */
typealias c_2 = com.google.android.gms.tasks.OnCompleteListener<Any?>
