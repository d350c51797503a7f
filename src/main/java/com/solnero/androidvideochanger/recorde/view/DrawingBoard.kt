/*
 * Builds a drawing toolbar over a ScreenPaintView. It inflates draw_designs_layout into itself and
 * wires each control to the paint view. The thickness and colour radio groups turn the checked id
 * into setPenRawSize or setPenColor. The rubber, shape and shape-group handlers uncheck the other
 * tools, show or hide the thickness row and shape group, and switch the paint mode. Handlers are
 * static companion functions that receive the views they touch, so the only instance state is
 * closeListener, which the close icon calls. Every handler ends by reporting the click or checked
 * id to SensorsDataAutoTrackHelper.
 */
package com.solnero.androidvideochanger.recorde.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.solnero.androidvideochanger.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class DrawingBoard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The single close callback. It stays null until setOnCloseListener is called, and while it is
     * null a close tap is only tracked.
     */
    private var closeListener: (() -> Unit)? = null

    init {
        // Attaches the layout's views as children of this board. Every findViewById below depends
        // on this running first and expects each id to exist with the requested type.
        inflate(context, R.layout.draw_designs_layout, this)

        // The paint surface that every handler drives. The listener lambdas capture it instead of
        // storing it in a field.
        val screenPaintView = findViewById<ScreenPaintView>(R.id.gesture)

        val moveDrawSmallView = findViewById<View>(R.id.view1)

        // 线条-小
        val tenSizeLineView = findViewById<View>(R.id.view2)

        // 线条-大
        val twentySizeLineView = findViewById<View>(R.id.view3)

        //  线条-小
        val tenSizeRadioButton = findViewById<RadioButton>(R.id.thickness5)

        //  线条-大
        val twentySizeRadioButton = findViewById<RadioButton>(R.id.thickness10)

        // Checked ids become raw pen sizes from 5 to 25 (see handleThicknessChecked).
        val thicknessRadioGroup = findViewById<RadioGroup>(R.id.thickness_group)
        thicknessRadioGroup.setOnCheckedChangeListener { radioGroup: RadioGroup, checkedId: Int ->
            handleThicknessChecked(screenPaintView, radioGroup, checkedId)
        }

        // Tapping these helper views checks a button in the thickness group. That fires the
        // group's listener, so the pen size changes as if the button itself had been tapped.
        moveDrawSmallView.setOnClickListener {
            selectRadioOnClick(tenSizeRadioButton, it)
        }

        tenSizeLineView.setOnClickListener {
            selectThicknessOnClick(tenSizeRadioButton, it)
        }

        // Checks the thickness10 button, so with the mapping in handleThicknessChecked the pen
        // size becomes 10.
        twentySizeLineView.setOnClickListener {
            selectThicknessAltOnClick(twentySizeRadioButton, it)
        }

        val brushColor = findViewById<RadioGroup>(R.id.brush_color)
        // The colour reaches the paint view as a resolved colour int, not as a resource id.
        brushColor.setOnCheckedChangeListener { radioGroup: RadioGroup, checkedId: Int ->
            handleColorChecked(screenPaintView, context, radioGroup, checkedId)
        }

        val thicknessLayout = findViewById<LinearLayout>(R.id.linearLayout4)
        val penCheckBox = findViewById<CheckBox>(R.id.open_pen)
        val rubberCheckBox = findViewById<CheckBox>(R.id.rubber)
        val geometryCheckBox = findViewById<CheckBox>(R.id.open_graphics)
        val geometryRadioGroup = findViewById<RadioGroup>(R.id.rg_geometry)

        // Choosing a shape switches the paint mode and unchecks pen and rubber, so a shape
        // selection cancels either tool.
        geometryRadioGroup.setOnCheckedChangeListener { _: RadioGroup, checkedId: Int ->
            handleGeometryChecked(
                screenPaintView, rubberCheckBox, penCheckBox, geometryRadioGroup, checkedId
            )
        }

        // Installed on the pen check box below. It is given the same views that the rubber and
        // shape handlers switch between.
        val layoutOnCheckedClick = PaintToolbarClickListener(
            rubberCheckBox,
            geometryCheckBox,
            penCheckBox,
            geometryRadioGroup,
            thicknessLayout,
            screenPaintView
        )

        penCheckBox.setOnClickListener(layoutOnCheckedClick)
        // A CheckBox toggles its checked state before its click listener runs. So the rubber and
        // shape handlers see the new state when they test isChecked.
        rubberCheckBox.setOnClickListener {
            handleRubberToggle(
                penCheckBox,
                geometryCheckBox,
                rubberCheckBox,
                thicknessLayout,
                geometryRadioGroup,
                screenPaintView,
                it
            )
        }
        geometryCheckBox.setOnClickListener {
            handleGraphicsToggle(
                rubberCheckBox,
                penCheckBox,
                geometryCheckBox,
                thicknessLayout,
                geometryRadioGroup,
                screenPaintView,
                it
            )
        }

        val penCancel = findViewById<ImageView>(R.id.pen_cancel)
        // The cancel icon calls undo on the paint view through clearCanvasOnClick.
        penCancel.setOnClickListener {
            clearCanvasOnClick(screenPaintView, it)
        }
        val closeDraw = findViewById<ImageView>(R.id.close_draw)
        // Passes this board so the static handler can reach the private closeListener.
        closeDraw.setOnClickListener { onCloseClicked(this, it) }

        val moveDrawLayout = findViewById<MoveView>(R.id.move_draw)
        // Hands the tab, the thickness row and the shape group to the MoveView. linearLayout4 is
        // the same view as thicknessLayout above.
        moveDrawLayout.setMoveView(
            context,
            findViewById(R.id.tab),
            findViewById(R.id.linearLayout4),
            findViewById(R.id.rg_geometry)
        )
    }

    companion object {
        /**
         * Checks the thickness5 button. If it was not already checked, the thickness group
         * listener sets the pen size to 5. The tapped view is then tracked.
         */
        @SensorsDataInstrumented
        @JvmStatic
        private fun selectRadioOnClick(
            tenSizeRadioButton: RadioButton,
            view: View,
        ) =
            run {
                tenSizeRadioButton.isChecked = true
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

        /**
         * Unchecks both pen and rubber and puts the paint view in DRAW mode. If the shape box is
         * checked, the shape group is hidden and the thickness row shown; otherwise the thickness
         * row is hidden. In the shown code, only penToggle calls it.
         */
        @SensorsDataInstrumented
        @JvmStatic
        private fun handlePenToggle(
            penCheckBox: CheckBox,
            rubberCheckBox: CheckBox,
            geometryCheckBox: CheckBox,
            geometryRadioGroup: RadioGroup,
            thicknessLayout: LinearLayout,
            screenPaintView: ScreenPaintView,
            view: View
        ) = run {

            penCheckBox.isChecked = false

            rubberCheckBox.isChecked = false
            // 图形展开的情况下，画笔是展开的另一种效果
            if (geometryCheckBox.isChecked) {
                geometryRadioGroup.visibility = View.GONE
                thicknessLayout.visibility = View.VISIBLE
            } else {
                thicknessLayout.visibility = View.GONE
            }
            screenPaintView.setMode(ScreenPaintView.Mode.DRAW)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        /**
         * Unchecks rubber and pen. If the shape box is now checked, it shows the shape group and
         * hides the thickness row; if unchecked, it hides the shape group.
         */
        @SensorsDataInstrumented
        @JvmStatic
        private fun handleGraphicsToggle(
            rubberCheckBox: CheckBox,
            penCheckBox: CheckBox,
            geometryCheckBox: CheckBox,
            thicknessLayout: LinearLayout,
            geometryRadioGroup: RadioGroup,
            screenPaintView: ScreenPaintView,
            view: View
        ) = run {
            rubberCheckBox.isChecked = false
            penCheckBox.isChecked = false
            if (geometryCheckBox.isChecked) {
                thicknessLayout.visibility = View.GONE
                geometryRadioGroup.visibility = View.VISIBLE
            } else {
                geometryRadioGroup.visibility = View.GONE
            }
            // 每次进入图形，默认选中第一个图形
            var linearLayout = (geometryRadioGroup.getChildAt(0) as RadioButton)
            // Child 0 must be a RadioButton, or the cast throws. If it was not already checked,
            // checking it runs handleGeometryChecked at once. The DRAW mode set on the next line
            // then overrides whatever mode that listener chose.
            linearLayout.isChecked = true
            screenPaintView.setMode(ScreenPaintView.Mode.DRAW)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        @JvmStatic
        private fun clearCanvasOnClick(screenPaintView: ScreenPaintView, view: View) = run {
            screenPaintView.undo()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        /**
         * Listener for the shape group: maps the checked id to a ScreenPaintView mode. Any other
         * id, including -1 when the group is cleared, leaves the mode unchanged. Pen and rubber
         * are still unchecked and the event is still tracked.
         */
        @SensorsDataInstrumented
        @JvmStatic
        private fun handleGeometryChecked(
            screenPaintView: ScreenPaintView,
            rubberCheckBox: CheckBox,
            penCheckBox: CheckBox,
            radioGroup: RadioGroup,
            checkedId: Int
        ) = run {
            when (checkedId) {
                R.id.rb_curve ->                     // 曲线
                    screenPaintView.setMode(ScreenPaintView.Mode.DRAW)
                R.id.rb_line ->                     // 线条
                    screenPaintView.setMode(ScreenPaintView.Mode.LINE)
                R.id.rb_rectangle ->                     // 矩形
                    screenPaintView.setMode(ScreenPaintView.Mode.RECTANGLE)
                R.id.rb_circle ->                     // 圆
                    screenPaintView.setMode(ScreenPaintView.Mode.CIRCLE)
                R.id.rb_oval ->                     // 椭圆
                    screenPaintView.setMode(ScreenPaintView.Mode.OVAL)
                R.id.rb_square ->                     // 正方形
                    screenPaintView.setMode(ScreenPaintView.Mode.SQUARE)
                else -> {
                }
            }

            // 画线的时候，画笔和橡皮的状态重置
            rubberCheckBox.isChecked = false
            penCheckBox.isChecked = false
            SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId)
        }

        /**
         * Example: checking thickness15 calls setPenRawSize(15). Unlisted ids, including -1 after
         * the group is cleared, change nothing but are still tracked.
         */
        @SensorsDataInstrumented
        @JvmStatic
        private fun handleThicknessChecked(
            screenPaintView: ScreenPaintView,
            radioGroup: RadioGroup,
            checkedId: Int
        ) = run {

            when (checkedId) {
                R.id.thickness5 ->
                    screenPaintView.setPenRawSize(5)
                R.id.thickness10 ->
                    screenPaintView.setPenRawSize(10)
                R.id.thickness15 ->
                    screenPaintView.setPenRawSize(15)
                R.id.thickness20 ->
                    screenPaintView.setPenRawSize(20)
                R.id.thickness25 ->
                    screenPaintView.setPenRawSize(25)
                else -> {
                }
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId)
        }

        /**
         * Looks up the colour resource for the checked id with ContextCompat.getColor and passes
         * the resulting int to the paint view. An unmatched id leaves the colour as it was, but
         * tracking still runs.
         */
        @SensorsDataInstrumented
        @JvmStatic
        private fun handleColorChecked(
            screenPaintView: ScreenPaintView,
            context: Context,
            radioGroup: RadioGroup,
            checkedId: Int
        ) = run {
            when (checkedId) {
                R.id.brush_white -> screenPaintView.setPenColor(
                    ContextCompat.getColor(
                        context,
                        R.color.brush_white
                    )
                )
                R.id.brush_black -> screenPaintView.setPenColor(
                    ContextCompat.getColor(
                        context,
                        R.color.brush_black
                    )
                )
                R.id.brush_yellow -> screenPaintView.setPenColor(
                    ContextCompat.getColor(
                        context,
                        R.color.brush_yellow
                    )
                )
                R.id.brush_orange1 -> screenPaintView.setPenColor(
                    ContextCompat.getColor(
                        context,
                        R.color.brush_orange1
                    )
                )
                R.id.brush_orange2 -> screenPaintView.setPenColor(
                    ContextCompat.getColor(
                        context,
                        R.color.brush_orange2
                    )
                )
                R.id.brush_purple -> screenPaintView.setPenColor(
                    ContextCompat.getColor(
                        context,
                        R.color.brush_purple
                    )
                )
                R.id.brush_blue -> screenPaintView.setPenColor(
                    ContextCompat.getColor(
                        context,
                        R.color.brush_blue
                    )
                )
                R.id.brush_green -> screenPaintView.setPenColor(
                    ContextCompat.getColor(
                        context,
                        R.color.brush_green
                    )
                )
                R.id.brush_grey -> screenPaintView.setPenColor(
                    ContextCompat.getColor(
                        context,
                        R.color.brush_grey
                    )
                )
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId)
        }

        /**
         * Checks whatever button it is given. Its only call site passes thickness5, so the pen
         * size becomes 5.
         */
        @SensorsDataInstrumented
        @JvmStatic
        private fun selectThicknessOnClick(
            twentySizeRadioButton: RadioButton,
            view: View,
        ) = run {
            twentySizeRadioButton.isChecked =
                true
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        @JvmStatic
        private fun selectThicknessAltOnClick(
            twentySizeRadioButton: RadioButton,
            view: View
        ) =
            run {
                twentySizeRadioButton.isChecked =
                    true
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

        /**
         * Unchecks pen and shape first. If the rubber is now checked, both option rows are hidden
         * and the paint view enters ERASER mode. Unchecking the rubber returns it to DRAW mode
         * without reopening either row.
         */
        @SensorsDataInstrumented
        @JvmStatic
        private fun handleRubberToggle(
            penCheckBox: CheckBox,
            geometryCheckBox: CheckBox,
            rubberCheckBox: CheckBox,
            thicknessLayout: LinearLayout,
            geometryRadioGroup: RadioGroup,
            screenPaintView: ScreenPaintView,
            view: View
        ) =
            run {
                // 每次进入橡皮，取消画笔和图形选择
                penCheckBox.isChecked = false
                geometryCheckBox.isChecked = false
                if (rubberCheckBox.isChecked) {
                    thicknessLayout.visibility = View.GONE
                    geometryRadioGroup.visibility = View.GONE
                    screenPaintView.setMode(ScreenPaintView.Mode.ERASER)
                } else {
                    screenPaintView.setMode(ScreenPaintView.Mode.DRAW)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

        /**
         * The board is passed in because companion functions have no instance. closeListener is
         * private but still reachable here, because the companion belongs to the class.
         */
        @SensorsDataInstrumented
        @JvmStatic
        private fun onCloseClicked(
            drawingBoard: DrawingBoard,
            it: View
        ) =
            run {
                drawingBoard.closeListener?.invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }


        /**
         * Public entry point to handlePenToggle. The handler is private, so code outside this
         * class can reach it only through this function.
         */
        @JvmStatic
        fun penToggle(
            penCheckBox: CheckBox,
            rubberCheckBox: CheckBox,
            geometryCheckBox: CheckBox,
            geometryRadioGroup: RadioGroup,
            thicknessLayout: LinearLayout,
            screenPaintView: ScreenPaintView,
            view: View,
        ) =
            run {
                handlePenToggle(
                    penCheckBox,
                    rubberCheckBox,
                    geometryCheckBox,
                    geometryRadioGroup,
                    thicknessLayout,
                    screenPaintView,
                    view
                )
            }
    }

    /**
     * Replaces any earlier callback. Only the latest one runs when the close icon is tapped.
     */
    fun setOnCloseListener(closeBlock: () -> Unit) {
        closeListener = closeBlock
    }
}
