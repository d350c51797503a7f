/*
 * Contract for items that expose an integer type, such as for picking views.
 */
package app.adapter2

interface TypedItem {
    val itemType: Int
}
