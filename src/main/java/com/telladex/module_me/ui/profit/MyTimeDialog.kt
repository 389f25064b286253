/*
 * Builds a year-and-month picker, shown as a dialog, whose range runs from January 2019 up to a
 * caller-given "yyyy-MM" month. It writes the chosen month back into the view handed to the select
 * callback. getTime supplies the text for that callback, and initTimePicker builds the picker and
 * moves its dialog to the bottom edge. The picker is returned unshown.
 */
package com.telladex.module_me.ui.profit

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class MyTimeDialog{

  fun getTime(date: Date): String { //可根据需要自行截取数据显示
      // Formats only the year and zero-padded month, so a date in March 2021 becomes "2021-03".
      val format = SimpleDateFormat("yyyy-MM")
      return format.format(date)
  }
   fun initTimePicker(con:Context,endTime:String): TimePickerView {
      //时间选择器，可选范围从2019年1月到endTime（yyyy-MM）
       val startDate = Calendar.getInstance()
       // Only year and month columns are shown, so day 10 just anchors the lower bound inside
       // January.
       startDate.set(2019, Calendar.JANUARY, 10)
       // endTime must split into at least two numeric parts; "2023-07" gives ["2023","07"], while
       // a missing or non-numeric part throws.
       val parts=endTime.split("-")

       val selectedDate = Calendar.getInstance()
       // Calendar months are zero-based, so "07" becomes index 6, which is July.
       selectedDate.set(parts[0].toInt(), parts[1].toInt()-1, 10)
       val pvTime = TimePickerBuilder(con,
           OnTimeSelectListener { date, v -> //选中事件回调
               (v as TextView).setText(getTime(date))
           })
           .setType(booleanArrayOf(true, true, false, false, false, false))
           .setLabel("","","","","","")
           .setDividerColor(Color.DKGRAY) //设置分割线的颜色


           .setContentTextSize(20)
           .isDialog(true)
           .setRangDate(startDate, selectedDate)
           .setGravity(Gravity.CENTER)
           .setOutSideColor(Color.TRANSPARENT) //设置外部遮罩颜色
           .setOutSideCancelable(true)


           .build()



       // The layout is only adjusted when a dialog exists.
       val dialog: Dialog? = pvTime.getDialog()
       if (dialog != null) {
           // A full-width, wrap-height container with bottom gravity, together with bottom window
           // gravity, pins the picker to the screen's lower edge.
           val params = FrameLayout.LayoutParams(
               FrameLayout.LayoutParams.MATCH_PARENT,
               FrameLayout.LayoutParams.WRAP_CONTENT,
               Gravity.BOTTOM
           )
           params.leftMargin = 0
           params.rightMargin = 0
           pvTime.getDialogContainerLayout().setLayoutParams(params)
           val dialogWindow = dialog.getWindow()
           dialogWindow?.setGravity(Gravity.BOTTOM)
       }
      return pvTime
  }
}
