/*
 * Builds styled text by appending pieces, each with its own span objects, then turns the whole
 * into a Spannable. append records where each piece starts in the shared StringBuilder, and
 * toSpannable lays every recorded span over that range.
 */
package android;

import android.text.Spannable;
import android.text.SpannableString;

import java.util.ArrayList;

public class SpannableBuilder {
    private final StringBuilder mStringBuilder = new StringBuilder();
    private final ArrayList<Span> mSpans = new ArrayList<>();

    public SpannableBuilder() {
        // Records a zero-length piece with no spans, which adds nothing to the text.
        append("");
    }

    public SpannableBuilder(CharSequence string, Object... spans) {
        append(string, spans);
    }

    /**
     * Append a string with the given spans
     * @param string the string to append
     * @param spans the spans
     */
    public SpannableBuilder append(CharSequence string, Object... spans) {
        // The start is taken before appending: after "ab", appending "cde" gives a span from 2 to
        // 5.
        mSpans.add(new Span(mStringBuilder.length(), string, spans));
        mStringBuilder.append(string);
        return this;
    }

    /**
     * Converts the string to spannable
     * @return a spannable with the given string and spans
     */
    public Spannable toSpannable() {
        Spannable spannable = new SpannableString(toString());

        for (Span span : mSpans) {
            for (Object obj: span.getRules()) {
                // Exclusive-exclusive bounds leave text inserted later at either edge unstyled. A
                // span object reused across two appends ends up only on the later range, because
                // setSpan moves a span that is already attached.
                spannable.setSpan(obj, span.getStart(), span.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannable;
    }

    public int length() {
        return mStringBuilder.length();
    }

    @Override
    public String toString() {
        return mStringBuilder.toString();
    }

    /**
     * Represents a span
     */
    private final class Span {
        private final CharSequence mString;
        private final Object[] mRules;
        private final int mStart;
        private final int mEnd;

        public Span(int start, CharSequence string, Object... rules) {
            this.mString = string;
            this.mRules = rules;
            this.mStart = start;
            this.mEnd = start + string.length();
        }


        public int getEnd() {
            return this.mEnd;
        }

        public int getStart() {
            return this.mStart;
        }

        public Object[] getRules(){
            return this.mRules;
        }


        @Override
        public String toString() {
            return mString.toString();
        }
    }
}
