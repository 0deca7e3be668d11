/*
 * Turns fluid amounts into text: a short, width-limited form for slots and a full form for
 * tooltips. Negative amounts clamp to 0 and per-unit divisors below 1 clamp to 1 before dividing.
 * All rounding is downward and uses US symbols. formatShort picks an integer, "~"-prefixed or
 * decimal form, and formatInteger shrinks long integers with the postfixes K to E, one per factor
 * of 1000.
 */
package appeng.util.fluid;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public final class FluidAmountFormatter {

    private static final int DIVISION_BASE = 1000;
    private static final char[] POSTFIXES = "KMGTPE".toCharArray();

    private FluidAmountFormatter() {}

    public static String formatSlot(final long milliBuckets, final boolean largeFont) {
        return formatSlot(milliBuckets, DIVISION_BASE, largeFont);
    }

    public static String formatSlot(final long amount, final int amountPerUnit, final boolean largeFont) {
        final double units = (double) Math.max(0L, amount) / (double) Math.max(1, amountPerUnit);
        // Large font allows 3 characters, otherwise 4; for example 1500 mB at width 4 gives 1.5
        // units and prints "1.5".
        return formatShort(units, largeFont ? 3 : 4);
    }

    public static String formatTooltip(final long milliBuckets) {
        return formatFull(milliBuckets, DIVISION_BASE, "B");
    }

    public static String formatFull(final long amount, final int amountPerUnit, final String unit) {
        final NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        format.setRoundingMode(RoundingMode.DOWN);
        format.setMaximumFractionDigits(3);

        // With US grouping and at most 3 fraction digits, 1234567 mB prints "1,234.567 B", and a
        // null or empty unit leaves the suffix off.
        final String formatted = format.format((double) Math.max(0L, amount) / (double) Math.max(1, amountPerUnit));
        return unit == null || unit.isEmpty() ? formatted : formatted + " " + unit;
    }

    private static String formatShort(final double number, final int width) {
        final int integerDigits = number < 1.0 ? 0 : (int) Math.floor(Math.log10(number)) + 1;
        final int fractionalDigits = width - integerDigits - 1;
        final double fractional = number - Math.floor(number);

        // Whole numbers, and numbers whose integer part already fills the width less one
        // character, go to formatInteger and lose their fraction.
        if (fractional < 1.0e-9 || integerDigits > width - 1) {
            return formatInteger((long) number, width);
        }

        final double minimumFraction = Math.pow(10.0D, -fractionalDigits);
        // A fraction too small to show is marked with "~" and one less character of width; for
        // example 12.0001 at width 4 has one fraction digit, 0.0001 is below 0.1, so it prints
        // "~12".
        if (fractional + 1.0e-9 < minimumFraction && integerDigits - 1 <= width) {
            return "~" + formatInteger((long) number, width - 1);
        }

        final DecimalFormat format = shortFormat();
        // Values below 1 have 0 integer digits and the pattern has no minimum integer digit, so
        // 0.5 prints ".5".
        format.setMaximumFractionDigits(Math.max(0, fractionalDigits));
        return format.format(number);
    }

    private static String formatInteger(final long number, final int width) {
        final String numberString = Long.toString(number);
        final int numberSize = numberString.length();
        if (numberSize <= width) {
            return numberString;
        }

        long base = number;
        double last = base * (double) DIVISION_BASE;
        int exponent = -1;
        String postfix = "";

        int digits = numberSize;
        // Each pass divides by 1000 and counts one extra character for the postfix; the loop also
        // stops after E even if the result is still too wide.
        while (digits > width && exponent + 1 < POSTFIXES.length) {
            last = base;
            base /= DIVISION_BASE;
            exponent++;
            digits = Long.toString(base).length() + 1;
            postfix = String.valueOf(POSTFIXES[exponent]);
        }

        // last holds the value from before the final division, so one fraction digit can survive;
        // for example 1234567 at width 4 ends with base 1, "1.2M" fits, while 123456 gives
        // "123.4K", which is too long, so "123K" is used.
        final String withPrecision = shortFormat().format(last / DIVISION_BASE) + postfix;
        final String withoutPrecision = base + postfix;

        return withPrecision.length() <= width ? withPrecision : withoutPrecision;
    }

    private static DecimalFormat shortFormat() {
        final DecimalFormat format = new DecimalFormat(".#;0.#", DecimalFormatSymbols.getInstance(Locale.US));
        format.setDecimalSeparatorAlwaysShown(false);
        format.setRoundingMode(RoundingMode.DOWN);
        return format;
    }
}
