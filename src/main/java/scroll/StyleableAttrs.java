package scroll;

/** Marks a view whose pull distance a HoldScroller drives. */
public interface StyleableAttrs {
}
