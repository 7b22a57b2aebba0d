package com.applovin.impl.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for AppLovin's XML tree node (AppLovin's SDK is not served): a tag with its attributes,
 * parent, children and name.
 */
public class TreeNode {
    final String tag;
    final Map<String, String> attributes;
    final TreeNode parent;
    final List<TreeNode> children = new ArrayList<>();
    String name;

    TreeNode(String tag, Map<String, String> attributes, TreeNode parent) {
        this.tag = tag;
        this.attributes = attributes;
        this.parent = parent;
    }
}
