/*
 * Reports whether text is neither null nor empty.
 */
package ziptextutil

import net.lingala.zip4j.util.Zip4jUtil

/** zip4j's text check. */
object ZipTextUtils {
    @JvmStatic
    fun hasText(text: String?): Boolean = Zip4jUtil.isStringNotNullAndNotEmpty(text)
}
