/*
 * Stand-in for the old WeChat SDK's request base (com.tencent.mm.sdk, served by no registry; the
 * served com.tencent.mm.opensdk is another package).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
