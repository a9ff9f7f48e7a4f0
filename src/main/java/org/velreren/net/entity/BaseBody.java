/*
 * Holds a typed request body, a charset name and a content-type prefix for subclasses that build
 * an OkHttp body; the reported content type is the prefix with the charset appended.
 */
package org.velreren.net.entity;

public abstract class BaseBody<T> implements IBody {

    protected T mBody = null;
    protected String mEncoding = "UTF-8";
    protected String mContentType = "application/x-www-form-urlencoded; charset=";

    public BaseBody() {
    }


    public T getBody() {
        return mBody;
    }

    public void setBody(T body) {
        this.mBody = body;
    }


    @Override
    public String getParamsEncoding() {
        return mEncoding;
    }

    @Override
    public void setParamsEncoding(String encoding) {
        mEncoding = encoding;
    }

    /**
     * call before getContentType
     *
     * @param contentType like application/x-www-form-urlencoded; charset=
     */
    @Override
    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    @Override
    public String getContentType() {
        // With the defaults this gives "application/x-www-form-urlencoded; charset=UTF-8", so a
        // custom prefix must end where a charset name can follow.
        return mContentType + getParamsEncoding();
    }
}
