package jkb.calkul;

import java.util.Hashtable;

import jkb.utils.ComStr;
import jkb.utils.DicoObj;

//-------------------------------------------------------------------------
//--- MathStr évalue une chaîne algébrique et en construit l'arbre   -----
//--- chaque opérande (item) est traité par une fonction              -----
//--- chaque niveau d'opérateurs est traité par une fonction          -----
//-------------------------------------------------------------------------

public class MathStr extends ComStr {
//------------ Code de erreurs spécifiques---------------------------
    public static final int errPar=1;    // parenthèse manquante
    public static final int errSynt=2;   // erreur de syntaxe
    public static final int errNum=3;    // problème d'écriture de nombre
    public static final int errIdent=4;  // identificateur inconnu dans dico
    public static final int errNoCalc=5; // expression attendue
    public static final int errParaFonc=6; // paramètres de fonction incorrects
    public static final int errNonMath=7; // erreur de caractère lors du calcul
    public static final int errFin=8;    // fin attendue
    public static final int errCode=9;   // code non traité
    /**
     * Equals the last code, errCode.
     */
    public static final int maxErrMathStr = errCode; // taille des codes d'erreurs
//--------------  Caractères, opérateurs et de séparateurs par défaut -------------    
    public static String mathCars="+-*/^(),\""; 
    public static String espaceCars = " \n\r"; 
        
//--------------  Constructeurs ---------------------------------------------------        
    public MathStr(String aStr) {
        super(aStr,mathCars+espaceCars);
    }
    
    public MathStr(String aStr,String sep) {
        // sep adds separators to the default operator and whitespace set.
        super(aStr,mathCars+espaceCars+sep);
    }
//--------------- Messages d'erreurs faisant suite à error() ------------------------   
  public String messageErreur() {
    String mErr="";
    switch (codeErreur) {
      case errPar :  mErr += "Parenthèse manquante."+posErreur();break;
      case errSynt :  mErr += "Erreur de syntaxe."+posErreur();break;  
      case errNum :  mErr += "Nombre mal écrit."+posErreur();break;  
      case errIdent : mErr += "Identificateur inconnu."+posErreur();break;  
      case errNoCalc : mErr += "Expression attendue."+posErreur();break;
      case errParaFonc : mErr += "Erreur fonction."+posErreur();break;
      case errNonMath : mErr += "Caractère non évaluable."+posErreur();break;
      case errFin : mErr += "Opérateur attendu."+posErreur();break;
      case errCode : mErr += "Code non traité."+posErreur();break;
      // Codes not listed here, including those of ComStr, are worded by ComStr.
      default : mErr+=super.messageErreur();
    } 
    return mErr;
  }      

//-------------------   Gestion ----------------------------------------------------------
    
  void lireParams(MathNode res,Hashtable dico) {                   // Noeud fonction
      // Skips the function name; the argument list must follow, starting with '('.
      lireSuivant();
      if (suivant=='(') {
          lireSuivant();
          passeEspaces();
          // Each argument is a full expression parsed with topExp false, so it stops at ',' or
          // ')'. Any number of arguments is accepted here.
          res.ajouteBranche(evalExp(dico,false));
          passeEspaces();
          while ((suivant==',')&&(codeErreur==0)) {
              lireSuivant();
              passeEspaces();
              res.ajouteBranche(evalExp(dico,false));
              passeEspaces();            
          }
          if ((suivant==')')&&(codeErreur==0)) 
              lireSuivant();
          else marqueErreur(errParaFonc); 
      }
      else marqueErreur(errParaFonc);      
  }
//------------------------  Traitement d'une expression à partir de ComStr --------------  
    public MathNode traiteIdent(DicoObj dicoItem,Hashtable dico) {
        // Reached for dico entries that are neither a number, a formula nor a function. It marks
        // errCode and returns null.
        marqueErreur(errCode);
        return null;
    }
//------------------------  Evaluation d'Exp               ----------------------------------- 
//----- evalFirstItem est un item pouvant commencer par le signe moins      --------
//----- (comme - carré(2) et donc - 4), par le signe plus (comme + 2)       --------
//----  et par un item quelconque                                          --------
    MathNode evalFirstItem(Hashtable dico) {
        // Grammar levels, lowest priority first: evalExp (+ -), evalTerm (* /), evalFacteur (^),
        // evalItem. A leading sign is accepted only here, at the start of the first term, and it
        // binds looser than ^, so -2^2 is -(2^2) = -4.
        MathNode res;
        // Every level returns at once after an error, so the first error's code and position are
        // the ones reported.
        if (codeErreur != 0) return null;
        // premier niveau pour permettre l'opposé en première
        if (suivant=='-') res = new MathNode(MathNode.tOpp,null);
        else if (suivant=='+') res = new MathNode(MathNode.tId,null);
        else res=null;
        if (res!=null) {
            lireSuivant();passeEspaces();
            // reprend au niveau facteur
            res.ajouteBranche(evalFacteur(dico,false));
        }    
        else res = evalItem(dico);
        return res;
    }    

