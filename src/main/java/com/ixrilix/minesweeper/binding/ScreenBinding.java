/*
 * Implements d for PositionComponent and adds no fields or methods of its own.
 */
package com.ixrilix.minesweeper.binding;

import b.a.d;

import com.ixrilix.minesweeper.component.PositionComponent;

public class ScreenBinding implements d<PositionComponent> {

}
