package com.qualalix.tome.shape;

/**
 * Base type of the shape specifications.
 */
public class PathSpec {
}
