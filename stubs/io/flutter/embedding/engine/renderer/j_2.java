// Stand-in for a Flutter engine renderer (a renderer: plain stand-in).
package io.flutter.embedding.engine.renderer;

public class j_2 {
}
