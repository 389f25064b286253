// Stand-in for Android-PickerView 4.1's TimePickerView: a dialog of number wheels that returns the date picked.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final Dialog dialog;
    private final LinearLayout container;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar start;
    private final Calendar end;
    private View clicked;

    public TimePickerView(Context context, final OnTimeSelectListener listener, boolean[] type, String[] labels,
                          Calendar start, Calendar end, int gravity, boolean cancelable) {
        this.start = start;
        this.end = end;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消");
        TextView ok = button(context, "确定");
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(ok);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            NumberPicker picker = new NumberPicker(context);
            // Only the year wheel follows the range here, and month and day always run 1-12 and
            // 1-31, whereas the library narrows every wheel at the range's ends; a date outside
            // the range is clamped only when OK is pressed.
            picker.setMinValue(i == 0 && start != null ? start.get(Calendar.YEAR) : MIN[i]);
            picker.setMaxValue(i == 0 && end != null ? end.get(Calendar.YEAR) : MAX[i]);
            final String label = labels[i];
            if (label != null && !label.isEmpty()) picker.setFormatter(value -> value + label);
            picker.setVisibility(type[i] ? View.VISIBLE : View.GONE);
            wheels.addView(picker);
            pickers[i] = picker;
        }
        container.addView(bar);
        container.addView(wheels);
        setDate(Calendar.getInstance());

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(container);
        dialog.setCanceledOnTouchOutside(cancelable);
        if (dialog.getWindow() != null) dialog.getWindow().setGravity(gravity);
        cancel.setOnClickListener(v -> dialog.dismiss());
        ok.setOnClickListener(v -> {
            Calendar date = Calendar.getInstance();
            date.clear();
            date.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1, pickers[3].getValue(), pickers[4].getValue(), pickers[5].getValue());
            // The day wheel offers 31 in every month, so the day is cut to the month's length;
            // e.g. 31 with February 2023 gives the 28th.
            date.set(Calendar.DAY_OF_MONTH, Math.min(pickers[2].getValue(), date.getActualMaximum(Calendar.DAY_OF_MONTH)));
            dialog.dismiss();
            if (listener != null) listener.onTimeSelect(clamp(date).getTime(), clicked);
        });
    }

    private static TextView button(Context context, String text) {
        TextView button = new TextView(context);
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        return button;
    }

    private Calendar clamp(Calendar date) {
        if (start != null && date.before(start)) return start;
        if (end != null && date.after(end)) return end;
        return date;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void setDate(Calendar date) {
        Calendar shown = clamp(date);
        for (int i = 0; i < 6; i++) {
            pickers[i].setValue(shown.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }

    public void show(View v) {
        clicked = v;
        dialog.show();
    }
}
