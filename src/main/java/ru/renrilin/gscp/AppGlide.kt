/*
 * Registers a Glide module whose only option caps the internal-cache disk cache at 10 × 1024 ×
 * 1024 = 10485760 bytes.
 */
package ru.renrilin.gscp

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.module.AppGlideModule

/**
 * Glide configuration with a 10 MB disk cache.
 */
@GlideModule
class AppGlide : AppGlideModule() {
    override fun applyOptions(context : Context, builder : GlideBuilder){
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, 10L * 1024 * 1024))
    }
}
