package app.glide;

public final class Placeholder {
}
