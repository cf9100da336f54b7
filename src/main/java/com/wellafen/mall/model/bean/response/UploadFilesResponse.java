/*
 * Holds one imgSrc string and a list of imageURL entries, each a pair of string type and content;
 * type stays text, as "2" in the sample, rather than a number.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.util.List;

public class UploadFilesResponse extends BaseBean<UploadFilesResponse> {

    /**
     * imgUrls : [{"type":"2","content":"UrlNotify/20181010/3f580bc14cc332137a630e0585c7cf49.png"},{"type":"3","content":"UrlNotify/20181010/ee230a2a3767f79a20ba1bb84c86b76f.png"},{"type":"4","content":"UrlNotify/20181010/4f8d8bce7e88ed7cd9dc0d24e022b136.png"}]
     */

    public String imgSrc;

    public List<UploadFilesResponse.imageURL> imgUrls;

    /**
     * Plain nested class that does not extend BaseBean and holds one type and content pair.
     */
    public static class imageURL {
        /**
         * type : 2
         * content : UrlNotify/20181010/3f580bc14cc332137a630e0585c7cf49.png
         */

        public String type;
        public String content;

    }
}
