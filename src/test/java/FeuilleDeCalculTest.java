/*
 * These tests run the applet the way a host would: a stub supplies only the "radian" parameter,
 * then init() runs. Each test sends lines to exec and checks the text it returns, "line = value"
 * on success or "line : message" otherwise. They cover REP keeping the last good result,
 * assignment with "dans", degree and radian modes, and running lines with the Enter key and
 * clearing with vider.
 */
import static org.junit.Assert.assertEquals;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.KeyEvent;
import java.net.URL;

import org.junit.Test;

/**
 * Les travaux de la feuille, à travers l'applet telle que l'hôte la lance : un AppletStub donne
 * les paramètres, puis init().
 */
public class FeuilleDeCalculTest {
    //--- Crée l'applet avec la valeur du paramètre radian ---------
    static FeuilleDeCalcul applet(final String radian) {
        FeuilleDeCalcul f = new FeuilleDeCalcul();
        f.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return null; }
            public URL getCodeBase() { return null; }
            // Only "radian" gets a value, so applet(null) leaves the parameter absent, and the
            // tests then expect degrees.
            public String getParameter(String nom) { return nom.equals("radian") ? radian : null; }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int largeur, int hauteur) {}
        });
        // Applet.getParameter goes through the stub, so setStub has to come before init.
        f.init();
        return f;
    }

    @Test
    public void ligneEtREP() {
        FeuilleDeCalcul f = applet(null);
        assertEquals("1+2*3 = 7", f.exec("1+2*3"));
        // REP holds 7 from the previous line, so 7*2 gives 14, printed without a trailing ".0".
        assertEquals("REP*2 = 14", f.exec("REP*2"));
    }

    @Test
    public void ligneFausseGardeREP() {
        FeuilleDeCalcul f = applet(null);
        f.exec("1+1");
        assertEquals("foo+1 : Identificateur inconnu. (1,4) ", f.exec("foo+1"));
        // A division by zero is shown with a colon like an error, not with "=".
        assertEquals("1/0 : Infinity", f.exec("1/0"));
        // REP is still 2, so neither the unknown identifier nor the Infinity result replaced it.
        assertEquals("REP = 2", f.exec("REP"));
        assertEquals(" : Expression attendue. (1,1) ", f.exec(""));
    }

    @Test
    public void dans() {
        FeuilleDeCalcul f = applet(null);
        // The value 8 is stored in x, and the line is echoed under the variable's name.
        assertEquals("x = 8", f.exec("dans x 2^3"));
        assertEquals("x+1 = 9", f.exec("x+1"));
        assertEquals("y : Identificateur inconnu. (1,4) ", f.exec("dans y foo"));
    }

    @Test
    public void angles() {
        FeuilleDeCalcul f = applet(null);
        // With no parameter the mode is degrees: sin 30° is 0.5 and acos 0 is 90°.
        assertEquals("SIN(30) = 0.5", f.exec("SIN(30)"));
        assertEquals("ACOS(0) = 90", f.exec("ACOS(0)"));
        // "oui" switches to radians, where sin(π/2) is 1.
        assertEquals("SIN(PI/2) = 1", applet("oui").exec("SIN(PI/2)"));
    }

    @Test
    public void entreeEtVider() {
        FeuilleDeCalcul f = applet(null);
        for (String ligne : new String[] {"1+2*3", "2*2"}) {
            f.zoneTexte.setText(ligne);
            // Each line is typed into zoneTexte and then run by an Enter key press.
            f.keyPressed(new KeyEvent(f.zoneTexte, KeyEvent.KEY_PRESSED, 0L, 0,
                                      KeyEvent.VK_ENTER, '\n'));
        }
        // le dernier résultat est en tête
        assertEquals("2*2 = 4\n1+2*3 = 7\n", f.zoneInfo.getText());
        f.vider();
        assertEquals("", f.zoneTexte.getText());
        assertEquals("", f.zoneInfo.getText());
    }
}
