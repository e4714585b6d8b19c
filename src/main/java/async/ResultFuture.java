package async;

import future.BaseFuture;

/** A future for the result of an asynchronous call. */
public class ResultFuture extends BaseFuture {
}
