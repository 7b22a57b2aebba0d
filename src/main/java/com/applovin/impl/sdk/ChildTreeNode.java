/*
 * Extends TreeNode so a node's children and name can be changed after construction.
 */
package com.applovin.impl.sdk;

import java.util.Map;

class ChildTreeNode
extends TreeNode {
    ChildTreeNode(String tag, Map<String, String> attributes, TreeNode parent) {
        super(tag, attributes, parent);
    }

    void addChild(TreeNode treeNode) {
        // Null children throw, so this method never adds a null entry to the list.
        if (treeNode == null) {
            throw new IllegalArgumentException("None specified.");
        }
        this.children.add(treeNode);
    }

    void setName(String name) {
        this.name = name;
    }
}
