/*
 * Holds the app's C2D_MESSAGE permission name as a constant string.
 */
package ws.TalsaLix.learningUkraineWithSound;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "ws.TalsaLix.learningUkraineWithSound.permission.C2D_MESSAGE";
    }
}
