package jkb.utils;

import java.awt.Toolkit;

/*
 * Raccourcis d'écriture pour les tâches répètitives
 */

public class Div {

   public static void bip() {
      Toolkit.getDefaultToolkit().beep();
   }
   
   // Renvoie une chaine à partir d'une variable arrondie au nombre de décimales demandé

   public static final String DoubleToStr(double v, int decimal) {
      int p = 1;

      for ( int i = 1; i <= decimal; i++) p=p*10;
      // p is 10 to the power decimal: v=3.14159 with decimal=2 gives floor(314.159+0.5)=314, then
      // 3.14. The rounding stays in a double, so values past Long.MAX_VALUE/p keep their size.
      String s = Double.toString(Math.floor(v*p + 0.5) / p);
      // A whole result such as 2.0 is returned as "2".
      if (s.endsWith(".0")) s = s.substring(0, s.length()-2);
      return s;
   }

   // Teste si une variable double est invalide

   public static final boolean errCalc(double d) {
      return Double.isNaN(d) || Double.isInfinite(d);
   }
   
}
