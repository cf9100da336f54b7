/*
 * Wraps gameList, whose entries each pair an image URL with a link URL, and adds no behaviour of
 * its own.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.util.List;

public class GameUrlResponse extends BaseBean<GameUrlResponse> {

    public List<GameUrlItem> gameList;


    public static class GameUrlItem {
        public String imgUrl;
        public String url;

    }
}
