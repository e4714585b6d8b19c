package renderhost;

import io.flutter.embedding.engine.renderer.j_2;

/** Holds the renderer currently attached, or null. */
public class RendererSlot {
    public j_2 renderer;
}
