package comp1110.lib;

import java.time.ZoneId;
import java.time.ZonedDateTime;

/**
 * Functions holds the library's general-purpose static functions.
 */
public class Functions {
    /**
     * Round a number to the nearest int
     * @param value is the number to round
     * @return the nearest int, halves rounding up
     */
    public static int RoundInt(double value) {
        return (int) Math.round(value);
    }

    /**
     * Round a number up to an int
     * @param value is the number to round
     * @return the smallest int that is not below value
     */
    public static int CeilInt(double value) {
        return (int) Math.ceil(value);
    }

    /**
     * Count the elements of a list
     * @param list is the list to count
     * @param <T> is the type of the elements
     * @return the number of elements in list
     */
    public static <T> int Length(ConsList<T> list) {
        int length = 0;
        for (T element : list) {
            length += 1;
        }
        return length;
    }

    /**
     * Print to standard error what was thrown and where: its class, its message
     * and its stack trace
     * @param t is the thrown exception or error
     */
    public static void ExplainException(Throwable t) {
        System.err.println("Exception " + t.getClass().getName() + " was thrown: " + t.getMessage());
        t.printStackTrace();
    }

    /**
     * Make a date, at midnight in the system's default time zone
     * @param year is the year
     * @param month is the month, 1 to 12
     * @param day is the day of the month, from 1
     * @return the date
     */
    public static Date MakeDate(int year, int month, int day) {
        ZoneId zone = ZoneId.systemDefault();
        return new Date(ZonedDateTime.of(year, month, day, 0, 0, 0, 0, zone), zone.getId());
    }

    /**
     * Make a date and time in the system's default time zone
     * @param year is the year
     * @param month is the month, 1 to 12
     * @param day is the day of the month, from 1
     * @param hour is the hour, 0 to 23
     * @param minute is the minute, 0 to 59
     * @param second is the second, 0 to 59
     * @return the date and time
     */
    public static DateTime MakeDateTime(int year, int month, int day, int hour, int minute, int second) {
        ZoneId zone = ZoneId.systemDefault();
        return new DateTime(ZonedDateTime.of(year, month, day, hour, minute, second, 0, zone), zone.getId());
    }

    /**
     * Add days to a date
     * @param date is the date to add to; a DateTime stays a DateTime
     * @param days is number of days to add, may be negative
     * @return value of the current value after the addition of days
     */
    public static Date AddDays(Date date, long days) {
        return date.addDays(days);
    }

    /**
     * Add months to a date
     * @param date is the date to add to; a DateTime stays a DateTime
     * @param months is number of months to add, may be negative
     * @return value of the current value after the addition of months
     */
    public static Date AddMonths(Date date, long months) {
        return date.addMonths(months);
    }

    /**
     * Add years to a date
     * @param date is the date to add to; a DateTime stays a DateTime
     * @param years is number of years to add, may be negative
     * @return value of the current value after the addition of years
     */
    public static Date AddYears(Date date, long years) {
        return date.addYears(years);
    }

    /**
     * Add milliseconds to a DateTime
     * @param dateTime is the DateTime to add to
     * @param milliseconds is a number to add to this DateTime
     * @return new DateTime object that has the addition
     */
    public static DateTime AddMilliseconds(DateTime dateTime, long milliseconds) {
        return dateTime.addMilliseconds(milliseconds);
    }

    /**
     * Add seconds to a DateTime
     * @param dateTime is the DateTime to add to
     * @param seconds is a number to add to this DateTime
     * @return new DateTime object that has the addition
     */
    public static DateTime AddSeconds(DateTime dateTime, long seconds) {
        return dateTime.addSeconds(seconds);
    }

    /**
     * Add minutes to a DateTime
     * @param dateTime is the DateTime to add to
     * @param minutes is a number to add to this DateTime
     * @return new DateTime object that has the addition
     */
    public static DateTime AddMinutes(DateTime dateTime, long minutes) {
        return dateTime.addMinutes(minutes);
    }

    /**
     * Add hours to a DateTime
     * @param dateTime is the DateTime to add to
     * @param hours is a number to add to this DateTime
     * @return new DateTime object that has the addition
     */
    public static DateTime AddHours(DateTime dateTime, long hours) {
        return dateTime.addHours(hours);
    }
}
