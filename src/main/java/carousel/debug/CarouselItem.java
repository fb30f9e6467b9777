package carousel.debug;

/**
 * One item of the carousel; CarouselDebugDecoration draws a keyline for each.
 */
public final class CarouselItem {
}
