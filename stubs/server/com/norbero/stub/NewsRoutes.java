/*
 * Part of the stand-in backend (see StubServer): news categories, paged article lists and
 * articles.
 */
package com.norbero.stub;

import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

class NewsRoutes {

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("/android/news-category.php", request -> StubServer.ok(StubServer.STORE.table("news_categories")));
        routes.put("/android/news-list.php", NewsRoutes::list);
        routes.put("/android/news-show.php", NewsRoutes::show);
    }

    /** The articles of type_id, ordered by displayorder, from start, row of them. */
    static Object list(StubServer.Request request) {
        List<JSONObject> articles = StubServer.STORE.where("news", "type_id", request.get("type_id"));
        Store.order(articles, request.get("displayorder"));
        List<JSONObject> page = Store.page(articles, request.getInt("start", 0), request.getInt("row", 10));
        for (JSONObject article : page) {
            article.put("categoryname", categoryName(article));
        }
        return StubServer.ok(page);
    }

    /** One article by id; each reading counts a click. */
    static Object show(StubServer.Request request) {
        JSONObject article = StubServer.STORE.find("news", "id", request.get("id"));
        if (article == null) {
            return StubServer.fail("资讯不存在");
        }
        article.put("click", String.valueOf(article.getIntValue("click") + 1));
        article.put("categoryname", categoryName(article));
        return StubServer.ok(article);
    }

    private static String categoryName(JSONObject article) {
        JSONObject category = StubServer.STORE.find("news_categories", "type_id", article.getString("type_id"));
        return category == null ? "" : category.getString("categoryname");
    }
}
