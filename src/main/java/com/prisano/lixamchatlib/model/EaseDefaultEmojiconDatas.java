/*
 * Builds a new array on every call, one emoji per entry of names, and looks up each picture by
 * name among the app's drawables.
 */
package com.prisano.lixamchatlib.model;

import android.content.Context;

import com.prisano.lixamchatlib.domain.EaseEmojicon;

import org.xutils.x;

/**
 * The built-in emojis: text "[name]" shown as the app's drawable of that name.
 */
public class EaseDefaultEmojiconDatas {

    private static final String[] names = {"f001"};

    public static EaseEmojicon[] getData() {
        Context app = x.app();
        EaseEmojicon[] data = new EaseEmojicon[names.length];
        for (int i = 0; i < names.length; i++) {
            // getIdentifier returns 0 when no drawable has that name; the emoji is still built,
            // with icon 0.
            int icon = app.getResources().getIdentifier(names[i], "drawable", app.getPackageName());
            data[i] = new EaseEmojicon(icon, "[" + names[i] + "]");
        }
        return data;
    }
}
