/*
 * Builds an OkHttp multipart form request from a MultipartEntity. The Builder collects file parts
 * and text fields into the entity, build() wraps that entity, and create() turns it into a
 * RequestBody. File parts are written first, then text fields, all under the form multipart type.
 */
package org.velreren.net.postfile;

import android.text.TextUtils;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.velreren.net.entity.BaseBody;

public class MultipartBody extends BaseBody<MultipartEntity> {
    /**
     * Keeps the Builder's own entity, so calling build() twice gives two bodies that share one
     * entity.
     */
    public MultipartBody(Builder builder) {
        mBody = builder.multipartEntity;
        mEncoding = "";
        mContentType = "application/octet-stream";
    }

    @Override
    public RequestBody create() {
        okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
        builder.setType(okhttp3.MultipartBody.FORM);

        List<MultipartEntity.FileInfo> fileInfoList = mBody.getFileList();
        if (fileInfoList != null && fileInfoList.size() > 0) {
            for (MultipartEntity.FileInfo fileInfo : fileInfoList) {
                if (fileInfo.file != null) {
                    // Each file part's media type is whatever getContentType() reports. A FileInfo
                    // holding neither a File nor bytes adds no part.
                    builder.addFormDataPart(fileInfo.fileKey, fileInfo.fileName, RequestBody.create(MediaType.parse(getContentType()), fileInfo.file));
                } else if (fileInfo.bytes != null) {

                    builder.addFormDataPart(fileInfo.fileKey, fileInfo.fileName, RequestBody.create(MediaType.parse(getContentType()), fileInfo.bytes));

                }

            }

        }

        // Text fields come from a HashMap, so their order in the body need not match the order
        // they were added in.
        Map<String, String> textMap = mBody.getTextMap();
        if (textMap != null && textMap.size() > 0) {
            Set<String> keySet = textMap.keySet();
            for (String key : keySet) {
                builder.addFormDataPart(key, textMap.get(key));
            }


        }
        return builder.build();
    }

    public static class Builder {
        private MultipartEntity multipartEntity = new MultipartEntity();

        public Builder addFileInfo(String key, String name, File file) {
            multipartEntity.addFileInfo(key, name, file);
            return this;
        }

        public Builder addParams(String key, String value) {
            // The pair is dropped silently when either the key or the value is null or empty.
            if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                multipartEntity.addText(key, value);
            }
            return this;
        }

        public MultipartBody build() {
            return new MultipartBody(this);
        }
    }
}
