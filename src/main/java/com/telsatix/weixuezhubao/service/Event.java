/*
 * Holds event types posted on EventBus. OnlineEvent carries one online-status update for a course;
 * LiveStartService builds it from a successful server reply and posts it to any subscriber.
 */
package com.telsatix.weixuezhubao.service;

public class Event {
    public static class OnlineEvent{
        //监听服务器连接
        /**
         * 课程id
         */
        public long cId;
        /**
         * 上课状态
         * -1上机
         * -20下机
         */
        public int action;
        public String nickname;
        public int userId;
        public int onlineNumber;
        public int isTeacher;    //是否是老师 0为非老师  1为老师
        public int isAdmin;
        /**
         * The arguments put the admin flag before the teacher flag, which is not the order of the
         * fields.
         */
        public OnlineEvent(long cId, int userId,String nickname,int isAdmin,int isTeacher, int action,int onlineNumber){
            this.cId = cId;
            this.userId = userId;
            this.nickname = nickname;
            this.isAdmin = isAdmin;
            this.isTeacher = isTeacher;
            this.action = action;
            this.onlineNumber = onlineNumber;

        }
    }
}
