package comp1110.lib;

import java.time.ZonedDateTime;
import java.time.temporal.ChronoField;

/**
 * Date represents calendar dates, without accounting for times.
 */
public class Date implements Comparable<Date> {
    /**
     * Holds a full ZonedDateTime. The time of day is kept here and is only hidden by toString.
     */
    ZonedDateTime dt;
    /**
     * Passed unchanged to every derived Date. This class reads it nowhere else.
     */
    String tz;

    Date(ZonedDateTime dt, String tz) {
        this.dt = dt;
        this.tz = tz;
    }
    
    /**
     * Are dates equal?
     * @param o is an object to compare against
     * @return true if is a Date representing the same instant
     */
    @Override
    public boolean equals(Object o) { 
        // Compares the instant only, not the zone. The same moment in two zones is equal, and a
        // DateTime can equal a Date.
        if ( o instanceof Date ) {
            ZonedDateTime dto = ((Date)o).dt;
            return (this.dt.getLong(ChronoField.INSTANT_SECONDS) == dto.getLong(ChronoField.INSTANT_SECONDS)) &&
                (this.dt.getLong(ChronoField.NANO_OF_SECOND) == dto.getLong(ChronoField.NANO_OF_SECOND));
        }
        return false;
    }
    
    /**
     * 32-bit hash code suitable for dictionary
     * @return the hash code
     */
    @Override
    public int hashCode() { 
        // Seconds plus 17 times nanoseconds. For example, 10 s and 2 ns give 44. Sums above
        // Integer.MAX_VALUE wrap negative in the int cast.
        return (int)((this.dt.getLong(ChronoField.INSTANT_SECONDS) +
            this.dt.getLong(ChronoField.NANO_OF_SECOND) * 17) % 4294967295L);
    }
    
    /**
     * Convert into a string in Y-M-D format
     * @return string representation
     */
    @Override
    public String toString() {
        // Fields are not zero-padded, so a single-digit month or day prints as one digit.
        return dt.getYear() + 
            "-" + dt.getMonthValue() +
            "-" + dt.getDayOfMonth();
    }
    
    /**
     * Add days to this date
     * @param days is number of days to add, may be negative
     * @return value of the current value after the addition of days
     */
    Date addDays(long days) {
        return new Date(dt.plusDays(days), tz);
    }

    /**
     * Add months to this date
     * @param months is number of months to add, may be negative
     * @return value of the current value after the addition of months
     */
    Date addMonths(long months) {
        // If the target month is shorter, the day is clamped to its last day, e.g. day 31 becomes
        // day 30.
        return new Date(dt.plusMonths(months), tz);
    }

    /**
     * Add years to this date
     * @param years is number of years to add, may be negative
     * @return value of the current value after the addition of years
     */
    Date addYears(long years) {
        return new Date(dt.plusYears(years), tz);
    }

    /**
     * compareTo two dates 
     * @return negative if this date less than o,
     *          0 if are equal,
     *          positive if this date greater than o.
     */
    @Override
    public int compareTo(Date o) {
        // Orders by instant, then by local date-time and zone. Dates equal under equals can still
        // compare non-zero when their zones differ.
        return this.dt.compareTo(o.dt);
    }
}
