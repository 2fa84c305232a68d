// Stand-in for the maker's common library (cn.lib.common), written for this app's callers: a wheel
// picker of strings (android NumberPicker) that tells its listener the position the wheel stops on.
package cn.lib.common.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

public class LoopView extends NumberPicker {

    public interface LoopListener {
        void onItemSelect(int position);
    }

    private boolean loop = true;
    private int initPosition;

    public LoopView(Context context) {
        super(context);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The wheel stops at its first and last items instead of running round. */
    public void setNotLoop() {
        loop = false;
        setWrapSelectorWheel(false);
    }

    public void setListener(LoopListener listener) {
        setOnValueChangedListener((picker, oldVal, newVal) -> listener.onItemSelect(newVal));
    }

    /** The position the wheel shows when items are set. */
    public void setInitPosition(int position) {
        initPosition = position;
    }

    public void setItems(List<String> items) {
        // The shown values must be cleared before the range shrinks below their count.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.size() - 1));
        setDisplayedValues(items.isEmpty() ? new String[]{""} : items.toArray(new String[0]));
        setValue(Math.min(initPosition, getMaxValue()));
        setWrapSelectorWheel(loop);
    }
}
