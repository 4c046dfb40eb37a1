/*
 * Mutable pair of float x and y coordinates.
 */
package com.prinevia.planetbomber;

class Point {
	float x;
	float y;
}
