/*
 * Empty RecordBean with no fields or members; an instance carries only its type.
 */
package com.solnero.androidvideochanger.audioconvertabout.enums

import com.solnero.androidvideochanger.record.bean.RecordBean

class BackgroundDialogUseCase() : RecordBean {
}
