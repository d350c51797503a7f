/*
 * RecordBean carrying a single flag, appInitDone, with no behaviour of its own.
 */
package com.solnero.androidvideochanger.audioconvertabout.enums

import com.solnero.androidvideochanger.record.bean.RecordBean

class AppInitDoneUseCase(val appInitDone: Boolean): RecordBean
