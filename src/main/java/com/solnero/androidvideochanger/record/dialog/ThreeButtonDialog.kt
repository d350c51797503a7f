/*
 * Dialog that shows a title and three buttons whose labels come from a string array. Pressing a
 * button dismisses the dialog, reports which button was pressed through the callback, and then
 * records the click for tracking. The layout is inflated in onCreate, while the labels and
 * listeners are bound in show, after super.show().
 */
package com.solnero.androidvideochanger.record.dialog

import android.content.Context
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.DialogThreeButtonBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ThreeButtonDialog(
  context: Context,
  val arg: DialogArg,
  val callback: (EnThreeButtonDialogButton) -> Unit
) : LbBaseDialog(context, R.style.dialog) {

  private lateinit var binding: DialogThreeButtonBinding
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = DataBindingUtil.inflate(
      layoutInflater, R.layout.dialog_three_button, null, false
    )

    setContentView(binding.root)
    setCanceledOnTouchOutside(false)
  }

  override fun show() {
    // super.show() must run first because it triggers onCreate on the first display, and onCreate
    // is where binding is set before it is used below.
    super.show()

    // The array needs at least three entries, otherwise indexing throws.
    val array = context.resources.getStringArray(arg.arrayResId)
    binding.button1.text = array[0]
    binding.button2.text = array[1]
    binding.button3.text = array[2]
    binding.tvContent.setText(arg.titleResId)

    binding.button1.setOnClickListener {
      dismiss()
      callback(EnThreeButtonDialogButton.Button1)
      SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    binding.button2.setOnClickListener {
      dismiss()
      callback(EnThreeButtonDialogButton.Button2)
      SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }
    binding.button3.setOnClickListener {
      dismiss()
      callback(EnThreeButtonDialogButton.Button3)
      SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }
  }

}
