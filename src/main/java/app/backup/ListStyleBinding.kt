/*
 * Holds the list-style screen's views in nullable fields; each stays null until assigned, so
 * readers must check before use.
 */
package app.backup

import android.view.View

/** The views of activity_list_style that ListStyleActivity binds. */
class ListStyleBinding {
    var rootView: View? = null
    var mainLayout: View? = null
    var cardBarStyle: View? = null
    var cardSquareStyle: View? = null
    var lyBarItem: View? = null
    var lySquareItem: View? = null
    var ivBarExample: View? = null
    var ivSquareExample: View? = null
    var tvConfirm: View? = null
}
