/*
 * ViewModel with no state of its own whose constructor only calls UserLiveData.getInstance() and
 * discards the result.
 */
package com.solnero.androidvideochanger.home.vm;

import androidx.lifecycle.ViewModel;

import com.solnero.androidvideochanger.data.UserLiveData;

public class MineViewModel extends ViewModel {
    public MineViewModel() {
        UserLiveData.getInstance();
    }
}
