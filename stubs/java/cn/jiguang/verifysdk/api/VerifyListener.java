/*
 * Stand-in for JVerification's result listener (cn.jiguang.verifysdk, served by no registry).
 */
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
