package com.belvizo.camera.monitor;

/**
 * The directions the camera can be turned by changeDirection.
 */
public enum DirectionEnum {
    UP, DOWN, LEFT, RIGHT
}
