package inject.checks;

public final class Preconditions {
  /**
   * Throws IllegalStateException rather than NullPointerException. The message uses the type's
   * canonical name, which prints as null for anonymous or local classes.
   */
  public static <T> void checkSet(T field, Class<T> type) {
    if (field == null) {
      throw new IllegalStateException(String.format("%s must be set", type.getCanonicalName()));
    }
  }

  /**
   * Returns its argument if non-null and throws a {@link NullPointerException} otherwise.
   */
  public static <T> T checkNotNull(T arg) {
    if (arg == null) {
      throw new NullPointerException();
    }
    return arg;
  }

  /**
   * Returns its argument if non-null and throws a {@link NullPointerException} with the given
   * message otherwise.
   */
  public static <T> T checkNotNull(T arg, String nullMessage) {
    // The message is used verbatim, with no format substitution.
    if (arg == null) {
      throw new NullPointerException(nullMessage);
    }
    return arg;
  }

  /**
   * Returns a non-null value and throws a {@link NullPointerException} otherwise.
   * <p>This method is for checking that a non-{@code @Nullable} {@code @Provides} method returns
   * a non-null value.
   */
  public static <T> T checkProvidesNotNull(T arg) {
    if (arg == null) {
      // The message is fixed, so the failing binding is identified only by the stack trace.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return arg;
  }
}
