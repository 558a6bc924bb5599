package com.google.android.gms.internal.ads;

import android.view.MotionEvent;

import sticker.StickerIconEvent;
import sticker.StickerView;

/** Flip handle of the editor's stickers: mirrors the selected sticker left to right. */
public class w_2 implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker();
    }
}
