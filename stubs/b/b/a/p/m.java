// Stand-in for Glide's RequestManagerTreeNode under its shrunk name; holds the served
// com.bumptech.glide.manager.RequestManagerTreeNode that the retriever hands a new request manager.
package b.b.a.p;

import com.bumptech.glide.manager.RequestManagerTreeNode;

public final class m {

    public final RequestManagerTreeNode treeNode;

    m(RequestManagerTreeNode treeNode) {
        this.treeNode = treeNode;
    }
}
