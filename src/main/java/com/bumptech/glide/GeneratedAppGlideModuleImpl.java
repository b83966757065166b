/*
 * Passes Glide's app-module hooks (options, component registration, manifest parsing) to one
 * MyGlideModule instance. It also supplies the request-manager factory that makes Glide hand out
 * GlideRequests, and it excludes no library modules.
 */
package com.bumptech.glide;

import android.content.Context;
import androidx.annotation.NonNull;
import com.calrinex.common.glide.MyGlideModule;
import java.util.Collections;
import java.util.Set;

/**
 * Glide's generated entry to the app's {@link MyGlideModule}, in the form its annotation processor
 * writes (the processor does not run in this build; GlideApp, GlideRequests and GlideRequest are
 * kept as source the same way).
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final MyGlideModule appGlideModule;

  /**
   * The context argument is not used; the module is built without it.
   */
  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new MyGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    // Because of this factory, the GlideRequests casts in GlideApp.with hold.
    return new GeneratedRequestManagerFactory();
  }
}
