package com.telsatix.stubserver;

import static com.telsatix.stubserver.CourseRoutes.records;
import static com.telsatix.stubserver.CourseRoutes.str;
import static com.telsatix.stubserver.CourseRoutes.user;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/**
 * The paths of the app's server that the jobs use, each doing its work on the store. Tables:
 * guidepicture {pictype, picsize, displayorder, picurl}; users {id, account, password (hex MD5), credits, ...the
 * UserInfo and Profile fields}; courses {cId, price, vipPrice}; selections {userId, cId, selectTime};
 * devices {channelId, token};
 * categories {categoryId, categoryName, iconUrl, type, parentId (0 or absent for a top
 * category)}; orders {orderNumber, userId, productCode, amount, credits, status (0 unpaid)}.
 * categories {categoryId, categoryName, iconUrl, type}; orders {orderNumber, userId, productCode,
 * productName, productDesc (the name, from products), amount, credits, orderTime, status (1 unpaid)}.
 */
final class Routes {

    private Routes() {
    }

    static void register(StubServer s) {
        AccountRoutes.register(s);
        CourseRoutes.register(s);
        HomeRoutes.register(s);
        CommentTeachRoutes.register(s);
        LiveRoutes.register(s);
        OrgAreaRoutes.register(s);
        InteractRoutes.register(s);
        MaterialPayRoutes.register(s);
        CourseStudyRoutes.register(s);
        PersonalRoutes.register(s);
        // launcher: the splash/guide pictures of one type and display size, in display order
        s.register("common/guidepicture", r -> {
            List<JsonObject> found = s.find("guidepicture", "pictype", r.getInt("pictype", 0));
            found.removeIf(o -> o.get("picsize").getAsInt() != r.getInt("picsize", 0));
            found.sort(Comparator.comparingInt(o -> o.get("displayorder").getAsInt()));
            return found;
        });
        // login: checks the password (kept as its MD5), hands out a new token (earlier ones of the
        // user stop working)
        s.register("login", r -> {
            List<JsonObject> found = s.find("users", "account", r.get("account"));
            if (found.isEmpty() || r.get("pwd") == null
                    || !found.get(0).get("password").getAsString().equalsIgnoreCase(AccountRoutes.md5(r.get("pwd")))) {
                throw new StubServer.ApiError(3, "账号或密码错误");
            }
            JsonObject user = found.get(0).deepCopy();
            user.remove("password");
            user.addProperty("token", s.issueToken(user.get("id").getAsInt()));
            return user;
        });
        // the logged-in user's profile; newMsgCount = the unread things of the notification centre
        s.register("getprofile", r -> {
            int userId = s.requireUser(r);
            JsonObject user = user(s, userId).deepCopy();
            user.remove("password");
            user.addProperty("newMsgCount", InteractRoutes.unreadCount(s, userId));
            return user;
        });
        // buying a course: the price (the VIP price for a VIP) comes off the user's credits
        s.register("selectcourse", r -> {
            JsonObject user = user(s, s.requireUser(r));
            List<JsonObject> courses = s.find("courses", "cId", r.get("cId"));
            if (courses.isEmpty()) {
                throw new StubServer.ApiError(4, "课程不存在");
            }
            JsonObject course = courses.get(0);
            boolean vip = user.has("isVip") && user.get("isVip").getAsInt() == 1 && course.has("vipPrice");
            double price = course.get(vip ? "vipPrice" : "price").getAsDouble();
            double credits = user.has("credits") ? user.get("credits").getAsDouble() : 0;
            if (credits < price) {
                throw new StubServer.ApiError(13, "学币余额不足，请充值");
            }
            user.addProperty("credits", credits - price);
            JsonObject selection = new JsonObject();
            selection.addProperty("userId", user.get("id").getAsInt());
            selection.addProperty("cId", r.get("cId"));
            selection.addProperty("selectTime", System.currentTimeMillis());
            s.table("selections").add(selection);
            return null;
        });
        // org area: the categories of one type (course or live): the top ones, or with cateId the
        // sub-categories of that one
        s.register("orgarea/getcategories", r -> {
            List<JsonObject> found = s.find("categories", "type", r.getInt("type", 0));
            String parent = r.get("cateId") == null ? "0" : r.get("cateId");
            found.removeIf(o -> !(o.has("parentId") ? o.get("parentId").getAsString() : "0").equals(parent));
            return found;
        });
        // recharge: an unpaid order for the chosen credits product, numbered after the highest
        // credits order number so far
        s.register("createbuycreditsorder", r -> {
            int userId = s.requireUser(r);
            long last = records(s, "orders").stream().map(o -> str(o, "orderNumber")).filter(n -> n.matches("CR\\d+-.*"))
                    .mapToLong(n -> Long.parseLong(n.substring(2, n.indexOf('-')))).max().orElse(0);
            List<JsonObject> products = s.find("products", "productCode", r.get("productCode"));
            String productName = products.isEmpty() ? "" : str(products.get(0), "productName");
            JsonObject order = new JsonObject();
            order.addProperty("orderNumber", "CR" + (last + 1) + "-" + userId);
            order.addProperty("userId", userId);
            order.addProperty("productCode", r.get("productCode"));
            order.addProperty("productName", productName);
            order.addProperty("productDesc", productName);
            order.addProperty("orderTime", System.currentTimeMillis());
            order.addProperty("amount", r.get("amount"));
            order.addProperty("credits", r.get("credits"));
            order.addProperty("status", 1);
            s.table("orders").add(order);
            return order;
        });
        // the payment provider's parameters for one of the user's orders (Alipay order text or
        // WeChat prepay fields)
        s.register("getPayOrderInfo", r -> {
            List<JsonObject> orders = s.find("orders", "orderNumber", r.get("orderNo"));
            if (orders.isEmpty() || orders.get(0).get("userId").getAsInt() != s.requireUser(r)) {
                throw new StubServer.ApiError(4, "订单不存在");
            }
            JsonObject order = orders.get(0);
            JsonObject info = new JsonObject();
            if ("ALI_APP".equals(r.get("payType"))) {
                info.addProperty("orderInfo", "out_trade_no=" + r.get("orderNo") + "&total_amount="
                        + order.get("amount").getAsString() + "&bus_type=" + r.get("busType"));
            } else {
                info.addProperty("prepayId", "prepay-" + r.get("orderNo"));
                info.addProperty("nonceStr", Integer.toHexString(r.get("orderNo").hashCode()));
                info.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                info.addProperty("packageValue", "Sign=WXPay");
            }
            return info;
        });
        // push: keeps the push channel id of this device (and of the user, when logged in)
        s.register("bindDevicel", r -> {
            JsonObject device = new JsonObject();
            device.addProperty("channelId", r.get("channelId"));
            device.addProperty("token", r.headers.get("token"));
            s.table("devices").add(device);
            return null;
        });
    }
}
