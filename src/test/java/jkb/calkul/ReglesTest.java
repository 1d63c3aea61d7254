/*
 * These tests check the MathStr and MathNode rules that the sheet's lines rely on. Before each
 * test a new dictionary is filled by initDico. val evaluates a line in degrees through
 * EvalStr.eval, and erreur parses directly, requires a null tree and returns the error code left
 * behind.
 */
package jkb.calkul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;

/**
 * Les règles de MathStr et MathNode sur lesquelles reposent les lignes de la feuille.
 */
public class ReglesTest {
    Hashtable dico;

    @Before
    public void initialise() {
        // Each test gets a new table, so variables defined in one test never reach another.
        dico = new Hashtable();
        MathNode.initDico(dico);
    }

    double val(String ligne) {
        return EvalStr.eval(ligne, dico, MathNode.mDegre);
    }

    //--- Code d'erreur laissé par l'analyse de la ligne -----------
    int erreur(String ligne) {
        MathStr ms = new MathStr(ligne);
        // A failed parse returns null, and codeErreur is read only afterwards.
        assertNull(ms.evalExp(dico, true));
        return ms.codeErreur;
    }

    @Test
    public void prioritesEtRegroupements() {
        // Power groups from the left: (2^3)^2 = 64, not 2^9 = 512.
        assertEquals(64.0, val("2^3^2"), 0.0);
        assertEquals(2.0, val("12/3/2"), 1e-12);
        assertEquals(5.0, val("10-3-2"), 0.0);
        // The minus is applied after the power: -(2^2) = -4.
        assertEquals(-4.0, val("-2^2"), 0.0);
        // EvalStr skips the leading spaces before parsing.
        assertEquals(-2.0, val("  -2"), 0.0);
        assertEquals(64.0, val("2 ^ 3 ^ 2"), 0.0);
        // Power binds tighter than times: 2*9+1 = 19.
        assertEquals(19.0, val("2*3^2 + 1"), 0.0);
    }

    @Test
    public void codesErreur() {
        assertEquals(MathStr.errPar, erreur("(1+2"));
        // A minus right after an operator is rejected with errPar.
        assertEquals(MathStr.errPar, erreur("2*-3"));
        // Two numbers with no operator between them stop at errFin.
        assertEquals(MathStr.errFin, erreur("1 2"));
        assertEquals(MathStr.errParaFonc, erreur("SIN 30"));
        assertEquals(MathStr.errNum, erreur("2.5.1"));
    }

    @Test
    public void formuleSuitVariable() {
        MathNode.defVar("a", 2, dico);
        // Defining "a" and then using "A" and "F" shows that names match regardless of case.
        MathNode.defForm("f", new MathStr("A*3").evalExp(dico, true), dico);
        assertEquals(7.0, val("F+1"), 0.0);
        MathNode.defVar("A", 5, dico);
        // The formula keeps its tree, not its value: after A becomes 5, 5*3+1 = 16.
        assertEquals(16.0, val("F+1"), 0.0);
    }

    @Test
    public void defVarLaisseFonction() {
        MathNode.defVar("sin", 2, dico);
        // A variable named sin leaves the SIN function working: sin 90° = 1.
        assertEquals(1.0, val("SIN(90)"), 0.0);
    }

    //--- Noeud de comparaison entre deux nombres ------------------
    static double compare(int type, double a, double b) {
        // The node is built by hand with two operand branches, and it evaluates to 1 for true and
        // 0 for false.
        MathNode m = new MathNode(type, null);
        m.ajouteBranche(new MathNode(a));
        m.ajouteBranche(new MathNode(b));
        return m.donneValeur();
    }

    @Test
    public void comparaisons() {
        assertEquals(1.0, compare(MathNode.tSup, 2, 1), 0.0);
        assertEquals(0.0, compare(MathNode.tInf, 2, 1), 0.0);
        assertEquals(1.0, compare(MathNode.tInfEgal, 1, 1), 0.0);
        // NaN is never equal to itself, so tEgal gives 0 and tDiff gives 1.
        assertEquals(0.0, compare(MathNode.tEgal, Double.NaN, Double.NaN), 0.0);
        assertEquals(1.0, compare(MathNode.tDiff, Double.NaN, Double.NaN), 0.0);
    }
}
