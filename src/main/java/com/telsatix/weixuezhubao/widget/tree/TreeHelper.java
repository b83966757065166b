/*
 * Turns a list of annotated beans into a flat, display-ordered list of Node objects for an
 * expandable tree, and filters such a list down to visible rows. Reflection copies each bean's
 * annotated fields into a Node and recurses into its annotated child list. setNodeRelation then
 * links parents and sets the starting expand states. getSortedNodes walks each root depth-first so
 * children follow their parent.
 */
package com.telsatix.weixuezhubao.widget.tree;

import com.telsatix.weixuezhubao.course.model.TreeNodeCatalogue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 将用户传过来的数据转换成List<Node>
 *
 */
public class TreeHelper
{

    /**
     * 传入我们的普通bean，转化为我们排序后的Node
     *
     * @param defaultExpandLevel 默认展开层级
     */
    public static <T> List<Node> getSortedNodes(List<T> datas,
                                                int defaultExpandLevel) throws IllegalArgumentException,
            IllegalAccessException
    {
        // Only top-level beans appear directly in nodes; descendants are reached through
        // getChildren in addNode. Roots A (children A1, A2) and B give A, A1, A2, B.
        List<Node> result = new ArrayList<Node>();
        // 将用户数据转化为List<Node>
        List<Node> nodes = convetData2Node(datas);
        // 拿到根节点
        List<Node> rootNodes = getRootNodes(nodes);
        // 排序并设置默认展开
        for (Node node : rootNodes)
        {
            // Roots are level 1, so defaultExpandLevel 2 expands roots and their direct children.
            // addNode only ever sets expand to true, so with 0 the roots still stay expanded from
            // setNodeRelation.
            addNode(result, node, defaultExpandLevel, 1);
        }
        return result;
    }

    /**
     * 过滤出所有可见的Node
     *
     * @param nodes 所有的Node
     * @return 当前展开的Node
     */
    public static List<Node> filterVisibleNode(List<Node> nodes)
    {
        // Input order is kept, so rows taken from getSortedNodes output stay in tree order.
        List<Node> result = new ArrayList<Node>();
        for (Node node : nodes)
        {
            // 如果为根节点，或者上层目录为展开状态
            // 根据展开和折叠来判断当前可点击的node
            if (node.isRoot() || node.isParentExpand())
            {
                result.add(node);
            }
        }
        return result;
    }


    /**
     * 把一个节点及其所有子孙节点依次加入列表
     */
    private static void addNode(List<Node> nodes, Node node,
                                int defaultExpandLeval, int currentLevel)
    {
        nodes.add(node);
        // Nodes deeper than defaultExpandLeval keep the collapsed state set by setNodeRelation.
        if (defaultExpandLeval >= currentLevel)
        {
            node.setExpand(true);
        }
        //叶子节点没有子节点
        if (node.isLeaf())
            return;
        for (int i = 0; i < node.getChildren().size(); i++)
        {
            addNode(nodes, node.getChildren().get(i), defaultExpandLeval,
                    currentLevel + 1);
        }
    }

    /**
     * 获得所有的根目录
     */
    private static List<Node> getRootNodes(List<Node> nodes)
    {
        List<Node> root = new ArrayList<Node>();
        for (Node node : nodes)
        {
            if (node.isRoot())
                root.add(node);
        }
        return root;
    }

    /**
     * 传入我们的普通的实体类的List，转化为List<Node>，得到Node间关系
     */
    private static <T> List<Node> convetData2Node(List<T> datas)
            throws IllegalArgumentException, IllegalAccessException
    {
        List<Node> nodes = new ArrayList<Node>();
        Node node = null;
        for (T t : datas)
        {

            // -1 and null mean a value has not been read yet, and they stay in the Node when the
            // bean has no field with that annotation.
            int id = -1;
            int pid = -1;
            String name = null;
            long timelength = -1;
            String videoPath = null;
            long timeat = -1;
            List<T> children = null;
            boolean isSelected = false;
            boolean isLocal = false;
            boolean selectedRead = false;

            // getDeclaredFields lists only fields of the bean's own class, so annotated fields
            // inherited from a superclass are not read.
            Class<? extends Object> clazz = t.getClass();
            Field[] declaredFields = clazz.getDeclaredFields();
            for (Field f : declaredFields)
            {

                if (f.getAnnotation(TreeNodeId.class) != null)
                {
                    f.setAccessible(true);
                    // getInt and getLong throw IllegalArgumentException when the field cannot be
                    // widened to that type; setAccessible lets private fields be read.
                    id = f.getInt(t);
                }
                if (f.getAnnotation(TreeNodePid.class) != null)
                {
                    f.setAccessible(true);
                    pid = f.getInt(t);
                }
                if (f.getAnnotation(TreeNodeLabel.class) != null)
                {
                    f.setAccessible(true);
                    name = (String) f.get(t);
                }
                if (f.getAnnotation(TreeNodeDuration.class) != null)
                {
                    f.setAccessible(true);
                    timelength = f.getLong(t);
                }
                if (f.getAnnotation(TreeNodeVideoURL.class) != null)
                {
                    f.setAccessible(true);
                    // String.valueOf turns a null value into the text "null", so videoPath counts
                    // as read for the break check once this field is seen.
                    videoPath = String.valueOf(f.get(t));
                }
                if (f.getAnnotation(TreeNodeTimeAt.class) != null)
                {
                    f.setAccessible(true);
                    timeat = f.getLong(t);
                }
                if (f.getAnnotation(TreeNodeSubNode.class) != null)
                {
                    f.setAccessible(true);
                    children = (List<T>) f.get(t);
                }
                if (f.getAnnotation(TreeNodeSelected.class) != null)
                {
                    f.setAccessible(true);
                    isSelected = f.getBoolean(t);
                    selectedRead = true;
                }
                // Every element must be a TreeNodeCatalogue, or this cast throws
                // ClassCastException.
                isLocal = ((TreeNodeCatalogue) t).isLocal();
                // The early break only happens once the TreeNodeSelected field has been read too.
                if (id != -1 && pid != -1 && name != null && timelength != -1 && videoPath != null && timeat != -1 && children != null && selectedRead)
                    break;
            }
            node = new Node(id, pid, name, timelength, videoPath, timeat, isSelected, isLocal);

            if (children != null && children.size() > 0)
            {
                // Children are converted before this node is added, so the returned list holds
                // only this level's nodes with their subtrees attached.
                node.setChildren(convetData2Node(children));
            }
            nodes.add(node);
        }

        // 设置Node间父子关系
        setNodeRelation(null, nodes);

        return nodes;
    }


    /**
     * Sets parent and initial expand state depth-first: the given list is marked expanded when
     * parent is null, and every descendant is collapsed. Nested convetData2Node calls also run
     * this on their own lists with a null parent. The outermost call then walks the whole tree
     * again and overwrites each descendant's parent and expand state.
     */
    private static void setNodeRelation(Node parent, List<Node> children)
    {
        if (children == null || children.size() <= 0)
            return;
        int count = children.size();
        Node child;
        for (int i = 0; i < count; i++)
        {
            child = children.get(i);
            //将每一个子节点挂上父亲
            child.setParent(parent);

            //根节点要默认展开
            if (parent == null)
                child.setExpand(true);
            else
                child.setExpand(false);

            setNodeRelation(child, child.getChildren());
        }
    }
}
