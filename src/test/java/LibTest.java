/*
 * Checks the lib package's small types through their behaviour. It covers cons list iteration,
 * printing and Length; printing and equality for Maybe, Pair and the mutable Cell; and date
 * arithmetic through Functions, including month-end clamping and DateTime keeping its time of day.
 */
import comp1110.lib.*;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static comp1110.lib.Functions.*;
import static org.junit.jupiter.api.Assertions.*;

/** Jobs 1 to 3: cons lists, the small records and holders, and dates. */
class LibTest {
    @Test
    void consListIteratesPrintsAndCounts() {
        ConsList<Integer> list = new Cons<>(1, new Cons<>(2, new Nil<>()));
        List<Integer> seen = new ArrayList<>();
        for (int i : list) {
            seen.add(i);
        }
        assertEquals(List.of(1, 2), seen);
        // Nested Cons prints the list's shape without type parameters and ends in Nil.
        assertEquals("Cons(1, Cons(2, Nil))", list.toString());
        assertEquals(2, Length(list));
        assertEquals(0, Length(new Nil<Integer>()));
        assertFalse(new Nil<Integer>().iterator().hasNext());
    }

    @Test
    void recordsAndHoldersPrintAndCompare() {
        Maybe<Integer> some = new Something<>(3);
        assertEquals("Something(3)", some.toString());
        assertEquals(new Something<>(3), some);
        assertEquals("Nothing", new Nothing<Integer>().toString());
        // A Something holding null still differs from Nothing.
        assertNotEquals(new Nothing<>(), new Something<>(null));
        assertEquals("Pair(1, null)", new Pair<>(1, null).toString());
        assertEquals(new Pair<>("a", 2), new Pair<>("a", 2));

        Cell<String> cell = new Cell<>("x");
        // Two cells holding equal strings are expected to differ, unlike the records.
        assertNotEquals(new Cell<>("x"), cell);
        // Two-way links need a mutable Cell. first starts with empty links, its next is set once
        // second exists, and the round trip lands back on first.
        DLList first = new DLList(new Cell<>(null), new Cell<>(null));
        DLList second = new DLList(new Cell<>(first), new Cell<>(null));
        first.next().value = second;
        assertSame(first, first.next().value.prev().value);
    }

    @Test
    void datesAreMadeChangedComparedAndPrinted() {
        Date jan31 = MakeDate(2024, 1, 31);
        // Adding a month to the 31st clamps to the last day of the shorter month. toString pads no
        // fields with zeros.
        assertEquals("2024-2-29", AddMonths(jan31, 1).toString());
        assertEquals("2023-12-31", AddDays(jan31, -31).toString());
        assertEquals("2025-1-31", AddYears(jan31, 1).toString());
        assertEquals(MakeDate(2024, 2, 1), AddDays(jan31, 1));
        assertTrue(jan31.compareTo(AddDays(jan31, 1)) < 0);

        DateTime t = MakeDateTime(2024, 1, 31, 9, 5, 7);
        assertEquals("2024-1-31 9:5:7", t.toString());
        // Month arithmetic on a DateTime returns a DateTime and keeps the time of day.
        assertInstanceOf(DateTime.class, AddMonths(t, 1));
        assertEquals("2024-2-29 9:5:7", AddMonths(t, 1).toString());
        assertEquals("2024-1-31 9:5:7:250", AddMilliseconds(t, 250).toString());
        assertEquals("2024-1-31 8:4:6", AddHours(AddMinutes(AddSeconds(t, -1), -1), -1).toString());
        // Taking away the whole time of day gives back the date made at midnight, while the
        // DateTime itself stays unequal to it.
        assertEquals(jan31, AddSeconds(AddMinutes(AddHours(t, -9), -5), -7));
        assertNotEquals(jan31, t);
    }
}
