/*
 * Stand-in backend server (stubs/server/, not part of the app): the paths the screens opened from the
 * main screen's tabs need beyond HomePaths:
 *   mall tab -> product detail   Shop/ShopPage (id; comment_count = its reviews, ShopPaths)
 * Each answer is computed from the request and the tables of data.json (Data).
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class TabPaths {

    private TabPaths() {
    }

    static void register() {
        StubServer.register("Shop/ShopPage", TabPaths::shopPage);
    }

    /** The goods record of `id` (table "goods"), as ShopDetailActivity reads it; a refusal for an unknown id. */
    static JsonElement shopPage(Req req) {
        JsonObject goods = StubServer.data().find("goods", "id", req.param("id"));
        if (goods == null) {
            return StubServer.fail("商品不存在");
        }
        JsonObject o = goods.deepCopy();
        o.addProperty("comment_count", String.valueOf(ShopPaths.commentCount(req.param("id"))));
        return StubServer.ok(o);
    }
}
