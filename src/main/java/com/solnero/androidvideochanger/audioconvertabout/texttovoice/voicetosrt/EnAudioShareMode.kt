package com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt

//私有 PRIVATE_SHARE       公有 PUBLIC_SHARE
enum class EnAudioShareMode(val value: Int) {
    /**
     * Codes are explicit, so reordering constants keeps each value unchanged.
     */
    PRIVATE_SHARE(0),  //私有
    PUBLIC_SHARE(1); //公有
}
