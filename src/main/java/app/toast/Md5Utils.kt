/*
 * Static wrapper that lets Java callers reach the top-level Md5 function.
 */
package app.toast

object Md5Utils {

    @JvmStatic
    fun md5(text: String): String = Md5(text)
}
