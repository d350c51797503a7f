/*
 * Builds agreement text with a SpannableStringBuilder: a lead string from resources, then document
 * titles that appendLink turns into ClickableSpans opening their URL in WebActivity, plus colour
 * spans. The three link-building methods end by setting the text, LinkMovementMethod and a zero
 * highlight colour. The last overload only recolours text already in the view (or the contract
 * string) and sets up no links.
 */
package com.bravotra.loginandpaylib.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bravotra.loginandpaylib.ui.activity.WebActivity;
import com.solnero.androidvideochanger.R;

/**
 * The agreement lines of the login pages: the plain text in one colour, each document title in
 * another, and a tap on a title opens it in WebActivity.
 */
public class SpannableStringUtils {

    private static void appendLink(Context context, SpannableStringBuilder builder, String title, String url, int color) {
        // start is read before the append so the span covers exactly the title. A 10-character
        // lead followed by a 6-character title gives a span from 10 to 16.
        int start = builder.length();
        builder.append(title);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(context, url, title);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Setting the paint colour here replaces the default link colour, and the
                // underline is switched off.
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static void show(TextView textView, SpannableStringBuilder builder, int normalColor) {
        // Covers the whole text with the normal colour, titles included.
        builder.setSpan(new ForegroundColorSpan(normalColor), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(builder);
        // ClickableSpan.onClick only fires when the TextView has a LinkMovementMethod. Highlight
        // colour 0 hides the tap highlight.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(0);
    }

    /** "Agree policy 《user agreement》《privacy policy》" with both documents as links. */
    public static void setupAgreementSpan(Context context, TextView textView, int normalColorRes, int highlightColorRes,
                                          String userAgreementUrl, String privacyPolicyUrl) {
        // The link colour comes from a colour resource and is resolved here; the normal colour is
        // resolved at the span below.
        int highlight = ContextCompat.getColor(context, highlightColorRes);
        SpannableStringBuilder builder = new SpannableStringBuilder(context.getString(R.string.loginlib_agree_policy));
        // Records the lead's length so the normal colour covers only the lead and leaves both
        // titles in the highlight colour.
        int linksStart = builder.length();
        appendLink(context, builder, context.getString(R.string.loginlib_user_agreement_), userAgreementUrl, highlight);
        appendLink(context, builder, context.getString(R.string.loginlib_privacy_policy_), privacyPolicyUrl, highlight);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, normalColorRes)), 0, linksStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(0);
    }

    /** "Agree policy 《title》" with the one document as a link. */
    public static void setupAgreementSpan(Context context, TextView textView, String title, String url,
                                          int linkColorRes, int accentColorRes) {
        SpannableStringBuilder builder = new SpannableStringBuilder(context.getString(R.string.loginlib_agree_policy));
        // This title is wrapped in 《》 here, while the two-document overload appends its resource
        // titles as they are.
        appendLink(context, builder, "《" + title + "》", url, ContextCompat.getColor(context, accentColorRes));
        // The end index recomputes the lead string's length, which equals where the title began.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, linkColorRes)), 0,
                context.getString(R.string.loginlib_agree_policy).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(0);
    }

    /** The contract-service line with the two documents as links, in the default colours. */
    public static void setupContractSpan(Context context, TextView textView, String userAgreementUrl, String privacyPolicyUrl) {
        SpannableStringBuilder builder = new SpannableStringBuilder(context.getString(R.string.loginlib_contract_service));
        // Plain text and both titles use the view's current text colour, so the titles stand apart
        // only by being tappable.
        int linkColor = textView.getCurrentTextColor();
        appendLink(context, builder, context.getString(R.string.loginlib_user_agreement_), userAgreementUrl, linkColor);
        appendLink(context, builder, context.getString(R.string.loginlib_privacy_policy_), privacyPolicyUrl, linkColor);
        show(textView, builder, textView.getCurrentTextColor());
    }

    /** The contract-service line in one colour, each 《title》 in it in the other. */
    public static void setupContractSpan(Context context, TextView textView, int contractColorRes, int highlightColorRes) {
        CharSequence current = textView.getText();
        // Keeps text already in the view, such as text from the layout, and falls back to the
        // contract string when it is null or empty.
        SpannableStringBuilder builder = new SpannableStringBuilder(current == null || current.length() == 0
                ? context.getString(R.string.loginlib_contract_service) : current);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, contractColorRes)), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String text = builder.toString();
        // Colours each 《...》 pair in turn. For "ok 《A》 and 《B》", open is 3 and close is 5, so the
        // span runs from 3 to 6 because close + 1 includes 》. The search then resumes from close
        // and finds the next 《. A 《 with no later 》 ends the loop.
        int open = text.indexOf('《');
        while (open >= 0) {
            int close = text.indexOf('》', open);
            if (close < 0) {
                break;
            }
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, highlightColorRes)), open, close + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            open = text.indexOf('《', close);
        }
        // No movement method is set here, so these titles are coloured but get no new click
        // handling.
        textView.setText(builder);
    }
}
