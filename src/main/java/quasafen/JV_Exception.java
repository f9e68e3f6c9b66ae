package quasafen;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Extends Throwable, not Exception, so catch (Exception) blocks do not intercept it. Callers must
 * catch JV_Exception or Throwable.
 */
public class JV_Exception extends Throwable {

    /**
     * La cause de l'exception
     */
    protected final Throwable raison;

    /**
     * Création d'une instance de JV_Exception
     */
    public JV_Exception() {
        this.raison = null;
    }

    /**
     * Création d'une instance de JV_Exception avec un message textuel
     */
    public JV_Exception(String message) {
        super(message);
        this.raison = null;
    }

    /**
     * Création d'une instance de JV_Exception avec une exception en cause.
     */
    public JV_Exception(Throwable raison) {
        // The cause is kept only in raison and is not passed to Throwable, so getCause() returns
        // null. printStackTrace below prints raison instead.
        this.raison = raison;
    }

    /**
     * Création d'une instance de JV_Exception avec une exception en cause et un message textuel.
     */
    public JV_Exception(String message, Throwable raison) {
        super(message);
        this.raison = raison;
    }

    /**
     * Renvoi l'exception en cause (s'il y a en une).
     *
     * @return L'exception en cause, ou null s'il n'y en a pas.
     */
    public Throwable getRaison() {
        return raison;
    }

    /**
     * Affiche la trace de la pile de l'exception sur le flux donné,
     * suivie de celle de l'exception en cause.
     */
    public void printStackTrace(PrintStream out) {
        // Autoflush is off, so the flush is what pushes the text out. The writer is not closed, so
        // the caller's stream stays open.
        PrintWriter pw = new PrintWriter(out, false);
        printStackTrace(pw);
        pw.flush();
    }

    /**
     * Affiche la trace de la pile de l'exception sur le flux donné.
     * <p/>
     * cf. <code>printStackTrace(PrintStream out)</code>
     */
    public void printStackTrace(PrintWriter out) {
        super.printStackTrace(out);
        if (raison != null) {
            // Appends the cause's trace after this one. When raison is null, only this exception's
            // trace is printed.
            out.print("Caused by: ");
            raison.printStackTrace(out);
        }
    }

}
