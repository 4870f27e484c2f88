/*
 * Stand-in for TextFieldBoxes' edit text (studio.carbonylgroup.textfieldboxes, not served here).
 * Called members only: a plain AppCompatEditText that a TextFieldBoxes hosts.
 */
package studio.carbonylgroup.textfieldboxes;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class ExtendedEditText extends AppCompatEditText {
    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
