package com.welbetec.framekt.base

import androidx.lifecycle.ViewModel

/**
 * The view model type of pages that keep no state of their own.
 */
open class BaseViewModel : ViewModel()
