package com.google.android.gms.internal.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Inflates a list item (the app's helper, kept in this package). */
public final class a42 {
    private a42() {
    }

    public static View c(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }
}
