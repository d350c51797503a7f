/*
 * Marker interface for list items that carry an integer item type.
 */
package app.adapter2

interface MultiTypeItem : TypedItem
