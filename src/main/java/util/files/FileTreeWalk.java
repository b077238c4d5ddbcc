/*
 * Lazily walks a file tree and yields the root and everything under it, one File at a time. The
 * iterator keeps a stack of nodes, one per directory being walked. Each node hands out its own
 * directory and its listed entries, and an entry that is a directory gets its own node pushed, so
 * a subtree is finished before its parent continues. A top-down node gives its directory before
 * its entries and a bottom-up node after them; createNode picks the kind from direction.
 */
package util.files;

import app.callbacks.IntArrayUtilsKt;

import errors.UnmatchedBranchException;

import iteration.StatefulIterator;

import sequencing.ItemSequence;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Iterator;

public final class FileTreeWalk implements ItemSequence<File> {
    /**
     * The constructor fixes direction at 2 and maxDepth at Integer.MAX_VALUE, so the stack would
     * need that many nodes before the cap stopped descent.
     */
    public final File root;
    public final int direction;
    public final int maxDepth;

    public FileTreeWalk(File file) {
        this.root = file;
        this.direction = 2;
        this.maxDepth = Integer.MAX_VALUE;
    }

    /**
     * Each call starts a new walk with its own stack.
     */
    @Override
    public final Iterator<File> iterator() {
        return new FileTreeIterator();
    }

    /**
     * One level of the walk: nextFile gives that level's next File, or null once it has none left,
     * which makes computeNext pop the node.
     */
    public abstract static class FileNode {
        public final File root;

        public FileNode(File root) {
            this.root = root;
        }

        public abstract File nextFile();
    }

    public abstract static class DirectoryNode extends FileNode {
        public DirectoryNode(File root) {
            super(root);
        }
    }

    public final class FileTreeIterator extends StatefulIterator<File> {
        /**
         * The top node is the deepest directory being walked, and the stack's size is the depth
         * that computeNext compares with maxDepth.
         */
        public final ArrayDeque<FileNode> stack = new ArrayDeque();

        /**
         * A directory root gets a directory node and a plain file gets a single-file node. A path
         * that is neither, for example one that does not exist, leaves the stack empty.
         */
        public FileTreeIterator() {
            if (root.isDirectory()) {
                stack.push(createNode(root));
            } else if (root.isFile()) {
                stack.push(new SingleFileNode(root));
            } else {
                // nothing to walk: the iterator is finished
                state = 3;
            }
        }

        /**
         * Takes the next file from the node on top of the stack, dropping exhausted nodes and
         * entering each directory met below its node's root while the depth allows.
         */
        @Override
        public void computeNext() {
            // Top-down over A holding a.txt and B/b.txt, listed in that order: A emits itself and
            // then a.txt, then B is pushed and emits itself and b.txt, and popping B and then A
            // ends the walk, giving A, a.txt, B, b.txt. Bottom-up gives a.txt, b.txt, B, A.
            while (true) {
                FileNode top = stack.peek();
                if (top == null) {
                    done();
                    return;
                }
                File file = top.nextFile();
                if (file == null) {
                    stack.pop();
                } else if (file.equals(top.root) || !file.isDirectory() || stack.size() >= maxDepth) {
                    setNext(file);
                    return;
                } else {
                    stack.push(createNode(file));
                }
            }
        }

        /**
         * Passes direction through IntArrayUtilsKt.decrement: a result of 0 gives a top-down node,
         * 1 a bottom-up node, and any other value throws UnmatchedBranchException.
         */
        public DirectoryNode createNode(File file) {
            int i = IntArrayUtilsKt.decrement(direction);
            if (i != 0) {
                if (i == 1) {
                    return new BottomUpDirectoryNode(file);
                }
                throw new UnmatchedBranchException();
            }
            return new TopDownDirectoryNode(file);
        }

        /**
         * Yields its file once, then null.
         */
        public final class SingleFileNode extends FileNode {
            public boolean visited;

            public SingleFileNode(File file) {
                super(file);
            }

            @Override
            public File nextFile() {
                if (!visited) {
                    visited = true;
                    return root;
                } else {
                    return null;
                }
            }
        }

        public final class TopDownDirectoryNode extends DirectoryNode {
            public boolean rootVisited;
            public File[] children;
            public int childIndex;

            public TopDownDirectoryNode(File file) {
                super(file);
            }

            /**
             * The first call returns the directory itself and the second lists it. A null listing,
             * from an I/O error or a path that is no longer a directory, or an empty listing ends
             * the node at once; otherwise entries come out in listing order.
             */
            @Override
            public File nextFile() {
                if (!rootVisited) {
                    rootVisited = true;
                    return root;
                }
                File[] fileArr = children;
                if (fileArr != null) {
                    int i = childIndex;
                    if (i < fileArr.length) {
                        File[] fileArr2 = children;
                        int i4 = childIndex;
                        childIndex = i4 + 1;
                        return fileArr2[i4];
                    }
                    return null;
                }
                File[] listFiles = this.root.listFiles();
                children = listFiles;
                File[] fileArr2 = children;
                if (fileArr2 == null) {
                    return null;
                }
                if (fileArr2.length == 0) {
                    return null;
                }
                File[] fileArr3 = children;
                int i2 = childIndex;
                childIndex = i2 + 1;
                return fileArr3[i2];
            }
        }

        public final class BottomUpDirectoryNode extends DirectoryNode {
            public boolean rootVisited;
            public File[] children;
            public int childIndex;
            public boolean listingFailed;

            /**
             * Lists the directory on the first call, then returns each entry and finally the
             * directory itself. listingFailed keeps a null listing from being retried on every
             * call, and the directory is still returned after a failed listing.
             */
            @Override
            public File nextFile() {
                if (!listingFailed && children == null) {
                    File[] listFiles = root.listFiles();
                    children = listFiles;
                    if (listFiles == null) {
                        listingFailed = true;
                    }
                }
                File[] fileArr = children;
                if (fileArr != null) {
                    int i = childIndex;
                    if (i < fileArr.length) {
                        File[] fileArr2 = children;
                        int i2 = childIndex;
                        childIndex = i2 + 1;
                        return fileArr2[i2];
                    }
                }
                if (!rootVisited) {
                    rootVisited = true;
                    return root;
                }
                return null;
            }

            public BottomUpDirectoryNode(File file) {
                super(file);
            }
        }
    }
}
