package com.drarorel.agency.act.xhlm.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.drarorel.agency.act.xhlm.bean.XhlmTeamBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Tree adapter for the alliance list. The rows are linked by pid = parent's id; a row whose pid
 * matches no id is a root. mAllNodes holds every node in tree order (each parent followed by its
 * subtree), mNodes only the visible ones, and positions refer to mNodes. Tapping a row expands or
 * collapses it.
 */
public abstract class TreeListViewAdapter<T extends XhlmTeamBean> extends BaseAdapter {
    protected Context mContext;
    protected List<Node> mAllNodes;
    protected List<Node> mNodes;
    protected LayoutInflater mInflater;

    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mAllNodes = getSortedNodes(datas, defaultExpandLevel);
        mNodes = filterVisibleNode(mAllNodes);
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                expandOrCollapse(position);
            }
        });
    }

    /**
     * Only non-leaf nodes toggle; the visible list is then recomputed from mAllNodes.
     */
    public void expandOrCollapse(int position) {
        Node n = mNodes.get(position);
        if (n != null && !n.isLeaf()) {
            n.setExpand(!n.isExpand());
            mNodes = filterVisibleNode(mAllNodes);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mNodes.get(position);
        convertView = getConvertView(node, position, convertView, parent);
        // Indents 30 px per tree level.
        convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
        return convertView;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

    /**
     * Links the rows into nodes and lists them depth first, roots in data order. Nodes above
     * defaultExpandLevel start expanded.
     */
    private List<Node> getSortedNodes(List<T> datas, int defaultExpandLevel) {
        List<Node> nodes = new ArrayList<Node>();
        for (T t : datas) {
            nodes.add(new Node(t));
        }
        for (Node n : nodes) {
            for (Node m : nodes) {
                if (m != n && m.getBean().getPid() == n.getBean().getId()) {
                    n.getChildren().add(m);
                    m.setParent(n);
                }
            }
        }
        List<Node> result = new ArrayList<Node>();
        for (Node n : nodes) {
            if (n.isRoot()) {
                addNode(result, n, defaultExpandLevel, 1);
            }
        }
        return result;
    }

    private void addNode(List<Node> result, Node node, int defaultExpandLevel, int currentLevel) {
        result.add(node);
        if (defaultExpandLevel >= currentLevel) {
            node.setExpand(true);
        }
        for (Node child : node.getChildren()) {
            addNode(result, child, defaultExpandLevel, currentLevel + 1);
        }
    }

    private List<Node> filterVisibleNode(List<Node> nodes) {
        List<Node> result = new ArrayList<Node>();
        for (Node node : nodes) {
            if (node.isParentExpand()) {
                result.add(node);
            }
        }
        return result;
    }

    /**
     * One row of the tree with its parent, children and expand state.
     */
    public static class Node {
        private XhlmTeamBean bean;
        private boolean expand;
        private Node parent;
        private List<Node> children = new ArrayList<Node>();

        public Node(XhlmTeamBean bean) {
            this.bean = bean;
        }

        public XhlmTeamBean getBean() {
            return bean;
        }

        public boolean isExpand() {
            return expand;
        }

        /**
         * Collapsing a node collapses its whole subtree too.
         */
        public void setExpand(boolean expand) {
            this.expand = expand;
            if (!expand) {
                for (Node child : children) {
                    child.setExpand(false);
                }
            }
        }

        public Node getParent() {
            return parent;
        }

        public void setParent(Node parent) {
            this.parent = parent;
        }

        public List<Node> getChildren() {
            return children;
        }

        public boolean isRoot() {
            return parent == null;
        }

        public boolean isLeaf() {
            return children.isEmpty();
        }

        public int getLevel() {
            return parent == null ? 0 : parent.getLevel() + 1;
        }

        public boolean isParentExpand() {
            return parent == null || (parent.isExpand() && parent.isParentExpand());
        }
    }
}
