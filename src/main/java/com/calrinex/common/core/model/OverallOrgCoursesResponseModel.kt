/*
 * Gson model for one organisation's course summary, with every field a nullable String.
 */
package com.calrinex.common.core.model

import com.google.gson.annotations.SerializedName

/**
 * clickNumber and courseNumber arrive as text, so callers must parse them and handle null.
 */
class OverallOrgCoursesResponseModel(
    @SerializedName("clickNumber")
    val clickNumber: String? = null,
    @SerializedName("courseNumber")
    val courseNumber: String? = null,
    @SerializedName("courseType")
    val courseType: String? = null,
    @SerializedName("faceurl")
    val faceurl: String? = null,
    @SerializedName("orgName")
    val orgName: String? = null,
    @SerializedName("shortName")
    val shortName: String? = null
)
