package bar;

import widget.ToolbarWidget;

/** A bar shown by a toolbar, reporting its menu to the window. */
public class ToolbarBar {
    public final ToolbarDecor decor;
    public WindowCallback windowCallback;

    public ToolbarBar(ToolbarWidget toolbar, WindowCallback windowCallback) {
        // Each bar wraps its toolbar in a new decor; decor is final, but windowCallback can be
        // replaced.
        this.decor = new ToolbarDecor(toolbar);
        this.windowCallback = windowCallback;
    }
}
