package com.solnero.androidvideochanger.bookmodel.viewmodel

import com.solnero.androidvideochanger.videomodel.viewmodel.BaseViewModel

/**
 * ViewModel of the book-list template tab; the tab keeps its state in BookModelFragment.
 */
class BookModelViewModel : BaseViewModel()
