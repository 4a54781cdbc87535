// Stand-in for AndroidPicker's OptionWheelLayout: a list of the given options (TextProvider labels), five rows
// high unless sized exactly; tapping a row selects it and reports (position, item). setDefaultPosition selects
// without reporting.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import com.github.gzuliyujiang.wheelview.contract.TextProvider;
import java.util.ArrayList;
import java.util.List;

/**
 * A ListView that reports a row when it is tapped, whereas the library's OptionWheelLayout is a
 * scrolling wheel that reports the option the wheel comes to rest on.
 */
public class OptionWheelLayout extends ListView {
    public interface OnOptionSelectedListener {
        void onOptionSelected(int position, Object item);
    }

    private final List<Object> data = new ArrayList<>();
    private OnOptionSelectedListener listener;

    public OptionWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) listener.onOptionSelected(position, data.get(position));
        });
    }

    public void setData(List<?> items) {
        data.clear();
        data.addAll(items);
        List<String> labels = new ArrayList<>();
        for (Object o : data) labels.add(o instanceof TextProvider ? ((TextProvider) o).provideText() : String.valueOf(o));
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_activated_1, labels));
    }

    public void setDefaultPosition(int position) {
        if (position < 0 || position >= data.size()) return;
        setItemChecked(position, true);
        setSelection(position);
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) { this.listener = listener; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int rows = (int) (5 * 48 * getResources().getDisplayMetrics().density);
            int size = MeasureSpec.getSize(heightMeasureSpec);
            boolean atMost = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(atMost ? Math.min(rows, size) : rows, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
