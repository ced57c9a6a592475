/*
 * Pairs a response of type T with any object passed beside it; both are fixed at construction and
 * exposed only through getters.
 */
package com.sylato.personal.http.api;

public class WrapperResult<T extends BaseResult> {

    private T mResult;
    private Object mParam;

    public WrapperResult(T result, Object param) {
        mResult = result;
        mParam = param;
    }

    public T getResult() {
        return mResult;
    }

    public Object getParam() {
        return mParam;
    }
}
