package app.ids2;

/**
 * A single id resource.
 */
public final class IdIds {
    public static int idId01 = 2131296256;
}
