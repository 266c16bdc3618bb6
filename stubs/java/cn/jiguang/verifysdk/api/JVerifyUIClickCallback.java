/*
 * Stand-in for JVerification's custom view click callback (cn.jiguang.verifysdk, served by no
 * registry).
 */
package cn.jiguang.verifysdk.api;

public interface JVerifyUIClickCallback {
}
