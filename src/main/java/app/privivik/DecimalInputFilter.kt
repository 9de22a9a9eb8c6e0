/*
 * Accepts an edit only if the resulting text is empty, or digits with at most one dot. It builds
 * the text as it would look after the change and checks that result, not just the inserted
 * characters.
 */
package app.privivik

import android.text.InputFilter
import android.text.Spanned

/**
 * InputFilter限制只能输入数字和一个小数点
 */
class DecimalInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // 构建目标字符串
        val destBuilder = StringBuilder(dest)
        // 获取新输入的字符
        val newInput = source.subSequence(start, end).toString()

        // 将新输入的字符插入到目标位置
        destBuilder.replace(dstart, dend, newInput)

        val destString = destBuilder.toString()

        // 如果目标字符串为空，允许输入
        if (destString.isEmpty()) {
            return null
        }

        // 检查是否包含多个小数点
        val firstDotIndex = destString.indexOf('.')
        val lastDotIndex = destString.lastIndexOf('.')

        // 如果有多个小数点，拒绝输入
        if (firstDotIndex != -1 && firstDotIndex != lastDotIndex) {
            return ""
        }

        // 检查是否都是数字（包括小数点）
        val allowedPattern = """^\d*\.?\d*$""".toRegex()

        return if (destString.matches(allowedPattern)) {
            null // 允许输入
        } else {
            "" // 拒绝输入
        }
    }
}
