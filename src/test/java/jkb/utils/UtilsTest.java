/*
 * These tests check that ComStr reads a quoted string, and they check Div's number formatting and
 * error test.
 */
package jkb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * L'analyseur lexical ComStr et les raccourcis de Div.
 */
public class UtilsTest {
    @Test
    public void lireChaine() {
        ComStr cs = new ComStr("\"bonjour le monde\"  suite", " \"");
        assertEquals("bonjour le monde", cs.lireChaine());
        // The spaces inside the quotes are kept, and the next word becomes current.
        assertEquals("suite", cs.motCourant);
    }

    @Test
    public void doubleToStr() {
        // The value is rounded to the given number of decimals and trailing zeros are dropped.
        assertEquals("3.14", Div.DoubleToStr(3.14159, 2));
        assertEquals("0.66666667", Div.DoubleToStr(2.0 / 3, 8));
        assertEquals("2", Div.DoubleToStr(2.0, 8));
        // A tiny negative prints as "0", not "-0".
        assertEquals("0", Div.DoubleToStr(-1e-16, 8));
        assertEquals("1.0E12", Div.DoubleToStr(1e12, 8));
    }

    @Test
    public void errCalc() {
        assertTrue(Div.errCalc(Double.NaN));
        assertTrue(Div.errCalc(Double.NEGATIVE_INFINITY));
        // Only NaN and infinities count as errors; 1e300 does not.
        assertFalse(Div.errCalc(1e300));
    }
}
