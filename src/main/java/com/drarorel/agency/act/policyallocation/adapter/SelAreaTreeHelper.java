package com.drarorel.agency.act.policyallocation.adapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the area tree for SelAreaAdapter from any row beans that hold the fields id, pId (int),
 * name (String) and select (boolean), e.g. BusiAreaBean.
 */
public class SelAreaTreeHelper {

    /**
     * Turns the rows into linked nodes and lists them depth first (each parent before its
     * children, in the rows' order); nodes above defaultExpandLevel start expanded.
     */
    public static <T> List<AreaNode> getSortedNodes(List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        List<AreaNode> nodes = convertData2Node(datas);
        List<AreaNode> result = new ArrayList<>();
        for (AreaNode node : nodes) {
            if (node.isRoot()) {
                addNode(result, node, defaultExpandLevel, 1);
            }
        }
        return result;
    }

    /**
     * The nodes that show: roots, and nodes whose parents are all expanded.
     */
    public static List<AreaNode> filterVisibleNode(List<AreaNode> nodes) {
        List<AreaNode> result = new ArrayList<>();
        for (AreaNode node : nodes) {
            if (node.isParentExpand()) {
                result.add(node);
            }
        }
        return result;
    }

    private static <T> List<AreaNode> convertData2Node(List<T> datas) throws IllegalAccessException {
        List<AreaNode> nodes = new ArrayList<>();
        for (T t : datas) {
            int id = 0, pId = 0;
            String name = null;
            boolean select = false;
            for (Field f : t.getClass().getDeclaredFields()) {
                f.setAccessible(true);
                switch (f.getName()) {
                    case "id":
                        id = f.getInt(t);
                        break;
                    case "pId":
                        pId = f.getInt(t);
                        break;
                    case "name":
                        name = (String) f.get(t);
                        break;
                    case "select":
                        select = f.getBoolean(t);
                        break;
                }
            }
            nodes.add(new AreaNode(id, pId, name, select));
        }
        for (AreaNode parent : nodes) {
            for (AreaNode child : nodes) {
                if (child != parent && child.getpId() == parent.getId()) {
                    parent.getChildren().add(child);
                    child.setParent(parent);
                }
            }
        }
        return nodes;
    }

    private static void addNode(List<AreaNode> result, AreaNode node, int defaultExpandLevel, int currentLevel) {
        result.add(node);
        if (defaultExpandLevel >= currentLevel) {
            node.setExpand(true);
        }
        for (AreaNode child : node.getChildren()) {
            addNode(result, child, defaultExpandLevel, currentLevel + 1);
        }
    }
}
