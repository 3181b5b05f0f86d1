/*
 * Makes RadioButtons at any depth act as one group. After inflation, watch walks the whole view
 * tree and attaches a check listener to each RadioButton. When one becomes checked, uncheckOthers
 * walks the tree again to clear the rest, and then the group's listener gets the checked button's
 * id. Buttons added after inflation are not watched.
 */
package com.talvebex.clip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit inside nested layouts: one is checked at a time.
 */
public class MyRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }

    private OnCheckedChangeListener listener;

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs here because only after inflation are the nested children in place.
        watch(this);
    }

    private void watch(View view) {
        if (view instanceof RadioButton) {
            ((RadioButton) view).setOnCheckedChangeListener(this::onButtonChecked);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                watch(group.getChildAt(i));
            }
        }
    }

    private void onButtonChecked(CompoundButton button, boolean checked) {
        // Clearing the other buttons fires their listeners with checked false. Returning here
        // stops that from recursing or reporting twice.
        if (!checked) {
            return;
        }
        uncheckOthers(this, button);
        if (listener != null) {
            listener.onCheckedChanged(this, button.getId());
        }
    }

    private void uncheckOthers(View view, CompoundButton checked) {
        // The checked button itself is skipped so that it stays on.
        if (view instanceof RadioButton && view != checked) {
            ((RadioButton) view).setChecked(false);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                uncheckOthers(group.getChildAt(i), checked);
            }
        }
    }
}
