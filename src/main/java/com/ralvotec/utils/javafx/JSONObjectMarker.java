package com.ralvotec.utils.javafx;

/**
 * Marks a class an instance of which may be transported as JSON.
 */
public interface JSONObjectMarker {
}
