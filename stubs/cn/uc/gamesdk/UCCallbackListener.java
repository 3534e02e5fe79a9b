/*
 * Stand-in for the UC game SDK (not served by any registry here): the callback every SDK call
 * answers through, with a status code and its data.
 */
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
    void callback(int code, T data);
}
