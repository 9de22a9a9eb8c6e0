package Y5

import java.io.File

/** Names the directory a disk cache lives in, or null when there is none. */
interface l_2 {
    fun h(): File?
}
