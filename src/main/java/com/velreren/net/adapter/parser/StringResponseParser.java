package com.velreren.net.adapter.parser;

import com.velreren.net.adapter.IResponseParser;

/**
 * A parser that works on the body as text.
 */
public abstract class StringResponseParser<T> implements IResponseParser<T> {

    public abstract T parse(String data, String charset) throws Exception;

    @Override
    public T parse(byte[] data, String charset) throws Exception {
        // Decodes with the named charset; an unknown name throws UnsupportedEncodingException, a
        // null name NullPointerException.
        return parse(new String(data, charset), charset);
    }
}