    MathNode evalItem(Hashtable dico) {
        MathNode res= null;
        DicoObj dW;
        Double d;
        if (codeErreur != 0) return null;
        passeEspaces();
        // A number is the whole current word converted by Double, so "2.5.1" throws
        // NumberFormatException and gives errNum.
        if (((suivant>='0')&&(suivant<='9'))||(suivant=='.')) {
            try {
                d=new Double(motCourant);
                res=new MathNode(MathNode.tNombre,d);
                lireSuivant();
            }  catch (NumberFormatException e) {marqueErreur(errNum);}
        }        
        else if (((suivant>='A')&&(suivant<='Z'))||((suivant>='a')&&(suivant<='z'))) {
            //  gestion des identificateurs
            dW=(dico==null)?null:(DicoObj) dico.get(motCourant.toUpperCase());
            if (dW==null) marqueErreur(errIdent);
            else {
                if (dW.oType==MathNode.tNombre) {
                    // The dictionary node itself goes into the tree, not a copy, so a later defVar
                    // on that name changes the value of the tree.
                    res = (MathNode) dW;
                    lireSuivant();
                }
                else if (dW.oType==MathNode.tMathNode) {
                    // A stored formula's tree is shared the same way.
                    res = (MathNode) dW.obj;
                    lireSuivant();
                }
                // cas des fonctions dont le type est identique à 
                // l'objet du nom de la fonction
                else if ((dW.oType>MathNode.tFonc)&&(dW.oType<MathNode.tMaxFonc)) {
                    // A new node for each call, since its children are the arguments of this call.
                    res=new MathNode(dW.oType,null);
                    // l'objet nouveau "fonction" contient un vector "paramètres"
                    lireParams(res,dico);
                } 
                else {
                    res=traiteIdent(dW,dico);
                }
            }
        } 
        else if (suivant=='(') {
            lireSuivant();passeEspaces();
            //res est un nouvel objet parenthèse
            res = evalExp(dico,false); 
            passeEspaces();
            if (suivant!=')') marqueErreur(errPar);
            else lireSuivant();
        }
        else if (suivant==carFin) marqueErreur(errNoCalc);
        else if ((suivant=='+')||(suivant=='-')||(suivant=='*')||(suivant=='/')||(suivant=='^'))
            marqueErreur(errPar);
        else marqueErreur(errNonMath);
        // res is null after any error here. An operator where an operand is expected, as in 2*-3
        // or 2^-1, is reported as errPar; 2*(-3) parses. carFin marks the end of the text, as in
        // evalExp, and gives errNoCalc.
        return res;
    }
//---------------------- Facteurs         ----------------------------------------------------------
    MathNode evalFacteur(Hashtable dico,boolean niveau1) {
        MathNode res,res2;
        if (codeErreur != 0) return null;
        if (niveau1) res=evalFirstItem(dico);
        else { 
            // le premier item de facteur n'a pas le signe opposé
            res=evalItem(dico);
        }
        // vérifie le suite éventuelle d'opérateurs de puissance
        passeEspaces();
        // Exponents are single items, so 2^3+1 is (2^3)+1. All exponents in a chain join one
        // tPuiss node.
        if (suivant=='^') {  // niveau puissance
            res2=new MathNode(MathNode.tPuiss,null);
            res2.ajouteBranche(res);res=res2;
            while ((codeErreur==0)&&(suivant=='^')) {
                lireSuivant();
                res.ajouteBranche(evalItem(dico));
                passeEspaces();
            }
        }
        // renvoie le résultat final
        return res;  
    }

//----------------- Termes          ------------------------    
    MathNode evalTerm(Hashtable dico,boolean niveau1) {
        MathNode res=null, res2=null, res3;
        char signe;        
        // évalue le premier facteur
        res = evalFacteur(dico,niveau1);
        // vérifie le reste des facteurs
        passeEspaces();
        if ((suivant=='*')||(suivant=='/')) {
            // regroupe les produits et divisions dans
            // un nouvel obj MathNode ajouté à res
            res2=new MathNode(MathNode.tProduit,null);
            res2.ajouteBranche(res);res=res2;
            while ((codeErreur==0)&&((suivant=='*')||(suivant=='/'))) {
                signe=suivant;          // signe pour l'ajout de facteur
                lireSuivant();
                res2=evalFacteur(dico,false);
                if (codeErreur==0) {
                    // Division becomes multiplication by a tInv child, keeping one flat tProduit:
                    // 12/3/2 gives 2.
                    if (signe=='/') {
                    // division: ajoute un item réciproque au produit
                        res3=new MathNode(MathNode.tInv,null);
                        res3.ajouteBranche(res2);      // le nouvel item est l'inverse
                        res.ajouteBranche(res3);       // ajouté au groupe existant
                    }    
                    else res.ajouteBranche(res2);  // multiplié au premier facteur
                }
            }
        }
        return res;
    }
//--------------------- Expressions  ------------------------------------------------------
    public MathNode evalExp(Hashtable dico,boolean topExp) {
        // topExp is true only for the whole line. Nested calls pass false, so a ')' or ',' ends
        // them without errFin.
        MathNode res=null, res2=null, res3;
        char signe;
        // lit le premier terme
        res = evalTerm(dico,true);
        // examine ensuite la liste des termes
        if ((suivant=='+')||(suivant=='-')) {
            // il s'agit d'un objet algébrique <sommation>
            res2=new MathNode(MathNode.tSomme,null);
            res2.ajouteBranche(res);res=res2;
            while ((codeErreur==0)&&((suivant=='+')||(suivant=='-'))) {
                signe = suivant;            // signe + ou -
                lireSuivant();              // terme suivant
                res2=evalTerm(dico,false);
                if (signe=='+') res.ajouteBranche(res2);
                else {
                    // Subtraction becomes an added tOpp child: 10-3-2 gives 5.
                    res3=new MathNode(MathNode.tOpp,null);
                    res3.ajouteBranche(res2);      // le nouvel item est l'opposé
                    res.ajouteBranche(res3);       // ajouté au groupe existant
                }
            }
        }
        passeEspaces();
        // vérifie la fin si nécessaire
        if ((topExp)&&(suivant!=carFin)) marqueErreur(errFin);
        // Any error discards the whole tree, so callers get null rather than a partial expression.
        if (codeErreur!=0) res=null;
        return res;
    }

    
}
