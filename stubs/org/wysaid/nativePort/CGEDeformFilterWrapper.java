package org.wysaid.nativePort;

/**
 * Stand-in for the CGE engine's native mesh-deform filter (part of a GPU renderer, not rebuilt).
 * It keeps a handle so the callers' release and null checks work; the deform calls change nothing,
 * so the rendered image is handed on as it is.
 */
public class CGEDeformFilterWrapper {
    /** The native handle; 0 once released. */
    public long nativeAddress;

    protected CGEDeformFilterWrapper(long handle) {
        nativeAddress = handle;
    }

    public static CGEDeformFilterWrapper create(int width, int height, float stride) {
        // Width, height and stride are ignored and the handle is always 1, whereas the real
        // wrapper builds a native mesh of that size.
        return new CGEDeformFilterWrapper(1);
    }

    public void nativeRelease(long handle) {
    }

    public void nativeRestore(long handle) {
    }

    public void forwardDeform(float startX, float startY, float endX, float endY, float width, float height, float radius, float intensity) {
    }

    public void nativeBloatDeform(long handle, float x, float y, float width, float height, float radius, float intensity) {
    }

    public void nativeWrinkleDeform(long handle, float x, float y, float width, float height, float radius, float intensity) {
    }
}
