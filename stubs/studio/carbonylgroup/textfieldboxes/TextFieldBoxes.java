/*
 * Stand-in for TextFieldBoxes (studio.carbonylgroup.textfieldboxes, not served here). Called
 * members only: a boxed text field that takes the edit text it is given in the layout and
 * shows it with a floating label, a start icon, an end icon, a bottom line and a helper text under
 * it. The line and label take the highlight colour while the field has focus.
 */
package studio.carbonylgroup.textfieldboxes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Builds a vertical panel in the constructor: a label, an input row with hidden start and end icon
 * buttons, a two-dp bottom line, and a helper-and-counter row. onFinishInflate then moves an
 * EditText child into the input row, between the icons. It scans children from the last index
 * down, so with several EditText children the last one is taken and the rest stay where they are.
 * It creates an empty edit text if there is none. Focus changes on that edit text call
 * setHasFocus. setHasFocus swaps the label, line and start-icon colour between primaryColor and
 * secondaryColor, and setEnabled switches to the disabled grey.
 */
public class TextFieldBoxes extends FrameLayout {

    protected final int DEFAULT_DISABLED_TEXT_COLOR = 0xFFBDBDBD;
    protected int secondaryColor = 0xFF757575;
    protected int primaryColor = 0xFF1E88E5;
    protected boolean enabled = true;
    protected boolean hasFocus;
    protected boolean hasIconSignifier = true;
    protected final LinearLayout panel;
    protected final AppCompatTextView floatingLabel;
    protected final RelativeLayout inputLayout;
    protected final AppCompatImageButton iconImageButton;
    protected final AppCompatImageButton endIconImageButton;
    protected final View bottomLine;
    protected final AppCompatTextView helperLabel;
    protected final AppCompatTextView counterLabel;
    protected final InputMethodManager inputMethodManager;
    protected EditText editText;
    private String helperText;

    public TextFieldBoxes(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        floatingLabel = new AppCompatTextView(context);
        inputLayout = new RelativeLayout(context);
        iconImageButton = new AppCompatImageButton(context);
        iconImageButton.setId(View.generateViewId());
        iconImageButton.setBackground(null);
        iconImageButton.setVisibility(GONE);
        endIconImageButton = new AppCompatImageButton(context);
        endIconImageButton.setId(View.generateViewId());
        endIconImageButton.setBackground(null);
        endIconImageButton.setVisibility(GONE);
        bottomLine = new View(context);
        helperLabel = new AppCompatTextView(context);
        counterLabel = new AppCompatTextView(context);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams((int) (36 * d), (int) (36 * d));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        inputLayout.addView(iconImageButton, iconParams);
        RelativeLayout.LayoutParams endParams = new RelativeLayout.LayoutParams((int) (36 * d), (int) (36 * d));
        endParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        endParams.addRule(RelativeLayout.CENTER_VERTICAL);
        inputLayout.addView(endIconImageButton, endParams);
        panel.addView(floatingLabel);
        panel.addView(inputLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        panel.addView(bottomLine, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (2 * d)));
        LinearLayout bottomRow = new LinearLayout(context);
        bottomRow.addView(helperLabel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bottomRow.addView(counterLabel);
        panel.addView(bottomRow);
        setHighlightColor(secondaryColor);
    }

    /**
     * Moves the edit text given as a child in the layout into the box.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof EditText && editText == null) {
                removeViewAt(i);
                editText = (EditText) child;
            }
        }
        if (editText == null)
            editText = new ExtendedEditText(getContext(), null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.END_OF, iconImageButton.getId());
        params.addRule(RelativeLayout.START_OF, endIconImageButton.getId());
        inputLayout.addView(editText, params);
        editText.setOnFocusChangeListener((v, focus) -> setHasFocus(focus));
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public EditText getEditText() {
        return editText;
    }

    public AppCompatImageButton getIconImageButton() {
        return iconImageButton;
    }

    public AppCompatImageButton getEndIconImageButton() {
        return endIconImageButton;
    }

    public void setLabelText(String labelText) {
        floatingLabel.setText(labelText);
    }

    public String getLabelText() {
        CharSequence text = floatingLabel.getText();
        return text == null ? null : text.toString();
    }

    public void setHelperText(String helperText) {
        this.helperText = helperText;
        helperLabel.setText(helperText);
    }

    public String getHelperText() {
        return helperText;
    }

    public void setIconSignifier(int resourceId) {
        iconImageButton.setImageResource(resourceId);
        iconImageButton.setVisibility(resourceId != 0 ? VISIBLE : GONE);
    }

    public void setEndIcon(int resourceId) {
        endIconImageButton.setImageResource(resourceId);
        endIconImageButton.setVisibility(resourceId != 0 ? VISIBLE : GONE);
    }

    public void setEndIcon(Drawable drawable) {
        endIconImageButton.setImageDrawable(drawable);
        endIconImageButton.setVisibility(drawable != null ? VISIBLE : GONE);
    }

    public void setHasFocus(boolean hasFocus) {
        this.hasFocus = hasFocus;
        setHighlightColor(hasFocus ? primaryColor : secondaryColor);
    }

    /**
     * Colours the label, the bottom line and the start icon.
     */
    protected void setHighlightColor(int color) {
        floatingLabel.setTextColor(color);
        bottomLine.setBackgroundColor(color);
        iconImageButton.setColorFilter(color);
    }

    /**
     * Shows the label and the line in the colour of the current focus.
     */
    protected void activate(boolean animated) {
        // In this stub the animated argument is ignored and the label only gets its colour and
        // full opacity. The library's TextFieldBoxes uses that argument to decide whether to
        // animate the label.
        setHighlightColor(hasFocus ? primaryColor : secondaryColor);
        floatingLabel.setAlpha(1f);
    }

    /**
     * Clears the field's error.
     */
    public void removeError() {
        editText.setError(null);
    }

    /**
     * Shows the helper row only when there is a helper text.
     */
    protected void updateBottomViewVisibility() {
        helperLabel.setVisibility(helperText == null || helperText.isEmpty() ? GONE : VISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.enabled = enabled;
        if (editText != null)
            editText.setEnabled(enabled);
        iconImageButton.setEnabled(enabled);
        endIconImageButton.setEnabled(enabled);
        setHighlightColor(enabled ? (hasFocus ? primaryColor : secondaryColor) : DEFAULT_DISABLED_TEXT_COLOR);
    }
}
