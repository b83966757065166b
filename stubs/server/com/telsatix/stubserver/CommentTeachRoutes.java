package com.telsatix.stubserver;

import static com.telsatix.stubserver.CourseRoutes.desc;
import static com.telsatix.stubserver.CourseRoutes.num;
import static com.telsatix.stubserver.CourseRoutes.optionalUser;
import static com.telsatix.stubserver.CourseRoutes.page;
import static com.telsatix.stubserver.CourseRoutes.records;
import static com.telsatix.stubserver.CourseRoutes.str;
import static com.telsatix.stubserver.CourseRoutes.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The paths of comments on live courses (remarks, their replies, labels, pictures, thumbs-up,
 * quick-comment templates) and of the teacher's side of a live course (its status, questions,
 * gift and red-packet takings, the course materials), each doing its work on the store. Field
 * names are the JSON keys the app's models read.
 * <ul>
 * <li>remarks {iD, courseId, accountId, nickName, faceUrl, content, score (1-5: 4-5 good, 3
 * medium, 1-2 bad), labels [label names], imgUrls, thumbUrls, remarkTime, thumbNumber, status};
 * replyNum, replys and isThumbsup (the caller's) are added when read</li>
 * <li>remarkreplys {iD, remarkId, accountId, replyNickname, replyFaceUrl, replyContent, replyTime,
 * replyType (1 to the remark, 2 to a reply), replyId (the reply answered), thumbNumber}</li>
 * <li>remarklabels {labelId, labelName, type}; thumbs {userId, type (0 remark, 1 reply),
 * targetId}; remarkimages {userId, imageName, thumbImageName, size} (the
 * uploaded file's part is named by the file's name)</li>
 * <li>baseremarks {id, content} (quick-comment templates); quickremarks {userId, busType, busId,
 * baseId, content} (the templates a user picked for a course)</li>
 * <li>livefiles {id, cId, name, docUrl, thumbUrl, type, sequence} (a live course's materials, in
 * sequence order)</li>
 * <li>questions {iD, cId, nickName, faceUrl, content, time, status (1 answered), isignore (1
 * ignored), answers [{content}]}</li>
 * <li>presentrecords {iD, courseId, giverId, reciverId (the teacher id), nickName, faceUrl,
 * presentId, presentName, persentIcon, presentNum, cost, presentTime, isObtain}; redpackets {iD,
 * courseId, giverId, reciverId, nickName, faceUrl, cost, presentTime, channel, payNo,
 * isObtain}</li>
 * <li>livecourses {cId, teacherId (the teacher's user id), status, liveStatus (1 pushing, 0
 * paused), precentage (the teacher's share in percent)}, courses {cId, cTitle}, users {id,
 * nickname, faceUrl} as in CourseRoutes and Routes; liveselections {userId, cId} (the
 * enrolments) as in LiveRoutes.</li>
 * </ul>
 * Error codes: 4 the record is missing or not the caller's; 5 a required field is empty.
 */
final class CommentTeachRoutes {

    private CommentTeachRoutes() {
    }

    static void register(StubServer s) {
        // ---- comments ----
        // the remarks of a course, newest first: type 0 all, 1 good, 2 medium, 3 bad; paged by
        // page/psize, each with its replies and whether the caller thumbed it up
        s.register("live/getRemarks", r -> {
            List<JsonObject> list = s.find("remarks", "courseId", r.get("cId"));
            int type = r.getInt("type", 0);
            list.removeIf(o -> type != 0 && rank(o) != type);
            list.sort(desc("remarkTime"));
            int userId = optionalUser(s, r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject remark : page(r, list)) {
                out.add(remarkView(s, remark, userId));
            }
            return out;
        });
        // a new remark of the caller on a course (one per user and course), with its score (0 from
        // the course detail's box, which has no stars), labels (ids "4,7") and uploaded picture
        // names
        s.register("live/addRemark", r -> {
            JsonObject user = user(s, s.requireUser(r));
            String cId = r.get("cId");
            if (s.find("courses", "cId", cId).isEmpty() && s.find("livecourses", "cId", cId).isEmpty()) {
                throw new StubServer.ApiError(4, "课程不存在");
            }
            if (blank(r.get("content"))) {
                throw new StubServer.ApiError(5, "请输入评论");
            }
            if (s.find("remarks", "courseId", cId).stream().anyMatch(o -> num(o, "accountId") == num(user, "id"))) {
                throw new StubServer.ApiError(4, "您已经评价过本课程了");
            }
            JsonArray labels = new JsonArray();
            for (String id : split(r.get("labelId"))) {
                for (JsonObject label : s.find("remarklabels", "labelId", id)) {
                    labels.add(str(label, "labelName"));
                }
            }
            JsonObject remark = new JsonObject();
            remark.addProperty("iD", nextId(s, "remarks", "iD"));
            remark.addProperty("courseId", Integer.parseInt(cId));
            remark.addProperty("accountId", num(user, "id"));
            remark.addProperty("nickName", str(user, "nickname"));
            remark.addProperty("faceUrl", str(user, "faceUrl"));
            remark.addProperty("content", r.get("content"));
            remark.addProperty("score", r.getInt("score", 0));
            remark.add("labels", labels);
            remark.addProperty("imgUrls", r.get("imgUrls") == null ? "" : r.get("imgUrls"));
            remark.addProperty("thumbUrls", r.get("thumbUrls") == null ? "" : r.get("thumbUrls"));
            remark.addProperty("remarkTime", System.currentTimeMillis());
            remark.addProperty("thumbNumber", 0);
            remark.addProperty("status", 0);
            s.table("remarks").add(remark);
            return null;
        });
        // a reply of the caller to a remark (type 1) or to one of its replies (type 2, replyId)
        s.register("live/addReply", r -> {
            JsonObject user = user(s, s.requireUser(r));
            JsonObject remark = one(s, "remarks", "iD", r.get("remarkId"), "评论不存在");
            if (blank(r.get("content"))) {
                throw new StubServer.ApiError(5, "请输入要回复的内容");
            }
            int type = r.getInt("type", 1);
            JsonObject reply = new JsonObject();
            if (type == 2) {
                JsonObject answered = one(s, "remarkreplys", "iD", r.get("replyId"), "回复不存在");
                reply.addProperty("replyId", num(answered, "iD"));
            }
            reply.addProperty("iD", nextId(s, "remarkreplys", "iD"));
            reply.addProperty("remarkId", num(remark, "iD"));
            reply.addProperty("accountId", num(user, "id"));
            reply.addProperty("replyNickname", str(user, "nickname"));
            reply.addProperty("replyFaceUrl", str(user, "faceUrl"));
            reply.addProperty("replyContent", r.get("content"));
            reply.addProperty("replyTime", System.currentTimeMillis());
            reply.addProperty("replyType", type);
            reply.addProperty("thumbNumber", 0);
            s.table("remarkreplys").add(reply);
            return null;
        });
        // one remark (as InteractRoutes' getmyremark answers it) with its replies, oldest first,
        // paged by page/psize, as toRemarkList
        s.register("getremarkdetail", r -> {
            JsonObject remark = one(s, "remarks", "iD", r.get("commentId"), "评论不存在");
            int userId = optionalUser(s, r);
            List<JsonObject> replies = s.find("remarkreplys", "remarkId", str(remark, "iD"));
            replies.sort(Comparator.comparingLong(o -> num(o, "replyTime")));
            JsonArray list = new JsonArray();
            for (JsonObject reply : page(r, replies)) {
                JsonObject bean = InteractRoutes.otherRemark(s, reply, userId);
                List<JsonObject> answered = s.find("remarkreplys", "iD", str(reply, "replyId"));
                if (!answered.isEmpty()) {
                    JsonObject to = new JsonObject();
                    to.addProperty("replyContent", str(answered.get(0), "replyContent"));
                    to.addProperty("replyNickname", str(InteractRoutes.person(s, num(answered.get(0), "accountId")), "nickname"));
                    bean.add("reply", to);
                }
                list.add(bean);
            }
            JsonObject info = InteractRoutes.myRemark(s, remark, userId);
            info.add("toRemarkList", list);
            return info;
        });
        // deletes one of the caller's remarks (type 0, with its replies) or replies (type 1)
        s.register("deleteremark", r -> {
            int userId = s.requireUser(r);
            boolean reply = r.getInt("type", 0) == 1;
            JsonObject target = one(s, reply ? "remarkreplys" : "remarks", "iD", r.get("commentId"),
                    reply ? "回复不存在" : "评论不存在");
            if (num(target, "accountId") != userId) {
                throw new StubServer.ApiError(4, "只能删除自己的评论");
            }
            s.table(reply ? "remarkreplys" : "remarks").remove(target);
            if (!reply) {
                for (JsonObject o : s.find("remarkreplys", "remarkId", str(target, "iD"))) {
                    s.table("remarkreplys").remove(o);
                }
            }
            return null;
        });
        // the caller thumbs up a remark (type 0) or a reply (type 1), once
        s.register("live/thumbRemark", r -> {
            int userId = s.requireUser(r);
            int type = r.getInt("type", 0) == 1 ? 1 : 0;
            JsonObject target = one(s, type == 1 ? "remarkreplys" : "remarks", "iD", r.get("rId"), "评论不存在");
            if (thumbed(s, userId, type, num(target, "iD"))) {
                throw new StubServer.ApiError(4, "你已经点过赞了");
            }
            target.addProperty("thumbNumber", num(target, "thumbNumber") + 1);
            JsonObject thumb = new JsonObject();
            thumb.addProperty("userId", userId);
            thumb.addProperty("type", type);
            thumb.addProperty("targetId", num(target, "iD"));
            s.table("thumbs").add(thumb);
            return null;
        });
        // keeps a picture for a remark; answers the names the remark then sends
        s.register("uploadremarkimg", r -> {
            int userId = s.requireUser(r);
            String name = fileName(r);
            long n = s.table("remarkimages").size() + 1;
            JsonObject image = new JsonObject();
            image.addProperty("userId", userId);
            String url = s.saveUpload("remark-" + userId + "-" + n + "-" + name, r.files.get(name));
            image.addProperty("imageName", url);
            image.addProperty("thumbImageName", url);
            image.addProperty("size", r.files.get(name).length);
            s.table("remarkimages").add(image);
            return image;
        });
        // the comment labels of one type
        s.register("live/getLabel", r -> s.find("remarklabels", "type", r.getInt("type", 0)));
        // the label names used in the remarks of a course (id), most used first
        s.register("live/getLabelById", r -> {
            List<String> names = new ArrayList<>();
            List<Integer> counts = new ArrayList<>();
            for (JsonObject remark : s.find("remarks", "courseId", r.get("id"))) {
                for (JsonElement label : remark.has("labels") ? remark.getAsJsonArray("labels") : new JsonArray()) {
                    int at = names.indexOf(label.getAsString());
                    if (at < 0) {
                        names.add(label.getAsString());
                        counts.add(1);
                    } else {
                        counts.set(at, counts.get(at) + 1);
                    }
                }
            }
            List<String> out = new ArrayList<>(names);
            out.sort(Comparator.comparingInt(n -> -counts.get(names.indexOf(n))));
            return out;
        });
        // the comment summary of a course: counts by rank, share of good ones, replies, and
        // whether the caller has remarked it already
        s.register("live/getReflush", r -> {
            List<JsonObject> remarks = s.find("remarks", "courseId", r.get("cId"));
            int userId = optionalUser(s, r);
            int[] ranks = new int[4];
            int replies = 0;
            for (JsonObject remark : remarks) {
                ranks[rank(remark)]++;
                replies += s.find("remarkreplys", "remarkId", str(remark, "iD")).size();
            }
            List<JsonObject> course = s.find("livecourses", "cId", r.get("cId"));
            course.addAll(s.find("courses", "cId", r.get("cId")));
            JsonObject summary = new JsonObject();
            summary.addProperty("courseName", course.isEmpty() ? "" : str(course.get(0), "cTitle"));
            summary.addProperty("goodcomm", ranks[1]);
            summary.addProperty("incomm", ranks[2]);
            summary.addProperty("badcomm", ranks[3]);
            summary.addProperty("replyNum", replies);
            summary.addProperty("highPraise", remarks.isEmpty() ? 0 : 100.0 * ranks[1] / remarks.size());
            summary.addProperty("isRemark", remarks.stream().anyMatch(o -> num(o, "accountId") == userId) ? 1 : 0);
            return summary;
        });
        // the quick-comment templates
        s.register("getbaseremark", r -> {
            List<JsonObject> list = records(s, "baseremarks");
            list.sort(Comparator.comparingLong(o -> num(o, "id")));
            return list;
        });
        // keeps the templates (ids "3,7") the caller picked for a course (busType 1, busId)
        s.register("insertbaseremark", r -> {
            int userId = s.requireUser(r);
            List<String> ids = split(r.get("baseIds"));
            if (ids.isEmpty()) {
                throw new StubServer.ApiError(5, "请选择点评");
            }
            for (String id : ids) {
                JsonObject base = one(s, "baseremarks", "id", id, "点评不存在");
                JsonObject picked = new JsonObject();
                picked.addProperty("userId", userId);
                picked.addProperty("busType", r.getInt("busType", 0));
                picked.addProperty("busId", r.getInt("busId", 0));
                picked.addProperty("baseId", num(base, "id"));
                picked.addProperty("content", str(base, "content"));
                s.table("quickremarks").add(picked);
            }
            return null;
        });
        // the students of a live course (those who signed up, less the caller), for @-mentions
        s.register("teacher/getCallOnlineList", r -> {
            int userId = s.requireUser(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sel : s.find("liveselections", "cId", r.get("cId"))) {
                List<JsonObject> found = s.find("users", "id", str(sel, "userId"));
                if (!found.isEmpty() && num(found.get(0), "id") != userId) {
                    JsonObject model = new JsonObject();
                    model.addProperty("id", num(found.get(0), "id"));
                    model.addProperty("nickname", str(found.get(0), "nickname"));
                    out.add(model);
                }
            }
            return out;
        });

        // ---- the teacher's live course ----
        // the teacher starts (liveStatus 1: the course is live) or pauses (0) the push
        s.register("live/changLiveStatus", r -> {
            JsonObject course = ownCourse(s, r, r.get("cId"));
            int liveStatus = r.getInt("liveStatus", 0);
            course.addProperty("liveStatus", liveStatus);
            if (liveStatus == 1) {
                course.addProperty("status", 2);
            }
            return null;
        });
        // the teacher answers a question of the course (it becomes answered)
        s.register("live/andAnswer", r -> {
            JsonObject question = one(s, "questions", "iD", r.get("qId"), "提问不存在");
            ownCourse(s, r, str(question, "cId"));
            if (blank(r.get("content"))) {
                throw new StubServer.ApiError(5, "请输入回复内容");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("content", r.get("content"));
            if (!question.has("answers") || !question.get("answers").isJsonArray()) {
                question.add("answers", new JsonArray());
            }
            question.getAsJsonArray("answers").add(answer);
            question.addProperty("status", 1);
            return null;
        });
        // the teacher marks a question as already answered (type 1) or ignores it (type 2)
        s.register("live/ignore", r -> {
            JsonObject question = one(s, "questions", "iD", r.get("qId"), "提问不存在");
            ownCourse(s, r, str(question, "cId"));
            question.addProperty(r.getInt("type", 2) == 1 ? "status" : "isignore", 1);
            return null;
        });
        // the gifts the teacher received in the course, newest first, paged by page/psize
        s.register("live/getMyPresents", r -> {
            JsonObject course = ownCourse(s, r, r.get("cId"));
            List<JsonObject> list = s.find("presentrecords", "courseId", r.get("cId"));
            list.removeIf(o -> num(o, "reciverId") != num(course, "teacherId"));
            list.sort(desc("presentTime"));
            return page(r, list);
        });
        // the teacher's takings in the course: type 1 red packets, 2 gifts (count, sum and share)
        s.register("live/getPrecentage", r -> {
            JsonObject course = ownCourse(s, r, r.get("cId"));
            boolean gifts = "2".equals(r.get("type"));
            List<JsonObject> list = s.find(gifts ? "presentrecords" : "redpackets", "courseId", r.get("cId"));
            list.removeIf(o -> num(o, "reciverId") != num(course, "teacherId"));
            long number = 0;
            double price = 0;
            for (JsonObject o : list) {
                long count = gifts ? Math.max(1, num(o, "presentNum")) : 1;
                number += count;
                price += (o.has("cost") ? o.get("cost").getAsDouble() : 0) * count;
            }
            JsonObject takings = new JsonObject();
            takings.addProperty("sumNumber", String.valueOf(number));
            takings.addProperty("sumPrice", price % 1 == 0 ? String.valueOf((long) price) : String.valueOf(price));
            takings.addProperty("precentage", num(course, "precentage") + "%");
            return takings;
        });

        // ---- course materials ----
        // the materials of a course in their order; type 0 all, else that type; paged by
        // page/psize (page 0 = the first)
        s.register("live/getFiles", r -> {
            List<JsonObject> list = s.find("livefiles", "cId", r.get("cId"));
            int type = r.getInt("type", 0);
            list.removeIf(o -> type != 0 && num(o, "type") != type);
            list.sort(Comparator.comparingLong(o -> num(o, "sequence")));
            return page(r, list);
        });
        // the teacher uploads a material (a picture) to the end of the course's materials
        s.register("teacher/uploadFile", r -> {
            ownCourse(s, r, r.get("courseId"));
            String name = fileName(r, "courseId", "index");
            List<JsonObject> files = s.find("livefiles", "cId", r.get("courseId"));
            long id = nextId(s, "livefiles", "id");
            JsonObject file = new JsonObject();
            file.addProperty("id", id);
            file.addProperty("cId", Integer.parseInt(r.get("courseId")));
            file.addProperty("name", name);
            String url = s.saveUpload("material-" + id + "-" + name, r.files.get(name));
            file.addProperty("docUrl", url);
            file.addProperty("thumbUrl", url);
            file.addProperty("type", r.getInt("index", 1));
            file.addProperty("sequence", files.stream().mapToLong(o -> num(o, "sequence")).max().orElse(0) + 1);
            s.table("livefiles").add(file);
            return file;
        });
        // the teacher deletes one material of a course
        s.register("live/deleteFile", r -> {
            JsonObject file = one(s, "livefiles", "id", r.get("fileId"), "文件不存在");
            ownCourse(s, r, str(file, "cId"));
            s.table("livefiles").remove(file);
            return null;
        });
        // the teacher's new order of a course's materials: fileId = their ids in order ("5,7,9")
        s.register("live/tuningSequnce", r -> {
            List<String> ids = split(r.get("fileId"));
            List<JsonObject> files = new ArrayList<>();
            for (String id : ids) {
                files.add(one(s, "livefiles", "id", id, "文件不存在"));
            }
            for (int i = 0; i < files.size(); i++) {
                ownCourse(s, r, str(files.get(i), "cId"));
                files.get(i).addProperty("sequence", i + 1);
            }
            return null;
        });
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** 1 good (4-5 stars), 2 medium (3), 3 bad (1-2). */
    private static int rank(JsonObject remark) {
        long score = num(remark, "score");
        return score >= 4 ? 1 : score == 3 ? 2 : 3;
    }

    /** A copy of a remark with its replies, their number and the caller's thumbs-up. */
    private static JsonObject remarkView(StubServer s, JsonObject remark, int userId) {
        JsonObject view = remark.deepCopy();
        List<JsonObject> replies = s.find("remarkreplys", "remarkId", str(remark, "iD"));
        replies.sort(Comparator.comparingLong(o -> num(o, "replyTime")));
        JsonArray replys = new JsonArray();
        for (JsonObject reply : replies) {
            JsonObject copy = reply.deepCopy();
            copy.addProperty("isThumbsup", thumbed(s, userId, 1, num(reply, "iD")) ? 1 : 0);
            replys.add(copy);
        }
        view.add("replys", replys);
        view.addProperty("replyNum", replies.size());
        view.addProperty("isThumbsup", thumbed(s, userId, 0, num(remark, "iD")) ? 1 : 0);
        return view;
    }

    static boolean thumbed(StubServer s, int userId, int type, long targetId) {
        return s.find("thumbs", "userId", userId).stream()
                .anyMatch(t -> num(t, "type") == type && num(t, "targetId") == targetId);
    }

    /** The live course cId when the caller is its teacher (a teacher's id is the user id, as in LiveRoutes.managed); 4 otherwise. */
    private static JsonObject ownCourse(StubServer s, StubServer.Request r, String cId) throws StubServer.ApiError {
        int userId = s.requireUser(r);
        JsonObject course = one(s, "livecourses", "cId", cId, "课程不存在");
        if (num(course, "teacherId") != userId) {
            throw new StubServer.ApiError(4, "不是您的课程");
        }
        return course;
    }

    private static JsonObject one(StubServer s, String table, String field, String value, String missing)
            throws StubServer.ApiError {
        List<JsonObject> found = value == null ? new ArrayList<>() : s.find(table, field, value);
        if (found.isEmpty()) {
            throw new StubServer.ApiError(4, missing);
        }
        return found.get(0);
    }

    private static long nextId(StubServer s, String table, String field) {
        return records(s, table).stream().mapToLong(o -> num(o, field)).max().orElse(0) + 1;
    }

    private static List<String> split(String ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    /** The uploaded file's part: the app names it by the file's name; 5 when there is none. */
    private static String fileName(StubServer.Request r, String... fields) throws StubServer.ApiError {
        for (String name : r.fields.keySet()) {
            if (!Arrays.asList(fields).contains(name)) {
                return name;
            }
        }
        throw new StubServer.ApiError(5, "请选择文件");
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
