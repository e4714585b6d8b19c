package pipeline;

/** A stage of a processing pipeline; a Dispatcher built on it only keeps it. */
public class PipelineStage {
}
