/*
 * Stand-in for fr.ganfra.materialspinner.MaterialSpinner (com.github.ganfra:material-spinner). The
 * registry serves it only built against the old com.android.support library, which this androidx
 * build cannot load. Called members only: an AppCompatSpinner that draws its hint as a floating
 * label above the selection, fading it in with an animation, and greys the label out when disabled.
 */
package fr.ganfra.materialspinner;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class MaterialSpinner extends AppCompatSpinner implements ValueAnimator.AnimatorUpdateListener {

    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence hint;
    private int disabledColor = 0xFF9E9E9E;
    private boolean enableErrorLabel = true;
    private boolean enableFloatingLabel = true;
    private boolean alwaysShowFloatingLabel;
    /** Whether the label is shown (or being shown); subclasses read it before animating again. */
    protected boolean floatingLabelVisible;
    private float floatingLabelPercent;
    private ObjectAnimator floatingLabelAnimator;

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        labelPaint.setTextSize(12 * density);
        labelPaint.setColor(0xFF757575);
        setPadding(getPaddingLeft(), getPaddingTop() + (int) (16 * density), getPaddingRight(), getPaddingBottom());
        setWillNotDraw(false);
    }

    public void setEnableFloatingLabel(boolean enable) {
        enableFloatingLabel = enable;
        invalidate();
    }

    public void setEnableErrorLabel(boolean enable) {
        enableErrorLabel = enable;
        invalidate();
    }

    public void setDisabledColor(int color) {
        disabledColor = color;
        invalidate();
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        invalidate();
    }

    public CharSequence getHint() {
        return hint;
    }

    public void showFloatingLabel() {
        if (floatingLabelAnimator == null) {
            floatingLabelAnimator = ObjectAnimator.ofFloat(this, "floatingLabelPercent", 0f, 1f);
            floatingLabelAnimator.addUpdateListener(this);
        }
        floatingLabelVisible = true;
        if (floatingLabelAnimator.isRunning())
            floatingLabelAnimator.reverse();
        else
            floatingLabelAnimator.start();
    }

    public float getFloatingLabelPercent() {
        return floatingLabelPercent;
    }

    public void setFloatingLabelPercent(float percent) {
        floatingLabelPercent = percent;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!enableFloatingLabel || hint == null)
            return;
        float percent = alwaysShowFloatingLabel ? 1f : floatingLabelPercent;
        if (percent <= 0f)
            return;
        int color = isEnabled() ? 0xFF757575 : disabledColor;
        labelPaint.setColor(color);
        labelPaint.setAlpha((int) (255 * percent));
        canvas.drawText(hint.toString(), getPaddingLeft(), -labelPaint.ascent(), labelPaint);
    }
}
