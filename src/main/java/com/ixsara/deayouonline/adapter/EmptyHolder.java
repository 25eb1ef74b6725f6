/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ixsara.deayouonline.adapter;

class EmptyHolder {
}
