package com.bravotra.loginandpaylib.utils

import android.content.Context
import android.widget.Toast

/** Shows a short toast with the message. */
fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
