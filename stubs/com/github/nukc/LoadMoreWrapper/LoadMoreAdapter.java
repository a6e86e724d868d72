// Stand-in for nukc's LoadMoreAdapter (not served): shows the wrapped adapter's rows and one
// footer row after them. Binding the footer while load-more is enabled (the list scrolled to its
// end) calls onLoadMore once, and again only after the wrapped adapter reports a change. With
// load-more off the footer reads "没有更多数据" if setShowNoMoreEnabled(true), else it is empty.
// Every change the wrapped adapter reports is passed on unchanged (its rows keep their positions),
// so a vlayout DelegateAdapter keeps working under a VirtualLayoutManager: that manager lays the
// footer, which lies past every LayoutHelper's range, out with its default linear helper.
package com.github.nukc.LoadMoreWrapper;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = -0x4c4d4f;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mOriginal;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Enabled mEnabled = new Enabled();
    OnLoadMoreListener mListener;
    private boolean mLoadMoreEnabled = true;
    private boolean mShowNoMore;
    private boolean mFired;
    private boolean mObserving;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            mFired = false;
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mFired = false;
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mFired = false;
            notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mFired = false;
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mFired = false;
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            for (int i = 0; i < itemCount; i++) {
                notifyItemMoved(fromPosition + i, toPosition + i);
            }
        }
    };

    @SuppressWarnings("unchecked")
    LoadMoreAdapter(RecyclerView.Adapter adapter) {
        mOriginal = adapter;
    }

    public RecyclerView.Adapter getOriginalAdapter() {
        return mOriginal;
    }

    public boolean getLoadMoreEnabled() {
        return mLoadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        mFired = false;
        notifyItemChanged(mOriginal.getItemCount());
    }

    public void setShowNoMoreEnabled(boolean enabled) {
        mShowNoMore = enabled;
        notifyItemChanged(mOriginal.getItemCount());
    }

    @Override
    public int getItemCount() {
        return mOriginal.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == mOriginal.getItemCount() ? TYPE_FOOTER : mOriginal.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            return mOriginal.onCreateViewHolder(parent, viewType);
        }
        TextView footer = new TextView(parent.getContext());
        footer.setGravity(Gravity.CENTER);
        footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        footer.setTextColor(0xFF999999);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_FOOTER) {
            bindFooter((TextView) holder.itemView);
        } else {
            mOriginal.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (holder.getItemViewType() == TYPE_FOOTER) {
            bindFooter((TextView) holder.itemView);
        } else {
            mOriginal.onBindViewHolder(holder, position, payloads);
        }
    }

    private void bindFooter(TextView footer) {
        int pad = (int) (14 * footer.getResources().getDisplayMetrics().density);
        if (mLoadMoreEnabled) {
            footer.setText("正在加载...");
            if (!mFired && mListener != null) {
                mFired = true;
                // Posted: the listener may change the list, which must not happen during layout.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLoadMoreEnabled) {
                            mListener.onLoadMore(mEnabled);
                        }
                    }
                });
            }
        } else {
            footer.setText(mShowNoMore ? "没有更多数据" : "");
        }
        boolean shown = mLoadMoreEnabled || mShowNoMore;
        footer.setPadding(0, shown ? pad : 0, 0, shown ? pad : 0);
        ViewGroup.LayoutParams lp = footer.getLayoutParams();
        lp.height = shown ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        footer.setLayoutParams(lp);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != TYPE_FOOTER) {
            mOriginal.onViewRecycled(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != TYPE_FOOTER) {
            mOriginal.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != TYPE_FOOTER) {
            mOriginal.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (!mObserving) {
            mOriginal.registerAdapterDataObserver(mObserver);
            mObserving = true;
        }
        mOriginal.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (mObserving) {
            mOriginal.unregisterAdapterDataObserver(mObserver);
            mObserving = false;
        }
        mOriginal.onDetachedFromRecyclerView(recyclerView);
    }

    /** Handed to the listener with each load-more call. */
    public static class Enabled {
        /**
         * Enabled has no methods in this stub. In nukc's LoadMoreWrapper the listener turns
         * load-more off through it with setLoadMoreEnabled(false); with this stub only the
         * adapter's setLoadMoreEnabled does that.
         */
        private Enabled() {
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore(Enabled enabled);
    }
}
