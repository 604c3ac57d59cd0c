/*
 * Declares an empty ViewModel subclass with no state or behavior.
 */
package app.details

import androidx.lifecycle.ViewModel

class DetailsViewModel : ViewModel() {


}
