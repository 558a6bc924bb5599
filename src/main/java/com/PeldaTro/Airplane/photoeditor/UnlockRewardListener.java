package com.PeldaTro.Airplane.photoeditor;

import app.photoeditor.listeners.PhotoState;

/**
 * Records the unlock by adding 12 to PhotoState.unlockedFilters. UnlockAdCallback checks for this
 * same value.
 */
public final class UnlockRewardListener implements l5.l_2 {
    @Override
    public final void a() {
        PhotoState.unlockedFilters.add(12);
    }
}
