package extract;

/** Receives what an extractor finds: one SampleOutput per track, and the seek map. */
public interface MediaOutput {
    /**
     * Returns the output that one track's samples go to.
     */
    SampleOutput track(int id, int type);

    void seekMap(UnseekableMap seekMap);
}
