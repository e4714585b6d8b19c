package control;

/** Thrown when a value matches none of the branches written for it. */
public class NoBranchMatchedException extends RuntimeException {
}
