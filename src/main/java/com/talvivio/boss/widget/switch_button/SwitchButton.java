/*
 * A drawn on/off switch whose only state is mChecked. A tap goes through performClick to
 * setChecked, which redraws and tells the listener. onDraw paints a pill track in the theme color
 * or light gray, with a white knob at the right end when on and the left end when off. Changes
 * made from code through setChecked reach the listener the same way as taps.
 */
package com.talvivio.boss.widget.switch_button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.talvivio.boss.R;

/**
 * 开关按钮：点击切换，打开时轨道为主题色，关闭时为灰色，白色圆点在右/左
 */
public class SwitchButton extends View {

    private boolean mChecked;
    private OnCheckedChangeListener mListener;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without clickable, taps would never reach performClick.
        setClickable(true);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    /**
     * 状态有变化时重绘并通知监听
     */
    public void setChecked(boolean checked) {
        // Setting the current value does nothing, so no redraw and no callback happen.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public boolean performClick() {
        setChecked(!mChecked);
        // The state flips before super runs, so any OnClickListener already sees the new value.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 默认大小 50dp x 28dp
        float density = getResources().getDisplayMetrics().density;
        // The default is 50 x 28 dp, which is 100 x 56 px at density 2, and an exact spec
        // overrides it.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec), resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        // The radius is half the height, so the track ends are full semicircles. Example: at a
        // height of 56, r = 28 and the knob has radius 25 centered at x 28 or w - 28, which leaves
        // a 3 px ring of track.
        float r = getHeight() / 2f;
        mPaint.setColor(mChecked ? getContext().getColor(R.color.theme) : Color.LTGRAY);
        canvas.drawRoundRect(0, 0, w, r * 2, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(mChecked ? w - r : r, r, r - 3, mPaint);
    }
}
