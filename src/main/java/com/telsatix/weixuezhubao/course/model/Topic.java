package com.telsatix.weixuezhubao.course.model;

/**
 * A course topic / category entry.
 */
public class Topic {
}
