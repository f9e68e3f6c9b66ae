package quasafen;

/**
 * Cette classe est utilisée pour pouvoir transmettre un "int"
 * par référence aux methodes du serveur Vulcain 
 */
public final class JV_Int {

  private int i;

  public JV_Int(int j) {i=j; }

  public JV_Int() { this(0); }

  public int getValue() {
    return i;
  }

  public void setValue(int j) {
    i=j;
  }
}
