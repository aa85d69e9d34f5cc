/*
 * Builds a title bar in code from XML attributes: an optional back image button or text on the
 * left, a centered single-line title, a right text view, and an optional one-pixel bottom line,
 * all placed by gravity inside one FrameLayout. Every attribute is read from a single TypedArray
 * in the constructor, which is recycled at the end, so later changes go through the views returned
 * by the three getters. Callers use those getters to attach click listeners or to change the text.
 */
package com.gallelor.dyrongmei.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gallelor.dyrongmei.R;
import com.gallelor.dyrongmei.utils.DYDensity;

/**
 * 标题栏：左边返回按钮，中间标题，右边文字按钮
 */
public class TitleBar extends FrameLayout {
    // leftType/rightType 的取值
    private static final int TYPE_NONE = 0;
    private static final int TYPE_TEXT_VIEW = 1;
    private static final int TYPE_IMAGE_BUTTON = 2;

    // 左边返回按钮
    private final ImageButton leftImageButton;
    // 中间标题
    private final TextView centerTextView;
    // 右边文字
    private final TextView rightTextView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        // Defaults to 48dp converted to pixels; every child uses this height, so all items are
        // vertically aligned with the bar.
        int barHeight = array.getDimensionPixelSize(R.styleable.TitleBar_titleBarHeight, dp(48));
        // The background is only set when the attribute is present; otherwise the view keeps the
        // background its layout gives it.
        if (array.hasValue(R.styleable.TitleBar_titleBarColor)) {
            setBackgroundColor(array.getColor(R.styleable.TitleBar_titleBarColor, Color.WHITE));
        }

        // 左边：默认是返回按钮
        int leftType = array.getInt(R.styleable.TitleBar_leftType, TYPE_IMAGE_BUTTON);
        // The image button is created and added even when hidden, so getLeftImageButton never
        // returns null.
        leftImageButton = new ImageButton(context);
        leftImageButton.setBackground(null);
        leftImageButton.setPadding(dp(12), 0, dp(12), 0);
        leftImageButton.setImageResource(array.getResourceId(R.styleable.TitleBar_leftImageResource,
                android.R.drawable.ic_menu_revert));
        // Only the image-button type shows it; both the none and text types hide it.
        leftImageButton.setVisibility(leftType == TYPE_IMAGE_BUTTON ? VISIBLE : GONE);
        addView(leftImageButton, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.START));
        // The text type adds a separate left view that has no getter, so it can only be configured
        // through attributes.
        if (leftType == TYPE_TEXT_VIEW) {
            TextView leftTextView = newTextView(context, array.getString(R.styleable.TitleBar_leftText));
            addView(leftTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.START));
        }

        // 中间标题
        centerTextView = newTextView(context, array.getString(R.styleable.TitleBar_centerText));
        centerTextView.setTextColor(array.getColor(R.styleable.TitleBar_centerTextColor, Color.BLACK));
        // getDimension returns pixels, hence COMPLEX_UNIT_PX; the 18sp default is converted with
        // sp() first.
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                array.getDimension(R.styleable.TitleBar_centerTextSize, sp(18)));
        centerTextView.setSingleLine(true);
        centerTextView.setEllipsize(TextUtils.TruncateAt.END);
        // Screen width minus 120dp. For example, a 1080px screen at density 3 gives 1080 - 360 =
        // 720px, so a long title ends with an ellipsis instead of running under the side items.
        centerTextView.setMaxWidth(getResources().getDisplayMetrics().widthPixels - dp(120));
        addView(centerTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.CENTER_HORIZONTAL));

        // 右边文字：设置了rightText或rightType为textView时显示
        String rightText = array.getString(R.styleable.TitleBar_rightText);
        int rightType = array.getInt(R.styleable.TitleBar_rightType, TYPE_NONE);
        rightTextView = newTextView(context, rightText);
        rightTextView.setTextColor(array.getColor(R.styleable.TitleBar_rightTextColor, Color.BLACK));
        // Shown when rightType is text or rightText is non-empty; for example, type none with a
        // right text set still shows it.
        rightTextView.setVisibility(rightType == TYPE_TEXT_VIEW || !TextUtils.isEmpty(rightText) ? VISIBLE : GONE);
        addView(rightTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.END));

        // 底部分割线
        if (array.getBoolean(R.styleable.TitleBar_showBottomLine, false)) {
            View bottomLine = new View(context);
            bottomLine.setBackgroundColor(array.getColor(R.styleable.TitleBar_bottomLineColor, Color.LTGRAY));
            // The line is 1 raw pixel tall, not 1dp.
            addView(bottomLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
        }
        // Recycled after the last read; the array must not be read after this point.
        array.recycle();
    }

    // 左右两边和标题共用的文字样式
    private TextView newTextView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(12), 0, dp(12), 0);
        textView.setText(text);
        return textView;
    }

    private int dp(float value) {
        return DYDensity.dipToPx(getContext(), value);
    }

    private float sp(float value) {
        // Scales with the user's font-size setting as well as with screen density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public ImageButton getLeftImageButton() {
        return leftImageButton;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }
}
