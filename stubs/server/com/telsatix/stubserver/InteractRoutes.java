/*
 * Registers StubServer handlers for feedback, messages, private letters, follows, teacher
 * homepages and trends, each reading and changing the server's shared JSON tables directly. One
 * handler's writes are seen by the next: a read or status flag, a thumbs array, a removed row.
 * Answers are mostly deepCopy'd records with derived fields added, while read marks go onto the
 * stored records themselves. New ids come from nextId, one above the largest id already in the
 * table. List endpoints filter, sort and then page through page(r, list).
 */
package com.telsatix.stubserver;

import static com.telsatix.stubserver.CourseRoutes.desc;
import static com.telsatix.stubserver.CourseRoutes.optionalUser;
import static com.telsatix.stubserver.CourseRoutes.page;
import static com.telsatix.stubserver.CourseRoutes.records;
import static com.telsatix.stubserver.CommentTeachRoutes.thumbed;
import static com.telsatix.stubserver.CourseRoutes.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The paths of feedback, the notification centre (notices, my comments, private letters, fans),
 * following teachers, the message box and messages to students and orgs, the teacher homepage
 * with its trends, comments and replies, each doing its work on the store. Field names are the
 * JSON keys the app's models read; the ones marked (stub) are only for the server's own use. A
 * person (sender, fan, commenter) is a users record (id, nickname, faceUrl), else a teachers
 * record (teacherId, teacherName, teacherFace): a teacher's id is the teacher's account id.
 * <ul>
 * <li>suggestions {msgId, accountId, msg, contactInfo, sendTime, isHot (stub: among the hot
 * questions), replyMsg, replyTime (the service's answer), reply [{faceUrl, isCustomer, replyMsg,
 * replyName, replyTime}] (the follow-up talk)}</li>
 * <li>msgs {msgId, userId (stub: the receiver), type (1 message, 2 notice), sender, faceUrl,
 * content, contentExp, hrefContent, sendTime, status (0 unread, 1 read), busType, busId, busDesc,
 * busUrl, activityUrl}</li>
 * <li>letters {id (stub), senderId, recieverId, content, sendTime, read (stub)}</li>
 * <li>subscriptions {userId, teacherId, subscribeTime, read (stub: the teacher has seen it)}</li>
 * <li>remarks {iD, courseId, accountId, content, remarkTime, thumbNumber} and remarkreplys {iD,
 * remarkId, accountId, replyContent, replyTime, read (stub: the remark's author has seen it)}, as
 * CommentTeachRoutes writes them; thumbs {userId, type (0 remark, 1 reply), targetId}</li>
 * <li>trends {trendId, teacherId (stub), trendType (1 text, 2 pictures, 3 both, 4 a course, 5 a
 * live class), trendContent, imageUrls, thumbImageUrls, shareUrl, busId, iconUrl, title,
 * publishTime, thumbs (stub)}; trendcomments {commentId, trendId, accountId, content,
 * commentTime, thumbs (stub)}; trendreplies {id, trendId, commentId, accountId, replyContent,
 * replyTime, toReplyId (stub: the reply it answers), thumbs (stub)}</li>
 * <li>teachers (as in CourseRoutes) {..., introDetail, introType, balanceMoney}; orgs {orgId,
 * orgName, faceurl, parentId (stub: the org above)}; users {id, orgId, nickname, faceUrl,
 * studentCode, post, studyDuration (stub)}; courses and livecourses as in CourseRoutes.</li>
 * </ul>
 */
final class InteractRoutes {

    private InteractRoutes() {
    }

    static void register(StubServer s) {
        // feedback: a new suggestion of the caller
        s.register("submitsuggestion", r -> {
            int userId = s.requireUser(r);
            if (str(r.get("msg")).trim().isEmpty()) {
                throw new StubServer.ApiError(4, "请输入反馈内容");
            }
            JsonObject o = new JsonObject();
            o.addProperty("msgId", nextId(s, "suggestions", "msgId"));
            o.addProperty("accountId", userId);
            o.addProperty("msg", r.get("msg"));
            o.addProperty("contactInfo", str(r.get("contactInfo")));
            o.addProperty("sendTime", System.currentTimeMillis());
            o.add("reply", new JsonArray());
            s.table("suggestions").add(o);
            return null;
        });
        // the caller's suggestions, newest first, each with its follow-up talk; paged by page/psize
        s.register("mynewsuggestions", r -> {
            String userId = String.valueOf(s.requireUser(r));
            List<JsonObject> list = s.find("suggestions", "accountId", userId);
            list.sort(desc("sendTime"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : page(r, list)) {
                JsonObject f = o.deepCopy();
                f.addProperty("faceUrl", str(person(s, num(o, "accountId")), "faceUrl"));
                out.add(f);
            }
            return out;
        });
        // a follow-up question on one of the caller's suggestions
        s.register("replysuggestion", r -> {
            int userId = s.requireUser(r);
            List<JsonObject> found = s.find("suggestions", "msgId", r.get("msgId"));
            if (found.isEmpty() || num(found.get(0), "accountId") != userId) {
                throw new StubServer.ApiError(4, "反馈不存在");
            }
            if (str(r.get("content")).trim().isEmpty()) {
                throw new StubServer.ApiError(4, "请输入内容");
            }
            JsonObject me = person(s, userId);
            JsonObject reply = new JsonObject();
            reply.addProperty("faceUrl", str(me, "faceUrl"));
            reply.addProperty("isCustomer", 0);
            reply.addProperty("replyMsg", r.get("content"));
            reply.addProperty("replyName", str(me, "nickname"));
            reply.addProperty("replyTime", System.currentTimeMillis());
            if (!found.get(0).has("reply")) {
                found.get(0).add("reply", new JsonArray());
            }
            found.get(0).getAsJsonArray("reply").add(reply);
            return null;
        });
        // the hot questions with their answers, newest first; paged by page/psize
        s.register("gethotsuggestions", r -> {
            List<JsonObject> list = s.find("suggestions", "isHot", 1);
            list.sort(desc("sendTime"));
            return page(r, list);
        });

        // notification centre: the latest text and unread count of notices, replies to my
        // comments, letters to me and new fans
        s.register("noticehomepage", r -> noticeHome(s, s.requireUser(r)));
        // the caller's messages and notices: type 0 all, else that type; newest first; paged
        s.register("getmsgs", r -> {
            List<JsonObject> list = s.find("msgs", "userId", s.requireUser(r));
            int type = r.getInt("type", 0);
            list.removeIf(o -> type != 0 && num(o, "type") != type);
            list.sort(desc("sendTime"));
            return page(r, list);
        });
        // marks the caller's messages of the given ids (comma separated) read
        s.register("readmsg", r -> {
            for (JsonObject o : ownMessages(s, r, "msgId")) {
                o.addProperty("status", 1);
            }
            return null;
        });
        // deletes the caller's messages of the given ids (comma separated)
        s.register("delmsg", r -> {
            List<JsonObject> own = ownMessages(s, r, "msgIds");
            if (own.isEmpty()) {
                throw new StubServer.ApiError(4, "消息不存在");
            }
            for (JsonObject o : own) {
                s.table("msgs").remove(o);
            }
            return null;
        });
        // a message from the caller to the given students (rIds) and to everyone of the given
        // orgs (rorgIds), each receiver once
        s.register("sendmsg", r -> {
            JsonObject me = person(s, s.requireUser(r));
            if (str(r.get("content")).trim().isEmpty()) {
                throw new StubServer.ApiError(4, "请输入消息内容");
            }
            Map<String, JsonObject> receivers = new LinkedHashMap<>();
            for (String id : ids(r.get("rIds"))) {
                for (JsonObject u : s.find("users", "id", id)) {
                    receivers.put(str(u, "id"), u);
                }
            }
            for (String orgId : ids(r.get("rorgIds"))) {
                for (JsonObject u : s.find("users", "orgId", orgId)) {
                    receivers.put(str(u, "id"), u);
                }
            }
            if (receivers.isEmpty()) {
                throw new StubServer.ApiError(4, "请选择联系人");
            }
            for (String id : receivers.keySet()) {
                JsonObject m = new JsonObject();
                m.addProperty("msgId", nextId(s, "msgs", "msgId"));
                m.addProperty("userId", Integer.parseInt(id));
                m.addProperty("type", 1);
                m.addProperty("sender", str(me, "nickname"));
                m.addProperty("faceUrl", str(me, "faceUrl"));
                m.addProperty("content", r.get("content"));
                m.addProperty("sendTime", System.currentTimeMillis());
                m.addProperty("status", 0);
                s.table("msgs").add(m);
            }
            return null;
        });
        // whether the course or live class of a notice still exists
        s.register("validCourse", r -> {
            if (s.find("courses", "cId", r.get("cId")).isEmpty() && s.find("livecourses", "cId", r.get("cId")).isEmpty()) {
                throw new StubServer.ApiError(4, "该课程已失效");
            }
            return null;
        });
        // the students of the caller's org (not the caller)
        s.register("stats/getstudents", r -> {
            int userId = s.requireUser(r);
            if (!str(user(s, userId), "orgId").equals(str(r.get("orgId")))) {
                throw new StubServer.ApiError(4, "无权查看该机构");
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : s.find("users", "orgId", r.get("orgId"))) {
                if (num(u, "id") != userId) {
                    JsonObject st = new JsonObject();
                    st.addProperty("studentId", str(u, "id"));
                    st.addProperty("studentName", str(u, "realname").isEmpty() ? str(u, "nickname") : str(u, "realname"));
                    st.addProperty("studentCode", str(u, "studentCode"));
                    st.addProperty("faceUrl", str(u, "faceUrl"));
                    st.addProperty("position", str(u, "post"));
                    st.addProperty("duration", num(u, "studyDuration"));
                    out.add(st);
                }
            }
            return out;
        });
        // the orgs under the caller's org: orgRange 2 = directly under it, 3 = further down;
        // filtered by keyword in the name
        s.register("stats/getsuborganizations", r -> {
            int userId = s.requireUser(r);
            if (!str(user(s, userId), "orgId").equals(str(r.get("orgId")))) {
                throw new StubServer.ApiError(4, "无权查看该机构");
            }
            List<JsonObject> found = s.find("orgs", "parentId", r.get("orgId"));
            if (r.getInt("orgRange", 2) == 3) {
                List<JsonObject> level = found;
                found = new ArrayList<>();
                while (!level.isEmpty()) {
                    List<JsonObject> next = new ArrayList<>();
                    for (JsonObject o : level) {
                        next.addAll(s.find("orgs", "parentId", str(o, "orgId")));
                    }
                    found.addAll(next);
                    level = next;
                }
            }
            String keyword = str(r.get("keyword"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : found) {
                if (str(o, "orgName").contains(keyword)) {
                    List<JsonObject> members = s.find("users", "orgId", str(o, "orgId"));
                    JsonObject org = new JsonObject();
                    org.addProperty("orgId", str(o, "orgId"));
                    org.addProperty("orgName", str(o, "orgName"));
                    org.addProperty("logo", str(o, "faceurl"));
                    org.addProperty("studentNumber", members.size());
                    org.addProperty("avgDuration", members.isEmpty() ? 0
                            : members.stream().mapToLong(u -> num(u, "studyDuration")).sum() / members.size());
                    out.add(org);
                }
            }
            return out;
        });

        // my comments on courses and live classes (reply.replyId 0: not a reply), newest first,
        // each with its first subPsize replies; reading them marks the replies seen
        s.register("getmyremark", r -> {
            int userId = s.requireUser(r);
            List<JsonObject> list = s.find("remarks", "accountId", userId);
            list.sort(desc("remarkTime"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : page(r, list)) {
                JsonObject remark = myRemark(s, o, userId);
                List<JsonObject> replies = remarkReplies(s, str(o, "iD"));
                remark.addProperty("remarkCount", replies.size());
                JsonArray to = new JsonArray();
                for (JsonObject reply : replies.subList(0, Math.min(replies.size(), Math.max(1, r.getInt("subPsize", 3))))) {
                    to.add(otherRemark(s, reply, userId));
                }
                remark.add("toRemarkList", to);
                for (JsonObject reply : replies) {
                    reply.addProperty("read", 1);
                }
                out.add(remark);
            }
            return out;
        });
        // the replies to one of my comments (busId = the comment's id), oldest first
        s.register("getmyreply", r -> {
            int userId = s.requireUser(r);
            List<JsonObject> remarks = s.find("remarks", "iD", r.get("busId"));
            if (remarks.isEmpty() || num(remarks.get(0), "accountId") != userId) {
                throw new StubServer.ApiError(4, "评论不存在");
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject reply : remarkReplies(s, r.get("busId"))) {
                out.add(otherRemark(s, reply, userId));
            }
            return out;
        });

        // private letters: my conversations, the latest letter of each, that I sent (sent = true)
        // or that were sent to me; paged
        s.register("messageisend", r -> conversations(s, r, true));
        s.register("messagetome", r -> conversations(s, r, false));
        // the conversation between the caller and one teacher, newest first; paged; letters from
        // the teacher become read
        s.register("messagetoteacher", r -> {
            int userId = s.requireUser(r);
            int other = r.getInt("teacherId", -1);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : records(s, "letters")) {
                if ((num(o, "senderId") == userId && num(o, "recieverId") == other)
                        || (num(o, "senderId") == other && num(o, "recieverId") == userId)) {
                    list.add(o);
                    if (num(o, "recieverId") == userId) {
                        o.addProperty("read", 1);
                    }
                }
            }
            list.sort(desc("sendTime"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : page(r, list)) {
                JsonObject sender = person(s, num(o, "senderId"));
                JsonObject letter = o.deepCopy();
                letter.addProperty("senderNickname", str(sender, "nickname"));
                letter.addProperty("senderFaceUrl", str(sender, "faceUrl"));
                out.add(letter);
            }
            return out;
        });
        // a letter from the caller to another person
        s.register("sendpersonalmessage", r -> {
            int userId = s.requireUser(r);
            if (person(s, r.getInt("recieverId", -1)) == null) {
                throw new StubServer.ApiError(4, "收信人不存在");
            }
            if (str(r.get("content")).trim().isEmpty()) {
                throw new StubServer.ApiError(4, "请输入内容");
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", nextId(s, "letters", "id"));
            o.addProperty("senderId", userId);
            o.addProperty("recieverId", r.getInt("recieverId", -1));
            o.addProperty("content", r.get("content"));
            o.addProperty("sendTime", System.currentTimeMillis());
            o.addProperty("read", 0);
            s.table("letters").add(o);
            return null;
        });

        // the fans of one teacher (my own id: my fans), newest first; paged; the teacher's own
        // look marks them seen
        s.register("myfans", r -> {
            int userId = s.requireUser(r);
            List<JsonObject> list = s.find("subscriptions", "teacherId", r.get("teacherId"));
            list.sort(desc("subscribeTime"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : page(r, list)) {
                if (num(o, "teacherId") == userId) {
                    o.addProperty("read", 1);
                }
                JsonObject fan = person(s, num(o, "userId"));
                JsonObject bean = new JsonObject();
                bean.addProperty("accountName", str(fan, "nickname"));
                bean.addProperty("accountFaceUrl", str(fan, "faceUrl"));
                out.add(bean);
            }
            return out;
        });
        // the teachers the caller follows, newest first; paged
        s.register("mysubscription", r -> {
            List<JsonObject> list = s.find("subscriptions", "userId", s.requireUser(r));
            list.sort(desc("subscribeTime"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : page(r, list)) {
                JsonObject teacher = s.find("teachers", "teacherId", num(o, "teacherId")).get(0);
                JsonObject bean = new JsonObject();
                bean.addProperty("accountId", num(o, "teacherId"));
                bean.addProperty("accountName", str(teacher, "teacherName"));
                bean.addProperty("accountFaceUrl", str(teacher, "teacherFace"));
                bean.addProperty("teacherLevel", num(teacher, "teacherLevel"));
                out.add(bean);
            }
            return out;
        });
        // follow (subtype 1) or unfollow (0) a teacher; the teacher's fansCount follows
        s.register("subscribe", r -> {
            int userId = s.requireUser(r);
            String teacherId = r.get("teacherId");
            List<JsonObject> teachers = s.find("teachers", "teacherId", teacherId);
            if (teachers.isEmpty()) {
                throw new StubServer.ApiError(4, "讲师不存在");
            }
            JsonObject mine = subscription(s, userId, teacherId);
            JsonObject teacher = teachers.get(0);
            if (r.getInt("subtype", 1) == 1 && mine == null) {
                JsonObject o = new JsonObject();
                o.addProperty("userId", userId);
                o.addProperty("teacherId", Integer.parseInt(teacherId));
                o.addProperty("subscribeTime", System.currentTimeMillis());
                o.addProperty("read", 0);
                s.table("subscriptions").add(o);
                teacher.addProperty("fansCount", num(teacher, "fansCount") + 1);
            } else if (r.getInt("subtype", 1) == 0 && mine != null) {
                s.table("subscriptions").remove(mine);
                teacher.addProperty("fansCount", Math.max(0, num(teacher, "fansCount") - 1));
            }
            return null;
        });

        // one teacher's homepage: the teacher's record, followed by the caller or not, numbers of
        // courses, live classes and trends; the balance only for the teacher's own look
        s.register("teacherinfo", r -> {
            List<JsonObject> found = s.find("teachers", "teacherId", r.get("teacherId"));
            if (found.isEmpty()) {
                throw new StubServer.ApiError(4, "讲师不存在");
            }
            int userId = optionalUser(s, r);
            JsonObject t = found.get(0).deepCopy();
            t.addProperty("followed", subscription(s, userId, r.get("teacherId")) == null ? 0 : 1);
            t.addProperty("courseCount", s.find("courses", "teacherId", r.get("teacherId")).size());
            t.addProperty("liveCount", s.find("livecourses", "teacherId", r.get("teacherId")).size());
            t.addProperty("trendCount", s.find("trends", "teacherId", r.get("teacherId")).size());
            if (num(t, "teacherId") != userId) {
                t.remove("balanceMoney");
            }
            return t;
        });
        // the caller (a teacher) changes the introduction of the homepage
        s.register("updateteacherinfo", r -> {
            List<JsonObject> found = s.find("teachers", "teacherId", s.requireUser(r));
            if (found.isEmpty()) {
                throw new StubServer.ApiError(4, "您还不是讲师");
            }
            found.get(0).addProperty("introDetail", str(r.get("detailInfo")));
            return null;
        });
        // a teacher's courses, keyword in the title, newest first; paged
        s.register("teachercourselist", r -> teacherList(s, r, "courses", "upTime"));
        // a teacher's live classes, keyword in the title, latest start first; paged
        s.register("teachelivelist", r -> teacherList(s, r, "livecourses", "startTime"));

        // a teacher's trends, newest first, each with its first subsize comments; paged
        s.register("oneteachetrend", r -> {
            int userId = optionalUser(s, r);
            List<JsonObject> list = s.find("trends", "teacherId", r.get("teacherId"));
            list.sort(desc("publishTime"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : page(r, list)) {
                JsonObject trend = o.deepCopy();
                trend.remove("thumbs");
                trend.addProperty("thumpUpCount", thumbs(o).size());
                trend.addProperty("isThumbUp", thumbs(o).contains(userId) ? 1 : 0);
                List<JsonObject> comments = comments(s, str(o, "trendId"));
                trend.addProperty("commentCount", comments.size());
                JsonArray remarks = new JsonArray();
                for (JsonObject c : comments.subList(0, Math.min(comments.size(), Math.max(1, r.getInt("subsize", 4))))) {
                    remarks.add(comment(s, c, userId, 3));
                }
                trend.add("remarkList", remarks);
                out.add(trend);
            }
            return out;
        });
        // a teacher (the caller) posts a trend: type 1 text, 2 pictures, 3 both
        s.register("publishtrend", r -> {
            int userId = s.requireUser(r);
            if (s.find("teachers", "teacherId", userId).isEmpty()) {
                throw new StubServer.ApiError(4, "您还不是讲师");
            }
            int type = r.getInt("trendType", 1);
            if ((type != 2 && str(r.get("trendContent")).trim().isEmpty()) || (type != 1 && str(r.get("imageUrls")).isEmpty())) {
                throw new StubServer.ApiError(4, "请输入动态内容");
            }
            JsonObject o = new JsonObject();
            o.addProperty("trendId", nextId(s, "trends", "trendId"));
            o.addProperty("teacherId", userId);
            o.addProperty("trendType", type);
            o.addProperty("trendContent", str(r.get("trendContent")));
            o.addProperty("imageUrls", str(r.get("imageUrls")));
            o.addProperty("thumbImageUrls", str(r.get("thumbImageUrls")));
            o.addProperty("shareUrl", str(r.get("shareUrl")));
            o.addProperty("busId", r.getInt("busId", 0));
            o.addProperty("publishTime", System.currentTimeMillis());
            o.add("thumbs", new JsonArray());
            s.table("trends").add(o);
            return null;
        });
        // a picture for a trend (the multipart part named by its file name): kept under a new
        // name, which the post then names
        s.register("uploadtrendimg", r -> {
            s.requireUser(r);
            String file = r.fields.keySet().stream().filter(k -> k.contains(".")).findFirst().orElse(null);
            if (file == null || r.get(file).isEmpty()) {
                throw new StubServer.ApiError(4, "图片上传失败");
            }
            JsonObject o = new JsonObject();
            int n = nextId(s, "trendimages", "id");
            String ext = file.substring(file.lastIndexOf('.'));
            String url = s.saveUpload("trend-" + n + ext, r.files.get(file));
            o.addProperty("id", n);
            o.addProperty("imageName", url);
            o.addProperty("thumbImageName", url);
            o.addProperty("size", r.files.get(file).length);
            s.table("trendimages").add(o);
            return o;
        });
        // the trend's owner deletes it, with its comments and replies
        s.register("deletetrends", r -> {
            JsonObject trend = ownTrend(s, r);
            s.table("trends").remove(trend);
            for (JsonObject c : s.find("trendcomments", "trendId", str(trend, "trendId"))) {
                s.table("trendcomments").remove(c);
            }
            for (JsonObject c : s.find("trendreplies", "trendId", str(trend, "trendId"))) {
                s.table("trendreplies").remove(c);
            }
            return null;
        });
        // thumbs up (isTrend 1) or takes it back (0): thumpUpType 2 the trend, 0 the comment
        // busId, 1 the reply busId
        s.register("thumpuptrend", r -> {
            int userId = s.requireUser(r);
            int type = r.getInt("thumpUpType", 2);
            List<JsonObject> found = type == 2 ? s.find("trends", "trendId", r.get("trendId"))
                    : type == 0 ? s.find("trendcomments", "commentId", r.get("busId")) : s.find("trendreplies", "id", r.get("busId"));
            if (found.isEmpty()) {
                throw new StubServer.ApiError(4, "内容已删除");
            }
            JsonArray thumbs = found.get(0).has("thumbs") ? found.get(0).getAsJsonArray("thumbs") : new JsonArray();
            found.get(0).add("thumbs", thumbs);
            boolean has = thumbs(found.get(0)).contains(userId);
            if (r.getInt("isTrend", 1) == 1 && !has) {
                thumbs.add(userId);
            } else if (r.getInt("isTrend", 1) == 0 && has) {
                for (int i = 0; i < thumbs.size(); i++) {
                    if (thumbs.get(i).getAsInt() == userId) {
                        thumbs.remove(i);
                        break;
                    }
                }
            }
            return null;
        });
        // the caller comments on a trend
        s.register("commenttrend", r -> {
            int userId = s.requireUser(r);
            trend(s, r.get("trendId"));
            if (str(r.get("content")).trim().isEmpty()) {
                throw new StubServer.ApiError(4, "请输入评论内容");
            }
            JsonObject o = new JsonObject();
            o.addProperty("commentId", nextId(s, "trendcomments", "commentId"));
            o.addProperty("trendId", r.getInt("trendId", 0));
            o.addProperty("accountId", userId);
            o.addProperty("content", r.get("content"));
            o.addProperty("commentTime", System.currentTimeMillis());
            o.add("thumbs", new JsonArray());
            s.table("trendcomments").add(o);
            return null;
        });
        // a trend's comments, newest first, each with its first subsize replies; paged
        s.register("trendcomments", r -> {
            int userId = optionalUser(s, r);
            trend(s, r.get("trendId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : page(r, comments(s, r.get("trendId")))) {
                out.add(comment(s, c, userId, Math.max(1, r.getInt("subsize", 3))));
            }
            return out;
        });
        // the comment's author or the trend's owner deletes a comment, with its replies
        s.register("deletetrendcomment", r -> {
            int userId = s.requireUser(r);
            JsonObject trend = trend(s, r.get("trendId"));
            List<JsonObject> found = s.find("trendcomments", "commentId", r.get("commentId"));
            if (found.isEmpty() || (num(found.get(0), "accountId") != userId && num(trend, "teacherId") != userId)) {
                throw new StubServer.ApiError(4, "评论不存在");
            }
            s.table("trendcomments").remove(found.get(0));
            for (JsonObject reply : s.find("trendreplies", "commentId", r.get("commentId"))) {
                s.table("trendreplies").remove(reply);
            }
            return null;
        });
        // one comment with its replies (oldest first), the replies paged
        s.register("getcommentreply", r -> {
            int userId = optionalUser(s, r);
            List<JsonObject> found = s.find("trendcomments", "commentId", r.get("commentId"));
            if (found.isEmpty()) {
                throw new StubServer.ApiError(4, "评论已删除");
            }
            JsonObject comment = comment(s, found.get(0), userId, 0);
            JsonArray replies = new JsonArray();
            for (JsonObject reply : page(r, replies(s, r.get("commentId")))) {
                replies.add(reply(s, reply, userId));
            }
            comment.add("replies", replies);
            return comment;
        });
        // the caller replies to a comment (replyType 1) or to one of its replies (2, replyId)
        s.register("replytrendcomment", r -> {
            int userId = s.requireUser(r);
            if (s.find("trendcomments", "commentId", r.get("commentId")).isEmpty()) {
                throw new StubServer.ApiError(4, "评论已删除");
            }
            if (str(r.get("content")).trim().isEmpty()) {
                throw new StubServer.ApiError(4, "请输入回复内容");
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", nextId(s, "trendreplies", "id"));
            o.addProperty("trendId", r.getInt("trendId", 0));
            o.addProperty("commentId", r.getInt("commentId", 0));
            o.addProperty("accountId", userId);
            o.addProperty("replyContent", r.get("content"));
            o.addProperty("replyTime", System.currentTimeMillis());
            if (r.getInt("replyType", 1) == 2) {
                o.addProperty("toReplyId", r.getInt("replyId", 0));
            }
            o.add("thumbs", new JsonArray());
            s.table("trendreplies").add(o);
            return null;
        });
        // the reply's author or the trend's owner deletes a reply
        s.register("deletetrendreply", r -> {
            int userId = s.requireUser(r);
            List<JsonObject> found = s.find("trendreplies", "id", r.get("replyId"));
            if (found.isEmpty() || (num(found.get(0), "accountId") != userId
                    && num(trend(s, str(found.get(0), "trendId")), "teacherId") != userId)) {
                throw new StubServer.ApiError(4, "回复不存在");
            }
            s.table("trendreplies").remove(found.get(0));
            return null;
        });
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** The notification centre of a user, as NoticeBean: each kind's latest text and unread count. */
    static JsonObject noticeHome(StubServer s, int userId) {
        JsonObject home = new JsonObject();
        List<JsonObject> notices = s.find("msgs", "userId", userId);
        home.add("systemNotice", notice(notices, "content", "sendTime", o -> num(o, "status") == 0));
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject remark : s.find("remarks", "accountId", userId)) {
            replies.addAll(s.find("remarkreplys", "remarkId", str(remark, "iD")));
        }
        home.add("remarkNotice", notice(replies, "replyContent", "replyTime", o -> num(o, "read") == 0));
        home.add("privateNotice", notice(s.find("letters", "recieverId", userId), "content", "sendTime",
                o -> num(o, "read") == 0));
        List<JsonObject> fans = new ArrayList<>();
        for (JsonObject o : s.find("subscriptions", "teacherId", userId)) {
            JsonObject fan = o.deepCopy();
            fan.addProperty("content", str(person(s, num(o, "userId")), "nickname") + " 关注了你");
            fans.add(fan);
        }
        home.add("fansNotice", notice(fans, "content", "subscribeTime", o -> num(o, "read") == 0));
        return home;
    }

    /** The number of unread things in the notification centre of a user (all kinds together). */
    static long unreadCount(StubServer s, int userId) {
        JsonObject home = noticeHome(s, userId);
        return home.keySet().stream().mapToLong(kind -> num(home.getAsJsonObject(kind), "unreadCount")).sum();
    }

    /** The latest record's text and the number of unread records, as NoticeBean.Notice. */
    private static JsonObject notice(List<JsonObject> list, String textField, String timeField,
                                     java.util.function.Predicate<JsonObject> unread) {
        JsonObject n = new JsonObject();
        list.sort(desc(timeField));
        n.addProperty("content", list.isEmpty() ? "" : str(list.get(0), textField));
        n.addProperty("unreadCount", list.stream().filter(unread).count());
        return n;
    }

    /** The caller's messages whose ids are in the comma-separated field. */
    private static List<JsonObject> ownMessages(StubServer s, StubServer.Request r, String field) throws StubServer.ApiError {
        int userId = s.requireUser(r);
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids(r.get(field))) {
            for (JsonObject o : s.find("msgs", "msgId", id)) {
                if (num(o, "userId") == userId) {
                    out.add(o);
                }
            }
        }
        return out;
    }

    /** The latest letter of each of the caller's conversations that the caller sent or received. */
    private static List<JsonObject> conversations(StubServer s, StubServer.Request r, boolean sent) throws StubServer.ApiError {
        int userId = s.requireUser(r);
        List<JsonObject> list = s.find("letters", sent ? "senderId" : "recieverId", userId);
        list.sort(desc("sendTime"));
        Map<Long, JsonObject> latest = new LinkedHashMap<>();
        Map<Long, Integer> unread = new LinkedHashMap<>();
        for (JsonObject o : list) {
            long other = num(o, sent ? "recieverId" : "senderId");
            latest.putIfAbsent(other, o);
            unread.merge(other, !sent && num(o, "read") == 0 ? 1 : 0, Integer::sum);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : page(r, new ArrayList<>(latest.values()))) {
            JsonObject sender = person(s, num(o, "senderId"));
            JsonObject receiver = person(s, num(o, "recieverId"));
            JsonObject bean = o.deepCopy();
            bean.addProperty("readCount", unread.get(num(o, sent ? "recieverId" : "senderId")));
            bean.addProperty("senderNickname", str(sender, "nickname"));
            bean.addProperty("senderFaceUrl", str(sender, "faceUrl"));
            bean.addProperty("recieverNickname", str(receiver, "nickname"));
            bean.addProperty("recieverFaceurl", str(receiver, "faceUrl"));
            out.add(bean);
        }
        return out;
    }

    /** A teacher's courses or live classes with the keyword in the title, newest first, paged. */
    private static List<JsonObject> teacherList(StubServer s, StubServer.Request r, String table, String timeField) {
        List<JsonObject> list = s.find(table, "teacherId", r.get("teacherId"));
        String keyword = str(r.get("keyword"));
        list.removeIf(o -> !str(o, "cTitle").contains(keyword));
        list.sort(desc(timeField));
        return page(r, list);
    }

    private static JsonObject subscription(StubServer s, int userId, String teacherId) {
        for (JsonObject o : s.find("subscriptions", "userId", userId)) {
            if (str(o, "teacherId").equals(teacherId)) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject trend(StubServer s, String trendId) throws StubServer.ApiError {
        List<JsonObject> found = s.find("trends", "trendId", trendId);
        if (found.isEmpty()) {
            throw new StubServer.ApiError(4, "动态已删除");
        }
        return found.get(0);
    }

    /** The request's trend, when the caller posted it. */
    private static JsonObject ownTrend(StubServer s, StubServer.Request r) throws StubServer.ApiError {
        int userId = s.requireUser(r);
        JsonObject trend = trend(s, r.get("trendId"));
        if (num(trend, "teacherId") != userId) {
            throw new StubServer.ApiError(4, "只能删除自己的动态");
        }
        return trend;
    }

    private static List<JsonObject> comments(StubServer s, String trendId) {
        List<JsonObject> list = s.find("trendcomments", "trendId", trendId);
        list.sort(desc("commentTime"));
        return list;
    }

    private static List<JsonObject> replies(StubServer s, String commentId) {
        List<JsonObject> list = s.find("trendreplies", "commentId", commentId);
        list.sort(Comparator.comparingLong(o -> num(o, "replyTime")));
        return list;
    }

    /** A trend comment as RemarkListBean, with its first max replies. */
    private static JsonObject comment(StubServer s, JsonObject c, int userId, int max) {
        JsonObject who = person(s, num(c, "accountId"));
        JsonObject bean = c.deepCopy();
        bean.remove("thumbs");
        bean.addProperty("accountNickname", str(who, "nickname"));
        bean.addProperty("accountFaceUrl", str(who, "faceUrl"));
        bean.addProperty("thumpNumber", thumbs(c).size());
        bean.addProperty("isThump", thumbs(c).contains(userId) ? 1 : 0);
        List<JsonObject> replies = replies(s, str(c, "commentId"));
        bean.addProperty("replyNum", replies.size());
        JsonArray some = new JsonArray();
        for (JsonObject reply : replies.subList(0, Math.min(max, replies.size()))) {
            some.add(reply(s, reply, userId));
        }
        bean.add("replies", some);
        return bean;
    }

    /** A trend reply as ReplyBean; reply = the reply it answers. */
    private static JsonObject reply(StubServer s, JsonObject o, int userId) {
        JsonObject who = person(s, num(o, "accountId"));
        JsonObject bean = o.deepCopy();
        bean.remove("thumbs");
        bean.addProperty("replyNickname", str(who, "nickname"));
        bean.addProperty("replyFaceUrl", str(who, "faceUrl"));
        bean.addProperty("thumbNumber", thumbs(o).size());
        bean.addProperty("isThump", thumbs(o).contains(userId) ? 1 : 0);
        List<JsonObject> to = s.find("trendreplies", "id", str(o, "toReplyId"));
        if (!to.isEmpty()) {
            JsonObject target = new JsonObject();
            target.addProperty("replyContent", str(to.get(0), "replyContent"));
            target.addProperty("replyNickname", str(person(s, num(to.get(0), "accountId")), "nickname"));
            bean.add("reply", target);
        }
        return bean;
    }

    private static List<JsonObject> remarkReplies(StubServer s, String remarkId) {
        List<JsonObject> list = s.find("remarkreplys", "remarkId", remarkId);
        list.sort(Comparator.comparingLong(o -> num(o, "replyTime")));
        return list;
    }

    /** A reply to a course comment as OtherRemarkBean. */
    static JsonObject otherRemark(StubServer s, JsonObject reply, int userId) {
        JsonObject who = person(s, num(reply, "accountId"));
        JsonObject bean = new JsonObject();
        bean.addProperty("id", num(reply, "iD"));
        bean.addProperty("accountId", num(reply, "accountId"));
        bean.addProperty("name", str(who, "nickname"));
        bean.addProperty("content", str(reply, "replyContent"));
        bean.addProperty("replyFaceUrl", str(who, "faceUrl"));
        bean.addProperty("replyTime", num(reply, "replyTime"));
        bean.addProperty("thumbNumber", num(reply, "thumbNumber"));
        bean.addProperty("isThumb", thumbed(s, userId, 1, num(reply, "iD")) ? 1 : 0);
        return bean;
    }

    /**
     * A comment on a course or live class as MyRemarkBean (reply.replyId 0: not a reply), with its
     * course, its author and whether userId thumbed it up.
     */
    static JsonObject myRemark(StubServer s, JsonObject o, int userId) {
        JsonObject remark = o.deepCopy();
        JsonObject course = course(s, o);
        JsonObject author = person(s, num(o, "accountId"));
        remark.addProperty("courseName", str(course, "cTitle"));
        remark.addProperty("courseFaceUrl", str(course, "faceUrl"));
        remark.addProperty("courseStatus", course == null ? 0 : 1);
        remark.addProperty("name", str(author, "nickname"));
        remark.addProperty("faceUrl", str(author, "faceUrl"));
        JsonObject replyTo = new JsonObject();
        replyTo.addProperty("replyId", 0);
        remark.add("reply", replyTo);
        remark.addProperty("remarkId", num(o, "iD"));
        remark.addProperty("cId", num(o, "courseId"));
        remark.addProperty("courseType", s.find("livecourses", "cId", str(o, "courseId")).isEmpty() ? 1 : 2);
        remark.addProperty("isThumb", thumbed(s, userId, 0, num(o, "iD")) ? 1 : 0);
        return remark;
    }

    /** The course or live class that a comment is on, or null. */
    private static JsonObject course(StubServer s, JsonObject remark) {
        List<JsonObject> found = s.find("courses", "cId", str(remark, "courseId"));
        found.addAll(s.find("livecourses", "cId", str(remark, "courseId")));
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * A person as {nickname, faceUrl, teacherLevel}: the users record of the id, else the teachers
     * record (teacherLevel from the teachers record); null when neither exists.
     */
    static JsonObject person(StubServer s, long id) {
        JsonObject p = new JsonObject();
        List<JsonObject> users = s.find("users", "id", id);
        List<JsonObject> teachers = s.find("teachers", "teacherId", id);
        if (users.isEmpty() && teachers.isEmpty()) {
            return null;
        }
        if (!teachers.isEmpty()) {
            p.addProperty("nickname", str(teachers.get(0), "teacherName"));
            p.addProperty("faceUrl", str(teachers.get(0), "teacherFace"));
            p.addProperty("teacherLevel", num(teachers.get(0), "teacherLevel"));
        }
        if (!users.isEmpty()) {
            p.addProperty("nickname", str(users.get(0), "nickname"));
            p.addProperty("faceUrl", str(users.get(0), "faceUrl"));
        }
        return p;
    }

    private static List<Integer> thumbs(JsonObject o) {
        List<Integer> ids = new ArrayList<>();
        if (o.has("thumbs")) {
            for (JsonElement e : o.getAsJsonArray("thumbs")) {
                ids.add(e.getAsInt());
            }
        }
        return ids;
    }

    private static List<String> ids(String joined) {
        List<String> out = new ArrayList<>();
        for (String id : str(joined).split(",")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    private static int nextId(StubServer s, String table, String field) {
        long max = 0;
        for (JsonObject o : records(s, table)) {
            max = Math.max(max, num(o, field));
        }
        return (int) max + 1;
    }

    private static long num(JsonObject o, String field) {
        try {
            return o != null && o.has(field) && !o.get(field).isJsonNull() ? (long) o.get(field).getAsDouble() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static String str(String value) {
        return value == null ? "" : value;
    }
}
