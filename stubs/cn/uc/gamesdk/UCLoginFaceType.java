/*
 * Stand-in for the UC game SDK (not served by any registry here): the SDK's login page style.
 */
package cn.uc.gamesdk;

public enum UCLoginFaceType {
    USE_WIDGET
}
