package app.toast

import java.security.MessageDigest

/**
 * The MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits.
 */
fun Md5(text: String): String {
    val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
    val builder = StringBuilder()
    for (b in digest) {
        builder.append(String.format("%02x", b.toInt() and 0xff))
    }
    return builder.toString()
}
