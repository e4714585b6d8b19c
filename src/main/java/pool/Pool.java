package pool;

/** Keeps up to maxPoolSize released instances for reuse. */
public class Pool {
    private final Object[] pool;
    private int poolSize;

    public Pool(int maxPoolSize) {
        this.pool = new Object[maxPoolSize];
    }

    /** A released instance, or null when none is kept. */
    public Object acquire() {
        if (poolSize == 0) {
            return null;
        }
        // The last instance released is acquired first; its slot is cleared so the pool keeps no
        // stale reference.
        Object instance = pool[--poolSize];
        pool[poolSize] = null;
        return instance;
    }

    /** Keeps the instance, unless the pool is full; tells whether it was kept. */
    public boolean release(Object instance) {
        // A full pool drops the instance; a null that was released is later acquired as null,
        // which looks the same as an empty pool.
        if (poolSize == pool.length) {
            return false;
        }
        pool[poolSize++] = instance;
        return true;
    }
}
