package com.drarorel.agency.act.policyallocation.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of the area tree SelAreaTreeHelper builds: linked to its parent and children, with
 * its expand and select state.
 */
public class AreaNode {

    private int id;
    private int pId;
    private String name;
    private boolean select;
    private boolean expand;
    private AreaNode parent;
    private List<AreaNode> children = new ArrayList<>();

    public AreaNode(int id, int pId, String name, boolean select) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.select = select;
    }

    public int getId() {
        return id;
    }

    public int getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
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
            for (AreaNode child : children) {
                child.setExpand(false);
            }
        }
    }

    public AreaNode getParent() {
        return parent;
    }

    public void setParent(AreaNode parent) {
        this.parent = parent;
    }

    public List<AreaNode> getChildren() {
        return children;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /**
     * Depth in the tree: 0 for a root.
     */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    /**
     * A node shows when every node above it is expanded.
     */
    public boolean isParentExpand() {
        return parent == null || (parent.isExpand() && parent.isParentExpand());
    }
}
