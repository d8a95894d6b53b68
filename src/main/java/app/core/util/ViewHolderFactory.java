/*
 * Produces view holder instances of a type bounded by BaseViewHolder2.
 */
package app.core.util;

public interface ViewHolderFactory<VH extends BaseViewHolder2> {
    VH newViewHolder();
}
