package jkb.calkul;

import java.util.Hashtable;

//-------------------------------------------------------------------------
//--- EvalStr calcule une ligne entière à l'aide de MathStr et MathNode -----
//-------------------------------------------------------------------------

public class EvalStr {
//------------------------  Calcul d'une ligne  ---------------------------------
    public static double eval(String ligne, Hashtable dico, int modeAngle) {
        MathNode res = arbre(new MathStr(ligne), dico, modeAngle);
        // NaN signale une ligne qui n'a pas pu être lue
        return (res == null) ? Double.NaN : res.donneValeur();
    }

    public static String evalStr(String ligne, Hashtable dico, int modeAngle) {
        MathStr ms = new MathStr(ligne);
        MathNode res = arbre(ms, dico, modeAngle);
        // le message de l'analyseur, ou la valeur telle que Java l'écrit (Infinity, NaN)
        return (res == null) ? ms.messageErreur() : String.valueOf(res.donneValeur());
    }
//------------------------  Construction de l'arbre  ----------------------------
    static MathNode arbre(MathStr ms, Hashtable dico, int modeAngle) {
        // donneValeur ne lit que le mode statique de MathNode
        MathNode.modeAngle = modeAngle;
        ms.passeEspaces();
        return ms.evalExp(dico, true);
    }
}
