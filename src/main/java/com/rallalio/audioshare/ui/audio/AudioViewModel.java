/*
 * An empty ViewModel that holds no state and defines no methods.
 */
package com.rallalio.audioshare.ui.audio;

import androidx.lifecycle.ViewModel;

public class AudioViewModel extends ViewModel {
}
