/*
 * Stand-in for the host's Enterprise Objects framework (EOControl): qualifiers evaluated in memory
 * against the objects of the shared store. See the README.
 */
package com.brimemex.eocontrol;

import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSKeyValueCoding;
import com.brimemex.foundation.NSSelector;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A condition on an object. Formats read by {@link #qualifierWithQualifierFormat}: key paths,
 * operators {@code = == != <> < <= > >= like caseInsensitiveLike}, right sides {@code %@} (the next
 * argument), a single-quoted literal or {@code null}, {@code AND OR NOT} (any case) and parentheses;
 * NOT binds tighter than AND, AND tighter than OR.
 */
public abstract class EOQualifier {

    public static final NSSelector QualifierOperatorEqual = new NSSelector("isEqualTo");
    public static final NSSelector QualifierOperatorNotEqual = new NSSelector("isNotEqualTo");
    public static final NSSelector QualifierOperatorLessThan = new NSSelector("isLessThan");
    public static final NSSelector QualifierOperatorLessThanOrEqualTo = new NSSelector("isLessThanOrEqualTo");
    public static final NSSelector QualifierOperatorGreaterThan = new NSSelector("isGreaterThan");
    public static final NSSelector QualifierOperatorGreaterThanOrEqualTo = new NSSelector("isGreaterThanOrEqualTo");
    public static final NSSelector QualifierOperatorLike = new NSSelector("isLike");
    public static final NSSelector QualifierOperatorCaseInsensitiveLike = new NSSelector("isCaseInsensitiveLike");

    private static final Map<String, NSSelector> OPERATORS = Map.of("=", QualifierOperatorEqual, "==", QualifierOperatorEqual,
            "!=", QualifierOperatorNotEqual, "<>", QualifierOperatorNotEqual, "<", QualifierOperatorLessThan,
            "<=", QualifierOperatorLessThanOrEqualTo, ">", QualifierOperatorGreaterThan, ">=", QualifierOperatorGreaterThanOrEqualTo,
            "like", QualifierOperatorLike, "caseinsensitivelike", QualifierOperatorCaseInsensitiveLike);

    /**
     * A digit cannot start a token, so an unquoted number such as 30 in "age > 30" makes the
     * format unreadable and throws IllegalArgumentException; the WebObjects EOQualifier reads
     * numeric literals, while here a number has to come in as a %@ argument.
     */
    private static final Pattern TOKEN = Pattern.compile("\\s*(%@|'[^']*'|[A-Za-z_][A-Za-z0-9_.]*|==|!=|<>|<=|>=|[=<>()])");

    public abstract boolean evaluateWithObject(Object object);

    public static EOQualifier qualifierWithQualifierFormat(String format, NSArray args) {
        List<String> tokens = new ArrayList<String>();
        Matcher m = TOKEN.matcher(format.trim());
        for (int at = 0; at < m.regionEnd(); at = m.end()) {
            if (!m.region(at, m.regionEnd()).lookingAt()) {
                throw new IllegalArgumentException("Unreadable qualifier format at " + at + ": " + format);
            }
            tokens.add(m.group(1));
        }
        Parser parser = new Parser(format, tokens, args);
        EOQualifier qualifier = parser.or();
        if (parser.pos < tokens.size()) {
            throw parser.error();
        }
        return qualifier;
    }

    /** Recursive descent over the tokens of a format: or := and (OR and)*, and := not (AND not)*. */
    private static final class Parser {
        private final String format;
        private final List<String> tokens;
        private final NSArray args;
        private int pos;
        private int arg;

        Parser(String format, List<String> tokens, NSArray args) {
            this.format = format;
            this.tokens = tokens;
            this.args = args;
        }

        EOQualifier or() {
            List<Object> qualifiers = new ArrayList<Object>();
            do {
                qualifiers.add(and());
            } while (accept("or"));
            return qualifiers.size() == 1 ? (EOQualifier) qualifiers.get(0) : new EOOrQualifier(new NSArray(qualifiers.toArray()));
        }

        EOQualifier and() {
            List<Object> qualifiers = new ArrayList<Object>();
            do {
                qualifiers.add(not());
            } while (accept("and"));
            return qualifiers.size() == 1 ? (EOQualifier) qualifiers.get(0) : new EOAndQualifier(new NSArray(qualifiers.toArray()));
        }

        EOQualifier not() {
            if (accept("not")) {
                return new EONotQualifier(not());
            }
            if (accept("(")) {
                EOQualifier qualifier = or();
                if (!accept(")")) {
                    throw error();
                }
                return qualifier;
            }
            String key = next();
            NSSelector operator = OPERATORS.get(next().toLowerCase());
            String value = next();
            if (!Character.isJavaIdentifierStart(key.charAt(0)) || operator == null) {
                throw error();
            }
            if (value.equals("%@")) {
                if (args == null || arg >= args.count()) {
                    throw new IllegalArgumentException("Too few arguments for qualifier format: " + format);
                }
                return new EOKeyValueQualifier(key, operator, args.objectAtIndex(arg++));
            }
            if (value.startsWith("'")) {
                return new EOKeyValueQualifier(key, operator, value.substring(1, value.length() - 1));
            }
            if (value.equalsIgnoreCase("null")) {
                return new EOKeyValueQualifier(key, operator, null);
            }
            throw error();
        }

        private boolean accept(String token) {
            if (pos < tokens.size() && tokens.get(pos).equalsIgnoreCase(token)) {
                pos++;
                return true;
            }
            return false;
        }

        private String next() {
            if (pos == tokens.size()) {
                throw error();
            }
            return tokens.get(pos++);
        }

        IllegalArgumentException error() {
            return new IllegalArgumentException("Bad qualifier format at token " + pos + ": " + format);
        }
    }

    /**
     * The values reached by a key path; a to-many relationship on the way gives one value per
     * element, a null on the way gives null.
     */
    static List<Object> valuesForKeyPath(Object object, String keyPath) {
        List<Object> values = new ArrayList<Object>();
        values.add(object);
        for (String key : keyPath.split("\\.")) {
            List<Object> next = new ArrayList<Object>();
            for (Object value : values) {
                Object v = value == null ? null : ((NSKeyValueCoding) value).valueForKey(key);
                if (v instanceof Collection) {
                    next.addAll((Collection<?>) v);
                } else {
                    next.add(v);
                }
            }
            values = next;
        }
        return values;
    }

    /** Numbers by value whatever their class, dates by instant, the rest by their natural order. */
    @SuppressWarnings("unchecked")
    static int compareValues(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
        }
        if (a instanceof Date && b instanceof Date) {
            return Long.compare(((Date) a).getTime(), ((Date) b).getTime());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    /** Like {@link #compareValues}'s equality; objects (enterprise objects) by equals, i.e. identity. */
    static boolean sameValues(Object a, Object b) {
        return (a instanceof Number && b instanceof Number) || (a instanceof Date && b instanceof Date) ? compareValues(a, b) == 0 : a.equals(b);
    }
}
