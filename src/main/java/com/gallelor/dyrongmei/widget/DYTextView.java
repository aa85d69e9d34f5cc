/*
 * AppCompatTextView subclass that adds no behavior; its three constructors forward to the parent
 * so it can be created in code, inflated from XML, or inflated with a default style attribute.
 */
package com.gallelor.dyrongmei.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 应用统一使用的TextView
 */
public class DYTextView extends AppCompatTextView {

    public DYTextView(Context context) {
        super(context);
    }

    public DYTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DYTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
