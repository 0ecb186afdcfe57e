/*
 * Declares a package-private class with no members.
 */
package com.lorsaria.deepcleaner.utils.view;

class EmptyPlaceholder {
}
