/*
 * Four named corners, clockwise from top left, used as document locations.
 */
package com.belritra.datacapture.core.common.geometry

data class Quadrilateral(
    val topLeft: Point,
    val topRight: Point,
    val bottomRight: Point,
    val bottomLeft: Point
)
