/*
 * Declares an empty ViewModel subclass with no fields or methods.
 */
package app.expand

import androidx.lifecycle.ViewModel

class ExpandViewModel : ViewModel() {
}
