package com.drarorel.agency.act.index.circle;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the invitation tree; the constructor hangs it under its parent.
 */
public class TreeNode {
    private TreeNode parent;
    private String name;
    private boolean isNew;
    private List<TreeNode> children = new ArrayList<>();

    public TreeNode(TreeNode parent, String name) {
        this.parent = parent;
        this.name = name;
        if (parent != null) {
            parent.children.add(this);
        }
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
