// Stand-in for mvvmhabit's obfuscated image adapter me.goldze.mvvmhabit.binding.viewadapter.image.a (not served).
package me.goldze.mvvmhabit.binding.viewadapter.image;

import android.widget.ImageView;

public final class a {
    public static void a(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }
}
