/*
 * One page of messages. pageNum, pages and pageSize describe the paging, and list holds entries
 * with text, jump settings, read status and timestamps.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.util.ArrayList;

public class MessageListResponse extends BaseBean<MessageListResponse> {
    public int pageNum;
    public int pages;
    public int pageSize;
    public ArrayList<ResultListBean> list;
    public static class ResultListBean {
        public String id;
        public String title;
        public String content;
        public String jumpType;
        public String jumpFlag;
        public int type;//消息类型
        /**
         * createTime is a boxed Long that may be null, while updateTime is a String, so the two
         * timestamps need different handling.
         */
        public Long createTime;
        public int readStatus;
        public String imgUrl;
        public String jumpParam;

        public String msgId;
        public String muId;
        public String updateTime;
        public String userId;
        public String status;
    }
}
