/*
 * Abstract base adapter that shows a tree of AreaNode as a flat list. The constructor converts raw
 * data into a sorted node list through SelAreaTreeHelper, then filters it into the currently
 * visible nodes. That visible list backs getCount, getItem and getView. Subclasses build each row
 * in getConvertView, and the base class indents the row by the node's level. A ListView tap is
 * forwarded to OnTreeNodeClickListener without expanding anything, so the listener must call
 * expandOrCollapse to toggle a branch.
 */
package com.drarorel.agency.act.policyallocation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

public abstract class SelAreaAdapter<T> extends BaseAdapter {
    protected   Context mContext;
    /**
     * mAllNodes holds every node. mNodes is the visible subset in display order, and every
     * position used by this adapter indexes into mNodes.
     */
    protected   List<AreaNode> mAllNodes;
    protected List<AreaNode> mNodes;
    protected LayoutInflater mInflater;

    private OnTreeNodeClickListener onTreeNodeClickListener;

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    /**
     * Installs an item click listener on the given ListView, replacing any existing one. The
     * checked exceptions are those declared for the helper call.
     */
    public SelAreaAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        mContext = context;
        //将数据转换成排序后的AreaNode
        mAllNodes = SelAreaTreeHelper.getSortedNodes(datas, defaultExpandLevel);
        //筛选出可见的节点
        mNodes = SelAreaTreeHelper.filterVisibleNode(mAllNodes);
        mInflater = LayoutInflater.from(context);
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView position is used directly as an index into the visible list.
                AreaNode node = mNodes.get(position);
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClick(node, position);
                }
            }
        });

    }
    //修改adapter的数据
    public void changeData( List<T> datas){
        // Clears the old lists, then rebuilds them with a fixed expand level of 2 rather than the
        // constructor's level. If IllegalAccessException is thrown, the stack trace is printed and
        // the cleared lists remain. notifyDataSetChanged is not called here, so the caller must
        // refresh the view.
        mAllNodes.clear();
        mNodes.clear();

        try {
            mAllNodes = SelAreaTreeHelper.getSortedNodes(datas, 2);
            mNodes = SelAreaTreeHelper.filterVisibleNode(mAllNodes);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void expandOrCollapse(int position) {
        // mNodes.get throws for an out-of-range position, so the null check only covers a null
        // entry.
        AreaNode n = mNodes.get(position);
        if (n != null)//排除传入参数错误异常
        {
            if (!n.isLeaf())//点击叶子节点无效
            {
                // Flips the node's flag, then recomputes the visible list from the full list so
                // that the helper decides which nodes become shown or hidden.
                n.setExpand(!n.isExpand());
                mNodes = SelAreaTreeHelper.filterVisibleNode(mAllNodes);
                notifyDataSetChanged();//刷新界面
            }
        }
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int i) {
        return mNodes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        AreaNode node = mNodes.get(position);
        convertView = getConvertView(node, position, convertView, viewGroup);
        // Left padding in pixels is the level times 80. Example: a level-2 node gets 160. This
        // overrides any padding getConvertView set.
        convertView.setPadding(node.getLevel() * 80, 3, 3, 3);
        return convertView;
    }
    /**
     * Subclass hook that must return a non-null view, since getView calls setPadding on the
     * result.
     */
    public abstract View getConvertView(AreaNode node, int position, View convertView, ViewGroup parent);

    public interface OnTreeNodeClickListener {
        void onClick(AreaNode node, int position);
    }
}
