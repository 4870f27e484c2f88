package app.dialogs2;

import android.text.InputFilter;
import android.text.Spanned;

public final class QuoteFilter implements InputFilter
{

    @Override
    public final CharSequence filter(CharSequence charsequence, int dstart, int dend, Spanned spanned, int destStart, int destEnd) {
        CharSequence charsequence2 = null;
        // Returning null keeps the typed text; returning an empty string drops the inserted
        // characters.
        if(charsequence != null && charsequence.subSequence(dstart, dend).toString().contains("\""))
            charsequence2 = charsequence.subSequence(dstart, dend).toString().replace("\"", "");
        return charsequence2;
    }

}
