package com.telsatix.stubserver;

import static com.telsatix.stubserver.CourseRoutes.desc;
import static com.telsatix.stubserver.CourseRoutes.num;
import static com.telsatix.stubserver.CourseRoutes.optionalUser;
import static com.telsatix.stubserver.CourseRoutes.page;
import static com.telsatix.stubserver.CourseRoutes.records;
import static com.telsatix.stubserver.CourseRoutes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * The paths of the org area (the Kotlin tab shown in place of the course library for a custom
 * org) and of the forum (topics, posts, comments, marks, publishing), each doing its work on the
 * store. Field names are the JSON keys the app's models read; the ones marked (stub) are only for
 * the server's own filtering.
 * <ul>
 * <li>publicconfig {configName, type, value}: the org area's settings (how many topic rows show
 * before "unfold")</li>
 * <li>banners {bannerId, bannerName, imageUrl, bannerPosition (11 = the org area), displayorder,
 * clickCount} as in CourseRoutes</li>
 * <li>categories {categoryId, categoryName, iconUrl, type (1 own courses, 2 live courses),
 * parentId (stub: 0 or absent for a top category, else the category it belongs to)}</li>
 * <li>courses and livecourses as in CourseRoutes, plus cateId (stub: the category of the course);
 * a live course's cImage and selectNumber fall back to its faceUrl and students</li>
 * <li>forumtopics {topicId, topicTitle, topicContent, faceUrl, isHot (stub), createTime};
 * personNum (authors posting in it) and thumbUpNum (thumbs on its posts) are counted</li>
 * <li>forumtrends {trendId, accountId, topicId, content, createTime, isChosen, browseImage,
 * thumbnailList, coverUrl, videoUrl}; name and faceUrl come from the author in users, topicTitle
 * from forumtopics, replyNum / clickNum / loveNum are counted, isThumb / isLove / isFollow are the
 * caller's</li>
 * <li>forumcomments {trendId, accountId, replyContent, createTime}; nickName and faceUrl come from
 * users</li>
 * <li>forummarks {trendId, userId, busType (1 thumb, 2 love, 3 follow of the author), accountId
 * (the followed author)}</li>
 * </ul>
 * Errors: 1 / 2 the session (requireUser); 4 no such record or not the caller's; 5 a required
 * field is missing.
 */
final class OrgAreaRoutes {

    private OrgAreaRoutes() {
    }

    static void register(StubServer s) {
        // one setting of the org area by name and type (its value is a whole number)
        s.register("orgarea/getPublicConfig", r -> {
            for (JsonObject c : s.find("publicconfig", "configName", r.get("configName"))) {
                if (str(c, "type").equals(r.get("type"))) {
                    return c.get("value").getAsInt();
                }
            }
            throw new StubServer.ApiError(4, "配置不存在");
        });
        // the banners of one position (11 = the org area), in display order
        s.register("orgarea/queryBannerList", r -> {
            List<JsonObject> found = s.find("banners", "bannerPosition", r.getInt("bannerPosition", 0));
            found.sort(Comparator.comparingLong(o -> num(o, "displayorder")));
            return found;
        });
        // the courses (type 1) or live courses (type 2) of a category and of its sub-categories,
        // that the caller may see (public or the caller's org's own); keyword in the title; newest
        // first; paged by page/psize
        s.register("orgarea/getcatecources", r -> {
            boolean live = r.getInt("type", 1) == 2;
            String cateId = r.get("cateId") == null ? "" : r.get("cateId");
            List<JsonObject> list = visible(s, r, live ? "livecourses" : "courses");
            list.removeIf(o -> !str(o, "cateId").equals(cateId)
                    && s.find("categories", "categoryId", str(o, "cateId")).stream().noneMatch(c -> str(c, "parentId").equals(cateId)));
            list.removeIf(o -> r.get("keyword") != null && !str(o, "cTitle").contains(r.get("keyword")));
            list.sort(desc(live ? "startTime" : "upTime"));
            return asCourses(s, r, page(r, list));
        });
        // search over the courses (isWike 0) and live courses (isWike 2) the caller may see:
        // keyword in the title (empty = all), newest first, paged by page/psize
        s.register("orgarea/getcources", r -> {
            String keyword = r.get("keyword") == null ? "" : r.get("keyword");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : visible(s, r, "courses")) {
                JsonObject course = c.deepCopy();
                course.addProperty("isWike", "0");
                course.addProperty("time", num(c, "upTime"));
                list.add(course);
            }
            for (JsonObject c : visible(s, r, "livecourses")) {
                JsonObject course = c.deepCopy();
                course.addProperty("isWike", "2");
                course.addProperty("time", num(c, "startTime"));
                list.add(course);
            }
            list.removeIf(o -> !str(o, "cTitle").contains(keyword));
            list.sort(desc("time"));
            return asCourses(s, r, page(r, list));
        });

