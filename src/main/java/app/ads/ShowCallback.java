/*
 * Receives the success flag of a splash load.
 */
package app.ads;

public interface ShowCallback {

    void onResult(boolean suc);
}
