package json.internal

import kotlinx.serialization.SerializationException

/**
 * Reads JSON text token by token for the JSON tree reader (TypedHolder kind 5). Token classes:
 * 0 an unquoted literal, 1 a string, 3 whitespace, 4 ',', 5 ':', 6 '{', 7 '}', 8 '[', 9 ']', 10 the
 * end of the text.
 */
class JsonLexer(private val source: String) {
    var currentPosition = 0

    /** The current offset, under the name the tree reader reads it by. */
    val duration: Int get() = currentPosition

    private fun skipWhitespace() {
        while (currentPosition < source.length && tokenClass(source[currentPosition]) == TC_WHITESPACE) currentPosition++
    }

    /** The class of the next token, without consuming it. */
    fun peekNextToken(): Byte {
        skipWhitespace()
        return if (currentPosition < source.length) tokenClass(source[currentPosition]) else TC_EOF
    }

    /** Consumes the next character and returns its token class. */
    fun consumeNextToken(): Byte {
        skipWhitespace()
        if (currentPosition >= source.length) return TC_EOF
        return tokenClass(source[currentPosition++])
    }

    /** Consumes the next token, which must be of class [expected]. */
    fun consumeNextToken(expected: Byte): Byte {
        val token = consumeNextToken()
        if (token != expected) {
            if (token != TC_EOF) currentPosition--
            throwInvalidOrType("Expected ${tokenDescription(expected)}, but had '${source.getOrNull(currentPosition) ?: "EOF"}' instead")
        }
        return token
    }

    /** Whether a value (string, literal, object or array) comes next. */
    fun canConsumeValue(): Boolean {
        val token = peekNextToken()
        return token == TC_STRING || token == TC_OTHER || token == TC_BEGIN_OBJ || token == TC_BEGIN_LIST
    }

    /** A quoted string, with its escapes resolved. */
    fun consumeString(): String {
        if (peekNextToken() != TC_STRING) throwInvalidOrType("Expected quotation mark '\"'")
        currentPosition++
        val out = StringBuilder()
        while (true) {
            if (currentPosition >= source.length) throwInvalidOrType("Unexpected EOF in a string")
            val c = source[currentPosition++]
            when (c) {
                '"' -> return out.toString()
                '\\' -> {
                    if (currentPosition >= source.length) throwInvalidOrType("Unexpected EOF after escape character")
                    when (val e = source[currentPosition++]) {
                        'n' -> out.append('\n')
                        't' -> out.append('\t')
                        'r' -> out.append('\r')
                        'b' -> out.append('\b')
                        'f' -> out.append('\u000C')
                        'u' -> {
                            if (currentPosition + 4 > source.length) throwInvalidOrType("Unexpected EOF in a unicode escape")
                            val hex = source.substring(currentPosition, currentPosition + 4)
                            out.append(hex.toIntOrNull(16)?.toChar() ?: throwInvalidOrType("Invalid unicode escape '$hex'"))
                            currentPosition += 4
                        }
                        '"', '\\', '/' -> out.append(e)
                        else -> throwInvalidOrType("Invalid escaped char '$e'")
                    }
                }
                else -> out.append(c)
            }
        }
    }

    /** A quoted string, or an unquoted literal up to the next token or whitespace. */
    fun consumeStringLenient(): String {
        if (peekNextToken() == TC_STRING) return consumeString()
        val start = currentPosition
        while (currentPosition < source.length && tokenClass(source[currentPosition]) == TC_OTHER) currentPosition++
        if (start == currentPosition) throwInvalidOrType("Expected a literal")
        return source.substring(start, currentPosition)
    }

    fun throwInvalidOrType(message: String, position: Int = currentPosition): Nothing =
        throw SerializationException("Unexpected JSON token at offset $position: $message\nJSON input: $source")

    companion object {
        const val TC_OTHER: Byte = 0
        const val TC_STRING: Byte = 1
        const val TC_WHITESPACE: Byte = 3
        const val TC_COMMA: Byte = 4
        const val TC_COLON: Byte = 5
        const val TC_BEGIN_OBJ: Byte = 6
        const val TC_END_OBJ: Byte = 7
        const val TC_BEGIN_LIST: Byte = 8
        const val TC_END_LIST: Byte = 9
        const val TC_EOF: Byte = 10

        fun tokenClass(c: Char): Byte = when (c) {
            ' ', '\n', '\r', '\t' -> TC_WHITESPACE
            ',' -> TC_COMMA
            ':' -> TC_COLON
            '{' -> TC_BEGIN_OBJ
            '}' -> TC_END_OBJ
            '[' -> TC_BEGIN_LIST
            ']' -> TC_END_LIST
            '"' -> TC_STRING
            else -> TC_OTHER
        }

        private fun tokenDescription(token: Byte): String = when (token) {
            TC_STRING -> "quotation mark '\"'"
            TC_COMMA -> "comma ','"
            TC_COLON -> "colon ':'"
            TC_BEGIN_OBJ -> "start of the object '{'"
            TC_END_OBJ -> "end of the object '}'"
            TC_BEGIN_LIST -> "start of the array '['"
            TC_END_LIST -> "end of the array ']'"
            else -> "valid token"
        }
    }
}
