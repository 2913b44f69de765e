/*
 * Colours every occurrence of a search match in a result's text and shows it in a TextView,
 * through a holder class of static helpers that is never instantiated.
 */
package cn.obnotra.iov.app.discovery.util;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import cn.mitenix.kartor3.R;

/**
 * Shows search results.
 */
public final class SearchUtil {

    private SearchUtil() {
    }

    /**
     * Shows text with every occurrence of match (what the server says the search matched) in
     * the highlight colour.
     */
    public static void hightLightServerMarch(TextView textView, String text, String match) {
        // An empty match has to stop here: indexOf("") finds every position, and the loop would
        // then advance by a length of zero and never end.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(match)) {
            textView.setText(text);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        int color = ContextCompat.getColor(textView.getContext(), R.color.search_highlight);
        // Matches are found left to right, case-sensitively, and never overlap, because the next
        // search starts at the end of the current match. For example, text "aaaa" with match "aa"
        // colours 0–2 and 2–4, and nothing starts at 1.
        for (int start = text.indexOf(match); start >= 0; start = text.indexOf(match, start + match.length())) {
            // Each range needs its own span object, because setting the same span object again on
            // a Spannable moves it instead of adding a second span.
            spannable.setSpan(new ForegroundColorSpan(color), start, start + match.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }
}
