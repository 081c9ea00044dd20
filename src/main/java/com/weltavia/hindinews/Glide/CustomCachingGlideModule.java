package com.weltavia.hindinews.Glide;

import android.content.Context;

import com.bumptech.glide.c;
import com.bumptech.glide.h_2;
import com.bumptech.glide.o.b;

public class CustomCachingGlideModule implements b {

    @Override
    public void a(Context context, c builder) {
    }


    @Override
    public void b(Context context, com.bumptech.glide.b glide, h_2 registry) {
    }

}
