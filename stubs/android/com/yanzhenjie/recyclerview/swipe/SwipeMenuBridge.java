// Stand-in for yanzhenjie recyclerview-swipe's SwipeMenuBridge (1.1.4 needs the old support library).
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge {
    private final int adapterPosition;
    private final int position;

    SwipeMenuBridge(int adapterPosition, int position) {
        this.adapterPosition = adapterPosition;
        this.position = position;
    }

    public int getAdapterPosition() { return adapterPosition; }
    public int getPosition() { return position; }
}
