package widget;

/** A toolbar; it keeps whether its overflow menu shows. */
public class ToolbarWidget {
    private boolean overflowMenuShowing;

    public void showOverflowMenu() {
        overflowMenuShowing = true;
    }

    public void hideOverflowMenu() {
        overflowMenuShowing = false;
    }

    /**
     * While this is true, onMenuModeChange only reports the panel closed.
     */
    public boolean isOverflowMenuShowing() {
        return overflowMenuShowing;
    }
}
