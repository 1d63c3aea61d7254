package jkb.utils;

/*
 * Objet rangé dans un dictionnaire : un type et sa valeur
 */

public class DicoObj {
   // Le code de type de l'objet
   public int oType;
   // La valeur associée au type
   public Object obj;

   public DicoObj(int t, Object o) {
      oType = t;
      obj = o;
   }
}
