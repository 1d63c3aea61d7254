package jkb.utils;

import java.util.StringTokenizer;

public class ComStr extends StringTokenizer {
  // Cette classe est une surcharge de StringTokenizer,
  // c'est un analyseur lexical succint pour
  // compilateur simple.
  //
  // La différence avec StringTokenizer réside dans le
  // fait que l'analyse commence par lire le mot courant,
  // et ceci dès la construction de l'objet.

  // La chaîne courante

  public String motCourant;

  // Le prochain caractère

  public char suivant;

  // Gestion des erreurs dans le programme utilisateur

  public int codeErreur = 0;

  // La position dans le texte en train d'être analysé

  public int numColonne = 0;
  public int numLigne = 0;

  // La surcharge de StringTokenizer
  // Avec le second constructeur, les délimiteurs sont
  // eux aussi renvoyés comme des mots.

  public static final char carFin = (char) 0;
  public ComStr(String lu) {
    super(lu);
    // Reading the first word here makes suivant valid as soon as the object exists.
    lireSuivant();
  }

  public ComStr(String lu, String delimiteurs) {
    // With true, each delimiter comes back as its own one-character word, so suivant can be a
    // space or newline.
    super(lu,delimiteurs, true);
    lireSuivant();
  }

  // Si un code est déjà présent, la valeur reste
  // Si code est mis à 0, efface le code

  public void marqueErreur(int code) {
    if (code == 0) {
      codeErreur = 0;
      return;
    }
    // Only the first nonzero code is kept; later errors never overwrite it.
    if (codeErreur == 0) // pas de remise à zéro
      codeErreur = code;
  }

  public final String posErreur() {
    // Position affichée à partir de 1
    numLigne++;
    numColonne++;
    String msg = " (" + numLigne + "," + numColonne + ") ";
    numLigne--;
    numColonne--;
    return msg;
  }

  public String messageErreur() {
    if (codeErreur == 0)
      return "OK";
    else
      return "Erreur " + codeErreur + posErreur();
  }

  // Lit le mot suivant et met à jour la position
  // dans le texte.

  public void lireSuivant() {
    if (hasMoreTokens()) {
      motCourant = nextToken();
      // StringTokenizer never returns an empty word, so charAt(0) cannot fail.
      suivant = motCourant.charAt(0);
      if (suivant == '\n') {
         numLigne++;
         numColonne = 0;
      }
      else
         numColonne += motCourant.length();
    }
    else {
      // Once the text is exhausted, every further call keeps returning carFin.
      motCourant= "";
      suivant = carFin;
    }
  }

  // Saute les espaces et les retours à la ligne

  public void passeEspaces() {
     // remarquer !!! suivant est un caractère, pas un token :
     // chaque espace correspond à un caractère, et divise le motCourant
     // en plusieurs tours de boucle, mais la fin de chaine est
     // signalée pour quitter la boucle.
     
     while (suivant == ' ' || suivant == '\r' || suivant == '\n')
       lireSuivant();
  }

  // Utilitaires pour les chaînes ---------

  public String lireChaine() {
    passeEspaces();
    String resul = "";
    if (suivant == '\"') {
      for (lireSuivant();
           suivant != '\"' && suivant != '\n' && suivant != carFin;
           lireSuivant())
        resul += motCourant;
      // Consumes the closing quote, or whichever newline stopped the loop.
      lireSuivant();
      passeEspaces();
    }
    return resul;
  }
}
