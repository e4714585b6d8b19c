package core;

/** One product of a product list; entries of one list share their productType. */
public class ProductEntry {
    /**
     * Final; this class does not check that a list's entries agree on it.
     */
    public final String productType;

    public ProductEntry(String productType) {
        this.productType = productType;
    }
}
