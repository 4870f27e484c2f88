/*
 * Input filter that removes double quotes from each inserted text range before it reaches the
 * field.
 */
package app.dialogs2;

import android.text.InputFilter;
import android.text.Spanned;

public final class QuoteFilter implements InputFilter
{

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence charsequence2 = null;
        String typed = source != null ? source.subSequence(start, end).toString() : "";
        if(typed.contains("\""))
            charsequence2 = typed.replace("\"", "");
        // Null tells the framework to keep the source unchanged; a null source becomes empty and
        // also yields null.
        return charsequence2;
    }

}
