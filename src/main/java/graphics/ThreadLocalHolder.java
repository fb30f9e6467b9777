package graphics;

/**
 * Per-thread scratch space for the colour blending of CarouselDebugDecoration.
 */
public final class ThreadLocalHolder {
    public static final ThreadLocal<double[]> threadLocal = new ThreadLocal<>();
}
