/*
 * Pairs a result code with a typed response and a flag for whether it came from cache; only code
 * and response have getters, and the flag appears only in toString.
 */
package com.mob.secverify.pure.model;

public final class ResponseResult<T> {

    private int code;
    private T response;
    private final boolean resultFromCache;

    public ResponseResult(int code, T response, boolean resultFormCache) {
        this.code = code;
        this.response = response;
        this.resultFromCache = resultFormCache;
    }


    public final int getCode() {
        return code;
    }

    public final T getResponse() {
        return response;
    }

    @Override
    public final String toString() {
        // For code 0, response "ok" and not cached this builds {code:0, response:ok,
        // resultFormCache:false}, with a null response printed as null.
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("code:").append(code);
        sb.append(", response:").append(response);
        sb.append(", resultFormCache:").append(resultFromCache);
        sb.append("}");

        return sb.toString();
    }

}
