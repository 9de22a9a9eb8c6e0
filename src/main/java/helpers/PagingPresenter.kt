package helpers

import androidx.paging.I1_2
import androidx.paging.I_2

/** Presents the pages of a list: [submit] takes a new whole list (or null) and calls [callback] once it shows. */
interface PagingPresenter {
    fun submit(data: I1_2?, callback: I_2)
}
