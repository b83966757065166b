/*
 * Annotated AppGlideModule with no overrides, letting Glide's annotation processor generate its
 * API.
 */
package com.calrinex.common.glide

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class MyGlideModule : AppGlideModule()
