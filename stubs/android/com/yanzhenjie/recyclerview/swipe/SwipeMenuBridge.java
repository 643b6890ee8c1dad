// Stand-in for yanzhenjie recyclerview-swipe 1.x (com.yanzhenjie.recyclerview.swipe; the served 1.1.4
// is built on the old support library and cannot take androidx layout managers):
// what the tapped menu item belongs to, and a way to close its menu.
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge {
    private final SwipeMenuLayout layout;
    private final int adapterPosition;
    private final int position;

    SwipeMenuBridge(SwipeMenuLayout layout, int adapterPosition, int position) {
        this.layout = layout;
        this.adapterPosition = adapterPosition;
        this.position = position;
    }

    /** The row's position in the adapter. */
    public int getAdapterPosition() {
        return adapterPosition;
    }

    /** The item's index in its menu. */
    public int getPosition() {
        return position;
    }

    public void closeMenu() {
        layout.smoothClose();
    }
}
