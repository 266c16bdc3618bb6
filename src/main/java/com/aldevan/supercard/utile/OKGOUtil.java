/*
 * Builds the OkGo HTTP headers for requests. Without a cached user session it sets only content
 * type, client id and method. With a session it also adds a bearer token, a fresh nonce and
 * timestamp, an MD5 signature over them, and a tenant secret when one is present. The nonce and
 * timestamp live in instance fields, so signatures() must run after setNewHeader updates them, and
 * each instance remembers only its own last pair.
 */
package com.aldevan.supercard.utile;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.StringUtils;
import com.aldevan.supercard.bean.UserSession;
import com.lzy.okgo.model.HttpHeaders;

import java.security.SecureRandom;

/**
 * @describe 构建OKGO请求头
 *
 */

public class OKGOUtil {
    /**
     * Static, so one generator serves every instance.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Last nonce and timestamp issued by this instance, both 0 before the first signed header.
     */
    int mNonce = 0;
    long mTimestamp = 0 ;

    /**
     * 如果有用户数据就将设置为已登录的头
     */
    public HttpHeaders setNewHeader() {
        HttpHeaders headers = new HttpHeaders();
        if (UserCache.getInstance().getUserSession()!=null) {
            UserSession userSession = UserCache.getInstance().getUserSession();
            int lastNonce = mNonce;
            long lastTimestamp = mTimestamp;
            // nextInt(99999999) yields 0 to 99999998.
            mNonce = RANDOM.nextInt(99999999);
            mTimestamp = System.currentTimeMillis() ;
            // A nonce equal to the previous one is bumped by 1, so two consecutive headers from
            // one instance never share it.
            if (mNonce == lastNonce) {
                mNonce += 1;
            }
            // A timestamp within the same millisecond as the last one is moved 1000 ms ahead. For
            // example, two calls both at 5000 send 5000 and then 6000.
            if (mTimestamp == lastTimestamp) {
                mTimestamp += 1000;
            }
                headers.put("contentType", "application/json");
                headers.put("Authorization", "Bearer " + userSession.getToken());
                // The signature is computed after the fields are updated, so it covers the same
                // nonce and timestamp sent below.
                headers.put("signature", signatures());
                headers.put("client_id","card-android") ;
                headers.put("method","post") ;
                headers.put("nonce",""+mNonce) ;
                headers.put("timestamp",""+mTimestamp) ;
            // isTrimEmpty is true for null, empty or whitespace-only text, so a blank secret adds
            // no header.
            if( !StringUtils.isTrimEmpty(userSession.getTenantSecret())){
                headers.put("TenantSecret", userSession.getTenantSecret());
            }
            return headers;
        }else {
                headers.put("contentType", "application/json");
                headers.put("client_id","card-android") ;
                headers.put("method","post") ;

            return headers;
        }
    }

    private String signatures(){
        String key = "YOUR_SIGNATURE_KEY";
        // 签名：client_id、method、nonce、timestamp 拼接密钥后取MD5
        String ss ="client_id=card-android&method=post&nonce="+mNonce+"&timestamp="+mTimestamp+key;
        return EncryptUtils.encryptMD5ToString(ss);
    }


}
