package comp1110.lib;

import java.time.ZonedDateTime;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;

/**
 * DateTime represents time and dates.
 */
public class DateTime extends Date {
    /**
     * Shares dt and tz with Date. Only the formatting and the extra time units differ.
     */
    DateTime(ZonedDateTime dt, String tz) {
        super(dt, tz);
    }
    
    /**
     * Convert into a string in Y-M-D H:M:S format, followed by the
     * milliseconds when they are not zero
     * @return string representation
     */
    @Override
    public String toString() {
        // Parts are unpadded. Milliseconds follow a colon only when non-zero, e.g. 9:5:7 or
        // 9:5:7:250. Finer nanoseconds are never shown.
        return super.toString() + " "+ 
            dt.getHour() +
            ":" + dt.getMinute() +
            ":" + dt.getSecond() +
            (dt.get(ChronoField.MILLI_OF_SECOND) != 0 ?
                ":" + dt.get(ChronoField.MILLI_OF_SECOND) :
                "");
    }
    
    /**
     * Add days to this DateTime
     * @param days is number of days to add, may be negative
     * @return value of the current value after the addition of days
     */
    @Override
    DateTime addDays(long days) {
        // A negative count is subtracted as its absolute value. Days work on the local date-time,
        // so the clock time is kept across a daylight-saving change.
        return new DateTime(days >= 0 ? dt.plusDays(days) : dt.minusDays(-days), tz);
    }

    /**
     * Add months to this DateTime
     * @param months is number of months to add, may be negative
     * @return value of the current value after the addition of months
     */
    @Override
    DateTime addMonths(long months) {
        // Like Date.addMonths, the day is clamped to the end of a shorter month.
        return new DateTime(months >= 0 ? dt.plusMonths(months) : dt.minusMonths(-months), tz);
    }

    /**
     * Add years to this DateTime
     * @param years is number of years to add, may be negative
     * @return value of the current value after the addition of years
     */
    @Override
    DateTime addYears(long years) {
        return new DateTime(years >= 0 ? dt.plusYears(years) : dt.minusYears(-years), tz);
    }

    /**
     * Add milliseconds to this DateTime
     * @param milliseconds is a number to add to this DateTime
     * @return new DateTime object that has the addition
     */
    DateTime addMilliseconds(long milliseconds) {
        // Time units move the instant itself, so 24 hours added can differ from addDays(1) across
        // a daylight-saving change.
        return new DateTime(milliseconds >= 0 ? dt.plus(milliseconds, ChronoUnit.MILLIS) : dt.minus(-milliseconds, ChronoUnit.MILLIS), tz);
    }

    /**
     * Add seconds to this DateTime
     * @param seconds is a number to add to this DateTime
     * @return new DateTime object that has the addition
     */
    DateTime addSeconds(long seconds) {
        return new DateTime(seconds >= 0 ? dt.plusSeconds(seconds) : dt.minusSeconds(-seconds), tz);
    }
    
    /**
     * Add minutes to this DateTime
     * @param minutes is a number to add to this DateTime
     * @return new DateTime object that has the addition
     */
    DateTime addMinutes(long minutes) {
        return new DateTime(minutes >= 0 ? dt.plusMinutes(minutes) : dt.minusMinutes(-minutes), tz);
    }

    /**
     * Add hours to this DateTime
     * @param hours is a number to add to this DateTime
     * @return new DateTime object that has the addition
     */
    DateTime addHours(long hours) {
        return new DateTime(hours >= 0 ? dt.plusHours(hours) : dt.minusHours(-hours), tz);
    }
}
