package com.google.android.gms.internal.ads;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/** The error toast that PhotoEditorActivity builds once and reuses (the app's holder). */
public final class g0 {
    public static WeakReference<Context> q;
    public static Toast r;

    private g0() {
    }
}
