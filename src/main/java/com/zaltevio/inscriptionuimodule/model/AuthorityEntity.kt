/*
 * Holds one AuthorityName together with a mutable Boolean flag and a text string; every field is a
 * var.
 */
package com.zaltevio.inscriptionuimodule.model

data class AuthorityEntity(var name:AuthorityName,var hasAuthority:Boolean,var authorityContent:String) {
    enum class AuthorityName{
        /**存储权限**/
        EXTERNAL_STORAGE,
        /**相机权限**/
        CAMERA,
        /**麦克风权限**/
        MIC,
        /**相机、麦克风权限**/
        CAMERA_MIC,
        A_MIC
    }
}
