package com.aldaren.auto.mainblureffects;

/**
 * Empty class with no members
 */
class UnusedStub {
}
