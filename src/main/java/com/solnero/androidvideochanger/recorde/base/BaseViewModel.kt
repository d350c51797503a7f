/*
 * Gives every view model a LiveData loading flag; BaseActivity observes it to show or hide its
 * loading dialog.
 */
package com.solnero.androidvideochanger.recorde.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel: ViewModel() {
    private val loadingState:MutableLiveData<Boolean> = MutableLiveData()
    fun getLoading()= loadingState
}
