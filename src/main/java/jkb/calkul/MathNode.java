/*
 * Represents a parsed arithmetic expression as a tree and computes its value. A tNombre node keeps
 * its number as a Double in obj, while every other node keeps its operands in a Vector in obj,
 * filled by ajouteBranche and read by feuille. donneValeur walks the tree recursively, and its
 * trigonometric cases read the static modeAngle, which all nodes share and which must be set
 * before evaluating. initDico, defVar and defForm fill a name table, keyed in upper case, with
 * constants, function markers, variables and stored formulas.
 */
package jkb.calkul;

import java.util.Hashtable;
import java.util.Vector;

import jkb.utils.DicoObj;

public class MathNode extends DicoObj {
//---------- Identificateur de type --------------------------
    public static final int tMathNode = 10;
    /**
     * The order of these codes matters: donneValeur selects by ranges (tSomme to tPuiss are n-ary,
     * tEgal to tInfEgal are comparisons, codes strictly between tFonc and tMaxFonc are one- or
     * two-argument functions), so a new code must fall inside the right range.
     */
    public static final int tNombre = 11, tSomme = 12, tProduit = 13, tPuiss = 14;
    public static final int tEgal = 15, tDiff = 16, tSup = 17, tInf = 18, tSupEgal = 19, tInfEgal = 20;
    public static final int tFonc = 30, tAbs = 31, tAcos = 32, tAsin = 33, tAtan = 34;
    public static final int tCos = 35, tEnt = 36, tExp = 37, tHasard = 38, tLn = 39;
    public static final int tRac = 40, tSin = 41, tTan = 42, tOpp = 43, tInv = 44;
    public static final int tId = 45, tMax = 46, tMin = 47, tMaxFonc = 48;
//----------- Modes de calcul ---------------------------------
    public static final int mRadian=0;
    public static final int mDegre=1;
    /**
     * Static and never assigned here, so it starts at 0, which is mRadian.
     */
    public static int modeAngle;
//----------- Constructeurs     ---------------------------------
    public MathNode(int t,Object o) {
        super(t,o);
    }

    public MathNode(double r) {
        super(tNombre,new Double(r));
    }
//-------------------------   Gestion de la liste des enfants -------------    
   
    public void ajouteBranche( MathNode m) {
        // A tNombre node ignores added children because its obj already holds the Double; for
        // other types the Vector is created on the first child.
        if (oType!=tNombre) {
            if (obj==null) obj = new Vector(5,5);
            branches().addElement(m);
        }       
    }

    public Vector branches() {
        // Null for numbers, and also null for any other node that has no child yet.
        return (oType!=tNombre)?(Vector) obj:null;
    }
    
    public MathNode feuille(int i) {
        return (branches()!=null)?(MathNode) branches().elementAt(i):null;
    }
    

