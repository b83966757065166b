package com.telsatix.stubserver;

import static com.telsatix.stubserver.CourseRoutes.desc;
import static com.telsatix.stubserver.CourseRoutes.num;
import static com.telsatix.stubserver.CourseRoutes.optionalUser;
import static com.telsatix.stubserver.CourseRoutes.page;
import static com.telsatix.stubserver.CourseRoutes.records;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The paths of the material library (the home screen's material tab, its click-throughs, the
 * user's bought and collected materials, preview and the actions on one material), of credits and
 * membership orders and products, and of a teacher's wallet, each doing its work on the store.
 * Field names are the JSON keys the app's models read; the ones marked (stub) are only for the
 * server's own filtering.
 * <ul>
 * <li>materials {mId, mTitle, mImage, price, vipPrice, hots, isCourse, matType, format, previewurl,
 * fileurl, followNumber, briefIntro, isDownLoad, selectNumber, thumbsUpNumber, ownerId (0 public,
 * else the org's id), status, clickNumber, upTime, downloadNumber, keywords, files [{fileType}],
 * isPromote (stub: in the recommended list), topicIds (stub: the topics it belongs to),
 * categoryId (stub)}; selected, followed and isThumbUp are the caller's, from matselections
 * {userId, mId}, matfavs {userId, mId} and matthumbs {userId, mId}</li>
 * <li>mattopics {topicId, topicName, topicImage, topicImage2, brief, ownerId ("0" public, else the
 * org's id), isPromote, isHot, isNew, clickNumber, upTime}; matNumber is counted from
 * materials.topicIds</li>
 * <li>matcategories {categoryId, categoryName, iconUrl, subCategories}, matformats {formatCode,
 * formatName}, mathotsearch {searchKeys, displayorder}; matsends {userId, mId, email}</li>
 * <li>products {productId, productCode, productName, productType, price, promotionPrice, credits,
 * giveCredits, hot}; memberproducts {productId, productName, productDescription, memberType, hot,
 * price, firstPrice}; orders {orderNumber, userId, productCode, productName, amount, credits,
 * memberCount, orderTime, status (1 unpaid, 2 paid, 3 credited)} as in Routes</li>
 * <li>incomes {userId, cId, cTitle, cImage, startTime, red, presents, entry, totalMoney}, banks {iD,
 * bankName, bankUrl}, withdrawals {userId, amount, txType, txBank, txAccount, bankName, bankUrl,
 * createTime, status (1 in transfer, 2 arrived, 3 failed)}; users {id, orgId, credits, isVip, email, isTeacher, teacherId} and orgs,
 * teachers as in CourseRoutes</li>
 * </ul>
 */
final class MaterialPayRoutes {

    /** The number of the next order made here. */
    private static int nextOrder = 1;

    private MaterialPayRoutes() {
    }

    static void register(StubServer s) {
        // materials by type: promote = the recommended ones, hot = by hots, new = by upload time,
        // all = in id order; keyword in the title or keywords; public ones only; paged by
        // page/psize
        s.register("getmats", r -> {
            String type = r.get("type") == null ? "all" : r.get("type");
            List<JsonObject> list = withKeyword(r.get("keyword"), publicOnes(s, "materials"));
            if (type.equals("promote")) {
                list.removeIf(o -> num(o, "isPromote") != 1);
            }
            list.sort(type.equals("hot") ? desc("hots") : type.equals("new") ? desc("upTime")
                    : Comparator.comparingLong(o -> num(o, "mId")));
            return page(r, list);
        });
        // the caller's org's materials, newest first; keyword in the title; paged by page/psize
        s.register("orgarea/getmats", r -> {
            List<JsonObject> list = withKeyword(r.get("keyword"), s.find("materials", "ownerId", orgOf(s, r)));
            list.sort(desc("upTime"));
            return page(r, list);
        });
        // the caller's org: its names, logo, visits and number of own materials
        s.register("overallorgmats", r -> {
            String orgId = orgOf(s, r);
            JsonObject org = s.find("orgs", "orgId", orgId).get(0).deepCopy();
            org.addProperty("matNumber", s.find("materials", "ownerId", orgId).size());
            return org;
        });
        // the caller's org's material topics: keys in the name; orderby 1 = upload time, else
        // clicks; desc 1 = descending; paged by page/psize (the Kotlin org area sends no paging)
        StubServer.Route orgTopics = r -> {
            List<JsonObject> list = s.find("mattopics", "ownerId", orgOf(s, r));
            return topicPage(s, r, list);
        };
        s.register("getorgmattopics", orgTopics);
        s.register("orgarea/getorgmattopics", orgTopics);
        // public material topics: type promote / hot / new = that flag, normal = neither promoted
        // nor hot, "" = all; keys in the name; orderby 1 = upload time, else clicks; desc 1 =
        // descending; paged by page/psize
        StubServer.Route publicTopics = r -> {
            String type = r.get("type") == null ? "" : r.get("type");
            List<JsonObject> list = publicOnes(s, "mattopics");
            if (type.equals("promote") || type.equals("hot") || type.equals("new")) {
                String flag = "is" + Character.toUpperCase(type.charAt(0)) + type.substring(1);
                list.removeIf(o -> num(o, flag) != 1);
            } else if (type.equals("normal")) {
                list.removeIf(o -> num(o, "isPromote") == 1 || num(o, "isHot") == 1);
            }
            return topicPage(s, r, list);
        };
        s.register("publicmattopics", publicTopics);
        s.register("getmattopics", publicTopics);
        // one material topic (as a list of one)
        s.register("getmaterialtopicdetail", r -> withMatNumbers(s, topic(s, r.get("topicId"))));
        // the materials of one topic: keys in the title; orderby 0 = upload time, 1 = clicks, 2 =
        // downloads; desc 0 = descending, 1 = ascending; paged by page/psize
        s.register("getmattopicdetail", r -> {
            topic(s, r.get("topicId"));
            List<JsonObject> list = withKeyword(r.get("keys"), records(s, "materials"));
            list.removeIf(o -> !inTopic(o, r.get("topicId")));
            int orderby = r.getInt("orderby", 0);
            Comparator<JsonObject> order = Comparator.comparingLong(o -> num(o, orderby == 1 ? "clickNumber"
                    : orderby == 2 ? "downloadNumber" : "upTime"));
            list.sort(r.getInt("desc", 0) == 0 ? order.reversed() : order);
            return page(r, list);
        });
        // the caller's org's materials, and the search over the public ones and the caller's
        // org's: keyword in the title or keywords, categoryId (not "null") and format when given; orderby 1 =
        // downloads, 2 = collections, else upload time; desc 2 = ascending, else descending;
        // paged by page/psize
        s.register("getorgmats", r -> filtered(r, s.find("materials", "ownerId", orgOf(s, r))));
        s.register("searchmats", r -> {
            List<JsonObject> list = publicOnes(s, "materials");
            String orgId = optionalOrg(s, r);
            if (orgId != null) {
                list.addAll(s.find("materials", "ownerId", orgId));
            }
            return filtered(r, list);
        });
        // the search filters: the material categories and formats
        s.register("getmatcategories2", r -> {
            JsonObject filter = new JsonObject();
            filter.add("categories", s.table("matcategories"));
            filter.add("format", s.table("matformats"));
            return filter;
        });
        // the hot search words, in display order
        s.register("getmathotsearch", r -> {
            List<JsonObject> list = records(s, "mathotsearch");
            list.sort(Comparator.comparingLong(o -> num(o, "displayorder")));
            return list;
        });
        // the caller's bought / collected materials: format 0 = all, else that format; orderby 1
        // = collections, 2 = thumbs up, else time; desc 1 = descending; paged by page/psize
        s.register("mymats", r -> mine(s, r, "matselections"));
        s.register("myfavmats", r -> mine(s, r, "matfavs"));
        // one material with the caller's bought / collected / thumbed-up flags; a priced one the
        // caller has not bought answers 11 with the material (without its file), to offer buying
        s.register("getmetarialdetail", r -> {
            int userId = optionalUser(s, r);
            JsonObject material = withFlags(s, userId, material(s, r.get("mId")));
            if (num(material, "selected") != 1 && num(material, "price") > 0) {
                material.remove("fileurl");
                throw new StubServer.ApiError(11, "该素材需要购买后才能查看，是否购买？", material);
            }
            return material;
        });
        // collects (action 1) or uncollects (any other) a material for the caller
        s.register("addmat", r -> {
            int userId = s.requireUser(r);
            JsonObject material = material(s, r.get("mId"));
            JsonObject mark = mark(s, "matfavs", userId, r.get("mId"));
            boolean add = r.getInt("action", 0) == 1;
            if (add == (mark != null)) {
                throw new StubServer.ApiError(4, add ? "已收藏该素材" : "尚未收藏该素材");
            }
            if (add) {
                addMark(s, "matfavs", userId, r.get("mId"));
            } else {
                s.table("matfavs").remove(mark);
            }
            material.addProperty("followNumber", num(material, "followNumber") + (add ? 1 : -1));
            return null;
        });
        // one thumbs up of the caller on a material
        s.register("thumbsupmaterial", r -> {
            int userId = s.requireUser(r);
            JsonObject material = material(s, r.get("mId"));
            if (mark(s, "matthumbs", userId, r.get("mId")) != null) {
                throw new StubServer.ApiError(4, "您已经点过赞了");
            }
            addMark(s, "matthumbs", userId, r.get("mId"));
            material.addProperty("thumbsUpNumber", num(material, "thumbsUpNumber") + 1);
            return null;
        });
        // sends a bought, downloadable material to the caller's e-mail address
        s.register("sendmat", r -> {
            int userId = s.requireUser(r);
            JsonObject material = material(s, r.get("mId"));
            JsonObject user = s.find("users", "id", userId).get(0);
            if (mark(s, "matselections", userId, r.get("mId")) == null && num(material, "price") > 0) {
                throw new StubServer.ApiError(11, "请先购买该素材");
            }
            if (num(material, "isDownLoad") != 1 || str(user, "email").isEmpty()) {
                throw new StubServer.ApiError(4, num(material, "isDownLoad") != 1 ? "该素材暂不支持发送" : "请先设置邮箱");
            }
            JsonObject send = addMark(s, "matsends", userId, r.get("mId"));
            send.addProperty("email", str(user, "email"));
            return null;
        });
        // buying a material: its price (the VIP price for a VIP) comes off the caller's credits
        s.register("selectmat", r -> {
            int userId = s.requireUser(r);
            JsonObject user = s.find("users", "id", userId).get(0);
            JsonObject material = material(s, r.get("mId"));
            if (mark(s, "matselections", userId, r.get("mId")) != null) {
                throw new StubServer.ApiError(4, "您已购买该素材");
            }
            double price = num(user, "isVip") == 1 && material.has("vipPrice")
                    ? material.get("vipPrice").getAsDouble() : material.get("price").getAsDouble();
            double credits = user.has("credits") ? user.get("credits").getAsDouble() : 0;
            if (credits < price) {
                throw new StubServer.ApiError(13, "学币余额不足，请充值");
            }
            user.addProperty("credits", credits - price);
            addMark(s, "matselections", userId, r.get("mId"));
            material.addProperty("selectNumber", num(material, "selectNumber") + 1);
            return null;
        });

        // the caller's credits orders, newest first, paged by page/psize
        s.register("querybuycredits", r -> {
            List<JsonObject> list = s.find("orders", "userId", s.requireUser(r));
            list.removeIf(o -> num(o, "credits") <= 0);
            list.sort(desc("orderTime"));
            return page(r, list);
        });
        // deletes the caller's orders whose numbers are listed (comma separated)
        s.register("deletecreditorder", r -> {
            int userId = s.requireUser(r);
            List<JsonObject> gone = new ArrayList<>();
            for (String number : str(r.fields, "orderNumbers").split(",")) {
                List<JsonObject> found = s.find("orders", "orderNumber", number.trim());
                if (found.isEmpty() || num(found.get(0), "userId") != userId) {
                    throw new StubServer.ApiError(4, "订单不存在");
                }
                gone.add(found.get(0));
            }
            for (JsonObject order : gone) {
                s.table("orders").remove(order);
            }
            return null;
        });
        // the products of one type (1 credits for a student, 6 quota, ...)
        s.register("getproducts", r -> s.find("products", "productType", r.getInt("productType", 0)));
        // the membership cards
        s.register("getmemberproducts", r -> records(s, "memberproducts"));
        // an unpaid order for a membership card (the first-time price when it has one)
        s.register("createbuymemberorder", r -> {
            List<JsonObject> found = s.find("memberproducts", "productId", r.get("productId"));
            if (found.isEmpty()) {
                throw new StubServer.ApiError(4, "商品不存在");
            }
            JsonObject card = found.get(0);
            double amount = num(card, "firstPrice") > 0 ? card.get("firstPrice").getAsDouble() : card.get("price").getAsDouble();
            JsonObject order = order(s, s.requireUser(r), str(card, "productId"), str(card, "productName"), amount);
            order.addProperty("credits", 0);
            return order;
        });
        // an unpaid order for count places (quota) of a quota product
        s.register("createMemberOrder", r -> {
            int userId = s.requireUser(r);
            List<JsonObject> found = s.find("products", "productCode", r.get("productCode"));
            int count = r.getInt("count", 0);
            if (found.isEmpty() || count <= 0) {
                throw new StubServer.ApiError(4, found.isEmpty() ? "商品不存在" : "名额数量不正确");
            }
            JsonObject product = found.get(0);
            JsonObject order = order(s, userId, str(product, "productCode"), str(product, "productName"),
                    product.get("price").getAsDouble() * count);
            order.addProperty("memberCount", count);
            return order;
        });
        // credits a paid credits order to the caller, once; an unpaid one is refused
        s.register("buycredits", r -> {
            int userId = s.requireUser(r);
            List<JsonObject> found = s.find("orders", "orderNumber", r.get("orderNumber"));
            if (found.isEmpty() || num(found.get(0), "userId") != userId) {
                throw new StubServer.ApiError(4, "订单不存在");
            }
            JsonObject order = found.get(0);
            if (num(order, "status") != 2) {
                throw new StubServer.ApiError(4, num(order, "status") == 1 ? "订单尚未支付" : "订单已完成");
            }
            JsonObject user = s.find("users", "id", userId).get(0);
            user.addProperty("credits", user.get("credits").getAsDouble() + order.get("credits").getAsDouble());
            order.addProperty("status", 3);
            return null;
        });

        // a teacher's wallet: the teacher's card and the sums of the incomes, less the
        // withdrawals
        s.register("getteacherbalance", r -> {
            JsonObject user = teacher(s, r);
            List<JsonObject> teachers = s.find("teachers", "teacherId", str(user, "teacherId"));
            JsonObject info = teachers.isEmpty() ? new JsonObject() : teachers.get(0).deepCopy();
            JsonObject balance = new JsonObject();
            List<JsonObject> incomes = s.find("incomes", "userId", str(user, "id"));
            balance.addProperty("redPacket", sum(incomes, "red"));
            balance.addProperty("present", sum(incomes, "presents"));
            balance.addProperty("entryFree", sum(incomes, "entry"));
            balance.addProperty("totalMoney", sum(incomes, "totalMoney"));
            balance.addProperty("balanceMoney", balance(s, user));
            info.add("balanceInfo", balance);
            return info;
        });
        // a teacher's income by course, newest first, paged by page/psize
        s.register("teacher/getCourseDetail", r -> {
            List<JsonObject> list = s.find("incomes", "userId", str(teacher(s, r), "id"));
            list.sort(desc("startTime"));
            return page(r, list);
        });
        // the banks a withdrawal can go to
        s.register("teacher/getBankList", r -> records(s, "banks"));
        // a withdrawal of amount to an account at a bank; refused past the balance
        s.register("teacher/addApply", r -> {
            JsonObject user = teacher(s, r);
            int amount = r.getInt("amount", 0);
            List<JsonObject> banks = s.find("banks", "iD", r.getInt("txBank", 0));
            if (banks.isEmpty() || str(r.fields, "txAccount").isEmpty() || amount <= 0) {
                throw new StubServer.ApiError(4, banks.isEmpty() ? "请选择银行" : amount <= 0 ? "请输入正确的金额" : "请输入银行卡号");
            }
            if (amount > balance(s, user)) {
                throw new StubServer.ApiError(4, "金额不足");
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("userId", num(user, "id"));
            apply.addProperty("amount", amount);
            apply.addProperty("txType", r.getInt("txType", 0));
            apply.addProperty("txBank", r.getInt("txBank", 0));
            apply.addProperty("txAccount", r.get("txAccount"));
            apply.addProperty("bankName", str(banks.get(0), "bankName"));
            apply.addProperty("bankUrl", str(banks.get(0), "bankUrl"));
            apply.addProperty("createTime", System.currentTimeMillis());
            apply.addProperty("status", 1);
            s.table("withdrawals").add(apply);
            return null;
        });
        // a teacher's withdrawals, newest first, paged by page/psize
        s.register("teacher/getTxList", r -> {
            List<JsonObject> list = s.find("withdrawals", "userId", str(teacher(s, r), "id"));
            list.sort(desc("createTime"));
            return page(r, list);
        });
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static JsonObject material(StubServer s, String mId) throws StubServer.ApiError {
        List<JsonObject> found = s.find("materials", "mId", mId);
        if (found.isEmpty()) {
            throw new StubServer.ApiError(4, "素材不存在");
        }
        return found.get(0);
    }

    private static List<JsonObject> topic(StubServer s, String topicId) throws StubServer.ApiError {
        List<JsonObject> found = s.find("mattopics", "topicId", topicId);
        if (found.isEmpty()) {
            throw new StubServer.ApiError(4, "专辑不存在");
        }
        return found;
    }

    /** A copy of the material with the caller's selected, followed and isThumbUp. */
    private static JsonObject withFlags(StubServer s, int userId, JsonObject m) {
        JsonObject material = m.deepCopy();
        material.addProperty("selected", mark(s, "matselections", userId, str(m, "mId")) != null ? 1 : 0);
        material.addProperty("followed", mark(s, "matfavs", userId, str(m, "mId")) != null ? 1 : 0);
        material.addProperty("isThumbUp", mark(s, "matthumbs", userId, str(m, "mId")) != null ? 1 : 0);
        return material;
    }

    private static JsonObject mark(StubServer s, String table, int userId, String mId) {
        for (JsonObject o : s.find(table, "userId", userId)) {
            if (str(o, "mId").equals(mId)) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject addMark(StubServer s, String table, int userId, String mId) {
        JsonObject mark = new JsonObject();
        mark.addProperty("userId", userId);
        mark.addProperty("mId", mId);
        mark.addProperty("time", System.currentTimeMillis());
        s.table(table).add(mark);
        return mark;
    }

    /** The caller's materials listed in table (bought or collected), filtered, sorted and paged. */
    private static List<JsonObject> mine(StubServer s, StubServer.Request r, String table) throws StubServer.ApiError {
        int userId = s.requireUser(r);
        int format = r.getInt("format", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject mark : s.find(table, "userId", userId)) {
            JsonObject material = withFlags(s, userId, material(s, str(mark, "mId")));
            material.addProperty("time", num(mark, "time"));
            if (format == 0 || str(material, "format").equals(String.valueOf(format))) {
                list.add(material);
            }
        }
        int orderby = r.getInt("orderby", 0);
        Comparator<JsonObject> order = Comparator.comparingLong(o -> num(o, orderby == 1 ? "followNumber"
                : orderby == 2 ? "thumbsUpNumber" : "time"));
        list.sort(r.getInt("desc", 1) == 1 ? order.reversed() : order);
        return page(r, list);
    }

    /** Materials by keyword, categoryId and format; orderby 1 downloads, 2 collections, else time. */
    private static List<JsonObject> filtered(StubServer.Request r, List<JsonObject> materials) {
        List<JsonObject> list = withKeyword(r.get("keyword"), materials);
        String category = str(r.fields, "categoryId").replace("null", "");
        int format = r.getInt("format", 0);
        list.removeIf(o -> (!category.isEmpty() && !str(o, "categoryId").equals(category))
                || (format != 0 && num(o, "format") != format));
        int orderby = r.getInt("orderby", 0);
        Comparator<JsonObject> order = Comparator.comparingLong(o -> num(o, orderby == 1 ? "downloadNumber"
                : orderby == 2 ? "followNumber" : "upTime"));
        list.sort(r.getInt("desc", 1) == 2 ? order : order.reversed());
        return page(r, list);
    }

    private static List<JsonObject> topicPage(StubServer s, StubServer.Request r, List<JsonObject> topics) {
        String keys = r.get("keys");
        topics.removeIf(o -> keys != null && !str(o, "topicName").contains(keys));
        Comparator<JsonObject> order = Comparator.comparingLong(o -> num(o, r.getInt("orderby", 0) == 1 ? "upTime" : "clickNumber"));
        topics.sort(r.getInt("desc", 1) == 0 ? order : order.reversed());
        return withMatNumbers(s, page(r, topics));
    }

    /** Copies of the topics with matNumber = the number of materials in each. */
    private static List<JsonObject> withMatNumbers(StubServer s, List<JsonObject> topics) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : topics) {
            JsonObject topic = t.deepCopy();
            topic.addProperty("matNumber", String.valueOf(records(s, "materials").stream()
                    .filter(m -> inTopic(m, str(t, "topicId"))).count()));
            out.add(topic);
        }
        return out;
    }

    private static boolean inTopic(JsonObject material, String topicId) {
        if (material.has("topicIds")) {
            for (JsonElement id : material.getAsJsonArray("topicIds")) {
                if (id.getAsString().equals(topicId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<JsonObject> withKeyword(String keyword, List<JsonObject> list) {
        list.removeIf(o -> keyword != null && !keyword.isEmpty() && !str(o, "mTitle").contains(keyword)
                && !str(o, "keywords").contains(keyword));
        return list;
    }

    private static List<JsonObject> publicOnes(StubServer s, String table) {
        List<JsonObject> list = records(s, table);
        list.removeIf(o -> !str(o, "ownerId").equals("0") && !str(o, "ownerId").isEmpty());
        return list;
    }

    private static JsonObject order(StubServer s, int userId, String productCode, String productName, double amount) {
        JsonObject order = new JsonObject();
        order.addProperty("orderNumber", "MO" + nextOrder++ + "-" + userId);
        order.addProperty("userId", userId);
        order.addProperty("productCode", productCode);
        order.addProperty("productName", productName);
        order.addProperty("productDesc", productName);
        order.addProperty("amount", amount);
        order.addProperty("orderTime", System.currentTimeMillis());
        order.addProperty("status", 1);
        s.table("orders").add(order);
        return order;
    }

    /** The calling user when a teacher; an error otherwise. */
    private static JsonObject teacher(StubServer s, StubServer.Request r) throws StubServer.ApiError {
        JsonObject user = s.find("users", "id", s.requireUser(r)).get(0);
        if (num(user, "isTeacher") != 1) {
            throw new StubServer.ApiError(4, "您还不是讲师");
        }
        return user;
    }

    /** The teacher's incomes less the withdrawals that did not fail (status 3). */
    private static double balance(StubServer s, JsonObject user) {
        List<JsonObject> out = s.find("withdrawals", "userId", str(user, "id"));
        out.removeIf(o -> num(o, "status") == 3);
        return sum(s.find("incomes", "userId", str(user, "id")), "totalMoney") - sum(out, "amount");
    }

    private static double sum(List<JsonObject> list, String field) {
        double total = 0;
        for (JsonObject o : list) {
            total += o.has(field) ? o.get(field).getAsDouble() : 0;
        }
        return total;
    }

    /** The org id of the logged-in caller; an error when the caller has none. */
    private static String orgOf(StubServer s, StubServer.Request r) throws StubServer.ApiError {
        String orgId = str(s.find("users", "id", s.requireUser(r)).get(0), "orgId");
        if (orgId.isEmpty() || orgId.equals("0") || s.find("orgs", "orgId", orgId).isEmpty()) {
            throw new StubServer.ApiError(4, "尚未加入机构");
        }
        return orgId;
    }

    private static String optionalOrg(StubServer s, StubServer.Request r) {
        try {
            return orgOf(s, r);
        } catch (StubServer.ApiError e) {
            return null;
        }
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static String str(java.util.Map<String, String> fields, String name) {
        return fields.get(name) == null ? "" : fields.get(name);
    }
}
