import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.StringTokenizer;

import jkb.calkul.EvalStr;
import jkb.calkul.MathNode;
import jkb.utils.Div;

/**
 * Applet calculator. Each line typed in the text field is evaluated on Enter, and its result is
 * added to the output area; names stay in dico for the life of the applet.
 */
public class FeuilleDeCalcul extends Applet implements KeyListener {
    //---------- Données   ----------
    public Hashtable dico;                      // dictionnaire 
    public TextField zoneTexte = new TextField(40);
    public TextArea zoneInfo = new TextArea();
    /**
     * Degrees by default. Only the applet parameter radian with the exact value "oui" switches to
     * radians.
     */
    public int modeAngle = MathNode.mDegre;    // radian ou degré
    //---- Initialisation   ------------------------------------
    public void init() {
        setBackground(Color.lightGray);
        // installe les définitions de base
        dico = new Hashtable();
        // The function names and PI must be in dico before any line is evaluated.
        MathNode.initDico(dico);   
        // définit la variable REPonse
        MathNode.defVar("REP", 0.0, dico);
        // mode angle
        String s = getParameter("radian");
        if (s != null) {
            if (s.equals("oui")) modeAngle = MathNode.mRadian;
        }
        setLayout(new BorderLayout());
        // affichages
        zoneInfo.setEditable(false);
        zoneTexte.addKeyListener(this);
        // initialise les couleurs
        zoneTexte.setBackground(Color.white);
        zoneInfo.setBackground(Color.white);
        add("North",zoneTexte);
        add("Center",zoneInfo);
    }
    //--- Exécute "dans" --------------------------------------------
    String execDans(String cmd) {
        // Handles "dans NAME FORMULA". Tokens are split on spaces, so the formula must contain
        // none. Words after the third are ignored; a missing name or formula is read as empty, so
        // the line gets the parser's message.
        String rep = "";
        StringTokenizer st = new StringTokenizer(cmd," ");
        String mot = st.nextToken();  // le "dans"...
        String nomVar = st.hasMoreTokens() ? st.nextToken() : ""; // le nom
        String suiteMots = st.hasMoreTokens() ? st.nextToken() : "";  // la formule
        double val = EvalStr.eval(suiteMots,dico,modeAngle); // !
        // traite les erreurs
        if (Div.errCalc(val)) {
            rep=nomVar+" : "+EvalStr.evalStr(suiteMots,dico,modeAngle);
        }
        else {
            // defVar stores only when the name is new or already a number. For example, "dans sin
            // 2" leaves SIN unchanged but still prints the value.
            MathNode.defVar(nomVar,val,dico);
            rep=nomVar+" = " + Div.DoubleToStr(val,8);
        }        
        return rep;
    }
    //--- Exécute la ligne de commande     ------------------------
    public String exec(String cmds) {
        String rep = "";
        // The prefix is matched case-sensitively, together with its trailing space.
        if (cmds.startsWith("dans ")) rep+=execDans(cmds);
        else {
            // lit et calcule la ligne
            double val = EvalStr.eval(cmds,dico,modeAngle);
            // traite les erreurs
            if (Div.errCalc(val)) {
                rep=cmds+" : "+EvalStr.evalStr(cmds,dico,modeAngle);
            }
            else {
                // REP changes only on a successful result, so a failed line keeps the previous
                // answer.
                MathNode.defVar("REP",val,dico);
                rep=cmds+" = " + Div.DoubleToStr(val,8);
            }    
        }
        return rep;
    }
    public Insets getInsets() {
        return new Insets(2,2,2,2);
    }
    
    public void start() {
        zoneTexte.requestFocus();        
    }
    
    public void keyPressed(KeyEvent e) {
      if (e.getKeyCode()==KeyEvent.VK_ENTER) {
         String rep = exec(zoneTexte.getText());
         // Inserting at 0 puts the newest result on top.
         zoneInfo.insert(rep+'\n',0);
      }
    }    
    public void keyTyped(KeyEvent e) {}
    public void keyReleased(KeyEvent e) {
      // Selecting on key release lets the next typing replace the line just evaluated.
      if (e.getKeyCode()==KeyEvent.VK_ENTER)  
         zoneTexte.selectAll();
    }
    
    public void vider() {zoneTexte.setText("");zoneInfo.setText("");zoneTexte.requestFocus();}
       
}
