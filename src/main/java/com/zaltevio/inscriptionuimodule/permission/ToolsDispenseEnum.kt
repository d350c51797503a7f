/*
 * Enumerates the tool kinds that start passes to FloatingControlService as a Serializable intent
 * extra.
 */
package com.zaltevio.inscriptionuimodule.permission

enum class ToolsDispenseEnum{
    RECORD,
    /**浮窗**/
    FLOATING,
    /**相机**/
    CAMERA,
    /**绘图**/
    DRAWING,
    TOOL,
    AREA,
    /**全屏截屏**/
    SCREEN_SHOOT
}
