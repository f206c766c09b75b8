/*
 * Holds only the callback type used by the pay and unlock flows.
 */
package smartapp.core;

/**
 * Actions that app content runs once a position is paid for or unlocked.
 */
public class SmartActions {

    public interface ActionCallback {
        void onAction();
    }
}
