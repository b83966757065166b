/*
 * Request options whose overrides only narrow the return type to GlideOptions by casting the
 * superclass result, so chained option calls keep this type.
 */
package com.calrinex.common.glide;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Automatically generated from {@link com.bumptech.glide.annotation.GlideExtension} annotated
 * classes.
 *
 * @see RequestOptions
 */
@SuppressWarnings("deprecation")
public final class GlideOptions extends RequestOptions implements Cloneable {

    @Override
    @CheckResult
    public GlideOptions clone() {
        // The cast holds because Object.clone copies the runtime class, GlideOptions.
        return (GlideOptions) super.clone();
    }

    /**
     * GlideRequests copies foreign options into a new GlideOptions through this.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        return (GlideOptions) super.apply(options);
    }

    @Override
    @NonNull
    public GlideOptions lock() {
        // lock and autoClone return the same object typed as GlideOptions, so a locked instance
        // keeps this type.
        return (GlideOptions) super.lock();
    }

    @Override
    @NonNull
    public GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }
}
