/*
 * Holds the cashier screen's selection state: a toggle index, the chosen VIP plan, the pay type
 * and a pair of hint and discount strings that follow the plan. The three numeric states sit in
 * lazily created LiveData. The UI calls selectVipType to change the plan, which also posts the
 * matching hint pair. getVipCode and getVipToken then turn the current plan into a fixed code
 * string at purchase time.
 */
package com.solnero.androidvideochanger.mine.cashier.vm

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.solnero.androidvideochanger.R
import com.solnero.common.data.abcde.AbDiversion

class CashierViewModel(application: Application) : AndroidViewModel(application){
    private fun getContext(): Context {
        return getApplication<Application>().applicationContext
    }

    /**
     * Each holder is created on first access, either through the getters below or when getVipCode
     * or getVipToken reads the plan.
     */
    private val toggleIndexLazy = lazy { MutableLiveData(0) }
    private val vipTypeLazy = lazy { MutableLiveData(2) }
    private val payTypeLazy = lazy { MutableLiveData(1) }
    /**
     * The starting hint uses the forever strings so that it matches the default plan value of 2
     * before any selection is made.
     */
    private val mutableHint =
        MutableLiveData<Pair<String, String>>(
            Pair(getContext().getString(R.string.forever_hint), getContext().getString(R.string.forever_discount))
        )
    val hint: LiveData<Pair<String, String>> = mutableHint
    fun getVipCode(): String {
        if (AbDiversion.abTaskName == "B") {
            // A null plan or one outside 0..2 falls to else and gets the same string as plan 2.
            return when (vipTypeLazy.value.value) {
                0 -> "EAEE48A6A7DA65F8ED44325E17154567"
                1 -> "F4F8AC874ACD6A4A003AB140EE2B9636"
                2 -> "A49DE2025F4EFE5187303AD0B500D78D"
                else -> "A49DE2025F4EFE5187303AD0B500D78D"
            }
        }
        return when (vipTypeLazy.value.value) {
            0 -> "EAEE48A6A7DA65F8ED44325E17154567"
            1 -> "F4F8AC874ACD6A4A003AB140EE2B9636"
            2 -> "A49DE2025F4EFE5187303AD0B500D78D"
            else -> "A49DE2025F4EFE5187303AD0B500D78D"
        }
    }

    /**
     * For plans 1 and 2 the token equals the code from getVipCode; plan 0 maps to a different
     * string.
     */
    fun getVipToken(): String {
        return when (vipTypeLazy.value.value) {
            0 -> "F87F455297FF17E0ED44325E17154567"
            1 -> "F4F8AC874ACD6A4A003AB140EE2B9636"
            2 -> "A49DE2025F4EFE5187303AD0B500D78D"
            else -> "A49DE2025F4EFE5187303AD0B500D78D"
        }
    }

    val toggleIndex: MutableLiveData<Int> get() = toggleIndexLazy.value
    val vipType: MutableLiveData<Int> get() = vipTypeLazy.value
    val payType: MutableLiveData<Int> get() = payTypeLazy.value
    /**
     * The plan is set at once with setValue, so this must run on the main thread, but the hint
     * arrives later through postValue. For example, selectVipType(0) takes the else branch and
     * posts the moon hint with moon_discount_b.
     */
    fun selectVipType(index: Int) {
        vipType.value = index
        when (index) {
            1 -> {
                mutableHint.postValue(
                    Pair(
                        getContext().getString(R.string.year_hint),
                        getContext().getString(R.string.year_discount)
                    )
                )
            }
            2 -> {
                mutableHint.postValue(
                    Pair(
                        getContext().getString(R.string.forever_hint),
                        getContext().getString(R.string.forever_discount)
                    )
                )
            }
            else -> {
                mutableHint.postValue(
                    Pair(
                        getContext().getString(R.string.moon_hint),
                        getContext().getString(R.string.moon_discount_b)
                    )
                )
            }
        }
    }

    fun setPayType(type: Int) {
        // setValue updates observers immediately and must be called on the main thread.
        payType.value = type
    }
}
