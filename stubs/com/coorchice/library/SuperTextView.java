// 说明：SuperTextView 库（com.coorchice.library）的替身，不是原库代码。
// 本项目只把它当普通 TextView 用（点击、setText）。
package com.coorchice.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文本控件替身：就是一个 TextView
 */
public class SuperTextView extends TextView {

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        // Corner and stroke attributes are ignored here, unlike SuperTextView.
        super(context, attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
