/*
 * Stand-in for the UC game SDK (not served by any registry here): the order that pay answers
 * with. The stand-in never charges, so no order is ever filled in.
 */
package cn.uc.gamesdk.info;

public class OrderInfo {
}
