// Stand-in for BaseRecyclerViewAdapterHelper's com.chad.library.adapter.base.BaseQuickAdapter (no
// registry serves the library): a RecyclerView adapter over the caller's own list, with header and
// footer views, a load-more footer built in code, and item/child clicks that report data positions.
package com.chad.library.adapter.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();

    // View types of the non-data rows; each added header/footer view gets its own type, so a
    // recycled holder is never rebound to another view.
    private static final int HEADER_TYPE = 0x10000000;
    private static final int FOOTER_TYPE = 0x20000000;
    private static final int LOAD_MORE_TYPE = 0x30000000;
    private static final int STATUS_DEFAULT = 1, STATUS_LOADING = 2, STATUS_END = 3, STATUS_END_GONE = 4;
    private static final Object LOAD_MORE_PAYLOAD = new Object();

    private final int mLayoutResId;
    private List<T> mData;
    private final List<View> mHeaders = new ArrayList<>();
    private final List<Integer> mHeaderTypes = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    private final List<Integer> mFooterTypes = new ArrayList<>();
    private int mNextType;
    private OnItemClickListener mOnItemClickListener;
    OnItemChildClickListener mOnItemChildClickListener;
    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoadMoreEnable;
    private int mLoadMoreStatus = STATUS_DEFAULT;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    /** Keeps the given list itself (callers index their own list by the click position). */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoadMoreStatus = STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    public int addHeaderView(View header) {
        mHeaders.add(header);
        mHeaderTypes.add(HEADER_TYPE + mNextType++);
        notifyItemInserted(mHeaders.size() - 1);
        return mHeaders.size() - 1;
    }

    public int addFooterView(View footer) {
        mFooters.add(footer);
        mFooterTypes.add(FOOTER_TYPE + mNextType++);
        notifyItemInserted(mHeaders.size() + mData.size() + mFooters.size() - 1);
        return mFooters.size() - 1;
    }

    public void removeAllHeaderView() {
        if (!mHeaders.isEmpty()) {
            mHeaders.clear();
            mHeaderTypes.clear();
            notifyDataSetChanged();
        }
    }

    public void removeAllFooterView() {
        if (!mFooters.isEmpty()) {
            mFooters.clear();
            mFooterTypes.clear();
            notifyDataSetChanged();
        }
    }

    int getHeaderLayoutCount() {
        return mHeaders.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    // ---- load more: the footer shows while a listener is set, load-more is enabled, there is data
    // and the end was not reported with gone=true; it fires the listener once when it comes into view.

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        int before = loadMoreCount();
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        mLoadMoreEnable = true;
        mLoadMoreStatus = STATUS_DEFAULT;
        notifyLoadMore(before);
    }

    public void setEnableLoadMore(boolean enable) {
        int before = loadMoreCount();
        mLoadMoreEnable = enable;
        notifyLoadMore(before);
    }

    public void loadMoreComplete() {
        setLoadMoreStatus(STATUS_DEFAULT);
    }

    /** No more pages: the footer says so, or is hidden when gone. */
    public void loadMoreEnd(boolean gone) {
        setLoadMoreStatus(gone ? STATUS_END_GONE : STATUS_END);
    }

    /** Disables load-more, and after the next layout enables it again only if the list fills the view. */
    public void disableLoadMoreIfNotFullPage() {
        final RecyclerView recyclerView = mRecyclerView;
        setEnableLoadMore(false);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (isFullPage(recyclerView)) {
                    setEnableLoadMore(true);
                }
            }
        });
        recyclerView.requestLayout();
    }

    private boolean isFullPage(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (mData.isEmpty() || manager == null || manager.getChildCount() == 0) {
            return false;
        }
        if (!(manager instanceof LinearLayoutManager)) {
            return true;
        }
        LinearLayoutManager linear = (LinearLayoutManager) manager;
        return linear.findFirstCompletelyVisibleItemPosition() != 0
                || linear.findLastCompletelyVisibleItemPosition() != getItemCount() - 1;
    }

    private void setLoadMoreStatus(int status) {
        int before = loadMoreCount();
        mLoadMoreStatus = status;
        notifyLoadMore(before);
    }

    private int loadMoreCount() {
        return mLoadMoreListener != null && mLoadMoreEnable && !mData.isEmpty()
                && mLoadMoreStatus != STATUS_END_GONE ? 1 : 0;
    }

    private void notifyLoadMore(int before) {
        int after = loadMoreCount();
        int position = mHeaders.size() + mData.size() + mFooters.size();
        if (before > after) {
            notifyItemRemoved(position);
        } else if (after > before) {
            notifyItemInserted(position);
        } else if (after == 1) {
            // With a payload the same holder is rebound (no new attach, so no new request).
            notifyItemChanged(position, LOAD_MORE_PAYLOAD);
        }
    }

    // ---- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        return mHeaders.size() + mData.size() + mFooters.size() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            return mHeaderTypes.get(position);
        }
        int index = position - mHeaders.size();
        if (index < mData.size()) {
            return getDefItemViewType(index);
        }
        index -= mData.size();
        if (index < mFooters.size()) {
            return mFooterTypes.get(index);
        }
        return LOAD_MORE_TYPE;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    private static boolean isFixedType(int viewType) {
        return viewType >= HEADER_TYPE && viewType <= LOAD_MORE_TYPE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        int header = mHeaderTypes.indexOf(viewType);
        int footer = mFooterTypes.indexOf(viewType);
        final K holder;
        if (header >= 0) {
            holder = (K) new BaseViewHolder(mHeaders.get(header));
        } else if (footer >= 0) {
            holder = (K) new BaseViewHolder(mFooters.get(footer));
        } else if (viewType == LOAD_MORE_TYPE) {
            holder = (K) new BaseViewHolder(createLoadMoreView(parent.getContext()));
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
            holder = (K) new BaseViewHolder(view);
            holder.adapter = this;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition() - mHeaders.size();
                    if (mOnItemClickListener != null && position >= 0 && position < mData.size()) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                    }
                }
            });
        }
        return holder;
    }

    private static View createLoadMoreView(Context context) {
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(0, padding, 0, padding);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(context);
        text.setTextColor(Color.GRAY);
        layout.addView(text);
        return layout;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == LOAD_MORE_TYPE) {
            TextView text = (TextView) ((ViewGroup) holder.itemView).getChildAt(0);
            text.setText(mLoadMoreStatus == STATUS_END ? "没有更多了" : "加载中…");
        } else if (!isFixedType(viewType)) {
            convert(holder, mData.get(position - mHeaders.size()));
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.getItemViewType() == LOAD_MORE_TYPE && loadMoreCount() == 1
                && mLoadMoreStatus == STATUS_DEFAULT) {
            mLoadMoreStatus = STATUS_LOADING;
            final RequestLoadMoreListener listener = mLoadMoreListener;
            // Posted: the footer is attached during layout, when the adapter must not change.
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadMoreRequested();
                }
            });
        }
    }

    /** Under a GridLayoutManager the header, footer and load-more rows span the full width. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFixedType(getItemViewType(position)) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
