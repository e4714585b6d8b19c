package playlist;

/** Tracks a playlist; a Dispatcher built on it only keeps it. */
public class PlaylistTracker {
}
