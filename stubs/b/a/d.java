package b.a;

/**
 * Stand-in for an unknown library interface that ScreenBinding implements; nothing calls a member
 * of it.
 */
public interface d<T> {
}