        // forum topics: channelType 1 = the hot ones (the list's head), 2 = all, paged; type 2
        // (the hot tab) orders by participants, others by creation time, newest first
        s.register("topics/gettopiclist", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : records(s, "forumtopics")) {
                if (r.getInt("channelType", 2) != 1 || num(t, "isHot") == 1) {
                    list.add(topic(s, t));
                }
            }
            list.sort(desc(r.getInt("type", 1) == 2 ? "personNum" : "createTime"));
            return page(r, list);
        });
        // one forum topic with its counts
        s.register("topics/topicsDetail", r -> {
            List<JsonObject> found = s.find("forumtopics", "topicId", r.get("topicId"));
            if (found.isEmpty()) {
                throw new StubServer.ApiError(4, "话题不存在");
            }
            return topic(s, found.get(0));
        });
        // posts: type 1 all (newest first), 2 hot (most thumbs first), 3 of the authors the
        // caller follows, 4 the caller loves, 5 of one topic (topicId); paged by page/psize
        s.register("topics/gethottopics", r -> {
            int type = r.getInt("type", 1);
            int userId = type == 3 || type == 4 ? s.requireUser(r) : optionalUser(s, r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : records(s, "forumtrends")) {
                JsonObject trend = trend(s, t, userId);
                if ((type == 3 && !str(trend, "isFollow").equals("1")) || (type == 4 && !str(trend, "isLove").equals("1"))
                        || (type == 5 && !str(t, "topicId").equals(r.get("topicId")))) {
                    continue;
                }
                list.add(trend);
            }
            list.sort(desc("createTime"));
            if (type == 2) {
                list.sort(desc("clickNum"));
            }
            return page(r, list);
        });
        // one post with its comments, newest first
        s.register("topics/trendDetail", r -> {
            JsonObject trend = trend(s, trendOf(s, r.get("trendId")), optionalUser(s, r));
            List<JsonObject> comments = s.find("forumcomments", "trendId", r.get("trendId"));
            comments.sort(desc("createTime"));
            JsonArray repleList = new JsonArray();
            for (JsonObject c : comments) {
                repleList.add(comment(s, c));
            }
            trend.add("repleList", repleList);
            return trend;
        });
        // the caller comments on a post; answers the new comment
        s.register("topics/commenttrend", r -> {
            int userId = s.requireUser(r);
            trendOf(s, r.get("trendId"));
            if (r.get("content") == null || r.get("content").trim().isEmpty()) {
                throw new StubServer.ApiError(5, "请输入要评论的内容");
            }
            JsonObject c = new JsonObject();
            c.addProperty("trendId", r.getInt("trendId", 0));
            c.addProperty("accountId", userId);
            c.addProperty("replyContent", r.get("content"));
            c.addProperty("createTime", System.currentTimeMillis());
            s.table("forumcomments").add(c);
            return comment(s, c);
        });
        // the caller's mark on a post: busType 1 thumb, 2 love (isThumb 1 sets, 0 takes back),
        // 3 follow of its author (isThumb is the caller's follow state as shown: 1 unfollows,
        // 0 follows)
        s.register("topics/thumpuptrend", r -> {
            int userId = s.requireUser(r);
            JsonObject trend = trendOf(s, r.get("trendId"));
            int busType = r.getInt("busType", 1);
            boolean set = busType == 3 ? r.getInt("isThumb", 0) == 0 : r.getInt("isThumb", 0) == 1;
            String author = str(trend, "accountId");
            JsonArray marks = s.table("forummarks");
            for (int i = marks.size() - 1; i >= 0; i--) {
                JsonObject m = marks.get(i).getAsJsonObject();
                if (num(m, "userId") == userId && num(m, "busType") == busType
                        && (busType == 3 ? str(m, "accountId").equals(author) : str(m, "trendId").equals(r.get("trendId")))) {
                    marks.remove(i);
                }
            }
            if (set) {
                JsonObject m = new JsonObject();
                m.addProperty("trendId", r.getInt("trendId", 0));
                m.addProperty("userId", userId);
                m.addProperty("busType", busType);
                m.addProperty("accountId", author);
                marks.add(m);
            }
            return null;
        });
        // the caller publishes a post (its text and a topic; pictures or a video follow through
        // topics/uploadFile); answers its trendId
        s.register("topics/publishtrend", r -> {
            int userId = s.requireUser(r);
            String topicId = r.get("topicIds");
            if (topicId != null && s.find("forumtopics", "topicId", topicId).isEmpty()) {
                throw new StubServer.ApiError(4, "话题不存在");
            }
            JsonObject t = new JsonObject();
            long id = records(s, "forumtrends").stream().mapToLong(o -> num(o, "trendId")).max().orElse(0) + 1;
            t.addProperty("trendId", id);
            t.addProperty("accountId", userId);
            if (topicId != null) {
                t.addProperty("topicId", topicId);
            }
            t.addProperty("content", r.get("content") == null ? "" : r.get("content"));
            t.addProperty("createTime", System.currentTimeMillis());
            t.addProperty("isChosen", 0);
            s.table("forumtrends").add(t);
            JsonObject result = new JsonObject();
            result.addProperty("trendId", id);
            return result;
        });
        // the pictures (uploadType 1: parts path0, path1, ...) or the video (2) of one of the
        // caller's posts: kept and joined to the post
        s.register("topics/uploadFile", r -> {
            int userId = s.requireUser(r);
            JsonObject trend = trendOf(s, r.get("trendId"));
            if (num(trend, "accountId") != userId) {
                throw new StubServer.ApiError(4, "动态不存在");
            }
            if (r.files.isEmpty()) {
                throw new StubServer.ApiError(5, "请选择文件");
            }
            JsonObject result = new JsonObject();
            if (r.getInt("uploadType", 1) == 2) {
                String name = r.files.keySet().iterator().next();
                String url = s.saveUpload(UUID.randomUUID() + "-" + r.get(name), r.files.get(name));
                trend.addProperty("videoUrl", url);
                trend.addProperty("coverUrl", url);
                result.addProperty("origUrl", url);
                result.addProperty("coverUrl", url);
                return result;
            }
            JsonArray images = new JsonArray();
            for (int i = 0; r.files.containsKey("path" + i); i++) {
                images.add(s.saveUpload(r.get("path" + i), r.files.get("path" + i)));
            }
            trend.add("browseImage", images);
            trend.add("thumbnailList", images.deepCopy());
            result.add("imageName", images.deepCopy());
            result.add("thumbImageName", images.deepCopy());
            return result;
        });
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** The records of a table that are public (ownerId 0) or the caller's org's own. */
    private static List<JsonObject> visible(StubServer s, StubServer.Request r, String table) {
        int userId = optionalUser(s, r);
        String orgId = userId < 0 ? "" : str(s.find("users", "id", userId).get(0), "orgId");
        List<JsonObject> list = records(s, table);
        list.removeIf(o -> num(o, "ownerId") != 0 && !str(o, "ownerId").equals(orgId));
        return list;
    }

    /** Copies with the course card's keys: cImage, selectNumber (live: faceUrl, students), selected. */
    private static List<JsonObject> asCourses(StubServer s, StubServer.Request r, List<JsonObject> list) {
        int userId = optionalUser(s, r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list) {
            JsonObject course = c.deepCopy();
            if (!course.has("cImage")) {
                course.addProperty("cImage", str(c, "faceUrl"));
            }
            if (!course.has("selectNumber")) {
                course.addProperty("selectNumber", num(c, "students"));
            }
            course.addProperty("selected", s.find("selections", "userId", userId).stream()
                    .anyMatch(sel -> str(sel, "cId").equals(str(c, "cId"))) ? 1 : 0);
            out.add(course);
        }
        return out;
    }

    /** A copy of a forum topic with personNum and thumbUpNum counted from its posts. */
    private static JsonObject topic(StubServer s, JsonObject t) {
        JsonObject topic = t.deepCopy();
        List<JsonObject> trends = s.find("forumtrends", "topicId", str(t, "topicId"));
        topic.addProperty("personNum", trends.stream().map(o -> str(o, "accountId")).distinct().count());
        topic.addProperty("thumbUpNum", trends.stream().mapToLong(o -> marks(s, str(o, "trendId"), 1).size()).sum());
        return topic;
    }

    /** A copy of a post with its author, topic title, counts and the caller's marks. */
    private static JsonObject trend(StubServer s, JsonObject t, int userId) {
        JsonObject trend = t.deepCopy();
        List<JsonObject> authors = s.find("users", "id", str(t, "accountId"));
        trend.addProperty("name", authors.isEmpty() ? "" : str(authors.get(0), "nickname"));
        trend.addProperty("faceUrl", authors.isEmpty() ? "" : str(authors.get(0), "faceUrl"));
        List<JsonObject> topics = s.find("forumtopics", "topicId", str(t, "topicId"));
        trend.addProperty("topicTitle", topics.isEmpty() ? "" : str(topics.get(0), "topicTitle"));
        trend.addProperty("replyNum", s.find("forumcomments", "trendId", str(t, "trendId")).size());
        List<JsonObject> thumbs = marks(s, str(t, "trendId"), 1);
        List<JsonObject> loves = marks(s, str(t, "trendId"), 2);
        trend.addProperty("clickNum", thumbs.size());
        trend.addProperty("loveNum", loves.size());
        trend.addProperty("isThumb", thumbs.stream().anyMatch(m -> num(m, "userId") == userId) ? "1" : "0");
        trend.addProperty("isLove", loves.stream().anyMatch(m -> num(m, "userId") == userId) ? "1" : "0");
        trend.addProperty("isFollow", s.find("forummarks", "accountId", str(t, "accountId")).stream()
                .anyMatch(m -> num(m, "busType") == 3 && num(m, "userId") == userId) ? "1" : "0");
        return trend;
    }

    private static List<JsonObject> marks(StubServer s, String trendId, int busType) {
        List<JsonObject> found = s.find("forummarks", "trendId", trendId);
        found.removeIf(m -> num(m, "busType") != busType);
        return found;
    }

    /** A comment with its author's nickName and faceUrl. */
    private static JsonObject comment(StubServer s, JsonObject c) {
        JsonObject comment = c.deepCopy();
        List<JsonObject> authors = s.find("users", "id", str(c, "accountId"));
        comment.addProperty("nickName", authors.isEmpty() ? "" : str(authors.get(0), "nickname"));
        comment.addProperty("faceUrl", authors.isEmpty() ? "" : str(authors.get(0), "faceUrl"));
        return comment;
    }

    private static JsonObject trendOf(StubServer s, String trendId) throws StubServer.ApiError {
        List<JsonObject> found = s.find("forumtrends", "trendId", trendId);
        if (found.isEmpty()) {
            throw new StubServer.ApiError(4, "动态不存在");
        }
        return found.get(0);
    }
}
