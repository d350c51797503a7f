package com.zaltevio.inscriptionuimodule.model

/**
 * What changed in the script list, posted on the "REFRESH" channel.
 */
enum class LiveDataBusEntity {
    ADD,
    UPDATE,
    DELETE,
}
