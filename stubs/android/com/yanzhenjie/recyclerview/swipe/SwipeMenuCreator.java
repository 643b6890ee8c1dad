// Stand-in for yanzhenjie recyclerview-swipe's SwipeMenuCreator (1.1.4 needs the old support library).
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
