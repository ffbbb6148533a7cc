/*
 * Package-private class with no fields, methods or behaviour.
 */
package com.velmetra.fishloggerlite.activity;

class EmptyPlaceholder {
}
