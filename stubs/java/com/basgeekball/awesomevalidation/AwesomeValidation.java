// Stand-in for the awesome-validation library (com.basgeekball:awesome-validation), which no
// registry serves. BASIC style: rules are kept in order and validate() shows the first failing
// rule's message on each field with EditText.setError.
package com.basgeekball.awesomevalidation;

import android.app.Activity;
import android.widget.EditText;

import com.basgeekball.awesomevalidation.utility.custom.SimpleCustomValidation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class AwesomeValidation {

    private final List<Rule> rules = new ArrayList<>();

    /**
     * This stub ignores the style argument; the real library uses it to choose its validator, such
     * as BASIC or COLORATION.
     */
    public AwesomeValidation(ValidationStyle style) {
    }

    public void addValidation(Activity activity, int viewId, SimpleCustomValidation validation, int errorResId) {
        rules.add(new Rule(activity, viewId, validation, null, errorResId));
    }

    public void addValidation(Activity activity, int viewId, Pattern pattern, int errorResId) {
        rules.add(new Rule(activity, viewId, null, pattern, errorResId));
    }

    public void addValidation(Activity activity, int viewId, String regex, int errorResId) {
        addValidation(activity, viewId, Pattern.compile(regex), errorResId);
    }

    /** Runs every rule on the current text; true only when all pass. */
    public boolean validate() {
        Set<EditText> failed = new HashSet<>();
        for (Rule rule : rules) {
            EditText field = (EditText) rule.activity.findViewById(rule.viewId);
            field.setError(null);
        }
        for (Rule rule : rules) {
            EditText field = (EditText) rule.activity.findViewById(rule.viewId);
            if (failed.contains(field)) {
                continue;
            }
            String text = field.getText().toString();
            boolean ok = rule.custom != null ? rule.custom.compare(text) : rule.pattern.matcher(text).matches();
            if (!ok) {
                failed.add(field);
                field.setError(rule.activity.getString(rule.errorResId));
            }
        }
        return failed.isEmpty();
    }

    private static class Rule {
        final Activity activity;
        final int viewId;
        final SimpleCustomValidation custom;
        final Pattern pattern;
        final int errorResId;

        Rule(Activity activity, int viewId, SimpleCustomValidation custom, Pattern pattern, int errorResId) {
            this.activity = activity;
            this.viewId = viewId;
            this.custom = custom;
            this.pattern = pattern;
            this.errorResId = errorResId;
        }
    }
}
