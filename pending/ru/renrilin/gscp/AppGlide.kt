package ru.renrilin.gscp

import android.content.Context
import com.bumptech.glide.GlideBuilder
import h4.DiskCacheFactory
import t4.GlideAppModule

/**
 * Glide configuration with a 10 MB disk cache.
 */
class AppGlide : GlideAppModule() {
    override fun applyOptions(context : Context, builder : GlideBuilder){
        // 10L * 1024 * 1024 = 10,485,760 bytes.
        builder.setDiskCache(DiskCacheFactory(context, 10L * 1024 * 1024))
    }
}
