// Stand-in for android-saripaar's Validator (the library is not served here): checks the text fields
// of a screen against the rules on them, the @NotEmpty fields of the screen object and the quick
// rules put on views, in order (@Order, then each quick rule's sequence), and tells the listener
// that all passed or which views failed: all failures (Mode.BURST) or only the first
// (Mode.IMMEDIATE).
package com.mobsandgeeks.saripaar;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.IdentityHashMap;

public class Validator {

    public enum Mode { BURST, IMMEDIATE }

    public interface ValidationListener {
        void onValidationSucceeded();

        void onValidationFailed(List<ValidationError> errors);
    }

    private final Object controller;
    private final Map<View, List<QuickRule<? extends View>>> quickRules = new LinkedHashMap<>();
    /** Views whose rules were all removed, the annotated ones included. */
    private final Set<View> cleared = Collections.newSetFromMap(new IdentityHashMap<>());
    private ValidationListener listener;
    private Mode mode = Mode.BURST;

    public Validator(Object controller) {
        this.controller = controller;
    }

    public void setValidationListener(ValidationListener listener) {
        this.listener = listener;
    }

    public void setValidationMode(Mode mode) {
        this.mode = mode;
    }

    @SafeVarargs
    public final <VIEW extends View> void put(VIEW view, QuickRule<VIEW>... rules) {
        cleared.remove(view);
        List<QuickRule<? extends View>> list = quickRules.get(view);
        if (list == null) quickRules.put(view, list = new ArrayList<>());
        Collections.addAll(list, rules);
    }

    public void removeRules(View view) {
        quickRules.remove(view);
        cleared.add(view);
    }

    public void validate() {
        if (listener == null) throw new IllegalStateException("Set a ValidationListener before validating.");
        List<ViewRule> rules = collectRules();
        Map<View, ValidationError> errors = new LinkedHashMap<>();
        for (ViewRule rule : rules) {
            if (rule.isValid()) continue;
            ValidationError error = errors.get(rule.view);
            if (error == null) errors.put(rule.view, error = new ValidationError(rule.view));
            error.failedRules.add(rule);
            if (mode == Mode.IMMEDIATE) break;
        }
        if (errors.isEmpty()) listener.onValidationSucceeded();
        else listener.onValidationFailed(new ArrayList<>(errors.values()));
    }

    /** The rules of the annotated fields (read now, as the screen set them) and the quick rules, in order. */
    private List<ViewRule> collectRules() {
        List<ViewRule> rules = new ArrayList<>();
        for (Class<?> c = controller.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                NotEmpty notEmpty = field.getAnnotation(NotEmpty.class);
                if (notEmpty == null || !View.class.isAssignableFrom(field.getType())) continue;
                field.setAccessible(true);
                View view;
                try {
                    view = (View) field.get(controller);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (view == null || cleared.contains(view)) continue;
                Order order = field.getAnnotation(Order.class);
                rules.add(new ViewRule(view, order == null ? Integer.MAX_VALUE : order.value(), null, notEmpty.message()));
            }
        }
        for (Map.Entry<View, List<QuickRule<? extends View>>> entry : quickRules.entrySet()) {
            for (QuickRule<? extends View> rule : entry.getValue()) {
                rules.add(new ViewRule(entry.getKey(), rule.sequence, rule, null));
            }
        }
        Collections.sort(rules, Comparator.comparingInt(rule -> rule.sequence));
        return rules;
    }

    /** One rule on one view: a quick rule, or the @NotEmpty of a field. */
    static final class ViewRule {
        final View view;
        final int sequence;
        private final QuickRule<? extends View> quickRule;
        private final String notEmptyMessage;

        ViewRule(View view, int sequence, QuickRule<? extends View> quickRule, String notEmptyMessage) {
            this.view = view;
            this.sequence = sequence;
            this.quickRule = quickRule;
            this.notEmptyMessage = notEmptyMessage;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        boolean isValid() {
            if (quickRule != null) return ((QuickRule) quickRule).isValid(view);
            return !(view instanceof TextView) || ((TextView) view).getText().length() > 0;
        }

        String message(Context context) {
            return quickRule != null ? quickRule.getMessage(context) : notEmptyMessage;
        }
    }
}
