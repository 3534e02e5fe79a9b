/*
 * Stand-in for the UC game SDK (not served by any registry here): thrown when a callback listener was null.
 */
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
    public UCCallbackListenerNullException(String message) {
        super(message);
    }
}
