package bar;

import android.view.View;

import menu.MenuModel;

/** The window's side of a panel's menu. */
public interface WindowCallback {
    /**
     * featureId tells which panel the call is about.
     */
    boolean onPreparePanel(int featureId, View view, MenuModel menu);

    boolean onMenuOpened(int featureId, MenuModel menu);

    void onPanelClosed(int featureId, MenuModel menu);
}
