/*
 * Wraps an EnResultType as the fixed result of an operation.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

import com.solnero.androidvideochanger.audioconvertabout.enums.EnResultType

class OperateResult(val type: EnResultType) {

}
