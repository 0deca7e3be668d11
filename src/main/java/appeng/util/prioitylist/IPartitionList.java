package appeng.util.prioitylist;

/**
 * The stacks a partitioned inventory accepts.
 */
public interface IPartitionList<T> {

    boolean isListed(T input);

    boolean isEmpty();
}
