/*
 * Stand-in for the UC game SDK (not served by any registry here): the SDK's screen orientation.
 */
package cn.uc.gamesdk;

public enum UCOrientation {
    LANDSCAPE
}
