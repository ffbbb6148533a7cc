/*
 * Declares a class with no fields or methods.
 */
package com.velmetra.fishloggerlite.activity;

class EmptyHolder {
}
