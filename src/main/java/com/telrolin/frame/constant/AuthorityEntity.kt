/*
 * Pairs one of three permission kinds with a grant flag and text.
 */
package com.telrolin.frame.constant

/**
 * 权限实体
 */
data class AuthorityEntity(
    val name: AuthorityName,
    val hasAuthority: Boolean,
    val authorityContent: String
) {

    enum class AuthorityName{
        EXTERNAL_STORAGE,
        RECORD,
        CAMERA
    }
}
