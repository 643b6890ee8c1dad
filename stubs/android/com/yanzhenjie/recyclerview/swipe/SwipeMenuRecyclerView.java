// Stand-in for yanzhenjie recyclerview-swipe's SwipeMenuRecyclerView (1.1.4 needs the old support library).
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps each row in a SwipeMenuLayout with the creator's right menu (set creator and listener
 * before setAdapter). The app's adapters only call notifyDataSetChanged.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    private SwipeMenuCreator menuCreator;
    SwipeMenuItemClickListener itemClickListener;

    public SwipeMenuRecyclerView(Context context) { super(context); }
    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setSwipeMenuCreator(SwipeMenuCreator creator) { menuCreator = creator; }
    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) { itemClickListener = listener; }

    /** Closes every open menu. */
    public void smoothCloseMenu() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SwipeMenuLayout) {
                ((SwipeMenuLayout) getChildAt(i)).smoothScroll(0);
            }
        }
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setAdapter(Adapter inner) {
        super.setAdapter(new Adapter<ViewHolder>() {
            {
                // Only full-change notices reach the wrapper in this stub; the library's wrapper
                // also forwards item-range notices.
                inner.registerAdapterDataObserver(new AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return inner.getItemCount();
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ViewHolder content = inner.onCreateViewHolder(parent, viewType);
                SwipeMenu right = new SwipeMenu();
                if (menuCreator != null) {
                    // The left menu is dropped here, unlike the library, which shows it on a right
                    // swipe; viewType is always 0 because the inner adapter's view types are not
                    // passed on.
                    menuCreator.onCreateMenu(new SwipeMenu(), right, viewType);
                }
                SwipeMenuLayout layout = new SwipeMenuLayout(content.itemView, right, SwipeMenuRecyclerView.this);
                layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                layout.setTag(content); // the app's holder, for onBindViewHolder
                return new ViewHolder(layout) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                holder.itemView.scrollTo(0, 0);
                inner.onBindViewHolder((ViewHolder) holder.itemView.getTag(), position);
            }
        });
    }
}
