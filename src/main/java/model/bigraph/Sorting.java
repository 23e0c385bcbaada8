package model.bigraph;

/**
 * A sorting that a Constraint holds as its pre or next value.
 */
public class Sorting {
}