    //-------------------------   Calcul   ---------------------------
    public double donneValeur() {
        // NaN is the result for any type no branch handles, such as tMathNode or tFonc itself.
        double res=Double.NaN;
        if (oType == tNombre) res = ((Double) obj).doubleValue();
        else if ((oType >= tSomme) && (oType <= tPuiss))  {
            // somme, produit ou puissance
            res=((MathNode) branches().elementAt(0)).donneValeur();
            // Folds left to right: a tPuiss with children 2, 3, 2 gives (2^3)^2 = 64, not 2^9. A
            // sum with children 5 and tOpp(3) gives 2.
            for(int i=1;i<branches().size();i++) {
                switch (oType) {
                case tSomme:
                  res += feuille(i).donneValeur();break;
                case tProduit:
                  res *= feuille(i).donneValeur();break;
                case tPuiss:
                  res = Math.pow(res,feuille(i).donneValeur());break;
                }
            }
        }    
        else if ((oType >= tEgal) && (oType <= tInfEgal)) 
                     // traitements en fonction du type
           switch (oType) {
           // Comparisons yield 1.0 or 0.0; a NaN operand makes tEgal give 0.0 and tDiff give 1.0.
           case tEgal:  res= (feuille(0).donneValeur()
                              == feuille(1).donneValeur())?1.0:0.0;
                          break;
           case tDiff:  res= (feuille(0).donneValeur()
                              != feuille(1).donneValeur())?1.0:0.0;
                          break;
           case tSup:   res= (feuille(0).donneValeur()
                              > feuille(1).donneValeur())?1.0:0.0;
                          break;
           case tInf:   res= (feuille(0).donneValeur()
                              < feuille(1).donneValeur())?1.0:0.0;
                          break;
           case tSupEgal:  res= (feuille(0).donneValeur()
                              >= feuille(1).donneValeur())?1.0:0.0;
                          break;
           case tInfEgal:  res= (feuille(0).donneValeur()
                              <= feuille(1).donneValeur())?1.0:0.0;
                          break;
           }
        else if ((oType > tFonc) && (oType < tMaxFonc))
            // au dessus de tFonc, les fonctions s'appliquent au paramètre
            // qui est à la feuille 0
            switch (oType) {
            case tAbs:   res = Math.abs(feuille(0).donneValeur());
                          break;
            case tAcos:  res = Math.acos(feuille(0).donneValeur());
                         // The result is converted to degrees, so ASIN(1) gives 90 in degree mode.
                         if (modeAngle==mDegre) res=res*180/Math.PI;
                         break;
            case tAsin:  res = Math.asin(feuille(0).donneValeur());
                         if (modeAngle==mDegre) res=res*180/Math.PI;
                         break;
            case tAtan:  res = Math.atan(feuille(0).donneValeur());
                         if (modeAngle==mDegre) res=res*180/Math.PI;
                         break;
            // In degree mode COS(60) evaluates cos(π/3), about 0.5.
            case tCos:   // en "degré", le paramètre est converti en radian
                         if (modeAngle == mRadian)
                             res = Math.cos(feuille(0).donneValeur());
                         else res=Math.cos(feuille(0).donneValeur()*Math.PI/180);
                         break;
            case tEnt:  res = Math.floor(feuille(0).donneValeur());
                          break;
            case tExp:  res = Math.exp(feuille(0).donneValeur());
                          break;
            // HASARD(n) gives a value in [0, n), a new one each time the tree is evaluated.
            case tHasard:  res = Math.random()*feuille(0).donneValeur();
                          break;
            case tLn:  res = Math.log(feuille(0).donneValeur());
                          break;
            case tRac:  res = Math.sqrt(feuille(0).donneValeur());
                          break;
            case tSin:  if (modeAngle == mRadian)
                             res = Math.sin(feuille(0).donneValeur());
                         else res=Math.sin(feuille(0).donneValeur()*Math.PI/180);
                         break;
            case tTan:  if (modeAngle == mRadian)
                             res = Math.tan(feuille(0).donneValeur());
                         else res=Math.tan(feuille(0).donneValeur()*Math.PI/180);
                         break;
             case tOpp:   res = -feuille(0).donneValeur();break;
             // Dividing by zero gives Infinity or NaN, not an exception.
             case tInv:   res = 1.0/feuille(0).donneValeur();break;
             case tId:    res = feuille(0).donneValeur();break;
             case tMax: res = Math.max(feuille(0).donneValeur(),
                                         feuille(1).donneValeur());break;
             case tMin: res = Math.min(feuille(0).donneValeur(),
                                         feuille(1).donneValeur());break;
             }
        return res;
    }    

    
    //----------------   Initialisation  -----------------------------

    public static void initDico(Hashtable d) {
        // As a tNombre entry, PI can be reassigned by defVar.
        d.put("PI", new MathNode(Math.PI));
        // Function entries carry a null obj; only their type code matters, since evalItem creates
        // a fresh MathNode of that type for each use.
        d.put("ABS", new DicoObj(tAbs,null));
        d.put("ACOS", new DicoObj(tAcos,null));
        d.put("ASIN", new DicoObj(tAsin,null));
        d.put("ATAN", new DicoObj(tAtan,null));
        d.put("COS", new DicoObj(tCos,null));
        d.put("ENT", new DicoObj(tEnt,null));
        d.put("EXP", new DicoObj(tExp,null));
        d.put("HASARD", new DicoObj(tHasard,null));
        d.put("LN", new DicoObj(tLn,null));
        d.put("MAX", new DicoObj(tMax,null));
        d.put("MIN", new DicoObj(tMin,null));
        d.put("RAC", new DicoObj(tRac,null));
        d.put("SIN", new DicoObj(tSin,null));
        d.put("TAN", new DicoObj(tTan,null));
    }    

    
    public static void defVar(String sVar, double val, Hashtable dico) {
        // Names are upper-cased, so lookups ignore case. An existing entry of another type, such
        // as a function name, is left unchanged without notice. A tNombre entry is updated in
        // place, so any tree that already holds that node sees the new value.
        DicoObj o = (DicoObj)dico.get(sVar.toUpperCase());
        if (o == null) dico.put(sVar.toUpperCase(),new MathNode(val));
        else if (o.oType==tNombre) o.obj = new Double(val);
    }

    public static void defForm(String sVar, MathNode mNode, Hashtable dico) {
        DicoObj o = (DicoObj)dico.get(sVar.toUpperCase());
        // Replaces only entries that already hold a formula; a name used by a number or a function
        // keeps its old meaning.
        if (o == null) dico.put(sVar.toUpperCase(),new DicoObj(tMathNode,mNode));
        else if (o.oType==tMathNode) o.obj = mNode;
    }
}
