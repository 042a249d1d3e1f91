package com.brimemex.foundation;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * Formats and parses numbers with a DecimalFormat pattern, by default "#,##0.##". Null formats as
 * {@link #attributedStringForNil()}, a value that is not a number as
 * {@link #attributedStringForNotANumber()}.
 */
public class NSNumberFormatter extends Format {

    public static final Double NSDecimalNotANumber = Double.NaN;

    private static final String DefaultPattern = "#,##0.##";

    private final DecimalFormat _format;
    private boolean _allowsFloats = true;
    private String _stringForNil = "";
    private String _stringForNotANumber = NSDecimalNotANumber.toString();

    public NSNumberFormatter() {
        this(DefaultPattern);
    }

    /**
     * @throws IllegalArgumentException if the pattern is invalid
     */
    public NSNumberFormatter(String pattern) {
        _format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
    }

    public String pattern() {
        return _format.toPattern();
    }

    /**
     * @return whether numbers with a fraction are parsed
     */
    public boolean allowsFloats() {
        return _allowsFloats;
    }

    public void setAllowsFloats(boolean allowsFloats) {
        _allowsFloats = allowsFloats;
    }

    public String attributedStringForNil() {
        return _stringForNil;
    }

    public void setAttributedStringForNil(String string) {
        if (string == null) {
            throw new IllegalArgumentException("The string for nil cannot be null");
        }
        _stringForNil = string;
    }

    public String attributedStringForNotANumber() {
        return _stringForNotANumber;
    }

    public void setAttributedStringForNotANumber(String string) {
        if (string == null) {
            throw new IllegalArgumentException("The string for not a number cannot be null");
        }
        _stringForNotANumber = string;
    }

    @Override
    public StringBuffer format(Object number, StringBuffer buffer, FieldPosition position) {
        if (number == null) {
            return buffer.append(_stringForNil);
        }
        if (number instanceof Number && Double.isNaN(((Number) number).doubleValue())) {
            return buffer.append(_stringForNotANumber);
        }
        return _format.format(number, buffer, position);
    }

    /**
     * @return a Long, or a Double when floats are allowed; null with the error index of position
     * set when the text is no number
     */
    @Override
    public Object parseObject(String text, ParsePosition position) {
        int start = position.getIndex();
        Number number = _format.parse(text, position);
        if (number instanceof Double && !_allowsFloats) {
            position.setIndex(start);
            position.setErrorIndex(start);
            return null;
        }
        return number;
    }
}
