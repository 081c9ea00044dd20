/*
 * Glide module whose two hooks are both empty, so it sets no builder option and registers no
 * component, and Glide's defaults stay in force.
 */
package com.weltavia.hindinews.Glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;

public class CustomCachingGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }


    @Override
    public void registerComponents(Context context, com.bumptech.glide.Glide glide, Registry registry) {
    }

}
