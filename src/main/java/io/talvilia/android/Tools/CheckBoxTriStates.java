package io.talvilia.android.Tools;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A check box with a third, mixed state: 1 checked, 0 unchecked, -1 mixed (shown unchecked). A
 * tap moves it to checked, or from checked to unchecked.
 */
public class CheckBoxTriStates extends AppCompatCheckBox {
    private int state = 0;

    public CheckBoxTriStates(Context context) {
        super(context);
    }

    public CheckBoxTriStates(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        setChecked(state == 1);
    }

    @Override
    public void toggle() {
        setState(state == 1 ? 0 : 1);
    }
}
