/*
 * Registers stub handlers on the StubServer for a learner's course work and the course library's
 * search and topic pages, each reading and mutating shared in-memory JSON tables through s.find
 * and s.table. Handlers look up the caller with requireUser or optionalUser and the course with
 * course(), which raises ApiError code 4 when the cId is unknown; everything else raises a code-4
 * ApiError, apart from wrongAnswers (5, nothing submitted) and charge (13, too few credits).
 * Progress, attempts left, best score and study time are not stored but recomputed on every call
 * from the studyhistory and testresults rows, so recorded uploads and submissions change later
 * answers at once. Lists are filtered, then sorted, and only then paged with page/psize.
 */
package com.telsatix.stubserver;

import static com.telsatix.stubserver.CourseRoutes.desc;
import static com.telsatix.stubserver.CourseRoutes.inTopic;
import static com.telsatix.stubserver.CourseRoutes.num;
import static com.telsatix.stubserver.CourseRoutes.orgOf;
import static com.telsatix.stubserver.CourseRoutes.page;
import static com.telsatix.stubserver.CourseRoutes.records;
import static com.telsatix.stubserver.CourseRoutes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The paths of a learner's own course work and the course library's search and topic pages, each
 * doing its work on the store. Field names are the JSON keys the app's models read; (stub) marks
 * fields only the server reads. Tables:
 * <ul>
 * <li>courses as in CourseRoutes, plus categoryIds (stub: the search categories it is in) and
 * testCount (the number of quiz attempts a learner has).</li>
 * <li>coursecategories {categoryId, categoryName, iconUrl, parentId ("" for a top category)};
 * coursetypes {typeCode (a courseType value), typeName}.</li>
 * <li>selections {userId, cId, compulsory (1 required by the org, 0 chosen by the learner),
 * selectTime} (shared with Routes' selectcourse).</li>
 * <li>favorites {userId, cId, addTime}; coursethumbs {userId, cId}; topicsubscriptions {userId,
 * topicId, subscribeTime}.</li>
 * <li>studyhistory {userId, cId, mId (a chapter id), duration (seconds), studyTime, sessionId};
 * a course's progress is the studied share of its chapters' durations.</li>
 * <li>quizquestions {qId, cId, qtype (0 single, 1 multiple, 2 yes/no), qscore (its points), description, answer, items [{iId, qId, iorder, idesc,
 * isAnswer}]}; wrongquestions {userId, cId, qId, answer}; testresults {userId, cId, score, kind
 * (test or drill)}.</li>
 * <li>shares {userId, cId, shareSign}; sharehistory {userId, shareType, objectId,
 * shareChannel}.</li>
 * <li>banners as in CourseRoutes, plus content (the banner page's text).</li>
 * </ul>
 */
final class CourseStudyRoutes {

    private CourseStudyRoutes() {
    }

    static void register(StubServer s) {
        // the banner page (Config.HOST + /common/banner/<id>): the banner's picture and text
        s.registerPage("common/banner", id -> {
            List<JsonObject> found = s.find("banners", "bannerId", id);
            if (found.isEmpty()) {
                throw new StubServer.ApiError(4, "广告不存在");
            }
            JsonObject banner = found.get(0);
            return "<html><head><title>" + str(banner, "bannerName") + "</title></head><body><img src=\""
                    + str(banner, "imageUrl") + "\"/><h3>" + str(banner, "bannerName") + "</h3><p>"
                    + str(banner, "content") + "</p></body></html>";
        });
        // the search page's filters: top categories with their sub-categories, and the course types
        s.register("getcategories2", r -> {
            JsonObject filter = new JsonObject();
            JsonArray categories = new JsonArray();
            for (JsonObject c : records(s, "coursecategories")) {
                if (str(c, "parentId").isEmpty()) {
                    JsonObject category = c.deepCopy();
                    JsonArray subs = new JsonArray();
                    s.find("coursecategories", "parentId", str(c, "categoryId")).forEach(subs::add);
                    category.add("subCategories", subs);
                    categories.add(category);
                }
            }
            filter.add("categories", categories);
            filter.add("courseTypes", s.table("coursetypes"));
            return filter;
        });
        // course search: keyword in the title or teacher, categoryId (a category or one of its
        // sub-categories), ctype (a course type, 0 = any); orderby 1 = learners, 2 = update time;
        // desc 1 = descending; paged by page/psize
        s.register("searchcourses", r -> {
            String keyword = r.get("keyword") == null ? "" : r.get("keyword");
            String categoryId = r.get("categoryId") == null ? "" : r.get("categoryId");
            int ctype = r.getInt("ctype", 0);
            List<JsonObject> list = records(s, "courses");
            list.removeIf(o -> !str(o, "cTitle").contains(keyword) && !str(o, "teacher").contains(keyword));
            list.removeIf(o -> !categoryId.isEmpty() && !inCategory(s, o, categoryId));
            list.removeIf(o -> ctype != 0 && num(o, "courseType") != ctype);
            Comparator<JsonObject> order = Comparator.comparingLong(o -> num(o, r.getInt("orderby", 1) == 2 ? "upTime" : "hots"));
            list.sort(r.getInt("desc", 1) == 1 ? order.reversed() : order);
            return page(r, list, "page", "psize");
        });
        // the caller's org's own courses: keyword in the title; orderby 1 = update time, 2 =
        // learners; desc 1 = descending; paged by page/psize
        s.register("getorgcourses", r -> {
            String orgId = orgOf(s, r);
            String keyword = r.get("keyword") == null ? "" : r.get("keyword");
            List<JsonObject> list = s.find("courses", "ownerId", orgId);
            list.removeIf(o -> !str(o, "cTitle").contains(keyword));
            Comparator<JsonObject> order = Comparator.comparingLong(o -> num(o, r.getInt("orderby", 1) == 2 ? "hots" : "upTime"));
            list.sort(r.getInt("desc", 1) == 1 ? order.reversed() : order);
            return page(r, list, "page", "psize");
        });
        // the org area's course topics: topicType 4 = the caller's org's own topics, else the
        // public ones; keys in the name; orderby 1 = clicks, 2 = update time; desc 1 = descending;
        // paged by page/psize
        s.register("orgarea/getorgcoursetopics", r -> {
            List<JsonObject> list = "4".equals(r.get("topicType")) ? s.find("topics", "ownerId", orgOf(s, r))
                    : s.find("topics", "ownerId", "0");
            String keys = r.get("keys") == null ? "" : r.get("keys");
            list.removeIf(o -> !str(o, "topicName").contains(keys));
            Comparator<JsonObject> order = Comparator.comparingLong(o -> num(o, r.getInt("orderby", 1) == 2 ? "upTime" : "clickNumber"));
            list.sort(r.getInt("desc", 1) == 1 ? order.reversed() : order);
            return CourseRoutes.withCourseNumbers(s, page(r, list, "page", "psize"));
        });
        // buying a topic: its price (the VIP price for a VIP) comes off the caller's credits
        s.register("topicSubscribe", r -> {
            int userId = s.requireUser(r);
            List<JsonObject> topics = s.find("topics", "topicId", r.get("topicId"));
            if (topics.isEmpty()) {
                throw new StubServer.ApiError(4, "专题不存在");
            }
            JsonObject topic = topics.get(0);
            if (subscribed(s, userId, str(topic, "topicId"))) {
                throw new StubServer.ApiError(4, "已订购该专题");
            }
            charge(s, userId, topic);
            JsonObject subscription = new JsonObject();
            subscription.addProperty("userId", userId);
            subscription.addProperty("topicId", str(topic, "topicId"));
            subscription.addProperty("subscribeTime", System.currentTimeMillis());
            s.table("topicsubscriptions").add(subscription);
            return null;
        });
        // the first priced topic a course belongs to ({topicId: 0} when none)
        s.register("incoursetopic", r -> {
            List<JsonObject> courses = s.find("courses", "cId", r.get("cId"));
            for (JsonObject topic : records(s, "topics")) {
                if (!courses.isEmpty() && inTopic(courses.get(0), str(topic, "topicId")) && num(topic, "price") > 0) {
                    return topic;
                }
            }
            JsonObject none = new JsonObject();
            none.addProperty("topicId", 0);
            return none;
        });
        // collects (action 1) or uncollects (action 2) a course
        s.register("addfavarite", r -> {
            int userId = s.requireUser(r);
            JsonObject course = course(s, r.get("cId"));
            JsonObject favorite = find(s, "favorites", userId, str(course, "cId"));
            if (r.getInt("action", 1) == 2) {
                if (favorite == null) {
                    throw new StubServer.ApiError(4, "尚未收藏该课程");
                }
                s.table("favorites").remove(favorite);
                course.addProperty("followNumber", num(course, "followNumber") - 1);
            } else {
                if (favorite != null) {
                    throw new StubServer.ApiError(4, "已收藏该课程");
                }
                favorite = new JsonObject();
                favorite.addProperty("userId", userId);
                favorite.addProperty("cId", str(course, "cId"));
                favorite.addProperty("addTime", System.currentTimeMillis());
                s.table("favorites").add(favorite);
                course.addProperty("followNumber", num(course, "followNumber") + 1);
            }
            return null;
        });
        // the caller's collected courses, latest first, paged by page/psize
        s.register("myfavarites", r -> {
            int userId = s.requireUser(r);
            List<JsonObject> favorites = s.find("favorites", "userId", userId);
            favorites.sort(desc("addTime"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : page(r, favorites, "page", "psize")) {
                JsonObject course = course(s, str(f, "cId")).deepCopy();
                course.addProperty("followed", 1);
                course.addProperty("addTime", num(f, "addTime"));
                out.add(course);
            }
            return out;
        });
        // thumbs up a course once; the answer's otherResult is the message shown
        s.register("thumbsupcourse", r -> {
            int userId = s.requireUser(r);
            JsonObject course = course(s, r.get("cId"));
            if (find(s, "coursethumbs", userId, str(course, "cId")) != null) {
                throw new StubServer.ApiError(4, "已经点过赞了");
            }
            JsonObject thumb = new JsonObject();
            thumb.addProperty("userId", userId);
            thumb.addProperty("cId", str(course, "cId"));
            s.table("coursethumbs").add(thumb);
            course.addProperty("thumbsUpNumber", num(course, "thumbsUpNumber") + 1);
            r.setOtherResult("点赞成功");
            return null;
        });
        // the caller's share link for a course (kept, so the same caller gets the same sign)
        s.register("distribut/getshareurl", r -> {
            int userId = s.requireUser(r);
            JsonObject course = course(s, r.get("cId"));
            JsonObject share = find(s, "shares", userId, str(course, "cId"));
            if (share == null) {
                share = new JsonObject();
                share.addProperty("userId", userId);
                share.addProperty("cId", str(course, "cId"));
                share.addProperty("shareSign", Integer.toHexString((userId + "-" + str(course, "cId")).hashCode()));
                s.table("shares").add(share);
            }
            JsonObject bean = new JsonObject();
            String url = "http://" + r.headers.get("host") + "/share/course/" + str(course, "cId") + "?sign=" + str(share, "shareSign");
            bean.addProperty("shareSign", str(share, "shareSign"));
            bean.addProperty("shareUrl", url);
            bean.addProperty("shareQRcode", url + "&qr=1");
            return bean;
        });
        // records one share (type 1 course, 2 material) of an object on a channel
        s.register("common/sharehistory", r -> {
            JsonObject share = new JsonObject();
            share.addProperty("userId", CourseRoutes.optionalUser(s, r));
            share.addProperty("shareType", r.get("shareType"));
            share.addProperty("objectId", r.get("objectId"));
            share.addProperty("shareChannel", r.get("shareChannel"));
            s.table("sharehistory").add(share);
            r.setOtherResult("分享成功");
            return null;
        });
        // a learner's progress (percent) in a course
        s.register("getprogress", r -> {
            int userId = s.requireUser(r);
            JsonObject course = course(s, r.get("cId")).deepCopy();
            course.addProperty("progress", progress(s, userId, course));
            return course;
        });
        // records a stretch of study of one chapter (duration in seconds)
        s.register("uploadstudyhistory", r -> {
            int userId = s.requireUser(r);
            JsonObject course = course(s, r.get("cId"));
            JsonObject record = new JsonObject();
            record.addProperty("userId", userId);
            record.addProperty("cId", str(course, "cId"));
            record.addProperty("mId", r.get("mId"));
            record.addProperty("duration", Math.max(0, r.getInt("duration", 0)));
            record.addProperty("studyTime", System.currentTimeMillis());
            record.addProperty("sessionId", r.get("sessionId"));
            s.table("studyhistory").add(record);
            r.setOtherResult("");
            return null;
        });
        // the learner's courses: compulsory 1 = required, 0 = chosen; keyword in the title;
        // srcOrgId = of that org only; isComplete 1 = finished, 2 = unfinished, else all; orderby 2
        // = selection time, 3 = progress, 4/5 = last study; desc 1 = descending; paged by page/psize
        s.register("mycourses", r -> {
            int userId = s.requireUser(r);
            String keyword = r.get("keyword") == null || "null".equals(r.get("keyword")) ? "" : r.get("keyword");
            String srcOrgId = r.get("srcOrgId") == null || "null".equals(r.get("srcOrgId")) ? "" : r.get("srcOrgId");
            int isComplete = r.getInt("isComplete", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject sel : s.find("selections", "userId", userId)) {
                JsonObject course = course(s, str(sel, "cId")).deepCopy();
                int progress = progress(s, userId, course);
                if (num(sel, "compulsory") != r.getInt("compulsory", 1) || !str(course, "cTitle").contains(keyword)
                        || (!srcOrgId.isEmpty() && !str(course, "ownerId").equals(srcOrgId))
                        || (isComplete == 1 && progress < 100) || (isComplete == 2 && progress >= 100)) {
                    continue;
                }
                course.addProperty("progress", progress);
                course.addProperty("selected", 1);
                course.addProperty("selectTime", num(sel, "selectTime"));
                course.addProperty("browsertime", lastStudy(s, userId, str(course, "cId")));
                course.addProperty("totalDuration", studied(s, userId, str(course, "cId")));
                course.addProperty("score", best(s, userId, str(course, "cId"), "test"));
                list.add(course);
            }
            int orderby = r.getInt("orderby", 3);
            Comparator<JsonObject> order = Comparator.comparingLong(o -> num(o, orderby == 2 ? "selectTime" : orderby == 3 ? "progress" : "browsertime"));
            list.sort(r.getInt("desc", 1) == 1 ? order.reversed() : order);
            return page(r, list, "page", "psize");
        });
        // drops one of the learner's chosen courses (required ones stay)
        s.register("deleteoptioncourse", r -> {
            int userId = s.requireUser(r);
            for (JsonObject sel : s.find("selections", "userId", userId)) {
                if (str(sel, "cId").equals(r.get("cId"))) {
                    if (num(sel, "compulsory") == 1) {
                        throw new StubServer.ApiError(4, "必修课程不能删除");
                    }
                    s.table("selections").remove(sel);
                    return null;
                }
            }
            throw new StubServer.ApiError(4, "未选该课程");
        });
        // the learner's totals over required and chosen courses (durations in hours), and rank in the
        // org by study time
        s.register("myranks/overall", r -> {
            int userId = s.requireUser(r);
            JsonObject user = s.find("users", "id", userId).get(0);
            JsonObject ranks = new JsonObject();
            ranks.addProperty("studentId", userId);
            ranks.addProperty("studentName", str(user, "realname"));
            ranks.addProperty("studentCode", str(user, "studentCode"));
            ranks.addProperty("faceUrl", str(user, "faceUrl"));
            int compulsory = 0;
            int complete = 0;
            int optional = 0;
            long compulsoryTime = 0;
            long optionalTime = 0;
            for (JsonObject sel : s.find("selections", "userId", userId)) {
                JsonObject course = course(s, str(sel, "cId"));
                long time = studied(s, userId, str(course, "cId"));
                if (num(sel, "compulsory") == 1) {
                    compulsory++;
                    complete += progress(s, userId, course) >= 100 ? 1 : 0;
                    compulsoryTime += time;
                } else {
                    optional++;
                    optionalTime += time;
                }
            }
            long total = studied(s, userId, null);
            ranks.addProperty("compusoryNumber", compulsory);
            ranks.addProperty("comleteCompusoryNumber", complete);
            ranks.addProperty("incompleteCompusoryNumber", compulsory - complete);
            ranks.addProperty("optionalNumber", optional);
            ranks.addProperty("compusoryDuration", Math.round(compulsoryTime / 3600.0));
            ranks.addProperty("optionalDuration", Math.round(optionalTime / 3600.0));
            ranks.addProperty("otherDuration", Math.round((total - compulsoryTime - optionalTime) / 3600.0));
            ranks.addProperty("duration", Math.round(total / 3600.0));
            int rank = 1;
            for (JsonObject other : s.find("users", "orgId", str(user, "orgId"))) {
                rank += studied(s, (int) num(other, "id"), null) > total ? 1 : 0;
            }
            ranks.addProperty("rank", rank);
            return ranks;
        });
        // the learner's required courses with progress and credit, paged by page/psize
        s.register("myranks/compulsoryranks", r -> {
            int userId = s.requireUser(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject sel : s.find("selections", "userId", userId)) {
                if (num(sel, "compulsory") == 1) {
                    JsonObject course = course(s, str(sel, "cId"));
                    JsonObject row = new JsonObject();
                    row.addProperty("courseName", str(course, "cTitle"));
                    row.addProperty("faceUrl", str(course, "faceUrl"));
                    row.addProperty("progress", progress(s, userId, course));
                    row.addProperty("credit", best(s, userId, str(course, "cId"), "test"));
                    row.addProperty("ownerId", num(course, "ownerId"));
                    list.add(row);
                }
            }
            list.sort(desc("progress"));
            for (int i = 0; i < list.size(); i++) {
                list.get(i).addProperty("rank", i + 1);
            }
            return page(r, list, "page", "psize");
        });
        // a course's quiz, in question order
        s.register("getquestions", r -> {
            List<JsonObject> list = s.find("quizquestions", "cId", r.get("cId"));
            list.sort(Comparator.comparingLong(o -> num(o, "qId")));
            return list;
        });
        // the questions of a course the learner last answered wrong
        s.register("getErrorQuestions", r -> {
            int userId = s.requireUser(r);
            List<JsonObject> list = s.find("quizquestions", "cId", r.get("cId"));
            list.removeIf(q -> find(s, "wrongquestions", userId, r.get("cId"), str(q, "qId")) == null);
            list.sort(Comparator.comparingLong(o -> num(o, "qId")));
            return list;
        });
        // a quiz's score: uses one of the learner's attempts; results.testCount = attempts left
        s.register("submitcredits", r -> score(s, r, "test"));
        // a wrong-question drill's score; the full score of the drilled questions clears the
        // learner's wrong questions
        s.register("submiterrorcredits", r -> {
            JsonObject left = score(s, r, "drill");
            int userId = s.requireUser(r);
            long full = 0;
            for (JsonObject q : s.find("quizquestions", "cId", r.get("cId"))) {
                full += find(s, "wrongquestions", userId, r.get("cId"), str(q, "qId")) == null ? 0 : num(q, "qscore");
            }
            if (r.getInt("score", 0) >= full) {
                clearWrong(s, userId, r.get("cId"));
            }
            return left;
        });
        // the wrong answers of a quiz ([{qId, answer}]): they become the learner's wrong questions
        s.register("uploaderrorquestion", r -> wrongAnswers(s, r));
        // the still-wrong answers of a drill: they replace the learner's wrong questions
        s.register("uploaderrortestquestion", r -> wrongAnswers(s, r));
    }

    /** Fields of a course detail that depend on the caller (userId -1: no caller). */
    static void addCallerFields(StubServer s, JsonObject course, int userId) {
        String cId = str(course, "cId");
        boolean inBoughtTopic = false;
        for (JsonObject sub : s.find("topicsubscriptions", "userId", userId)) {
            inBoughtTopic |= inTopic(course, str(sub, "topicId"));
        }
        if (inBoughtTopic) {
            course.addProperty("selected", 1);
        }
        JsonObject selection = find(s, "selections", userId, cId);
        course.addProperty("followed", find(s, "favorites", userId, cId) == null ? 0 : 1);
        course.addProperty("isThumbUp", find(s, "coursethumbs", userId, cId) == null ? 0 : 1);
        course.addProperty("isCompusory", selection != null && num(selection, "compulsory") == 1 ? 1 : 0);
        course.addProperty("progress", progress(s, userId, course));
        course.addProperty("testCount", attemptsLeft(s, userId, course));
        course.addProperty("isTested", attemptsLeft(s, userId, course) < num(course, "testCount") ? 1 : 0);
    }

    /** Whether the user bought the topic. */
    static boolean subscribed(StubServer s, int userId, String topicId) {
        return s.find("topicsubscriptions", "userId", userId).stream().anyMatch(t -> str(t, "topicId").equals(topicId));
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static JsonObject score(StubServer s, StubServer.Request r, String kind) throws StubServer.ApiError {
        int userId = s.requireUser(r);
        JsonObject course = course(s, r.get("cId"));
        if (kind.equals("test") && attemptsLeft(s, userId, course) <= 0) {
            throw new StubServer.ApiError(4, "已经没有考试机会了");
        }
        JsonObject result = new JsonObject();
        result.addProperty("userId", userId);
        result.addProperty("cId", str(course, "cId"));
        result.addProperty("score", Math.max(0, Math.min(100, r.getInt("score", 0))));
        result.addProperty("kind", kind);
        s.table("testresults").add(result);
        JsonObject left = new JsonObject();
        left.addProperty("testCount", attemptsLeft(s, userId, course));
        r.setOtherResult("成绩已提交");
        return left;
    }

    private static Object wrongAnswers(StubServer s, StubServer.Request r) throws StubServer.ApiError {
        int userId = s.requireUser(r);
        String cId = str(course(s, r.get("cId")), "cId");
        if (r.get("answers") == null || r.get("answers").isEmpty() || "null".equals(r.get("answers"))) {
            throw new StubServer.ApiError(5, "没有错题");
        }
        clearWrong(s, userId, cId);
        for (JsonElement e : JsonParser.parseString(r.get("answers")).getAsJsonArray()) {
            JsonObject wrong = new JsonObject();
            wrong.addProperty("userId", userId);
            wrong.addProperty("cId", cId);
            wrong.addProperty("qId", str(e.getAsJsonObject(), "qId"));
            wrong.addProperty("answer", str(e.getAsJsonObject(), "answer"));
            s.table("wrongquestions").add(wrong);
        }
        return null;
    }

    private static void clearWrong(StubServer s, int userId, String cId) {
        for (JsonObject wrong : s.find("wrongquestions", "userId", userId)) {
            if (str(wrong, "cId").equals(cId)) {
                s.table("wrongquestions").remove(wrong);
            }
        }
    }

    private static long attemptsLeft(StubServer s, int userId, JsonObject course) {
        long used = s.find("testresults", "userId", userId).stream()
                .filter(t -> str(t, "cId").equals(str(course, "cId")) && str(t, "kind").equals("test")).count();
        return Math.max(0, num(course, "testCount") - used);
    }

    private static long best(StubServer s, int userId, String cId, String kind) {
        return s.find("testresults", "userId", userId).stream()
                .filter(t -> str(t, "cId").equals(cId) && str(t, "kind").equals(kind))
                .mapToLong(t -> num(t, "score")).max().orElse(0);
    }

    /** Percent of the course's chapter time the user studied (each chapter counts up to its length). */
    private static int progress(StubServer s, int userId, JsonObject course) {
        long total = 0;
        long done = 0;
        for (JsonObject chapter : chapters(course)) {
            long length = num(chapter, "duration");
            long studied = s.find("studyhistory", "userId", userId).stream()
                    .filter(h -> str(h, "cId").equals(str(course, "cId")) && str(h, "mId").equals(str(chapter, "id")))
                    .mapToLong(h -> num(h, "duration")).sum();
            total += length;
            done += Math.min(length, studied);
        }
        return total == 0 ? 0 : (int) (done * 100 / total);
    }

    private static List<JsonObject> chapters(JsonObject course) {
        List<JsonObject> chapters = new ArrayList<>();
        if (course.has("catalogues")) {
            for (JsonElement c : course.getAsJsonArray("catalogues")) {
                if (c.getAsJsonObject().has("subCatelogues") && c.getAsJsonObject().getAsJsonArray("subCatelogues").size() > 0) {
                    c.getAsJsonObject().getAsJsonArray("subCatelogues").forEach(sub -> chapters.add(sub.getAsJsonObject()));
                } else {
                    chapters.add(c.getAsJsonObject());
                }
            }
        }
        return chapters;
    }

    /** Seconds the user studied (one course, or all when cId is null). */
    private static long studied(StubServer s, int userId, String cId) {
        return s.find("studyhistory", "userId", userId).stream()
                .filter(h -> cId == null || str(h, "cId").equals(cId)).mapToLong(h -> num(h, "duration")).sum();
    }

    private static long lastStudy(StubServer s, int userId, String cId) {
        return s.find("studyhistory", "userId", userId).stream()
                .filter(h -> str(h, "cId").equals(cId)).mapToLong(h -> num(h, "studyTime")).max().orElse(0);
    }

    private static boolean inCategory(StubServer s, JsonObject course, String categoryId) {
        if (course.has("categoryIds")) {
            for (JsonElement id : course.getAsJsonArray("categoryIds")) {
                List<JsonObject> category = s.find("coursecategories", "categoryId", id.getAsString());
                if (id.getAsString().equals(categoryId)
                        || (!category.isEmpty() && str(category.get(0), "parentId").equals(categoryId))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Takes the topic's price (the VIP price for a VIP) off the user's credits; 13 when too few. */
    private static void charge(StubServer s, int userId, JsonObject item) throws StubServer.ApiError {
        JsonObject user = s.find("users", "id", userId).get(0);
        double price = num(user, "isVip") == 1 && item.has("vipPrice") ? item.get("vipPrice").getAsDouble()
                : item.has("price") ? item.get("price").getAsDouble() : 0;
        double credits = user.has("credits") ? user.get("credits").getAsDouble() : 0;
        if (credits < price) {
            throw new StubServer.ApiError(13, "学币余额不足，请充值");
        }
        user.addProperty("credits", credits - price);
    }

    private static JsonObject course(StubServer s, String cId) throws StubServer.ApiError {
        List<JsonObject> found = s.find("courses", "cId", cId);
        if (found.isEmpty()) {
            throw new StubServer.ApiError(4, "课程不存在");
        }
        return found.get(0);
    }

    /** The record of table for this user and course (and question), or null. */
    private static JsonObject find(StubServer s, String table, int userId, String cId, String... qId) {
        for (JsonObject o : s.find(table, "userId", userId)) {
            if (str(o, "cId").equals(cId) && (qId.length == 0 || str(o, "qId").equals(qId[0]))) {
                return o;
            }
        }
        return null;
    }
}
