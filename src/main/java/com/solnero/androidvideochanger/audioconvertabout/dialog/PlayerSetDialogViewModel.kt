/*
 * Holds the speed and loop observables the player settings layout binds to.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog

import androidx.databinding.ObservableField

class PlayerSetDialogViewModel {
    var playerSpeed: ObservableField<Int> = ObservableField()
    var playerLooper: ObservableField<Boolean> = ObservableField()
}
