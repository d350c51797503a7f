/*
 * Callbacks cover input click, auto search, search and cancel.
 */
package com.solnero.androidvideochanger.audioconvertabout.callback

interface ISearchViewCallback {
    fun onSearchViewClickInput()
    fun onAutoSearch(key: String?)
    fun onSearch(key: String?)
    fun onCancelSearch()
}
