/*
 * Declares a class with no body that takes the RecordBean type and adds no members.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice

import com.solnero.androidvideochanger.record.bean.RecordBean

class RequestServerTimeUseCase : RecordBean
