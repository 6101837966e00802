/*
 * Eight compass directions with static tests that sort them by the edges they touch; each corner
 * counts as both vertical and horizontal.
 */
package com.ralvotec.identifi.ui.fx.decorator.decoration;

import java.util.Arrays;
import java.util.Collection;

public enum Direction {
    NORTH,
    EAST,
    SOUTH,
    WEST,
    NORTH_EAST,
    SOUTH_EAST,
    SOUTH_WEST,
    NORTH_WEST;

    private static final Collection<Direction> NORTH_DIRECTIONS = Arrays.asList(NORTH_WEST, NORTH, NORTH_EAST);
    private static final Collection<Direction> SOUTH_DIRECTIONS = Arrays.asList(SOUTH_WEST, SOUTH, SOUTH_EAST);
    private static final Collection<Direction> WEST_DIRECTIONS = Arrays.asList(NORTH_WEST, WEST, SOUTH_WEST);
    private static final Collection<Direction> EAST_DIRECTIONS = Arrays.asList(NORTH_EAST, EAST, SOUTH_EAST);

    /**
     * True only for EAST and WEST, because every other value lies in the north or south group;
     * null also yields true.
     */
    public static boolean isNotVertical(final Direction direction) {
        return !NORTH_DIRECTIONS.contains(direction)
                && !SOUTH_DIRECTIONS.contains(direction);
    }

    /**
     * True only for NORTH and SOUTH, and for null.
     */
    public static boolean isNotHorizontal(final Direction direction) {
        return !WEST_DIRECTIONS.contains(direction)
                && !EAST_DIRECTIONS.contains(direction);
    }

    /**
     * True for WEST, NORTH_WEST and SOUTH_WEST.
     */
    public static boolean isHorizontallyBackwards(final Direction direction) {
        return WEST_DIRECTIONS.contains(direction);
    }

    /**
     * True for NORTH, NORTH_WEST and NORTH_EAST.
     */
    public static boolean isVerticallyBackwards(final Direction direction) {
        return NORTH_DIRECTIONS.contains(direction);
    }
}
