/*
 * Part of the replacement of the NetEase IM SDK: file storage. In-process the uploaded file stays
 * where it is and its address is its file: URI, which image loaders read as they read http URLs.
 */
package com.netease.nimlib.sdk.nos;

import android.net.Uri;

import com.netease.nimlib.inprocess.NimFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;

import java.io.File;

public class NosService {

    private NosService() {
    }

    /** Fails with RES_ENONEXIST when there is no such file. */
    public InvocationFuture<String> upload(File file, String mimeType) {
        if (file == null || !file.isFile()) {
            return NimFuture.failure(ResponseCode.RES_ENONEXIST);
        }
        return NimFuture.success(Uri.fromFile(file.getAbsoluteFile()).toString());
    }
}
