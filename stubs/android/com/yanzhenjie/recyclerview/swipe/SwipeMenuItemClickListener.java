// Stand-in for yanzhenjie recyclerview-swipe's SwipeMenuItemClickListener (1.1.4 needs the old support library).
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
