/*
 * Shows a full-screen DrawingBoard as an overlay through the shared WindowManager and removes it
 * again. The board's close control hands off to RecordFloatActions.closeDrawing().
 */
package com.solnero.androidvideochanger.recorde.floatwindow

import android.content.Context
import android.view.ViewGroup
import android.view.WindowManager
import com.solnero.androidvideochanger.recorde.view.DrawingBoard

class FloatDrawing(context: Context, windowManager: WindowManager): BaseFloatWindow(context, windowManager) {
    private val drawingBoard = DrawingBoard(context)
    private val layoutParams = createLayoutParams()
    fun show() {
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        windowManager.addView(drawingBoard, layoutParams)
        drawingBoard.setOnCloseListener {
            RecordFloatActions.closeDrawing()
        }
    }
    /**
     * Call this only after show(), because WindowManager rejects removing a view it never added.
     * The immediate variant detaches the board synchronously.
     */
    fun hide() {
        windowManager.removeViewImmediate(drawingBoard)
    }
}
