package bar;

import widget.ToolbarWidget;

/** Wraps the toolbar that a ToolbarBar shows. */
public class ToolbarDecor {
    /**
     * Final, so a decor always wraps the toolbar it was built with.
     */
    public final ToolbarWidget toolbar;

    public ToolbarDecor(ToolbarWidget toolbar) {
        this.toolbar = toolbar;
    }
}
