package renderhost;

import io.flutter.embedding.engine.renderer.j_2;

/** Told when a renderer is attached to or detached from a slot. */
public interface RendererListener {
    void onRendererAttached(j_2 renderer);

    /**
     * Detach passes no renderer; the listener must keep the one it was given.
     */
    void onRendererDetached();
}
