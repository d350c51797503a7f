/*
 * RecordBean with no fields; each instance is distinct because equality is by identity.
 */
package com.solnero.androidvideochanger.audioconvertabout.enums

import com.solnero.androidvideochanger.record.bean.RecordBean

class VoiceDialogUseCase : RecordBean
