/*
 * Replacement of OkGo's DELETE request (com.lzy.okgo, served by no registry); see NoBodyRequest.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.NoBodyRequest;

public class DeleteRequest<T> extends NoBodyRequest<T, DeleteRequest<T>> {

    public DeleteRequest(String url) {
        super(url, "DELETE");
    }
}
