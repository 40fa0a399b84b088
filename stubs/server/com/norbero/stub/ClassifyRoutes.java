/*
 * Part of the stand-in backend (see StubServer): the category lists of classify.php.
 */
package com.norbero.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

class ClassifyRoutes {

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("/android/classify.php", ClassifyRoutes::classify);
    }

    /**
     * The items {id, categoryname} of categorytype; districts and job categories are a tree:
     * an empty id asks for the top level, another id for the items under it.
     */
    static Object classify(StubServer.Request request) {
        String type = request.get("categorytype");
        boolean tree = "district".equals(type) || "jobs".equals(type);
        String parent = request.get("id") == null || request.get("id").isEmpty() ? "0" : request.get("id");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject category : StubServer.STORE.where("categories", "type", type)) {
            if (!tree || parent.equals(category.getString("parentid"))) {
                JSONObject item = new JSONObject(true);
                item.put("id", category.getString("id"));
                item.put("categoryname", category.getString("categoryname"));
                items.add(item);
            }
        }
        return items.isEmpty() ? StubServer.fail("没有数据") : StubServer.ok(items);
    }
}
