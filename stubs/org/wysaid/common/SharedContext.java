package org.wysaid.common;

/**
 * Stand-in for the CGE engine's shared off-screen GL context (no GL here): creating, making current
 * and releasing it do nothing.
 */
public class SharedContext {
    public static SharedContext create() {
        return new SharedContext();
    }

    public void makeCurrent() {
    }

    public void release() {
    }
}
