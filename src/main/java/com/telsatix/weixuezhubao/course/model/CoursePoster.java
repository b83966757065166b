package com.telsatix.weixuezhubao.course.model;

/**
 * A course poster (cover) entry.
 */
public class CoursePoster {
}
