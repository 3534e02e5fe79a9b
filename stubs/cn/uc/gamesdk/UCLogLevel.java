/*
 * Stand-in for the UC game SDK (not served by any registry here): the SDK's log level.
 */
package cn.uc.gamesdk;

public enum UCLogLevel {
    DEBUG
}
