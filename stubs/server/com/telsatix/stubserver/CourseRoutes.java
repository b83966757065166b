package com.telsatix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The paths of the course library (the home screen's first tab) and its click-throughs, each doing
 * its work on the store. Field names are the JSON keys the app's models read; the ones marked
 * (stub) are only for the server's own filtering and are skipped by the app.
 * <ul>
 * <li>banners {bannerId, bannerName, imageUrl, bannerPosition (1 = top of the library, 3 = bottom),
 * displayorder, clickCount}</li>
 * <li>startbanners {busType, busId, clientType, displayorder, picVersion, pictype, picsize,
 * activityUrl, picurl}</li>
 * <li>courses {cId, id, cTitle, cImage, faceUrl, teacher, teacherId, teacherName, teacherFace,
 * lessons, duration, hots, price, vipPrice (whole numbers: the topic list reads them as int),
 * score, courseType (0 standard, 4 an org's own), ownerId (0 public, else the org's id), upTime,
 * followNumber, selectNumber, thumbsUpNumber, brief, detail, teacherIntro, teacherUrl,
 * previewDuration, catalogues [{id, name, videoUrl, duration, subCatelogues}], materials,
 * isPromote (stub: in the recommended list), topicIds (stub: the topics it belongs to)}</li>
 * <li>topics {topicId, topicName, topicImage, topicImage2, brief, ownerId ("0" public, else the
 * org's id), isPromote, isHot, isNew, clickNumber, upTime, price, vipPrice, introType};
 * courseNumber is counted from courses.topicIds</li>
 * <li>teachers {teacherId, teacherName, teacherFace, profession, education, teacherLevel,
 * teacherInfo, praiseDegree, fansCount, hots, followed, orgId, orgName, trendCount}; courseCount
 * and liveCount are counted from courses / livecourses</li>
 * <li>livecourses {cId, cTitle, faceUrl, status (1 not started, 2 live now, 3 finished),
 * startTime, teacher, teacherId, students, hots, price, vipPrice, courseType, ownerId, liveType,
 * introduction}</li>
 * <li>orgs {orgId, orgName, shortName, faceurl, clickNumber}; courseNumber is counted from
 * courses.ownerId</li>
 * <li>users {id, orgId, ...} and selections {userId, cId} as in Routes.</li>
 * </ul>
 */
final class CourseRoutes {

    private CourseRoutes() {
    }

    static void register(StubServer s) {
        // launcher: the banner shown after the splash (asked for only when a user is stored)
        s.register("common/getStartBanner", r -> {
            List<JsonObject> found = records(s, "startbanners");
            String client = r.headers.get("clienttype");
            found.removeIf(o -> client != null && o.has("clientType") && !str(o, "clientType").equals(client));
            found.sort(Comparator.comparingLong(o -> num(o, "displayorder")));
            return found;
        });
        // the banners of one position (1 top, 3 bottom), in display order
        s.register("queryBannerList", r -> {
            List<JsonObject> found = s.find("banners", "bannerPosition", r.getInt("bannerPosition", 0));
            found.sort(Comparator.comparingLong(o -> num(o, "displayorder")));
            return found;
        });
        // counts one click on a banner
        s.register("clickBanner", r -> {
            List<JsonObject> found = s.find("banners", "bannerId", r.get("bannerId"));
            if (found.isEmpty()) {
                throw new StubServer.ApiError(4, "广告不存在");
            }
            found.get(0).addProperty("clickCount", num(found.get(0), "clickCount") + 1);
            return null;
        });
        // courses by type: promote = the recommended ones, hot = by learners, new = by update
        // time, all = in course order; paged by page/psize
        s.register("getcources", r -> {
            String type = r.get("type") == null ? "all" : r.get("type");
            List<JsonObject> list = records(s, "courses");
            if (type.equals("promote")) {
                list.removeIf(o -> num(o, "isPromote") != 1);
            }
            list.sort(type.equals("hot") ? desc("hots") : type.equals("new") ? desc("upTime")
                    : Comparator.comparingLong(o -> num(o, "cId")));
            return page(r, list, "page", "psize");
        });
        // one course with its related courses (same topic); selected = bought by the caller, if
        // the request carries a valid token, and the caller's own fields (collected, thumbed up,
        // progress, quiz attempts left)
        s.register("getcourcedetail", r -> {
            List<JsonObject> found = s.find("courses", "cId", r.get("cId"));
            if (found.isEmpty()) {
                throw new StubServer.ApiError(4, "课程不存在");
            }
            JsonObject course = found.get(0).deepCopy();
            JsonArray relations = new JsonArray();
            for (JsonObject other : records(s, "courses")) {
                if (num(other, "cId") != num(course, "cId") && relations.size() < 4 && shareTopic(course, other)) {
                    relations.add(other);
                }
            }
            course.add("relations", relations);
            int userId = optionalUser(s, r);
            boolean bought = s.find("selections", "userId", userId).stream()
                    .anyMatch(sel -> str(sel, "cId").equals(str(course, "cId")));
            course.addProperty("selected", bought ? 1 : 0);
            CourseStudyRoutes.addCallerFields(s, course, userId);
            return course;
        });
        // live courses: cstatus 0 = all, else that status; keyword in the title; orderby 1 = start
        // time, 2 = sign-ups, 3 = status (live now, then not started, then finished); desc 1 =
        // descending; paged by page/psize
        s.register("live/getCourseList", r -> {
            List<JsonObject> list = records(s, "livecourses");
            int status = r.getInt("cstatus", 0);
            String keyword = r.get("keyword");
            list.removeIf(o -> (status != 0 && num(o, "status") != status)
                    || (keyword != null && !str(o, "cTitle").contains(keyword)));
            return page(r, liveSorted(r, list, 3), "page", "psize");
        });
        // teachers (entryType 1 reads them as Course, 2 as TeacherInfo: the same keys); keyword in
        // the name; orderby 1 = newest (the last added id), 2 = hots, 3 = course count, with desc 1
        // descending, and hots descending when no orderby is sent; paged by page/psize
        s.register("teacherlist", r -> {
            List<JsonObject> list = records(s, "teachers");
            String keyword = r.get("keyword");
            list.removeIf(o -> keyword != null && !str(o, "teacherName").contains(keyword));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : list) {
                JsonObject teacher = t.deepCopy();
                teacher.addProperty("courseCount", s.find("courses", "teacherId", str(t, "teacherId")).size());
                teacher.addProperty("liveCount", s.find("livecourses", "teacherId", str(t, "teacherId")).size());
                out.add(teacher);
            }
            int orderby = r.getInt("orderby", 0);
            Comparator<JsonObject> order = Comparator.comparingLong(o -> num(o, orderby == 1 ? "teacherId" : orderby == 3 ? "courseCount" : "hots"));
            out.sort(orderby == 0 || r.getInt("desc", 1) == 1 ? order.reversed() : order);
            return page(r, out, "page", "psize");
        });
        // public topics: type promote / hot / new = that flag, normal = neither promoted nor hot,
        // "" = all; keys in the name; orderby 1 = clicks, 2 = update time; desc 1 = descending;
        // paged by page/psize
        s.register("publiccoursetopics", r -> {
            String type = r.get("type") == null ? "" : r.get("type");
            String keys = r.get("keys");
            List<JsonObject> list = records(s, "topics");
            list.removeIf(o -> !str(o, "ownerId").equals("0") && !str(o, "ownerId").isEmpty());
            list.removeIf(o -> keys != null && !str(o, "topicName").contains(keys));
            switch (type) {
                case "promote":
                case "hot":
                case "new":
                    String flag = "is" + Character.toUpperCase(type.charAt(0)) + type.substring(1);
                    list.removeIf(o -> num(o, flag) != 1);
                    break;
                case "normal":
                    list.removeIf(o -> num(o, "isPromote") == 1 || num(o, "isHot") == 1);
                    break;
                default:
                    break;
            }
            Comparator<JsonObject> order = Comparator.comparingLong(o -> num(o, r.getInt("orderby", 1) == 2 ? "upTime" : "clickNumber"));
            list.sort(r.getInt("desc", 1) == 1 ? order.reversed() : order);
            return withCourseNumbers(s, page(r, list, "page", "psize"));
        });
        // the caller's org: its names, logo, visits and number of own courses
        s.register("overallorgcourses", r -> {
            String orgId = orgOf(s, r);
            JsonObject org = s.find("orgs", "orgId", orgId).get(0).deepCopy();
            org.addProperty("courseNumber", s.find("courses", "ownerId", orgId).size());
            return org;
        });
        // the caller's org's topics
        s.register("getorgcoursetopics", r -> withCourseNumbers(s, s.find("topics", "ownerId", orgOf(s, r))));
        // one topic
        s.register("getcoursetopicdetail", r -> {
            List<JsonObject> found = s.find("topics", "topicId", r.get("topicId"));
            if (found.isEmpty()) {
                throw new StubServer.ApiError(4, "专题不存在");
            }
            JsonObject topic = withCourseNumbers(s, found).get(0);
            topic.addProperty("isSubscribe", CourseStudyRoutes.subscribed(s, optionalUser(s, r), str(topic, "topicId")) ? 1 : 0);
            return topic;
        });
        // the courses of one topic, paged by page/psize
        s.register("getonetopic", r -> {
            List<JsonObject> list = records(s, "courses");
            list.removeIf(o -> !inTopic(o, r.get("topicId")));
            return page(r, list, "page", "psize");
        });
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** One page (numbered from 1) of list; the envelope's totalSize is the size of the whole list. */
    static List<JsonObject> page(StubServer.Request r, List<JsonObject> list, String pageField, String sizeField) {
        int size = Math.max(1, r.getInt(sizeField, 10));
        int from = (Math.max(1, r.getInt(pageField, 1)) - 1) * size;
        r.setTotalSize(list.size());
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** One page of list by the request's page and psize. */
    static List<JsonObject> page(StubServer.Request r, List<JsonObject> list) {
        return page(r, list, "page", "psize");
    }

    /** The users record of an id. */
    static JsonObject user(StubServer s, long id) {
        return s.find("users", "id", id).get(0);
    }

    /** All records of a table, as a list the caller may reorder and filter. */
    static List<JsonObject> records(StubServer s, String table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.table(table)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Copies of the topics with courseNumber = the number of courses in each. */
    static List<JsonObject> withCourseNumbers(StubServer s, List<JsonObject> topics) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : topics) {
            JsonObject topic = t.deepCopy();
            topic.addProperty("courseNumber", records(s, "courses").stream().filter(c -> inTopic(c, str(t, "topicId"))).count());
            out.add(topic);
        }
        return out;
    }

    /** The org id of the logged-in caller; an error when the caller has none. */
    static String orgOf(StubServer s, StubServer.Request r) throws StubServer.ApiError {
        String orgId = str(s.find("users", "id", s.requireUser(r)).get(0), "orgId");
        if (orgId.isEmpty() || orgId.equals("0") || s.find("orgs", "orgId", orgId).isEmpty()) {
            throw new StubServer.ApiError(4, "尚未加入机构");
        }
        return orgId;
    }

    /** The caller's user id when the request carries a valid token, else -1. */
    static int optionalUser(StubServer s, StubServer.Request r) {
        try {
            return s.requireUser(r);
        } catch (StubServer.ApiError e) {
            return -1;
        }
    }

    static boolean inTopic(JsonObject course, String topicId) {
        if (course.has("topicIds")) {
            for (JsonElement id : course.getAsJsonArray("topicIds")) {
                if (id.getAsString().equals(topicId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean shareTopic(JsonObject a, JsonObject b) {
        if (a.has("topicIds")) {
            for (JsonElement id : a.getAsJsonArray("topicIds")) {
                if (inTopic(b, id.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Live courses in the request's orderby (2 by students, 3 live first, else by start time) and
     * desc (1, the default, reverses the first two).
     */
    static List<JsonObject> liveSorted(StubServer.Request r, List<JsonObject> list, int defaultOrderby) {
        int orderby = r.getInt("orderby", defaultOrderby);
        Comparator<JsonObject> order = Comparator.comparingLong(o -> num(o, orderby == 2 ? "students" : "startTime"));
        if (r.getInt("desc", 1) == 1) {
            order = order.reversed();
        }
        if (orderby == 3) {
            order = Comparator.<JsonObject>comparingInt(o -> num(o, "status") == 2 ? 0 : num(o, "status") == 1 ? 1 : 2)
                    .thenComparing(Comparator.comparingLong(o -> num(o, "startTime")));
        }
        list.sort(order);
        return list;
    }

    static Comparator<JsonObject> desc(String field) {
        return Comparator.<JsonObject>comparingLong(o -> num(o, field)).reversed();
    }

    static long num(JsonObject o, String field) {
        try {
            return o.has(field) && !o.get(field).isJsonNull() ? (long) o.get(field).getAsDouble() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
